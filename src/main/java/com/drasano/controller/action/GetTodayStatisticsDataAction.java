/*
 * Fetches today's statistics for the member and sets them on the home page form. On failure the
 * server message is shown through the static BaseActivity.context cast to BaseActivity, because
 * this action holds no activity of its own.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.TodayStatistics;
import com.drasano.entity.vo.HomePageForm;

import java.util.HashMap;

public class GetTodayStatisticsDataAction extends BaseAction implements DoAction {
	
	private HomePageForm form;
	
	public GetTodayStatisticsDataAction(HomePageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/User/bottom_data";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
            // Whatever toEntityData returns, null included, is passed straight to the form.
            TodayStatistics todayStatistics = response.toEntityData(TodayStatistics.class);
            form.setTodayStatistics(todayStatistics);
		} else {
			((BaseActivity) BaseActivity.context).showToast(response.msg);
		}
	}
}
