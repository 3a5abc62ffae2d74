/*
 * Fetches the list of subjects in which the member has favorites and stores it on the collection
 * page form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyCollectionPageForm;

import java.util.HashMap;
import java.util.List;

public class GetMyOtherSubjectCollectionAction extends BaseAction implements DoAction{
	private MyCollectionPageForm form;
	public GetMyOtherSubjectCollectionAction(MyCollectionPageForm form){
		this.form = form;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());

		// Only the token is sent; unlike the question-list actions, no sbcfid goes with this
		// request.
		String url = "/UserFavorite/sbcf_list";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// On success, the parsed OtherSubject list replaces the form's favorite subject list; any
		// other status leaves the old list in place.
		if("success".equals(response.status)){
			
			@SuppressWarnings("unchecked")
			List<OtherSubject> dtoList = response.toEntityDataList(OtherSubject.class);
			form.setFavoriteSubjectList(dtoList);
		}
	}

}
