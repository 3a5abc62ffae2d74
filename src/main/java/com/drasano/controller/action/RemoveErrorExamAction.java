/*
 * Posts the member's tokey and one question's tkid to the remove_error_exam endpoint. The question
 * id is fixed when the action is constructed.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

public class RemoveErrorExamAction extends BaseAction implements DoAction {

	private int tkid;
	
	public RemoveErrorExamAction(int tkid) {
		this.tkid = tkid;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		// The tkid given to the constructor identifies the question sent.
		params.put("tkid", tkid);
		String url = "/tiku/remove_error_exam";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		"success".equals(response.status);
	}

}
