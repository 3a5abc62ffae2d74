/*
 * Loads the VIP price info for the member's cfid and hands it to the BecomeVipPageForm given at
 * construction.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.PriceInfo;
import com.drasano.entity.vo.BecomeVipPageForm;

import java.util.HashMap;

public class GetBecomeVipPriceInfoAction extends BaseAction implements DoAction {
	
	private BecomeVipPageForm form;
    public GetBecomeVipPriceInfoAction(BecomeVipPageForm form) {
    	this.form=form;
    }

	@Override
	public void sendRequest() { 		
//		URL: /Classify/get_price
//		GET cfid (分类编号)
//		GET tokey (用户状态唯一码)
		HashMap<String,Object> params=null;
		// Parameters travel in the query string, so the map stays null and the no-argument
		// doAction form is called, unlike the actions that pass BaseService.POST.
		String url="/Classify/get_price"
				+"?cfid="+Member.member.getUattr_cfid()
				+"&tokey="+Member.member.getTokey();

		new BaseService(url,params, this).doAction();
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status)) {
			PriceInfo priceInfo=response.toEntityData(PriceInfo.class);
			// Non-success replies leave the form unchanged.
			form.setPriceInfo(priceInfo);
		}
	}

}
