/*
 * Fetches the member's high-frequency key-point collections and stores them on a
 * HightFrequencyKeyPointsPageForm. sendRequest posts only the token. doAction parses a success
 * reply as a list of KeyPointsCollection and writes it to the form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.KeyPointsCollection;
import com.drasano.entity.Member;
import com.drasano.entity.vo.HightFrequencyKeyPointsPageForm;

import java.util.HashMap;
import java.util.List;

public class GetKeyPointsListAction extends BaseAction implements DoAction {

	private HightFrequencyKeyPointsPageForm form;

	public GetKeyPointsListAction(HightFrequencyKeyPointsPageForm form) {
		this.form = form;
	}

	@Override
	public void sendRequest() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/tiku/hight_test_rate_tiku_count";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			List<KeyPointsCollection> keyPointsList = response
					.toEntityDataList(KeyPointsCollection.class);
			// The parsed list is set whatever its size, so an empty reply replaces earlier
			// content. A non-success status leaves the form unchanged.
			form.setKeyPointsList(keyPointsList);
		}
	}
}
