/*
 * Shows one short-answer question from a ShortAnswerForm. The view holds the question text, a
 * see-results button, and an analysis panel with the result, usage statistics, emphasis text and
 * the user's notes. bindData() stores the form, registers this view as its watcher and renders the
 * question. After that, each update() message re-renders the question and analysis, and night-mode
 * or font-size messages also recolour or resize the text. Button taps go to a
 * QuestionsViewCallBack when one is set.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;

/**
 * 简答题页内容View
 */

public class ShortAnswerQuestionsView extends LinearLayout implements Watcher {
	/**
	 * Stays null until setQuestionsViewCallBack() is called; both click listeners check for null
	 * and then do nothing.
	 */
	private QuestionsViewCallBack questionsViewCallBack=null;
	private ShortAnswerForm questions;
	private TextView content;
	private LinearLayout keyAnalysis;
	private TextView result;
	private TextView statistical;
	private TextView emphasis;
	private Button modifyNotes;
	private TextView notes;
	private Button recordNotes;
	private Button seeNotes;
	private Button seeResults;
	private View line1,line2;
	/**
	 * 笔记按钮固定点击处理
	 */
	private View.OnClickListener notesBtnOnclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != questionsViewCallBack) {
				// One listener serves all three note buttons and tells them apart by view id,
				// passing the matching constant and the bound form.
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
				}
			}
		}
	};
	/**
	 * 答题按钮固定点击处理
	 */
	private View.OnClickListener optionBtenOnclickListener = new OnClickListener() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onClick(View v) {
			//如果试题不处于阅读模式，且题目未答时执行
			if (!questions.getIsReadModel() && "".equals(questions.getAnswerResults())) {
				//答题记录,回调已经写好的函数，做相关处理
				answer(v);
				// Exceptions from checkAnswer() or the callback are printed and dropped, and the
				// recorded answer stays in place.
				try {
					if (null != questionsViewCallBack) {
						questionsViewCallBack.answerCallBack(questions.checkAnswer(), questions);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public ShortAnswerQuestionsView(Context context) {
		super(context);
		init(context);
	}

	private ShortAnswerQuestionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint({"InflateParams","NewApi"})
	private void init(Context context) {
		// Inflated with no parent and then added below with MATCH_PARENT params, so the template
		// fills this layout.
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.template_questions_short_answer, null);
		//从模板内取出各控件对象
		content = (TextView) v.findViewById(R.id.questions_content);
		keyAnalysis = (LinearLayout) v.findViewById(R.id.questions_keyAnalysis);
		result = (TextView) v.findViewById(R.id.questions_result);
		statistical = (TextView) v.findViewById(R.id.questions_statistical);
		emphasis = (TextView) v.findViewById(R.id.questions_emphasis);
		modifyNotes = (Button) v.findViewById(R.id.questions_modifyNotes);
		notes = (TextView) v.findViewById(R.id.questions_notes);
		recordNotes = (Button) v.findViewById(R.id.questions_recordNotes);
		seeNotes = (Button) v.findViewById(R.id.questions_seeNotes);
		seeResults = (Button) v.findViewById(R.id.questions_seeResults_btn);
		line1 = v.findViewById(R.id.questions_line1);
		line2 = v.findViewById(R.id.questions_line2);
		//绑定按钮的回调函数
		this.modifyNotes.setOnClickListener(this.notesBtnOnclickListener);
		this.recordNotes.setOnClickListener(this.notesBtnOnclickListener);
		this.seeNotes.setOnClickListener(this.notesBtnOnclickListener);
		this.seeResults.setOnClickListener(this.optionBtenOnclickListener);
		//添加View到内容容器
		this.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
		/**
		 * Must be called before update() or updateQuestionsShow(), since both read questions;
		 * registering as a watcher is what makes later changes to the form reach update().
		 */
		public void bindData(ShortAnswerForm questions) {
		this.questions = questions;
		this.questions.addWatcher(this);
		updateQuestionsShow();
	}
	public void updateQuestionsShow() {
			// 显示试题题目
		content.setText(questions.getQuestionsHtml());
		// 让HTML里面的超链接文字可以点击
		content.setMovementMethod(LinkMovementMethod.getInstance());
		// In read mode the see-results button is hidden, since the answer listener does nothing in
		// that mode.
		seeResults.setVisibility(questions.getIsReadModel() ? GONE : VISIBLE);
	}

	@SuppressLint({"DefaultLocale", "RtlHardcoded"})
	private void showKeyAnalysis() {
		// In read mode the analysis is always shown; otherwise it starts hidden and is shown only
		// when checkAnswer() returns false.
		keyAnalysis.setVisibility(questions.getIsReadModel() ? VISIBLE : GONE);
		// 如果答题错了就显示解析界面
		if(questions.getIsReadModel()==false){
			try {
				// If checkAnswer() throws, the exception is printed and the analysis stays hidden.
				if (questions.checkAnswer() == false) {
					// 显示试题解析界面
					keyAnalysis.setVisibility(VISIBLE);
					seeResults.setVisibility(GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//TODO 暂时写成不需要主题支持的颜色
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(46,174,88));
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(229,79,79));
		ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.rgb(153,153,153));
		SpannableStringBuilder builder ;
		//答题结果
		builder = new SpannableStringBuilder("答题结果：参考试题解析");
		// "答题结果：" is five characters, so the span from 5 to 11 covers the six characters after it,
		// up to the end of the string.
		builder.setSpan(greenSpan, 5, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		result.setText(builder);
		//全网统计
		builder = new SpannableStringBuilder("全网统计：共做过{0}次，错误率{1}%");
		// Character positions: "全网统计：" is 0-4, "{0}" is 8-10 and "{1}" is 16-18. The later
		// placeholder is replaced first so the earlier one stays at 8; replacing {0} first with a
		// value of a different length would move {1} away from 16.
		builder.setSpan(graySpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(redSpan, 16, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.replace(16, 19, questions.getRightRate().toString());
		builder.replace(8, 11, questions.getFinishNumber().toString());
		statistical.setText(builder);
		//试题解析
		builder = new SpannableStringBuilder("试题解析：\n\n");
		builder.setSpan(graySpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.append(questions.getEmphasisHtml());
		emphasis.setText(builder);
		//笔记设置
		if (null == questions.getNotes() || questions.getNotes().notecontent.equals("")) {
			notes.setText("暂无笔记");
			notes.setGravity(Gravity.CENTER);
			modifyNotes.setVisibility(GONE);
			recordNotes.setVisibility(VISIBLE);
		} else {
			notes.setText(questions.getNotes().notecontent);
			notes.setGravity(Gravity.LEFT);
			modifyNotes.setVisibility(VISIBLE);
			recordNotes.setVisibility(GONE);
		}
	}

	/**
	 * 日夜模式切换
	 */
	private void nightModeSwitch() {
		// Index 0 picks the night colour and 1 the day colour from each two-element array below;
		// for example, night mode gives text colour rgb(119,119,119).
		int i = questions.getIsNight() ? 0 : 1;
		// 文字-深夜模式、普通模式－蓝色字体
		int[] textColor = {Color.rgb(119,119,119), Color.rgb(51,51,51)};
		int[] textBlueColor = {Color.rgb(119,119,119), Color.rgb(33,159,217)};
		int[] lineColor = {Color.rgb(41,49,66),Color.rgb(220,220,220)};
		// 按钮背景
		int[] btnBgRid = {R.drawable.button_note_blue_round_night_bg,R.drawable.button_note_blue_round_bg};
		// 文字颜色
		content.setTextColor(textColor[i]);
		result.setTextColor(textColor[i]);
		statistical.setTextColor(textColor[i]);
		emphasis.setTextColor(textColor[i]);
		// 修改笔记按钮
		modifyNotes.setTextColor(textBlueColor[i]);
		modifyNotes.setBackgroundResource(btnBgRid[i]);
		// 文字颜色
		notes.setTextColor(textColor[i]);
		// 记笔记按钮
		recordNotes.setTextColor(textBlueColor[i]);
		recordNotes.setBackgroundResource(btnBgRid[i]);
		seeNotes.setTextColor(textColor[i]);
		seeNotes.setBackgroundColor(Color.TRANSPARENT);
		line1.setBackgroundColor(lineColor[i]);
		line2.setBackgroundColor(lineColor[i]);
	}

	private void textFontSizeAdjust() {
		int offsetAmount = questions.getFontSizeOffsetAmount();
		// Base size of 15 sp plus the form's offset, so an offset of 2 gives 17 sp; the notes text
		// is not resized here.
		content.setTextSize(15 + offsetAmount);
		result.setTextSize(15 + offsetAmount);
		statistical.setTextSize(15 + offsetAmount);
		emphasis.setTextSize(15 + offsetAmount);
	}

	/****
	 * 答题记录
	 * @param v 传入的控件
	 */
	private void answer(View v){
		if(v instanceof QuestionOptionButton){
			QuestionOptionButton btn = (QuestionOptionButton) v;
			questions.setAnswerResults(btn.getOptionTagText().toString());
		}
		questions.setAnswerResults("A");
	}

	public void setQuestionsViewCallBack(QuestionsViewCallBack questionsViewCallBack) {
		this.questionsViewCallBack = questionsViewCallBack;
	}

	@Override
	public void update(String msg) {
		// Every message re-renders the question and analysis; the checks below add only the extra
		// work for specific messages, and any other message gets just this re-render.
		updateQuestionsShow();
		showKeyAnalysis();
		// 根据消息进行必要更新
		if ("setIsNight".equals(msg)) {
			nightModeSwitch();
		}
		if ("setFontSizeOffsetAmount".equals(msg)) {
			textFontSizeAdjust();
		}
	}
}
