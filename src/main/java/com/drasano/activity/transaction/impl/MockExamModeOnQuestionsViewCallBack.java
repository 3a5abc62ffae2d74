package com.drasano.activity.transaction.impl;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.NotesEditorActivity;
import com.drasano.activity.NotesSeeActivity;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.QuestionPaperMockExamForm;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;
import com.drasano.myWidget.MyViewPager;

import java.util.ArrayList;

/**
 * Handles answer and notes events from the question view in mock-exam mode. Each answer marks the
 * answer sheet at the question's position and increments the paper's right or error count. For any
 * question that is not a ShortAnswerForm, the pager is then moved to the paper's current number,
 * whether the answer was right or wrong. The list, answer sheet, paper and pager are held by
 * reference, so marks and counts changed here are seen by whoever else holds them. Note buttons
 * open the notes editor or viewer with the question.
 */
public class MockExamModeOnQuestionsViewCallBack implements QuestionsViewCallBack{

	private BaseActivity activity;
	private ArrayList<? extends QuestionsForm> questionsList;
	private AnswerSheet answerSheet;
	private QuestionPaperMockExamForm questionsPaper;
	private MyViewPager questions_examination_paper;
	
	public MockExamModeOnQuestionsViewCallBack(BaseActivity activity, ArrayList<? extends QuestionsForm> questionsList,
			AnswerSheet answerSheet, QuestionPaperMockExamForm questionsPaper, MyViewPager questions_examination_paper) {
		this.activity = activity;
		this.questionsList =  questionsList;
		this.answerSheet = answerSheet;
		this.questionsPaper = questionsPaper;
		this.questions_examination_paper = questions_examination_paper;
	}
	
	@Override
	public void answerCallBack(Boolean isRight, QuestionsForm currentQuestions) {
		// indexOf finds the first element equal to the question, or gives -1 if there is none.
		int index = questionsList.indexOf(currentQuestions);
		if (isRight) {// 答对
			answerSheet.setAnswerResultsItem(index, AnswerSheet.RIGHT_ANSWER);
			int rightNumber = questionsPaper.getRightNumber();
			questionsPaper.setRightNumber(rightNumber + 1);
		} else {// 答错
			answerSheet.setAnswerResultsItem(index, AnswerSheet.WRONG_ANSWER);
			int errorNumber = questionsPaper.getErrorNumber();
			questionsPaper.setErrorNumber(errorNumber + 1);
		}
		//更新控件
		final int currentNumber = questionsPaper.getCurrentNumber();
		// Short-answer questions are not advanced automatically, so the page stays on them.
		if (!(currentQuestions instanceof ShortAnswerForm)) {
			// The runnable runs later on the UI thread, and its 100 ms sleep blocks that thread
			// before the page changes.
			questions_examination_paper.post(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					questions_examination_paper.setCurrentItem(currentNumber);
				}
			});
		}

	}

	@Override
	public void notesBtnCallBack(int type, QuestionsForm currentQuestions) {
		// modifyNotes and recordNotes both open the editor and seeNotes opens the viewer. Any
		// other type does nothing.
		switch (type) {
		case modifyNotes:
			activity.openActivity(NotesEditorActivity.class, currentQuestions);
			break;
		case recordNotes:
			activity.openActivity(NotesEditorActivity.class, currentQuestions);
			break;
		case seeNotes:
			activity.openActivity(NotesSeeActivity.class, currentQuestions);
			break;
		default:
			break;
		}
	}

}
