/*
 * Posts the member token and the currently selected subject id to the subject-save endpoint; the
 * class holds no state of its own, reads both values from the shared Member.member, and needs that
 * set before sendRequest is called.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

/**
 * 切换科目
 *
 */
public class SwitchSubjectAction extends BaseAction implements DoAction {

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", Member.member.getUattr_sbcfid());
		
		String url = "/user/saveSubcf";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("sbcfid".equals(response.status)) {
			
		}
	}

}
