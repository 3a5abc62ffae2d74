/*
 * Shows the outcome of a finished practice paper handed over from the question paper screen. It
 * saves the answers, fills the answer sheet view, and works out the right rate, a low/medium/high
 * level and the question counts from the paper form and the question list. Its buttons send the
 * user back to the question paper screen to redo the paper or read the parsing, and then close
 * this screen. Both back paths close both screens. Sharing depends on saveState, which starts as
 * "start" and is changed only through setSaveState.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.controller.action.GetBeatRateAction;
import com.drasano.controller.action.SavePracticeAnswerAction;
import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.QuestionPaperExercisesForm;
import com.drasano.entity.vo.QuestionPaperForm;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.main.R;
import com.drasano.myWidget.AnswerSheetView;
import com.drasano.myWidget.popup.SharePopupDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 练习测试结果
 */
public class ExercisesTestResultsActivity extends BaseActivity {
	
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	@ViewInject(click="backBtnOnclick",id=R.id.back_home_btn)
	private Button back_home_btn;
	@ViewInject(click="resetQuestionBtnOnclick",id=R.id.continue_exercises_btn)
	private Button continue_exercises_btn;
	@ViewInject(click="shareActionBtnOnclick",id=R.id.shareAction)
	private Button shareAction;
	@ViewInject(click="resetQuestionBtnOnclick",id=R.id.resetQuestion)
	private Button resetQuestion;
	@ViewInject(click="seeParsingBtnOnclick",id=R.id.seeParsing)
	private Button seeParsing;
	@ViewInject(click="seeRightParsingBtnOnclick",id=R.id.seeRightParsing)
	private Button seeRightParsing;
	@ViewInject(id=R.id.answerResults_answerSheetView)
	private AnswerSheetView answerSheetView;
	@ViewInject(id=R.id.rightNumber_text)
	private TextView rightNumber_text;//正确题数
	@ViewInject(id=R.id.totalNumber_text)
	private TextView totalNumber_text;//总题数
	@ViewInject(id=R.id.errorNumber_text)
	private TextView errorNumber_text;//错误数量
	@ViewInject(id=R.id.result_rightRate_text)
	private TextView result_rightRate_text;//正确率
	@ViewInject(id=R.id.result_beatRate_text)
	private TextView result_beatRate_text;//击败率
	@ViewInject(id=R.id.result_pic)
	private ImageView result_pic;//结果图片
	@ViewInject(id=R.id.result_evaluation_text)
	private TextView result_evaluation_text;
	//正确率为：低、中、高三种状态下的结果评价图片
	private static final int[] resultPicRids = {R.drawable.pic_low,R.drawable.pic_nor,R.drawable.pic_high};
	//正确率为：低、中、高三种状态下的文本评价
	private static final String[] resultEvaluationTexts = new String[]{"正确率偏低,还需多加练习巩固知识点",
																												  "正确率一般,还需多加练习巩固知识点",
																												  "正确率较高,还需多加练习巩固知识点"};
	//字体颜色
	private static final int[] textColors = new int[]{Color.rgb(255, 55, 55),
		Color.rgb(255, 82, 35),
		Color.rgb(46, 174, 88)};
	
