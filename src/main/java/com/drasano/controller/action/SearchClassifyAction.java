/*
 * Runs a keyword search for categories. sendRequest posts the search text and the member token. On
 * "success", doAction converts the reply's data list into Classify entities and hands them to the
 * page form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Classify;
import com.drasano.entity.Member;
import com.drasano.entity.vo.ManageClassifyPageForm;

import java.util.HashMap;
import java.util.List;

public class SearchClassifyAction extends BaseAction{
	private ManageClassifyPageForm form;
	private String search;
	
	public SearchClassifyAction(ManageClassifyPageForm form, String search){
		this.form = form;
		this.search = search;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", search);
		params.put("tokey", Member.member.getTokey());
		
		String url = "/Subjectclassify/search";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// On any other status setSearchList is not called, so the form keeps whatever list it
		// already held.
		if ("success".equals(response.status)) {
			List<Classify> searchList = response.toEntityDataList(Classify.class);			
			form.setSearchList(searchList);
		}
	}
}
