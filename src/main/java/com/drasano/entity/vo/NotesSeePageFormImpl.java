/*
 * Holds a notes page's list and two ints, count and total_page, as plain fields. The setters store
 * values without calling notifyWatchers; notesList stays null until it is set, while both ints
 * start at 0.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Notes;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.List;

public class NotesSeePageFormImpl extends PageValueObjectImpl implements NotesSeePageForm {

	/** 他人笔记列表，setNotesList替换整个列表 */
	private List<Notes> notesList;
	private int count;
	private int total_page;

	@Override
	public List<Notes> getNotesList() {
		return notesList;
	}

	@Override
	public void setNotesList(List<Notes> notesList) {
		this.notesList = notesList;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getTotal_page() {
		return total_page;
	}

	@Override
	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}
}
