package com.drasano.activity.transaction.impl;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.NotesEditorActivity;
import com.drasano.activity.NotesSeeActivity;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.QuestionPaperExercisesForm;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;
import com.drasano.myWidget.MyViewPager;

import java.util.ArrayList;

/**
 * Handles answer and notes events from the question view in practice mode. Unlike the mock-exam
 * handler, it advances the pager only after a right answer, and it does so for every question
 * type. A wrong answer only updates the sheet and the error count, so the question stays on
 * screen. The answer sheet, paper and pager are the caller's objects, changed in place.
 */
public class PracticeModeOnQuestionsViewCallBack implements QuestionsViewCallBack {

	private BaseActivity activity;
	private ArrayList<? extends QuestionsForm> questionsList;
	private AnswerSheet answerSheet;
	private QuestionPaperExercisesForm questionsPaper;
	private MyViewPager questions_examination_paper;
	
	public PracticeModeOnQuestionsViewCallBack(BaseActivity activity, ArrayList<? extends QuestionsForm> questionsList,
			AnswerSheet answerSheet, QuestionPaperExercisesForm questionsPaper, MyViewPager questions_examination_paper) {
		this.activity = activity;
		this.questionsList =  questionsList;
		this.answerSheet = answerSheet;
		this.questionsPaper = questionsPaper;
		this.questions_examination_paper = questions_examination_paper;
	}
	
	@Override
	public void answerCallBack(Boolean isRight, QuestionsForm currentQuestions) {
		// Gives -1 if the question is not in the list.
		final int index = questionsList.indexOf(currentQuestions);
		if (isRight) {// 答对
			// The right count goes up before the sheet is marked. Both happen before the pager is
			// posted, so the new page sees updated state.
			int rightNumber = questionsPaper.getRightNumber();
			questionsPaper.setRightNumber(rightNumber + 1);
			// 答题卡状态更新
			answerSheet.setAnswerResultsItem(index, AnswerSheet.RIGHT_ANSWER); 
			//实现自动跳转
			final int current = questionsPaper.getCurrentNumber();
			// Posting runs the change on the UI thread after current work. The 100 ms sleep there
			// holds the UI thread briefly before setCurrentItem.
			questions_examination_paper.post(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					questions_examination_paper.setCurrentItem(current);
				}
			});
		} else {// 答错
			// 答题卡状态更新
			answerSheet.setAnswerResultsItem(index, AnswerSheet.WRONG_ANSWER);
			// No page change follows a wrong answer, so the question stays visible.
			int errorNumber = questionsPaper.getErrorNumber();
			questionsPaper.setErrorNumber(errorNumber + 1);
		}
	}

	@Override
	public void notesBtnCallBack(int type, QuestionsForm currentQuestions) {
		// modifyNotes and recordNotes both open the editor and seeNotes opens the viewer. Other
		// values are ignored.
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
