/*
 * Refreshes the logged-in member's profile, replaces the shared Member.member with the result, and
 * redraws the home screen's user info. A non-success status sends the user to the login screen and
 * closes the home activity.
 */
package com.drasano.controller.action;

import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

public class GetUserInfoAction extends BaseAction implements DoAction {
	
	private HomeActivity activity;
	
	public GetUserInfoAction(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/User/user_info";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
            // The whole shared member is replaced, so later requests read their tokey from this
            // response.
            Member.member = response.toEntityData(Member.class);
            activity.updateUserInfoView();
		} else {
			// Login is opened first, then home is finished, then the server message is toasted
			// through that finishing activity.
			activity.openActivity(LoginActivity.class);
			activity.finish();
			activity.showToast(response.msg);
		}
	}
}
