/*
 * A LinearLayout that shows one single-choice question from a SingleChoiceForm and redraws itself
 * whenever the form calls it back as a Watcher. bindData must run first: it keeps the form,
 * registers this view with it, creates one option button per option and paints the question. Each
 * update(mark) call repaints the option icons and the analysis panel, and also recolours or
 * resizes the text when the mark names the night-mode or font-size setter. A click on an option
 * stores that option's tag text as the answer and reports whether it is correct through
 * QuestionsViewCallBack. The note buttons report which button was pressed through the same
 * callback.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;

/** 单选题自定义页面试图 */
public class SingleChoiceQuestionsView extends LinearLayout implements Watcher {

	// 事件回调接口
	private QuestionsViewCallBack questionsViewCallBack = null;
	// 题干
	private TextView content;
	// 选项
	private LinearLayout optionLayout;
	// 关键解析
	private LinearLayout keyAnalysis;
	// 答题结果
	private TextView result;
	// 全网统计
	private TextView statistical;
	// 试题解析
	private TextView emphasis;
	// 分隔线1
	private View line1;
	// 笔记标签修改笔记按钮
	private Button modifyNotes;
	// 笔记显示
	private TextView notes;
	// 笔记标签添加笔记按钮
	private Button recordNotes;
	// 查看笔记按钮
	private Button seeNotes;
	// 分隔线2
	private View line2;
	// 单选题实体
	private SingleChoiceForm questions;

	// 私有构造方法
	@SuppressWarnings("unused")
	private SingleChoiceQuestionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 公开构造方法
	public SingleChoiceQuestionsView(Context context) {
		super(context);
		init(context);
	}

	// 初始化
	@SuppressLint({ "NewApi", "InflateParams" })
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root drops the template root's XML layout params, so addView below
		// supplies MATCH_PARENT in both directions.
		View v = inflater.inflate(R.layout.template_questions_single_answer,
				null);
		// 题干
		content = (TextView) v.findViewById(R.id.questions_content);
		// 选项
		optionLayout = (LinearLayout) v.findViewById(R.id.questions_optionLayout);
		// 关键解析
		keyAnalysis = (LinearLayout) v.findViewById(R.id.questions_keyAnalysis);
		// 答题结果
		result = (TextView) v.findViewById(R.id.questions_result);
		// 全网统计
		statistical = (TextView) v.findViewById(R.id.questions_statistical);
		// 试题解析
		emphasis = (TextView) v.findViewById(R.id.questions_emphasis);
		// 笔记标签修改笔记按钮
		modifyNotes = (Button) v.findViewById(R.id.questions_modifyNotes);
		// 笔记显示
		notes = (TextView) v.findViewById(R.id.questions_notes);
		// 笔记标签添加笔记按钮
		recordNotes = (Button) v.findViewById(R.id.questions_recordNotes);
		// 笔记标签查看笔记按钮
		seeNotes = (Button) v.findViewById(R.id.questions_seeNotes);
		// 分隔线1
		line1 = v.findViewById(R.id.questions_line1);
		// 分隔线2
		line2 = v.findViewById(R.id.questions_line2);
		// 笔记按钮点击监听
		modifyNotes.setOnClickListener(notesBtnOnclickListener);
		// One listener serves all three note buttons and tells them apart by view id.
		recordNotes.setOnClickListener(notesBtnOnclickListener);
		seeNotes.setOnClickListener(notesBtnOnclickListener);
		// 填充试题题目页布局
		this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	// 绑定答题卡视图题目数据
	public void bindData(SingleChoiceForm questions) {
		// The form is kept in a field because every later method and both click listeners read it,
		// so none of them may run before this call.
		this.questions = questions;
		this.questions.addWatcher(this);
		// Options are tagged A, B, C… in list order, and the chosen tag letter is
		// what gets stored as the answer.
		int charOptionTag = 'A';
		for (Spanned optionText : questions.getOptionHtmlList()) {
			QuestionOptionButton btn = new QuestionOptionButton(getContext());
			btn.setOptionTagText(String.valueOf((char) (charOptionTag++)));
			btn.setContentText(optionText);
			// 15 is the same base size that textFontSizeAdjust adds the offset to.
			btn.setContentTextSzie(15f);
			btn.setTextColor(Color.rgb(51, 51, 51));
			btn.setOnClickListener(optionBtenOnclickListener);
			optionLayout.addView(btn);
			optionLayout.requestLayout();
		}
		// Only the stem and option icons are painted here; the analysis panel is filled later,
		// from update.
		updateQuestionsShow();
	}

