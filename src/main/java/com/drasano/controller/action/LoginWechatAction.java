/*
 * Logs in with a WeChat identity obtained elsewhere, sending its icon, nickname, openid and
 * unionid with the device IMEI and inviter id. A progress dialog covers the request. On success
 * the returned member becomes Member.member and the login activity moves on; otherwise the server
 * message is toasted.
 */
package com.drasano.controller.action;

import com.drasano.activity.LoginActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.LoginInfo;
import com.drasano.entity.Member;
import com.drasano.utils.FileUtils;

import java.util.HashMap;

public class LoginWechatAction extends BaseAction implements DoAction {

	private LoginActivity activity;
	private LoginInfo form;
	
	public LoginWechatAction(LoginActivity activity, LoginInfo form) {
		this.activity = activity;
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		showProgressDialog("微信登录中...", activity);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("icon", form.icon);
		params.put("nickname", form.nickname);
		// Unlike the QQ login, both wx_openid and wx_unionid are taken from the LoginInfo.
		params.put("wx_openid", form.openid);
		params.put("wx_unionid", form.unionid);
		params.put("m_imei", FileUtils.readImei());
		params.put("inviter_uid", FileUtils.readChannel(activity, "channel_"));
		String url = "/login/wx_login";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// Dismissed before the status check, so the dialog closes on success and failure alike.
		dismissProgressDialog();
		if ("success".equals(response.status)) {
            // Replacing the shared member before jumpNextPage gives the next screen the new tokey.
            Member.member = response.toEntityData(Member.class);
            activity.jumpNextPage();
		} else {
			activity.showToast(response.msg);
		}
	}
}
