/*
 * Asks the server to exchange for VIP status using the member's tokey and reports the outcome in a
 * toast on InviteFriendsActivity.
 */
package com.drasano.controller.action;

import com.drasano.activity.InviteFriendsActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;

import java.util.HashMap;

public class ExchangeVipAction extends BaseAction {

	InviteFriendsActivity activity;

	public ExchangeVipAction(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/user/exchange_vip";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// On success the toast shows the returned end_date after a fixed success text; otherwise
		// it shows the server's msg as is.
		if ("success".equals(response.status)) {
			ExchangeInfoDto info = response.toEntityData(ExchangeInfoDto.class);
			activity.showToast("兑换成功\n" + "到期时间：" + info.end_date);
		} else {
			activity.showToast(response.msg);
		}
	}

	/**
	 * Target of toEntityData for the success reply.
	 */
	private class ExchangeInfoDto {
		private Boolean is_vip;
		private String end_date;
	}

}
