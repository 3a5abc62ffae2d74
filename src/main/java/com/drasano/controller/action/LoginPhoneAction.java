/*
 * Logs in with a phone number and verification code, keeping a progress dialog up for the request.
 * The device IMEI and an inviter id from FileUtils go along with the credentials. On success the
 * returned member becomes Member.member and the login activity moves on; otherwise the server
 * message is toasted.
 */
package com.drasano.controller.action;

import com.drasano.activity.LoginActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.LoginPageForm;
import com.drasano.utils.FileUtils;

import java.util.HashMap;

public class LoginPhoneAction extends BaseAction implements DoAction {

	private LoginActivity activity;
	private LoginPageForm form;
	
	public LoginPhoneAction(LoginActivity activity, LoginPageForm form) {
		this.activity = activity;
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		// Shown before the request; doAction dismisses it first on either outcome.
		showProgressDialog("手机登录中...", activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", form.getPhone());
		params.put("captcha", form.getVerificationCode());
		params.put("m_imei", FileUtils.readImei());
		// inviter_uid is whatever readChannel returns for the "channel_" argument, the same call
		// the QQ and WeChat logins use.
		params.put("inviter_uid", FileUtils.readChannel(activity, "channel_"));
		String url = "/login/mobile_login";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		dismissProgressDialog();
		if ("success".equals(response.status)) {
            // Member.member is set before jumpNextPage, since later actions read their tokey from
            // it.
            Member.member = response.toEntityData(Member.class);
            activity.jumpNextPage();
		} else {
			activity.showToast(response.msg);
		}
	}
}
