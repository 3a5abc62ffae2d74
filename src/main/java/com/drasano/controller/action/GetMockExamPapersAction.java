/*
 * Requests one page of mock exam papers, optionally filtered by year and region, and stores the
 * result in a SimulationTestPageForm. sendRequest reads the page and filters from the form when it
 * runs. doAction writes the parsed list back to that form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.SimulationTestPageForm;

import java.util.HashMap;
import java.util.List;

public class GetMockExamPapersAction extends BaseAction implements DoAction {

	private SimulationTestPageForm form;

	public GetMockExamPapersAction(SimulationTestPageForm form) {
		this.form = form;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("page", form.getPageNo());
		// A value of -1 leaves the filter out of the request entirely.
		if (-1 != form.getYear()) {
			params.put("year", form.getYear());
		}
		if (-1 != form.getZoneid()) {
			// The same zone id is sent as both province_id and city_id.
			params.put("province_id", form.getZoneid());
			params.put("city_id", form.getZoneid());
		}
		String url = "/paper/classify_lists";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			List<MockExamPapers> list = response
					.toEntityDataList(MockExamPapers.class);

			// && binds tighter than ||, so page 1 always stores the list, even an empty or null
			// one, which clears old results for a new query. Later pages store only a non-empty
			// list. For example, if page 3 returns nothing, the page-2 list stays.
			if (form.getPageNo() == 1 || list != null && list.size() > 0) {
				form.setPapersList(list);
			}
		}
	}
}
