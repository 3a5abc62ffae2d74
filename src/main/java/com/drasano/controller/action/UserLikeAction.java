/*
 * Posts a vote on a note, taken from the Notes object's noteid and unvstatus fields, along with
 * the member token; the reply does not change the note or any other local state.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Notes;

import java.util.HashMap;

public class UserLikeAction extends BaseAction implements DoAction {
    private Notes form;

    public UserLikeAction(Notes form) {
        this.form = form;
    }

    @Override
    public void sendRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("tokey", Member.member.getTokey());
        params.put("noteid", form.noteid);
        // unvstatus is read when sendRequest runs, so it must already hold the value to be sent.
        params.put("type", form.unvstatus);

        String url = "/UserNotes/vote";
        new BaseService(url, params, this).doAction(BaseService.POST);
    }

    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        if ("success".equals(response.status)) {

        }
    }

}
