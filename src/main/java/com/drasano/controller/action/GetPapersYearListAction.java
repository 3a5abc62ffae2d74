/*
 * Loads the years that papers are listed under and stores them on a simulation-test page form.
 * sendRequest posts only the member's tokey. On a success status, doAction takes the raw response
 * data as a list of strings.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.SimulationTestPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 试卷年份获取
 * 
 */
public class GetPapersYearListAction extends BaseAction implements DoAction {
	private SimulationTestPageForm form ;

	public GetPapersYearListAction(SimulationTestPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/Paper/year_lists";
		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doAction(ServiceRequest req, ServiceResponse res) {
		if ("success".equals(res.status)) {
			// The generic cast is unchecked, so the element types are only verified when code
			// later reads the form's list.
			List<String> list = (List<String>) res.data;
			form.setYearList(list);
		}
	}

}
