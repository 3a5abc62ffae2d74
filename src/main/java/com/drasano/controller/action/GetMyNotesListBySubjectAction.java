/*
 * Fetches the member's notes for the page form's current subject, then copies the subject name,
 * the counts, the page total and the note list from the reply into that form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Notes;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyNotesPageForm;

import java.util.HashMap;
import java.util.List;

/**
 * 获取我的笔记列表
 */
public class GetMyNotesListBySubjectAction extends BaseAction implements DoAction{
	private MyNotesPageForm form;
	
	public GetMyNotesListBySubjectAction(MyNotesPageForm form) {
		this.form = form;
		// sendRequest reads getCurrentSubject().sbcfid, so a missing subject is replaced by one
		// carrying the member's own sbcfid.
		if(this.form.getCurrentSubject() == null){
			OtherSubject os = new OtherSubject();
			os.sbcfid = Member.member.getUattr_sbcfid();
			
			this.form.setCurrentSubject(os);
		}
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", this.form.getCurrentSubject().sbcfid);
		
		String url = "/UserNotes/note_list";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// Any status other than success leaves every field of the form unchanged.
		if("success".equals(response.status)){
			MyNotesPageDto dto = response.toEntityData(MyNotesPageDto.class);
			// A body that is not an object parses to null and leaves the form as it was.
			if(dto == null){
				return;
			}

			form.setSbcfname(dto.sbcfname);
			form.setCount(dto.count);
			form.setTotal_page(dto.total_page);
			form.setNotesList(dto.nlist);
		}
	}

	/**
	 * Reply shape; nlist is given to the form exactly as parsed, with no per-note conversion.
	 */
	private class MyNotesPageDto{
		private String sbcfname;
		private int count;
		private int total_page;
		private List<Notes> nlist;
	}
}
