/*
 * Base for actions that build a question paper; it holds the page that receives the parsed paper,
 * set through setQuestionPaper.
 */
package com.drasano.controller.action;

import com.drasano.activity.QuestionPaperActivity;

/**
 * 考题获取基类
 * 
 */
public abstract class GetQuestionPaperDataAction extends BaseAction {
	
	protected QuestionPaperActivity<?> mQuestionPaperActivity;
	
	public void setQuestionPaper(QuestionPaperActivity<?> questionPaperActivity) {
		mQuestionPaperActivity = questionPaperActivity;
	}

}
