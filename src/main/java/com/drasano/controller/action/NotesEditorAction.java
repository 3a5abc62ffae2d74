/*
 * Creates or updates the note attached to a question and writes the returned note id back into it.
 * The Notes object is taken from the form at construction, so its tkid and content are read only
 * when sendRequest runs.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.QuestionsForm;

import java.util.HashMap;

public class NotesEditorAction extends BaseAction implements DoAction {

	private Notes notes;
	private QuestionsForm form;
	
	public NotesEditorAction(QuestionsForm form) {
		this.form = form;
		// The same Notes reference is kept, so edits made to it after construction are what get
		// sent.
		this.notes = form.getNotes();
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("tkid", notes.tkid);
		params.put("content", notes.notecontent);
		// 已有笔记时按编辑处理
		if (notes.noteid > 0) {
			// A noteid of 0 or less is left out of the request entirely.
			params.put("noteid", notes.noteid);
		}
		String url = "/UserNotes/edit_note";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}
	
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			// The note keeps the server's id afterwards, so a second save includes noteid; for
			// example, a new note given id 57 sends noteid 57 next time.
			notes.noteid = response.toEntityData(Notes.class).noteid;
			form.setNotes(notes);
		}
	}
}
