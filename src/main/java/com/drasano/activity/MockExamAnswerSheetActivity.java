/*
 * Shows the answer sheets of the QuestionPaperActivity that opened it and sends the user back
 * there. A tapped item sets the parent's current question unless the member is not VIP and the
 * number is past 5, which shows a limit dialog instead. The three parsing buttons optionally drop
 * right or wrong questions from the parent, start its parsing view and close this screen.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.drasano.adapter.AnswerSheetAdapter;
import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.main.R;
import com.drasano.myWidget.AnswerSheetView;
import com.drasano.myWidget.popup.LimitNumberPopupDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class MockExamAnswerSheetActivity extends BaseActivity{

	@ViewInject(id=R.id.answerSheet_answerSheetView)
	private AnswerSheetView answerSheetView;

	@ViewInject(click="seeAllParsingBtnOnclick",id=R.id.seeAllParsing_btn)
	private Button seeAllParsing_btn;

	@ViewInject(click="seeErrorParsingBtnOnclick",id=R.id.seeErrorParsing_btn)
	private Button seeErrorParsing_btn;

	@ViewInject(click="seeRightParsingBtnOnclick",id=R.id.seeRightParsing_btn)
	private Button seeRightParsing_btn;
	
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	
	private QuestionPaperActivity<?> parentActivity;
	
	private AnswerSheet[] answerSheets;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mock_exam_answer_sheet_activity);
		init();
	}

	private void init() {
		// getMsg must yield a QuestionPaperActivity; it supplies the sheets and receives every
		// later call.
		parentActivity=(QuestionPaperActivity<?>)getMsg();
		
		answerSheets=parentActivity.getAnswerSheets();
		
		// Each sheet is handed to the view before loadAnswerSheet lays them out.
		for(AnswerSheet answerSheet:answerSheets){
			answerSheetView.setAnswerSheet(answerSheet);
		}
		
		answerSheetView.loadAnswerSheet();
		
		answerSheetView.setItemOnclickCallBack(answerSheetCallBack);
		
		limitNumberDialog=new LimitNumberPopupDialog(this);
	}
	

	private LimitNumberPopupDialog limitNumberDialog;
	
	private AnswerSheetView.ItemClickCallBack answerSheetCallBack=new AnswerSheetView.ItemClickCallBack() {
		
		@Override
		public void callBack(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Positions start at 0, so position 5 is question 6, which a non-VIP member cannot
			// open.
			int currentNumber=position+1;
			
			if(!Member.member.getIsVip()&& currentNumber>5){
				// Repeated taps on locked items do not stack the dialog.
				if(!limitNumberDialog.isShowing()){
					limitNumberDialog.show();
				}
			}else{
				
				AnswerSheetAdapter adapter=(AnswerSheetAdapter)parent.getAdapter();
				
				// The sheet comes from the tapped list's adapter, so the parent knows which sheet
				// the number belongs to.
				parentActivity.setCurrentIndex(currentNumber,adapter.getAnswerSheet());
	
				finish();
			}
		}

	};
	
	public void seeAllParsingBtnOnclick(View v){
		// Nothing is removed first, so parsing covers all questions.
		parentActivity.seeParsing();
		finish();
	}

	public void seeErrorParsingBtnOnclick(View v){
		// Questions are removed from the parent before seeParsing, so parsing covers only what
		// remains. The right-answer button passes WRONG_ANSWER instead.
		parentActivity.removeExamQuestions(AnswerSheet.RIGHT_ANSWER);
		parentActivity.seeParsing();
		finish();
	}

	public void seeRightParsingBtnOnclick(View v){
		parentActivity.removeExamQuestions(AnswerSheet.WRONG_ANSWER);
		parentActivity.seeParsing();
		finish();
	}

	public void backBtnOnclick(View v){
		finish();
	}
}
