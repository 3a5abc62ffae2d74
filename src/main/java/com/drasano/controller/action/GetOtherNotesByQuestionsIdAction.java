/*
 * Fetches the notes other users wrote on one question and writes the result onto a notes page
 * form. sendRequest posts the current member's tokey and the question id from the QuestionsForm to
 * the note-list endpoint, handing this action to BaseService. On a success status, doAction copies
 * the count, page total and note list from the response onto pageForm.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.NotesSeePageForm;
import com.drasano.entity.vo.QuestionsForm;

import java.util.HashMap;
import java.util.List;

/**
 * 通过题目ID获取别人的笔记
 * 
 */
public class GetOtherNotesByQuestionsIdAction extends BaseAction implements DoAction {
	private QuestionsForm form;
	private NotesSeePageForm pageForm;

	public GetOtherNotesByQuestionsIdAction(QuestionsForm form, NotesSeePageForm pageForm) {
		this.form = form;
		this.pageForm = pageForm;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("tkid", form.getId());
		String url = "/UserNotes/tk_note_list";
		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest req, ServiceResponse res) {
		// Putting the literal first keeps a null status from throwing, and any status other than
		// success leaves pageForm unchanged.
		if ("success".equals(res.status)) {
			NotesListDto dto = res.toEntityData(NotesListDto.class);
			this.pageForm.setCount(dto.count);
			this.pageForm.setTotal_page(dto.total_page);
			this.pageForm.setNotesList(dto.nlist);
		}
	}

	/**
	 * Holds the count, total_page and nlist values that toEntityData reads from the response.
	 */
	private class NotesListDto {
		private int count;
		private int total_page;
		private List<Notes> nlist;
	}
}
