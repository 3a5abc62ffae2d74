/*
 * Runs a timed mock exam in a pager. loadData builds one page per question in a fixed section
 * order: single choice, true/false, multiple choice, short answer, then material. It stores each
 * section's first page on its answer sheet and ends with an answer-sheet page, or a placeholder
 * image when there are no questions. The page listener turns the pager position into the paper's
 * 1-based current number and into positions within each section. update takes a message name
 * (initPageView passes setCurrentNumber, and init registers the activity as a watcher on the
 * paper) and redraws progress, the favorite icon, material, audio and the question type. A
 * countdown view times the exam; dialogs and onPause pause it, and a timeout or saveAnswer hands
 * everything to the results screen.
 */
package com.drasano.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.displayStrategy.impl.MockExamNightModeStrategy;
import com.drasano.activity.transaction.impl.MockExamModeOnQuestionsViewCallBack;
import com.drasano.controller.action.UserFavoriteAction;
import com.drasano.entity.Material;
import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.QuestionPaperMockExamForm;
import com.drasano.entity.vo.QuestionPaperMockExamFormImpl;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.main.R;
import com.drasano.myWidget.AnswerSheetView;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;
import com.drasano.myWidget.CountdownView;
import com.drasano.myWidget.MaterialQuestionsView;
import com.drasano.myWidget.MyAlertDialog;
import com.drasano.myWidget.MyMediaController;
import com.drasano.myWidget.MyViewPager;
import com.drasano.myWidget.OperationGuideDialog;
import com.drasano.myWidget.popup.FinishAnswerPopupDialog;
import com.drasano.myWidget.popup.LimitNumberPopupDialog;
import com.drasano.utils.PreferencesSetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 模拟考试卷纸(考试模式):
 * 依次为单选题、判断题、多选题、简答题、材料题各建一页,最后一页为答题卡。
 */
public class MockExamQuestionPaperActivity extends QuestionPaperActivity<QuestionPaperMockExamForm> {
	
	/**
	 * Holds the material text of the current question; showMaterialQuestions fills it or hides it
	 * when the question has no material entry.
	 */
	@ViewInject(id=R.id.questions_material_questions, click="")
	private MaterialQuestionsView questions_material_questions;// 材料题面板
	
	/**
	 * Routed to finishAnswerBtnOnclick, so leaving goes through finish() and its
	 * unanswered-questions prompt.
	 */
	@ViewInject(id=R.id.back_btn, click="finishAnswerBtnOnclick")
	private Button back_btn;							// 返回键
	
	@ViewInject(id=R.id.questions_examination_paper)
	private MyViewPager questions_examination_paper;				// 答题面板
	
	@ViewInject(id=R.id.questions_seeParsing_text)
	private TextView questions_seeParsing_text;					// 显示查看解析标题
	
	@ViewInject(id=R.id.questions_type_text)
	private TextView questions_type_text;					// 显示题目类型
	
	@ViewInject(id=R.id.questions_finishRatio_text)
	private TextView questions_finishRatio_text;					// 显示题目完成比例文本
	
	@ViewInject(id=R.id.questions_back_btn, click="finishAnswerBtnOnclick")
	private Button questions_back_btn;						// 返回按钮
	
	@ViewInject(id=R.id.questions_finishAnswer_btn, click="finishAnswerBtnOnclick")	
	private Button questions_finishAnswer_btn;				// 完成按钮
	
	@ViewInject(id=R.id.questions_answerSheet_btn, click="answerSheetBtnOnclick")
	private Button questions_answerSheet_btn;				// 打开答题卡面板
	
	/**
	 * Paused together with the timer whenever a blocking dialog opens, and resumed by that
	 * dialog's dismiss listener.
	 */
	@ViewInject(id=R.id.questions_media_questions, click="")
	private MyMediaController questions_media_questions;	// 音频播放器
	
	@ViewInject(id=R.id.questions_userFavorite_btn, click="userFavoriteBtnOnclick")
	private Button questions_userFavorite_btn;				// 收藏按钮
	
