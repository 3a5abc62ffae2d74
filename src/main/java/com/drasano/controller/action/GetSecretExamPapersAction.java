/*
 * Requests one page of the secret paper list and hands a non-empty result to the simulation test
 * form. The page number comes from the form, so paging is driven by whatever page the form holds
 * when sendRequest runs.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.SimulationTestPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 获取密卷列表Action
 */
public class GetSecretExamPapersAction extends BaseAction implements DoAction {

    private SimulationTestPageForm form;

    public GetSecretExamPapersAction(SimulationTestPageForm form) {
        this.form = form;
    }

    @Override
    public void sendRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        // The form's current page number selects which slice of the list is returned.
        params.put("page", form.getPageNo());
        String url = "/paper/secret_lists";
        new BaseService(url, params, this).doAction(BaseService.POST);
    }

    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        if ("success".equals(response.status)) {
            List<MockExamPapers> list = response.toEntityDataList(MockExamPapers.class);
            // A null or empty page is not passed on, so the form keeps its current list; for
            // example, a request past the last page changes nothing.
            if (list != null && list.size() > 0) {
                form.setPapersList(list);
            }
        }
    }
}
