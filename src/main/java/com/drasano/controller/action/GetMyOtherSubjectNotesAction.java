/*
 * Fetches the list of subjects for the notes page and stores it on the notes page form as its
 * notes subject list.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyNotesPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 获取我的笔记页面的他科列表
 */
public class GetMyOtherSubjectNotesAction extends BaseAction implements DoAction{
	private MyNotesPageForm form;
	
	public GetMyOtherSubjectNotesAction(MyNotesPageForm form) {
		this.form = form;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		
		// Only the token is sent; no subject filter goes with this request.
		String url = "/UserNotes/sbcf_list";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// On success, the parsed list replaces the form's notes subject list; any other status
		// leaves the form untouched.
		if("success".equals(response.status)){
			@SuppressWarnings("unchecked")
			List<OtherSubject> dtoList = response.toEntityDataList(OtherSubject.class);
			
			form.setNotesSubjectList(dtoList);
		}
	}

}
