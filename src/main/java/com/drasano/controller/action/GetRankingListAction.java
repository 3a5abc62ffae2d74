/*
 * Loads the ranking list for the type currently chosen on the form and writes both the list and
 * the member's own entry back into that form. sendRequest posts tokey and type; doAction updates
 * the form only when the status is success, and otherwise does nothing.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.RankInfo;
import com.drasano.entity.vo.RankingListPageForm;

import java.util.HashMap;
import java.util.List;

public class GetRankingListAction extends BaseAction implements DoAction {

    private RankingListPageForm form;

    public GetRankingListAction(RankingListPageForm form) {
        this.form = form;
    }

    @Override
    public void sendRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        // The form's current type decides which ranking is requested.
        params.put("type", form.getType());
        String url = "/User/rank";
        new BaseService(url, params, this).doAction(BaseService.POST);
    }

    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        if ("success".equals(response.status)) {
            RankDto dto = response.toEntityData(RankDto.class);
            // user_info is the member's own row, kept apart from the full rank_list set next.
            form.setUserRank(dto.user_info);
            form.setRankList(dto.rank_list);
        }
    }

    /**
     * Private fields are filled by name when toEntityData maps the response.
     */
    private class RankDto{
        private List<RankInfo> rank_list;
        private RankInfo user_info;
    }
}
