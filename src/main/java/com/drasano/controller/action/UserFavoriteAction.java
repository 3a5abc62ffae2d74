/*
 * Sends a favourite request for a question by posting the member token, the question id and the
 * form's collect flag as the type parameter.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.QuestionsForm;

import java.util.HashMap;

public class UserFavoriteAction extends BaseAction implements DoAction{
	private QuestionsForm form;
	
	public UserFavoriteAction(QuestionsForm form){
		this.form = form;		
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("tokey", Member.member.getTokey());
		params.put("tkid", form.getId());
		// The flag is read when sendRequest runs, so a change made to the form after the call is
		// not sent.
		params.put("type", form.getIsCollect());
		
		String url = "/UserFavorite/act";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			
		}
	}
	
}
