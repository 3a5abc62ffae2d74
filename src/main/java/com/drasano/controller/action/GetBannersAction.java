/*
 * Fetches the banners for one page name and shows each in the layouts passed in. The caller
 * supplies a map of LinearLayouts keyed by string, and ViewUtils.showBanner receives each banner
 * together with that whole map.
 */
package com.drasano.controller.action;

import android.widget.LinearLayout;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.BannerBar;
import com.drasano.entity.Member;
import com.drasano.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GetBannersAction extends BaseAction implements DoAction {
	
	private HashMap<String,LinearLayout> bannerViewMap;
	private String page_name;

	public GetBannersAction(String page_name,HashMap<String,LinearLayout> bannerViewMap) {
		this.bannerViewMap=bannerViewMap;
		this.page_name=page_name;
	}

	@Override
	public void sendRequest() {
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("page_name", page_name);
		String url="/public/banner";
		new BaseService(url,params, this).doAction(BaseService.POST);
		
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status)) {
			// Banners are handled in the order the server lists them; an empty list changes no
			// view, and a non-success status does nothing.
			ArrayList<BannerBar> bannerList=response.toEntityDataList(BannerBar.class);
			for(BannerBar bannerBar:bannerList) {
				ViewUtils.showBanner(bannerBar,bannerViewMap);
			}
		}
	}

}
