/*
 * Loads the city list from /public/getZone with pid=0 fixed in the query string and no body
 * parameters, using the no-argument doAction of BaseService. On "success" the parsed City list
 * replaces the form's list; any other status leaves the form unchanged.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.City;
import com.drasano.entity.vo.CitySelectPageForm;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCityAction  extends BaseAction implements DoAction {
	CitySelectPageForm form;
	public GetCityAction(CitySelectPageForm form) {
		this.form=form;
	}
	@Override
	public void sendRequest() {
      HashMap<String, Object> params = null;
		
		String url = "/public/getZone?pid=0";
		BaseService service = new BaseService(url, params, this);
		service.doAction();
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status))
		{
			
			ArrayList<City> cityList = response.toEntityDataList(City.class);
			
			form.setCityList(cityList);
			
		}
	}

}