	/**
	 * Sharing is refused while this is "start" or "error". Any other value set through
	 * setSaveState lets sharing go ahead.
	 */
	private String saveState="start";
	/**
	 * Every navigation button calls into this screen, so it must not be null when a button is
	 * pressed. init sets it only when a message exists.
	 */
	private ExercisesQuestionPaperActivity questionPaperActivity;//从上个界面传过来
	private QuestionPaperExercisesForm questionsPaper;//从上个界面传过来
	private AnswerSheet[] answerSheets;//从上个界面传过来
	private ArrayList<QuestionsForm> questionsList;//从上个界面传过来
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercises_test_results_activity);
		init();
	}
	private void init(){
		// Values from the previous screen, keyed by class. Without them (a screen started or
		// recreated with no message) there is no result to show, so the screen closes.
		HashMap<Class<?>, Object> map = (HashMap<Class<?>, Object>) getMsg();
		if(map != null){
			questionPaperActivity = (ExercisesQuestionPaperActivity) map.get(ExercisesQuestionPaperActivity.class);
			questionsPaper = (QuestionPaperExercisesForm) map.get(QuestionPaperExercisesForm.class);
			questionsList = (ArrayList<QuestionsForm>) map.get(QuestionsForm.class);
			//保存练习结果
			(new SavePracticeAnswerAction(this,questionsList,questionsPaper)).sendRequest();
			
			// The save request is sent before the sheet is built. Each sheet is passed to the view
			// in array order, and loadAnswerSheet is called once, after all of them are set.
			answerSheets = (AnswerSheet[]) map.get(AnswerSheet.class);
			for (int i = 0; i < answerSheets.length; i++) {
				answerSheetView.setAnswerSheet(answerSheets[i]);
			}
			answerSheetView.loadAnswerSheet();
			initPageView();
		}else{
			finish();
		}
	}
	private void initPageView(){
		int rightNumber = questionsPaper.getRightNumber();
		int errorNumber = questionsPaper.getErrorNumber();
		int totalNumber = questionsList.size();
		// With no questions the rate would divide by zero, so the page keeps its layout defaults
		// and no beat rate is requested.
		if(totalNumber == 0){ 
			return; }
		int rightRate = rightNumber * 100 / totalNumber;
		// The percent is an integer and is truncated, then mapped to one of three levels. For
		// example, 2 right of 10 gives 20 and level 0, 5 of 10 gives 50 and level 1, and 7 of 10
		// gives 70 and level 2. A rate of 100 gives 3, which is capped to 2, so level 2 covers 60
		// and up.
		int flag = rightRate / 30;
		flag = flag >= 3 ? 2 : flag;
		result_pic.setImageResource(resultPicRids[flag]);
		SpannableStringBuilder evaluationText = new SpannableStringBuilder(resultEvaluationTexts[flag]);
		// Characters 3 and 4 of each evaluation text are the level word (偏低, 一般, 较高), and only
		// that word gets the level's color.
		evaluationText.setSpan(new ForegroundColorSpan(textColors[flag]), 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		result_evaluation_text.setText(evaluationText);
		//数字格式为 %d%
		SpannableStringBuilder rightRateText = new SpannableStringBuilder("{0} %");
		// The size span is placed on the "%" at index 4 before "{0}" is replaced, so it moves with
		// the sign. A rate of 85 gives "85 %" with only the "%" drawn at 16dp.
		rightRateText.setSpan(new AbsoluteSizeSpan(16, true), 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		rightRateText.replace(0, 3, rightRate+"");
		result_rightRate_text.setText(rightRateText);
		result_rightRate_text.setTextColor(textColors[flag]);
		totalNumber_text.setText("总题数："+totalNumber+"道");
		rightNumber_text.setText(rightNumber+"道");
		errorNumber_text.setText(errorNumber+"道");
		(new GetBeatRateAction(totalNumber,rightRate,questionsPaper.getFinishNumber(),result_beatRate_text)).sendRequest();
	}
	//(点我再来一次)继续练习
	public void resetQuestionBtnOnclick(View v){
		// Both the retry button and the continue button call this method.
		questionPaperActivity.resetQuestion();
		finish();
	}
	//(点我查看解析)
	public void seeParsingBtnOnclick(View v){
		questionPaperActivity.seeParsing();
		finish();
	};
	//(点我查看错题解析)
	public void seeRightParsingBtnOnclick(View v){
		// This runs before seeParsing, so the parsing screen opens on the paper as left by
		// removeExamQuestions(AnswerSheet.WRONG_ANSWER).
		questionPaperActivity.removeExamQuestions(AnswerSheet.WRONG_ANSWER);
		questionPaperActivity.seeParsing();
		finish();
	}
	public void setSaveState(String saveState){ this.saveState = saveState; }
	//分享
	public void shareActionBtnOnclick(View v){
		if("start".equals(saveState)){
			showToast("请稍后分享,正在提交练习结果!"); return ;
		}else if("error".equals(saveState)){
			showToast("提交练习结果失败,无法分享!"); return ;
		}
		QuestionPaperForm.ShareParameter sp = questionsPaper.getShareParameter();
		SharePopupDialog dialog = new SharePopupDialog(this);
	    HashMap<String, Object> shareData = new HashMap<String, Object>();
	    shareData.put("ShareType", 2);  //分享类型
	    shareData.put("Title", "KK考试神器");  //标题
        shareData.put("TitleUrl", "https://share.app.example");  //标题网址
        shareData.put("Text", "KK考试神器助您成功");  
        // The image query is built from share_uid, the paper's share name/value pair and the
        // current time, so each share asks for a different image URL.
        shareData.put("ImageUrl","https://api.app.example/img/right_rate_img?share_uid="+Member.member.getUserid()+
        		"&"+sp.shareName+"="+sp.shareValue+"&v="+System.currentTimeMillis()); 
        shareData.put("Site", "KK考试神器");
        shareData.put("SiteUrl", "https://share.app.example");
        dialog.setShareData(shareData);
        dialog.show();
        dialog.setTitle("晒晒自己的成绩吧");
        dialog.setContent("");
	};
	@Override
	public void onBackPressed() {
		// The question paper screen is closed as well, so leaving the results does not return to a
		// finished paper. backBtnOnclick does the same for both back buttons.
		questionPaperActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() { questionPaperActivity.finish(); }
		});
		finish();
	}
	public void backBtnOnclick(View v){
		questionPaperActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() { questionPaperActivity.finish(); }
		});
		finish();
	}
}
