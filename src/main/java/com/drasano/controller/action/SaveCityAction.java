/*
 * Saves the province held on Member.member as the member's zone and closes the calling activity
 * once the server reports success. The progress dialog is shown after the request is started and
 * dismissed on any response.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

public class SaveCityAction extends BaseAction implements DoAction {
	
	private BaseActivity activity;

	public SaveCityAction(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        // The province is read from the shared member, so the caller must set it there before
        // sendRequest.
        params.put("province_id", Member.member.getProvince().zoneid);
        String url = "/user/saveZone";
        new BaseService(url, params, this).doAction(BaseService.POST);
        showProgressDialog("正在保存城市..", activity);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		dismissProgressDialog();
        if ("success".equals(response.status)) {
            // Only success finishes the activity; on failure it stays open and no message is
            // shown.
            activity.finish();
        }
	}
}
