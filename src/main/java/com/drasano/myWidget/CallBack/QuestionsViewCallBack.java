/*
 * Callback through which a question view reports whether an answer was right, and which notes
 * button was pressed, each with the question item concerned.
 */
package com.drasano.myWidget.CallBack;

import com.drasano.entity.vo.QuestionsForm;

public interface QuestionsViewCallBack {
	public static final int recordNotes  = 1;
	public static final int seeNotes     = 2;
	public static final int modifyNotes  = 0;
	public void  answerCallBack(Boolean isTrue, QuestionsForm questionItem);
	public void notesBtnCallBack(int NotesType, QuestionsForm questionItem);
}
