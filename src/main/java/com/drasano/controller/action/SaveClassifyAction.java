/*
 * Posts the signed-in member's token and chosen category id to the category-and-subject save
 * endpoint, and closes the given activity once the server replies with status "success";
 * Member.member must be set before sendRequest is called.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

/**
 * 保存所选分类
 *
 */
public class SaveClassifyAction extends BaseAction implements DoAction {
	private BaseActivity activity;

	public SaveClassifyAction(BaseActivity activity) {
		this.activity = activity;
	}
	
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("cfid", Member.member.getUattr_cfid());
		
		String url = "/User/saveCfAndSubcf";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	/**
	 * Any status other than "success" leaves the activity open and shows no message.
	 */
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			activity.finish();
		}
	}
	
	
}
