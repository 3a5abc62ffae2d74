/*
 * Loads one page of the member's favourite questions for a subject into a MyCollectionPageForm.
 * The constructor makes sure the form has a current subject, defaulting to the member's own
 * subject id, so that sendRequest can read its sbcfid. On success doAction copies the subject
 * name, count, page total and favourite list back to the form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Favorite;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyCollectionPageForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetMyCollectionBySubjectAction extends BaseAction implements
		DoAction {

	private MyCollectionPageForm form;

	public GetMyCollectionBySubjectAction(MyCollectionPageForm form) {
		this.form = form;

		// Without this default, sendRequest would read sbcfid from a null subject. Only sbcfid is
		// set on the new OtherSubject.
		if (this.form.getCurrentSubject() == null) {
			OtherSubject os = new OtherSubject();
			os.sbcfid = Member.member.getUattr_sbcfid();
			this.form.setCurrentSubject(os);
		}
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", form.getCurrentSubject().sbcfid);
		// The page comes from getFavoritePageNo when the request is sent, so the caller sets it
		// before calling sendRequest.
		params.put("page", form.getFavoritePageNo());
		String url = "/UserFavorite/tk_list";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			MyCollectionDto dto = response
					.toEntityData(MyCollectionDto.class);
			// A body that is not an object parses to null and leaves the form as it was.
			if (dto == null) {
				return;
			}

			// All four values come from one reply and overwrite what the form held before. A
			// non-success status leaves the form untouched.
			form.setSbcfname(dto.sbcfname);
			form.setCount(dto.count);
			form.setTotal_page(dto.total_page);
			form.setFavoriteList(dto.flist);
		}
	}

	public class MyCollectionDto {
		private String sbcfname;
		private int count;
		private int total_page;
		/**
		 * flist starts as an empty list rather than null.
		 */
		private List<Favorite> flist = new ArrayList<Favorite>();
	}
}