	/**
	 * Tapping the timer opens the pause dialog built in countdownViewOnclick.
	 */
	@ViewInject(id=R.id.mockExam_countdownView, click="countdownViewOnclick")
	private CountdownView mockExam_countdownView;				// 显示倒计时控件
	
	
	/**
	 * Shown instead of bottom_layout only on the answer-sheet page, which follows the last
	 * question; see showBottomMenu.
	 */
	@ViewInject(id=R.id.last_bottom_layout)
	private LinearLayout last_bottom_layout;					// 最后一页的布局
	@ViewInject(id=R.id.last_finishAnswer_btn, click="finishAnswerBtnOnclick")
	private Button last_finishAnswer_btn;				// 完成按钮
	
	
	/**
	 * Shown when a non-VIP user pages past question 5; the dismiss listener set in init resumes
	 * the timer and the audio.
	 */
	private LimitNumberPopupDialog limitNumberDialog;	//限制测试题目数量的面板
	/**
	 * Address of the audio loaded into the player. showMaterialQuestions compares it so that
	 * consecutive questions sharing one file keep playing instead of reloading; empty means
	 * nothing is loaded.
	 */
	private String tmpMp3 = "";	// 临时的MP3地址(MP3地址字符串)
	/**
	 * Last pause dialog created; onRestart checks it so the timer does not restart while that
	 * dialog is still visible.
	 */
	private MyAlertDialog pauseDialog;	// 暂停弹窗
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the content view already exists when the base
		// class's onCreate runs.
		setContentView(R.layout.mock_exam_questions_activity);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only after onStop. A pause that never reaches onStop is not resumed here,
		// nor is the timer while the pause dialog is still up; its resume button restarts it.
		if (pauseDialog == null || !pauseDialog.isShowing())
			mockExam_countdownView.goPlay();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the clock whenever the activity leaves the foreground, so time spent away is not
		// counted.
		mockExam_countdownView.pause();
	}
	
	@Override
	public void finish() {
		// The prompt appears only if there are questions and the paper is not saved; otherwise the
		// activity closes at once. Example: 20 questions with 15 finished gives the title
		// "您还有5题未答".
		if (questionsList.size() > 0 && !questionsPaper.getIsSave()) {
			int unfinished = questionsList.size() - questionsPaper.getFinishNumber();
			FinishAnswerPopupDialog dialog = new FinishAnswerPopupDialog(this);
			dialog.show();
			dialog.setTitleText("您还有"+unfinished+"题未答");
			// Timer and audio stay paused while the prompt is open; any dismissal of it resumes
			// both.
			mockExam_countdownView.pause();
			questions_media_questions.pause();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mockExam_countdownView.goPlay();
					questions_media_questions.goPlay();
				}
			});
		}else{
			super.finish();
		}
	}
	/**
	 * 保存答案:记录用时,跳转至结果页面。
	 */
	@Override
	public void saveAnswer() {
		//保存花费的时长
		questionsPaper.setUseTime(mockExam_countdownView.getUseTime());
		// The results activity receives its objects keyed by class: this activity, the question
		// list, the paper and the five answer sheets.
		HashMap<Class<?>, Object> map = new HashMap<Class<?>, Object>();
		map.put(MockExamQuestionPaperActivity.class, this);// 传递Activity对象
		map.put(QuestionsForm.class, questionsList);// 传递当前正在做的题目对象
		map.put(QuestionPaperMockExamForm.class, questionsPaper);//传递考试卷纸对象
		map.put(AnswerSheet.class, getAnswerSheets());// 传递答题卡对象
		openActivity(MockExamResultsActivity.class, map);
		//启动结果页面后取消计时控件的超时通知
		mockExam_countdownView.setTimeOutCallBack(null);
		// The callback is cleared before shutDown, so the timeout dialog cannot appear once the
		// results screen is open.
		mockExam_countdownView.shutDown();
	}
	
	/**
	 * 获取所有答题卡
	 */
	@Override
	public AnswerSheet[] getAnswerSheets() {
		// Same section order as the pages built in loadData and the sheets added in initPageView.
		return new AnswerSheet[]{
				singleChoiceAnswerSheet,
				trueOrFalseChoiceAnswerSheet,
				multipleChoiceAnswerSheet,
				shortAnswerSheet,
				materialAnswerSheet
		};
	}
	
	/**
	 * 设置当前题目索引
	 */
	@Override
	public void setCurrentIndex(int index, AnswerSheet answerSheet) {
		// index is a position inside the section of answerSheet, not a paper-wide number;
		// jumpQuestionPaperByIndex adds the section offset.
		questionsPaper.setCurrentNumber(index);
		jumpQuestionPaperByIndex(answerSheet);
	}
	
	/**
	 * 根据索引值跳转答题页
	 */
	private void jumpQuestionPaperByIndex(AnswerSheet answerSheet) {
		// Converts the section-local number to a paper-wide one. Example: with 10 single-choice
		// questions the true/false offset is 10, so index 3 becomes current number 13 and pager
		// item 12.
		int index = questionsPaper.getCurrentNumber();
		index += answerSheet.getStartOffset();
		questionsPaper.setCurrentNumber(index);
		questions_examination_paper.setCurrentItem(index-1);
		
	}
	
	/**
	 * 初始化所有的题目及答题卡:重新开始作答
	 */
	@Override
	public void resetQuestion() {
		// Besides the base reset, clears the score counters and the saved flag so finish() prompts
		// again.
		super.resetQuestion();
		questionsPaper.setErrorNumber		(0);
		questionsPaper.setRightNumber		(0);
		questionsPaper.setIsSave			(false);
		//设置显示显示第一页
		questions_examination_paper.setCurrentItem(0);
		// The old timer is shut down before initCountdownView sets the full limit and starts it
		// again.
		mockExam_countdownView.shutDown();
		initCountdownView();
		for (QuestionsForm questions : questionsList) {
			questions.resetQuestion();
		}
	}
	
	/**
	 * 切换到查看解析模式
	 */
	@Override
	public void seeParsing(String title) {
		// A null title keeps the text already shown.
		if (title != null) {
			questions_seeParsing_text.setText(title);
		}
		//显示第一页内容
		questions_examination_paper.setCurrentItem(0);
		// Current number 1 matches pager item 0 set just above.
		questionsPaper.setCurrentNumber(1);
		for (QuestionsForm question : questionsList) {
			// Every question is switched to read mode with exam mode off, so answers and parsing
			// are shown for review.
			question.setIsReadModel(true);
			question.setIsExamMode(false);
		}
		// Clearing the timeout callback before shutDown keeps the timeout dialog from appearing
		// during review.
		mockExam_countdownView.setTimeOutCallBack(null);
		mockExam_countdownView.shutDown();
		mockExam_countdownView.setVisibility(View.GONE);
		questions_finishAnswer_btn.setVisibility(View.GONE);
		questions_back_btn.setVisibility(View.VISIBLE);
		questions_seeParsing_text.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void initQuestionsPaper(HashMap<String, Object> questionPaper) {
		// The map values must be exactly String, Float, Float and Long, or the casts throw.
		// LimitTime is in minutes, as initCountdownView multiplies it by 60,000.
		questionsPaper.setExamPaperName(
				(String)questionPaper.get("ExamPaperName"));
		questionsPaper.setPassScore(
				(Float)questionPaper.get("PassScore"));
		questionsPaper.setTotalScore(
				(Float)questionPaper.get("TotalScore"));
		questionsPaper.setLimitTime(
				(Long)questionPaper.get("LimitTime"));
	}
	
	@Override
	protected void init() {
		// The paper is created and this activity registered as its watcher before super.init runs,
		// so the base initialization already sees the mock exam paper.
		questionsPaper 				= (QuestionPaperMockExamForm)PageValueFactory.getInstance().create(new QuestionPaperMockExamFormImpl());
		questionsPaper.addWatcher(this);
		super.init();
		// Created here so it exists before any page change can show it.
		limitNumberDialog = new LimitNumberPopupDialog(this);
		limitNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mockExam_countdownView.goPlay();
				questions_media_questions.goPlay();
			}
		});
	}
	
	/**
	 * 加载数据并创建题目面板内容
	 */
	@Override
	public void loadData(HashMap<String, Object> questionPaper) {
		// super.loadData runs first; the section lists and answer sheets read below are used only
		// after it returns.
		super.loadData(questionPaper);
		/*创建页面的列表，根据题目列表，每一个题目创建一个单独的页面*/
		final ArrayList<View> pageList = new ArrayList<View>();
		/*************************************创建答题面板的子面板*************************************/
		/*****************************************创建单选题面板*****************************************/
		//设置单选题面板的偏移量
		singleChoiceAnswerSheet.setStartOffset(pageList.size());
		//创建单选题面板回调
		QuestionsViewCallBack singleQuestionCallBack = new MockExamModeOnQuestionsViewCallBack(this, singleQuestionList, singleChoiceAnswerSheet, questionsPaper, questions_examination_paper);
		for (SingleChoiceForm question : singleQuestionList) {
			createQuestionsView(question, pageList, singleQuestionCallBack);
		}
		/*****************************************创建判断题面板*****************************************/
		trueOrFalseChoiceAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack trueOrFalseQuestionCallBack = new MockExamModeOnQuestionsViewCallBack(this, trueOrFalseList, trueOrFalseChoiceAnswerSheet, questionsPaper, questions_examination_paper);
		for (SingleChoiceForm question : trueOrFalseList) {
			createQuestionsView(question, pageList, trueOrFalseQuestionCallBack);
		}
		/*****************************************创建多选题面板*****************************************/
		multipleChoiceAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack multipleQuestionCallBack = new MockExamModeOnQuestionsViewCallBack(this, multipleQuestionList, multipleChoiceAnswerSheet, questionsPaper, questions_examination_paper);
		for (MultipleChoiceForm question : multipleQuestionList) {
			createQuestionsView(question, pageList, multipleQuestionCallBack);
		}
		/*****************************************创建简答题面板*****************************************/
		shortAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack shortAnswerQuestionCallBack = new MockExamModeOnQuestionsViewCallBack(this, shortAnswerList, shortAnswerSheet, questionsPaper, questions_examination_paper);
		for (ShortAnswerForm question : shortAnswerList) {
			createQuestionsView(question, pageList, shortAnswerQuestionCallBack);
		}
		/*****************************************创建材料题面板*****************************************/
		materialAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack materialQuestionCallBack = new MockExamModeOnQuestionsViewCallBack(this, materialList, materialAnswerSheet, questionsPaper, questions_examination_paper);
		for (QuestionsForm question : materialList) {
			createQuestionsView(question, pageList, materialQuestionCallBack);
		}
		
		// The pages are built in the calling thread, but starting the timer, binding the adapter
		// and hiding the loading view are posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				//初始化并启动计时器
				initCountdownView();
				//创建答题卡页面并绑定答题面板
				initPageView(pageList);
				if (waterWave_loading != null) {
					waterWave_loading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 初始化计时器
	 */
	private void initCountdownView() {
		//限制时间计时器
		PreferencesSetManager setManager = new PreferencesSetManager(this);
		// The "MockExam" preference group keeps firstEnter. It defaults to true, so the guide
		// appears on the first start only and the flag is then stored as false.
		setManager.load("MockExam");
		Boolean isFirstEnter = setManager.getPreferencesValue("firstEnter", true);
		// The limit is in minutes and the view takes milliseconds: 90 minutes gives 90*60*1000 =
		// 5,400,000.
		mockExam_countdownView.setLimitTime(questionsPaper.getLimitTime()*60L*1000L);
		mockExam_countdownView.setTimeOutCallBack(timeOutCallBack);
		// On first entry the clock starts only when the guide dialog is dismissed, so time spent
		// reading the guide is not counted.
		if (isFirstEnter) {
			//显示操作指引
			OperationGuideDialog dialog = new OperationGuideDialog(this);
			dialog.addGuideData(mockExam_countdownView, R.drawable.pic_pause);
			dialog.addGuideData(null, R.drawable.img_qiehuan);
			
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mockExam_countdownView.play();
				}
			});
			setManager.setPreferencesValue("firstEnter", false);
		}else{
			mockExam_countdownView.play();
		}
	}

	private void initPageView(ArrayList<View> pageList) {
		// With no questions the pager gets a single placeholder image instead of an answer-sheet
		// page.
		if (pageList.size() > 0) {
			//创建答题卡面板
			AnswerSheetView answerSheet = new AnswerSheetView(this);
			answerSheet.setAnswerSheet(singleChoiceAnswerSheet);
			answerSheet.setAnswerSheet(trueOrFalseChoiceAnswerSheet);
			answerSheet.setAnswerSheet(multipleChoiceAnswerSheet);
			answerSheet.setAnswerSheet(shortAnswerSheet);
			answerSheet.setAnswerSheet(materialAnswerSheet);
			answerSheet.loadAnswerSheet();
			pageList.add(answerSheet);
		}else{
			//创建默认背景面板
			ImageView default_bg_img = new ImageView(this);
			default_bg_img.setImageResource(R.drawable.default_1_8);
			pageList.add(default_bg_img);
		}
		//绑定适配器,设置翻页监听,显示当前页
		questions_examination_paper.setAdapter(pageList);
		questions_examination_paper.setOnPageChangeListener(pageChageListener);
		// Draws the first page's progress, favorite state, material and type, since no
		// page-selected event fires for item 0.
		update("setCurrentNumber");
	}
	
	/**
	 * 显示question统计进度
	 */
	private void showStatisticalBar() {
		// On the answer-sheet page the current number is the question count plus one; the clamp
		// keeps the text in range, e.g. page 26 of 25 questions shows "25/25".
		int tmpCurrentNumber = questionsPaper.getCurrentNumber();
		if (tmpCurrentNumber >= questionsList.size()) {
			tmpCurrentNumber = questionsList.size();
		}
		questions_finishRatio_text.setText(new StringBuilder().append(tmpCurrentNumber).append("/").append(questionsList.size()).toString());
	}
	
	/**
	 * 根据offset显示材料题
	 */
	private void showMaterialQuestions() {
		// Converts the 1-based current number to a list index.
		int index = questionsPaper.getCurrentNumber()-1;
		QuestionsForm form = null;
		// An index past the last question means the answer sheet page, which shows no material or
		// audio; tmpMp3 is cleared so the audio loads again on the way back.
		if (index >= questionsList.size()) {
			tmpMp3 = "";
			questions_material_questions.setMaterialText("");
			questions_material_questions.setVisibility(View.GONE);
			questions_media_questions.stop();
			questions_media_questions.setVisibility(View.GONE);
		}else{
			form = questionsList.get(index);
			// Material is looked up by the question's material id; with no entry the panel is
			// hidden.
			Material material = materialMap.get(form.getMaterialId());
			if (material != null) {
				//显示材料面板
				questions_material_questions.setMaterialText(Html.fromHtml(material.materialContents, contentImageGetter, null));
				questions_material_questions.setVisibility(View.VISIBLE);
			}else{
				questions_material_questions.setVisibility(View.GONE);
			}
			if (form.getMp3() != null && !form.getMp3().equals("")) {
				// Reloads only when the address changes, so a run of questions with the same audio
				// keeps playing without a restart.
				if (tmpMp3 != null && !tmpMp3.equals(form.getMp3())) {
					tmpMp3 = form.getMp3();
					questions_media_questions.stop();
					questions_media_questions.loadMediaPlayerAsync(tmpMp3);
					questions_media_questions.setVisibility(View.VISIBLE);
				}
			}else{
				tmpMp3 = "";
				questions_media_questions.stop();
				questions_media_questions.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示收藏按钮状态,根据当前offset
	 */
	private void showUserFavoriteBtnState() {
		//获取当前状态的图标
		int[] rid = new int[]{
				R.drawable.icon_mark, 
				R.drawable.icon_mark_s
			};
		//获取当前页数
		int currNmb = questionsPaper.getCurrentNumber();
		//获取当前页的题目状态
		if (currNmb-1 < questionsList.size()) {
			// Runs only for question pages; on the answer-sheet page the icon stays as it was.
			QuestionsForm form = questionsList.get(currNmb-1);
			// getIsCollect must be 0 or 1 to index rid: 0 gives icon_mark and 1 gives icon_mark_s.
			Drawable topDr = getResources().getDrawable(rid[form.getIsCollect()]);
			topDr.setBounds(0, 0, topDr.getMinimumWidth(), topDr.getMinimumHeight());
			questions_userFavorite_btn.setCompoundDrawables(null, topDr, null, null);
		}
	}

	/**
	 * 显示或隐藏底栏
	 */
	private void showBottomMenu() {
		if (questionsList == null || questionsList.size() > 0) {
			// An index at or past the list size means the answer-sheet page, which swaps the
			// normal bottom bar for last_bottom_layout.
			int index = questionsPaper.getCurrentNumber()-1;
			bottom_layout.setVisibility(View.VISIBLE);
			if (index >= questionsList.size()) {
				bottom_layout.setVisibility(View.GONE);
				last_bottom_layout.setVisibility(View.VISIBLE);
			}else{
				last_bottom_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void countdownViewOnclick(View v) {
		//显示暂停弹窗
		mockExam_countdownView.pause();
		// Kept in pauseDialog so onRestart can tell the dialog is still open and leave the timer
		// paused.
		final MyAlertDialog dialog = pauseDialog = new MyAlertDialog(this);
		//设置弹窗通用监听
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				mockExam_countdownView.goPlay();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		};
		// Used time is read as a GMT date so hours, minutes and seconds are taken straight from
		// the elapsed milliseconds.
		long useTime = mockExam_countdownView.getUseTime();
		//建立09:00:00的时间格式
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.setTimeInMillis(useTime);
		// Adding 100 and dropping the first digit pads each field to two digits: 7 gives "107" and
		// then "07". Example: 3,725,000 ms shows as 01:02:05.
		String useTimeStr = 
				new StringBuilder()
				.append(new StringBuilder().append(calendar.get(Calendar.HOUR)+100).toString().substring(1)).append(":")
				.append(new StringBuilder().append(calendar.get(Calendar.MINUTE)+100).toString().substring(1)).append(":")
				.append(new StringBuilder().append(calendar.get(Calendar.SECOND)+100).toString().substring(1)).toString();
		dialog.setContentView(R.layout.popup_mockexam_pause_dialog);
		TextView useTimeText = (TextView) dialog.findViewById(R.id.popup_useTime_text);
		useTimeText.setText("已用时: " + useTimeStr);
		// Only the resume button restarts the timer and closes the dialog.
		dialog.setOnClickListenerByViewId(R.id.popup_resume_btn, listener);
		dialog.show();
	}
	
	/**
	 * 收藏按钮点击事件
	 */
	public void userFavoriteBtnOnclick(View v) {
		//获取当前页数
		int currNmb = questionsPaper.getCurrentNumber();
		// The current number must point at a question page, because the list is read at currNmb-1.
		QuestionsForm form = questionsList.get(currNmb-1);
		//更改收藏状态
		form.setIsCollect((form.getIsCollect()+1)%2);
		//显示收藏按钮的状态
		showUserFavoriteBtnState();
		//发送服务
		new UserFavoriteAction(form).sendRequest();
	}
	
	/**
	 * 打开答题卡面板
	 */
	public void answerSheetBtnOnclick(View v) {
		// The answer-sheet activity receives this activity; a section-local jump comes back
		// through setCurrentIndex.
		openActivity(ExercisesAnswerSheetActivity.class, this);
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through finish() so unanswered questions are confirmed first.
		finish();
	}
	
	public void finishAnswerBtnOnclick(View v) {
		finish();
	}
	
	/**
	 * 页翻监听事件
	 */
	private ViewPager.OnPageChangeListener pageChageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {
			// Pager items are 0-based while the paper's numbers are 1-based.
			int currentNumber = index+1;
			if (!Member.member.getIsVip() && currentNumber > 5) {//非VIP用户只能作答前5题
				// A non-VIP user is pushed back to item 4, question 5. The limit dialog is shown
				// only if not already visible, and the timer and audio are paused until it closes.
				questions_examination_paper.setCurrentItem(4);
				if (!limitNumberDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						public void run() {
							limitNumberDialog.show();
							mockExam_countdownView.pause();
							questions_media_questions.pause();
						}
					});
				}
			}else{
				
				questionsPaper.setCurrentNumber(currentNumber);
				
				// Every sheet is reset first, then each one whose section does not end before the
				// page gets a local number. With offsets 0, 10, 15, 20, 22 and 25 questions, page
				// 13 leaves single at 0 and sets true/false to 3, multiple to -2, short to -7 and
				// material to -9. On the answer-sheet page (26) all stay 0.
				singleChoiceAnswerSheet.setCurrentNumber(0);
				trueOrFalseChoiceAnswerSheet.setCurrentNumber(0);
				multipleChoiceAnswerSheet.setCurrentNumber(0);
				shortAnswerSheet.setCurrentNumber(0);
				materialAnswerSheet.setCurrentNumber(0);
				
				//单选
				if(currentNumber <= trueOrFalseChoiceAnswerSheet.getStartOffset())
					singleChoiceAnswerSheet.setCurrentNumber(currentNumber);
				//判断
				if(currentNumber <= multipleChoiceAnswerSheet.getStartOffset())
					trueOrFalseChoiceAnswerSheet.setCurrentNumber(currentNumber-trueOrFalseChoiceAnswerSheet.getStartOffset());
				//多选
				if(currentNumber <= shortAnswerSheet.getStartOffset())
					multipleChoiceAnswerSheet.setCurrentNumber(currentNumber-multipleChoiceAnswerSheet.getStartOffset());
				//简答
				if(currentNumber <= materialAnswerSheet.getStartOffset())
					shortAnswerSheet.setCurrentNumber(currentNumber-shortAnswerSheet.getStartOffset());
				//材料
				if(currentNumber <= questionsList.size())
					materialAnswerSheet.setCurrentNumber(currentNumber-materialAnswerSheet.getStartOffset());
				
				showBottomMenu();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	/**
	 * Fires when the limit runs out; the "查看成绩" button closes the dialog and calls saveAnswer,
	 * which opens the results. saveAnswer and seeParsing clear this callback.
	 */
	private CountdownView.TimeOutCallBack timeOutCallBack = new CountdownView.TimeOutCallBack() {
		@Override
		public void timeOutNotify() {
			//显示超时弹窗
			final MyAlertDialog timeOutDialog = new MyAlertDialog(context);
			timeOutDialog.setContentView(R.layout.popup_timeout_dialog);
			//"查看成绩"按钮的监听
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View v) {
					timeOutDialog.dismiss();
					saveAnswer();
				}
			};
			timeOutDialog.setOnClickListenerByViewId(R.id.popup_seeResults_btn, listener);
			timeOutDialog.show();
		}
	};

	@Override
	public void update(final String msg) {
		// Posted with runOnUiThread because it changes views and can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				showStatisticalBar();			//显示题目进度
				showUserFavoriteBtnState();		//显示收藏按钮的状态
				// Material, audio and question type are refreshed only on a page change;
				// getQuestionTypeNameByIndex takes the 0-based index.
				if ("setCurrentNumber".equals(msg)) {
					showMaterialQuestions();	//显示材料及音频
					questions_type_text.setText(getQuestionTypeNameByIndex(questionsPaper.getCurrentNumber()-1));//设置题目的类型
				}
				if ("setIsNight".equals(msg)) {
					// A "setIsNight" message applies the night-mode display bound to the paper.
					MockExamNightModeStrategy nightModeStrategy = new MockExamNightModeStrategy();
					nightModeStrategy.bindData(questionsPaper);
					nightModeStrategy.show(MockExamQuestionPaperActivity.this);
				}
			}
		});
	}
}
