/*
 * Confirmation dialog over a question-paper activity that lets the user keep answering or finish;
 * finishing asks that activity to save the answers. Buttons and their click handlers are bound by
 * annotation injection in onCreate, which also switches the button labels to exam wording when the
 * host is a mock-exam activity.
 */
package com.drasano.myWidget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasano.activity.MockExamQuestionPaperActivity;
import com.drasano.activity.QuestionPaperActivity;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinishAnswerPopupDialog extends MyAlertDialog {
	
	@ViewInject(id = R.id.popup_title_text)
	private TextView popup_title_text;

	@ViewInject(id = R.id.popup_close_btn, click = "closeBtnOnclick")
	private ImageButton popup_close_btn;

	@ViewInject(id = R.id.popup_continuePractice_btn, click = "continuePracticeBtnOnclick")
	private Button popup_continuePractice_btn;
	
	@ViewInject(id = R.id.popup_finishAnswer_btn, click = "finishAnswerBtnOnclick")
	private Button popup_finishAnswer_btn;
	
	private QuestionPaperActivity<?> parentActivity;


	public FinishAnswerPopupDialog(Context context) {
		super(context);
		// The context must be a QuestionPaperActivity; any other context fails this cast at
		// construction.
		parentActivity = (QuestionPaperActivity<?>) context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_finish_answer_activity);
		QuestionPaperActivity.initInjectedView(this, getWindow().getDecorView());
		setTouchDelegate(popup_close_btn, 100);
		// Mock exams reuse this dialog, with exam-specific button labels in place of the practice
		// ones.
		if(parentActivity instanceof MockExamQuestionPaperActivity) {
			popup_continuePractice_btn.setText("继续考试");
			popup_finishAnswer_btn.setText("结束考试");
		}	
	}
	
	/**
	 * Works only after onCreate has injected the title view.
	 */
	public void setTitleText(String text) {
		popup_title_text.setText(text);
	}
	
	public void continuePracticeBtnOnclick(View v) {
		dismiss();
	}
	
	public void finishAnswerBtnOnclick(View v) {
		dismiss();
		parentActivity.saveAnswer();
	}
	
	public void closeBtnOnclick(View v) {
		dismiss();
	}
}
