/*
 * Asks the server to text a verification code to the phone number held in the login form, and
 * records in the form whether that request succeeded.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.vo.LoginPageForm;

import java.util.HashMap;

/**
 * 发送验证码请求
 * 
 */
public class SendVerificationCodeAction extends BaseAction implements DoAction {
	LoginPageForm formObj;

	public SendVerificationCodeAction(LoginPageForm formObj) {
		this.formObj = formObj;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("mobile", formObj.getPhone());

		String url = "/Send/sendSMS";
		new BaseService(url, params, this).doAction(BaseService.POST);

	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// Both branches write the flag, so it reflects the most recent attempt and a failure
		// clears an earlier true.
		if ("success".equals(response.status)) {
			formObj.setIsSendCoed(true);
		} else {
			formObj.setIsSendCoed(false);
		}
	}

}
