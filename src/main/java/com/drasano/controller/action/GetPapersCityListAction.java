/*
 * Loads the city list offered for papers and stores it on a simulation-test page form. sendRequest
 * posts only the member's tokey. On a success status, doAction converts the response data to City
 * entities and sets them on the form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.City;
import com.drasano.entity.Member;
import com.drasano.entity.vo.SimulationTestPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 试卷城市获取
 * 
 */
public class GetPapersCityListAction extends BaseAction implements DoAction {
	private SimulationTestPageForm form ;

	public GetPapersCityListAction(SimulationTestPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/Paper/province_lists";
		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest req, ServiceResponse res) {
		// Any other status, including null, keeps the form's existing city list.
		if ("success".equals(res.status)) {
			List<City> list = res.toEntityDataList(City.class);
			form.setCityList(list);
		}
	}

}
