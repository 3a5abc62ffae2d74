/*
 * Fetches the subjects offered on the exam statistics page and stores them on the statistics page
 * form as its other-subject list.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.StatisticsPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 获取考试统计页面的他科
 */
public class GetMyOtherSubjectStatisticsAction extends BaseAction implements DoAction{
	private StatisticsPageForm form;
	
	public GetMyOtherSubjectStatisticsAction(StatisticsPageForm form) {
		this.form = form;
		
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		
		// Only the token is sent; the sbcfid for the detail figures is sent separately by
		// GetMyStatisticsBySubjectIdAction.
		String url = "/User/statistical_analysis_list";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// On success, the parsed list replaces the form's other-subject list; any other status
		// changes nothing.
		if("success".equals(response.status)){
			@SuppressWarnings("unchecked")
			List<OtherSubject> dtoList = response.toEntityDataList(OtherSubject.class);
			
			form.setOtherSubjectList(dtoList);
		}
	}
}