	// 更新试题相关内容
	public void updateQuestionsShow() {
		// 内容
		content.setText(questions.getQuestionsHtml());
		// LinkMovementMethod makes links in the HTML stem respond to taps.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		// 初始化选项卡图标
		int count = optionLayout.getChildCount();
		// Every tag letter is restored before marking, because showResultsIcon blanks the tag text
		// of the buttons it marks. For example, after the right icon is put on B, B's text is "";
		// this loop makes it "B" again so the comparisons below can match it.
		int charOptionTag = 'A';
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton) optionLayout.getChildAt(i);
			btn.setOptionTagText(String.valueOf((char) (charOptionTag++)));
			btn.setOptionTagIconBg(R.drawable.icon_danxuan);
		}
		// 考试模式
		if (questions.getIsExamMode()) {
			for (int i = 0; i < count; i++) {
				QuestionOptionButton btn = (QuestionOptionButton) optionLayout.getChildAt(i);
				if (questions.getAnswerResults().equals(btn.getOptionTagText().toString())) {
					btn.setOptionTagIconBg(R.drawable.icon_danxuan_s);
				}
			}
		} else {
			// 显示结果
			if (!questions.getIsReadModel()) {
				try {
					// For a wrong answer the chosen letter gets the wrong icon and the correct
					// letter gets the right icon. For a correct answer both letters are the same,
					// so only the right icon is drawn. If checkAnswer throws, the stack trace is
					// printed and neither icon is drawn.
					if (!questions.checkAnswer()) {
						showResultsIcon(questions.getAnswerResults(),R.drawable.icon_wrong);
					}
					showResultsIcon(questions.getCorrectResults(),R.drawable.icon_right);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 如果是查看试题直接显示选项的标识
				showResultsIcon(questions.getCorrectResults(),R.drawable.icon_right);
			}
		}
	}

	// 显示结果图标
	private void showResultsIcon(String results, int drRid) {
		// A button is marked only when its tag text equals results exactly, so a value that is not
		// a single tag letter marks nothing.
		int count = optionLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton) optionLayout
					.getChildAt(i);
			if (results.equals(btn.getOptionTagText().toString())) {
				btn.setOptionTagIconBg(drRid);
				btn.setOptionTagText("");
			}
		}
	}

	// 显示关键解析
	@SuppressLint({ "RtlHardcoded", "DefaultLocale" })
	private void showKeyAnalysis() {
		// The panel is handled only outside exam mode. In read mode it is shown. Otherwise it is
		// shown only when checkAnswer returns false, and stays GONE if checkAnswer throws.
		if (!questions.getIsExamMode()) {
			keyAnalysis.setVisibility(questions.getIsReadModel() ? View.VISIBLE
					: View.GONE);
			if (!questions.getIsReadModel()) {
				try {
					if (!questions.checkAnswer()) {
						keyAnalysis.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ForegroundColorSpan green = new ForegroundColorSpan(Color.rgb(46, 174, 88));
			ForegroundColorSpan red = new ForegroundColorSpan(Color.rgb(229, 79, 79));
			ForegroundColorSpan gary = new ForegroundColorSpan(Color.rgb(153, 153, 153));

			// In this template "{0}" spans indices 10 to 12 and "{1}" spans 19 to 21. The later
			// placeholder is replaced first so the indices of the earlier one stay valid, and the
			// inclusive spans keep colouring the text that replaces each placeholder.
			SpannableStringBuilder builder = new SpannableStringBuilder("答题结果：参考答案 {0}，我的答案 {1}");
			builder.setSpan(gary, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(green, 10, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(red, 19, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.replace(19, 22, questions.getAnswerResults());
			builder.replace(10, 13, questions.getCorrectResults());
			result.setText(builder);
			// Here "{0}" sits at 8 to 10 and "{1}" at 16 to 18. Only the second is coloured; it is
			// filled from getRightRate before the first is filled from getFinishNumber, again
			// working back to front.
			builder = new SpannableStringBuilder(
					"全网统计：共做过{0}次，错误率{1}%");
			builder.setSpan(gary, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.setSpan(red, 16, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.replace(16, 19, questions.getRightRate().toString());
			builder.replace(8, 11, questions.getFinishNumber().toString());
			statistical.setText(builder);
			builder = new SpannableStringBuilder("试题解析：\n\n");
			builder.setSpan(gary, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// The HTML analysis follows the grey label after two line breaks.
			builder.append(questions.getEmphasisHtml());
			emphasis.setText(builder);
			// 判断笔记
			if(questions.getNotes()!=null&&!questions.getNotes().notecontent.equals("")){
				notes.setText(questions.getNotes().notecontent);
				notes.setGravity(Gravity.LEFT);
				modifyNotes.setVisibility(VISIBLE);
				recordNotes.setVisibility(GONE);
			}else{
				notes.setText("暂无笔记");
				notes.setGravity(Gravity.CENTER);
				modifyNotes.setVisibility(GONE);
				recordNotes.setVisibility(VISIBLE);
			}
		}
	}

	// 夜间模式切换
	private void nightModeSwitch() {
		// Each colour array holds the night value at index 0 and the day value at index 1.
		int i = questions.getIsNight()?0:1;
		int[] textColor = {Color.rgb(119, 119, 119),Color.rgb(51, 51, 51)};
		int[] textBlueColor = {Color.rgb(119, 119, 119),Color.rgb(33, 159, 217)};
		int[] lineColor = {Color.rgb(41, 49, 66),Color.rgb(220, 220, 220)};
		int[] btnBgRid = {R.drawable.button_note_blue_round_night_bg,R.drawable.button_note_blue_round_bg};
		content.setTextColor(textColor[i]);
		int count = optionLayout.getChildCount();
		for (int j = 0; j < count; j++) {
			QuestionOptionButton btn = (QuestionOptionButton) optionLayout.getChildAt(j);
			btn.setTextColor(textColor[i]);
		}
		result.setTextColor(textColor[i]);
		statistical.setTextColor(textColor[i]);
		emphasis.setTextColor(textColor[i]);
		modifyNotes.setTextColor(textBlueColor[i]);
		modifyNotes.setBackgroundResource(btnBgRid[i]);
		notes.setTextColor(textColor[i]);
		recordNotes.setTextColor(textBlueColor[i]);
		recordNotes.setBackgroundResource(btnBgRid[i]);
		seeNotes.setTextColor(textColor[i]);
		seeNotes.setBackgroundColor(Color.TRANSPARENT);
		line1.setBackgroundColor(lineColor[i]);
		line2.setBackgroundColor(lineColor[i]);
	}

	// 字体大小调整
	private void textFontSizeAdjust() {
		// The new size is the base of 15 plus the form's offset; an offset of 2 gives 17 for the
		// stem, the options and the three analysis texts.
		int textSize = 15 ;
		int offsetAmount = questions.getFontSizeOffsetAmount();
		content.setTextSize(textSize+offsetAmount);
		int count = optionLayout.getChildCount();
		for (int j = 0; j < count; j++) {
			QuestionOptionButton btn = (QuestionOptionButton) optionLayout.getChildAt(j);
			btn.setContentTextSzie(textSize+offsetAmount);
		}
		result.setTextSize(textSize+offsetAmount);
		statistical.setTextSize(textSize+offsetAmount);
		emphasis.setTextSize(textSize+offsetAmount);
	}

	// 设置回调接口
	public void setQuestionsViewCallBack(QuestionsViewCallBack questionsViewCallBack) {
		this.questionsViewCallBack = questionsViewCallBack;
	}

	// 答案选项卡点击监听器
	private OnClickListener optionBtenOnclickListener = new OnClickListener() {

		@Override
		@SuppressLint("DefaultLocale")
		public void onClick(View v) {
			// 题目查看模式下不响应点击事件
			if (questions.getIsReadModel()) {
				return;
			}
			// 题目答过后，则不再响应点击时间
			if (!"".equals(questions.getAnswerResults())){
				return;
			}
			// 答题
			answer(v);
			// 事件回调接口
			try {
				// checkAnswer runs after the answer is stored, so the callback receives the result
				// for this pick. An exception from checkAnswer is printed and no callback is made.
				if (questionsViewCallBack != null)
					
					questionsViewCallBack.answerCallBack(
							questions.checkAnswer(), questions);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	// 记录所点选项为答案
	private void answer(View v) {
		// The stored answer is the button's tag text as it reads at the moment of the click.
		if (v instanceof QuestionOptionButton) {
			QuestionOptionButton btn = (QuestionOptionButton) v;
			questions.setAnswerResults(btn.getOptionTagText().toString());
		}
	}

	// 笔记点击监听
	private OnClickListener notesBtnOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (questionsViewCallBack != null) {
				switch (v.getId()) {
				case R.id.questions_modifyNotes:
					questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.modifyNotes, questions);
					break;
				case R.id.questions_recordNotes:
					questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.recordNotes, questions);
					break;
				case R.id.questions_seeNotes:
					questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.seeNotes, questions);
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Every notification repaints the icons and the analysis panel. Colours and text sizes are
	 * reapplied only for their own setter marks, so other marks leave them as they are.
	 */
	@Override
	public void update(String mark) {
		// 更新试题内容
		updateQuestionsShow();
		// 显示关键解析
		showKeyAnalysis();
		// 夜间模式切换
		if("setIsNight".equals(mark)) {
			nightModeSwitch();
		}
		// 字体大小调整
		if("setFontSizeOffsetAmount".equals(mark)) {
			textFontSizeAdjust();
		}
	}
}
