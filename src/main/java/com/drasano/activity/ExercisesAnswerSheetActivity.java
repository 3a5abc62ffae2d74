/*
 * Shows the answer sheet for the question paper activity passed in as the message: every
 * AnswerSheet it returns is handed to the sheet view, which then loads them. Tapping a number
 * jumps the parent to that question and closes this screen, unless a non-member would go past the
 * fifth question overall. The bottom buttons reset or save the parent's answers, and are hidden
 * when the paper is already saved.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drasano.adapter.AnswerSheetAdapter;
import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.QuestionPaperForm;
import com.drasano.main.R;
import com.drasano.myWidget.AnswerSheetView;
import com.drasano.myWidget.popup.LimitNumberPopupDialog;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 答题页面答题卡
 *
 */
public class ExercisesAnswerSheetActivity extends BaseActivity {
	@ViewInject(id=R.id.answerSheet_answerSheetView)
	private AnswerSheetView answerSheetView;
	
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	
	@ViewInject(click="againAnswerBtnOnclick",id=R.id.againAnswer_btn)
	private Button againAnswer_btn;
	
	@ViewInject(click="finishAnswerBtnOnclick",id=R.id.finishAnswer_btn)
	private Button finishAnswer_btn;
	
	@ViewInject(id = R.id.bottom_layout)
	private LinearLayout bottom_layout;	
	private QuestionPaperActivity<?> parentActivity;
	
	private AnswerSheet[] answerSheets;
	private LimitNumberPopupDialog limitNumberDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercises_answer_sheet_activity);
		init();
	}
	
	private void init(){
		// getMsg() must hold the launching QuestionPaperActivity; every later action calls back
		// into it.
		parentActivity = (QuestionPaperActivity<?>) this.getMsg();
		answerSheets = parentActivity.getAnswerSheets();
		for (AnswerSheet answerSheet : answerSheets) {
			answerSheetView.setAnswerSheet(answerSheet);
		}
		// loadAnswerSheet is called only after all sheets are added.
		answerSheetView.loadAnswerSheet();
		
		answerSheetView.setItemOnclickCallBack(answerSheetCallBack);
		limitNumberDialog = new LimitNumberPopupDialog(ExercisesAnswerSheetActivity.this);
		//已保存的试卷不显示底部按钮
		if(((QuestionPaperForm)parentActivity.questionsPaper).getIsSave()){
			bottom_layout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 控制答题卡条目显示
	 */
	private AnswerSheetView.ItemClickCallBack answerSheetCallBack = new AnswerSheetView.ItemClickCallBack() {
		
		@Override
		public void callBack(AdapterView<?> parent, View view, int position,
				long id) {
			//非会员只能做答前5题，超出5题答题卡不做相关操作
			AnswerSheetAdapter adapter = (AnswerSheetAdapter) parent.getAdapter();
			// Positions are 0-based and question numbers 1-based, so position 0 is question 1.
			int currentNumber = position+1;

			//如果不是会员那么做题个数不能超过5个
			if(!Member.member.getIsVip()&&(adapter.getAnswerSheet().getStartOffset()+currentNumber)>5){
				//提示做题是否超过5
				if(!limitNumberDialog.isShowing())
					limitNumberDialog.show();
			}else{
				parentActivity.setCurrentIndex(currentNumber,adapter.getAnswerSheet());
				finish();
			}
		}
	};
	
	
	public void againAnswerBtnOnclick(View v){
		// Reset and save both act on the parent, then this screen closes so the parent shows the
		// result.
		parentActivity.resetQuestion();
		finish();
	}
	
	public void finishAnswerBtnOnclick(View v){
		parentActivity.saveAnswer();
		finish();
	}
	
	public void backBtnOnclick(View v){
		finish();
	}
}
