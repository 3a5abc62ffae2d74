/*
 * Shows one multiple-choice question bound to a MultipleChoiceForm and keeps the screen in step
 * with it. bindData registers this view as the form's watcher, builds one lettered option button
 * per option and renders them. Each later update call re-renders the option marks and analysis,
 * and it applies night colours or font size when the message names those changes. Tapping an
 * option toggles a highlight and collects its letter in tmpResults, and submit copies those
 * letters into the form and reports checkAnswer through the callback. Taps and submit are both
 * ignored in read mode or once the form already holds an answer.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceQuestionsView extends LinearLayout implements Watcher{
	/**
	 * Set only by bindData, and most methods use it, so bindData must run before any click or
	 * update.
	 */
	private MultipleChoiceForm questions;
	/**
	 * When null, submit still stores the answer in the form but reports nothing, and the note
	 * buttons do nothing.
	 */
	private QuestionsViewCallBack questionsViewCallBack = null;

	//界面
	private TextView content;
	private LinearLayout optionLayout;
	private LinearLayout keyAnalysis;
	private TextView result;
	private TextView statistical;
	private TextView emphasis;
	private TextView notes;
	private Button submitResults;
	private Button modifyNotes;
	private Button seeNotes;
	private Button recordNotes;
	private View line1;
	private View line2;

	//临时答案
	private List<String> tmpResults = new ArrayList<>();
	
	//各种事件
	private View.OnClickListener submitResultsOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Runs only if at least one option is selected, the form is not read-only and no
			// answer is stored yet, so pressing submit again afterwards does nothing.
			if(tmpResults != null && tmpResults.size() > 0
					&& !questions.getIsReadModel()
					&& "".equals(questions.getAnswerResultsToString())){
				questions.setAnswerResults(tmpResults);
				// A failure in checkAnswer or in the callback is printed and otherwise ignored,
				// and the answers stay set on the form.
				try {
					if(questionsViewCallBack!=null)
						questionsViewCallBack.answerCallBack(questions.checkAnswer(),questions);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private View.OnClickListener notesBtnOnclickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(questionsViewCallBack != null){
				// One listener serves all three note buttons. It tells them apart by view id and
				// passes the matching action constant together with the form.
				switch (v.getId()) {
					case R.id.questions_modifyNotes:{
						questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.modifyNotes, questions);
						break;
					}
					case R.id.questions_recordNotes:{
						questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.recordNotes, questions);
						break;
					}
					case R.id.questions_seeNotes:{
						questionsViewCallBack.notesBtnCallBack(QuestionsViewCallBack.seeNotes, questions);
						break;
					}
				}
			}
		}
	};
	
	private View.OnClickListener optionBtenOnclickListener = new View.OnClickListener() {
		// Highlight colours, with index 0 for night and 1 for day; nightModeSwitch uses the same
		// pair for selected options.
		int[] colors = {Color.rgb(35, 36, 47),Color.rgb(241, 241, 241)};
		@Override
		@SuppressLint("DefaultLocale")
		public void onClick(View v) {
			if(!questions.getIsReadModel() && "".equals(questions.getAnswerResultsToString())){
				// The selected state is kept in the view tag, and an untagged button counts as
				// unselected. The first tap highlights it, and the next sets colour 0, which is
				// transparent.
				boolean isChecked = (v.getTag() == null)?false:(Boolean)v.getTag();
				isChecked = !isChecked;
				v.setBackgroundColor(isChecked?colors[questions.getIsNight()?0:1]:0);
				v.setTag(isChecked);
				answer(v);
			}
		}
	};
	
	public MultipleChoiceQuestionsView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added as the single full-size child of this layout.
		View v = inflater.inflate(R.layout.template_questions_multiple_answer, null);
		content = (TextView)v.findViewById(R.id.questions_content);
		optionLayout = (LinearLayout)v.findViewById(R.id.questions_optionLayout);
		keyAnalysis =  (LinearLayout)v.findViewById(R.id.questions_keyAnalysis);
		result =  (TextView)v.findViewById(R.id.questions_result);
		statistical =  (TextView)v.findViewById(R.id.questions_statistical);
		emphasis =  (TextView)v.findViewById(R.id.questions_emphasis);
		modifyNotes =  (Button)v.findViewById(R.id.questions_modifyNotes);
		notes =  (TextView)v.findViewById(R.id.questions_notes);
		recordNotes = (Button)v.findViewById(R.id.questions_recordNotes);
		seeNotes = (Button)v.findViewById(R.id.questions_seeNotes);
		submitResults = (Button)v.findViewById(R.id.questions_submitResults);
		line1 = v.findViewById(R.id.questions_line1);
		line2 = v.findViewById(R.id.questions_line2);
			
		submitResults.setOnClickListener(submitResultsOnclickListener);
		modifyNotes.setOnClickListener(notesBtnOnclickListener);
		recordNotes.setOnClickListener(notesBtnOnclickListener);
		seeNotes.setOnClickListener(notesBtnOnclickListener);
		addView(v,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void bindData(MultipleChoiceForm questions) {
		this.questions = questions;
		this.questions.addWatcher(MultipleChoiceQuestionsView.this);
		// Letters count up from 'A' in option order, so the third option is labelled C. The answer
		// lists and strings are matched against these labels.
		int charOptionTag = 'A';
		for (Spanned s : questions.getOptionHtmlList()) {
			QuestionOptionButton btn = new QuestionOptionButton(getContext());
			btn.setOptionTagText(String.valueOf((char)(charOptionTag++)));
			btn.setContentText(s);
			btn.setContentTextSzie(15);
			btn.setTextColor(Color.rgb(51, 51, 51));
			btn.setOnClickListener(optionBtenOnclickListener);
			btn.setPadding(15, 0, 15, 0);
			// Buttons are appended without clearing optionLayout, so bindData is called once per
			// view.
			optionLayout.addView(btn);
			optionLayout.requestLayout();
		}
		updateQuestionsShow();
	}
	
	public void updateQuestionsShow(){
		content.setText(questions.getQuestionsHtml());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Labels and the default icon are reset on every render, because showResultsIcon blanks
        // the label of each option it marks and later matching needs the letters.
        int charOptionTag = 'A';
        int count = optionLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton)optionLayout.getChildAt(i);
			btn.setOptionTagText(String.valueOf((char)(charOptionTag++)));
			btn.setOptionTagIconBg(R.drawable.icon_duoxuan);
		}
		submitResults.setVisibility(View.VISIBLE);
		// Exam mode only marks the chosen options, by a substring test on the answer string ("AC"
		// marks A and C). It returns before any right or wrong icons are shown or submit is
		// hidden.
		if(questions.getIsExamMode()){
			for (int i = 0; i < count; i++) {
				QuestionOptionButton btn = (QuestionOptionButton)optionLayout.getChildAt(i);
				if(questions.getAnswerResultsToString().contains(btn.getOptionTagText().toString())){
					btn.setOptionTagIconBg(R.drawable.icon_duoxuan_s);
				}
			}
			return;
		}
		if(!questions.getIsReadModel()){
			try {
				// If checkAnswer throws, the catch skips the rest, which leaves submit visible and
				// shows no right icons.
				if(!questions.checkAnswer()){
					for (String answerResults : questions.getAnswerResults()) {
						// Only chosen letters outside the correct set get the wrong icon, so no
						// option gets both icons.
						if(!questions.getCorrectResults().contains(answerResults)){
							showResultsIcon(answerResults,R.drawable.kx_icon_wrong);
						}
					}
				}
				submitResults.setVisibility(View.GONE);
				for (String correctResults : questions.getCorrectResults()) {
					showResultsIcon(correctResults,R.drawable.kx_icon_right);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// Read mode is always true in this branch, so submit is always hidden here.
			submitResults.setVisibility(questions.getIsReadModel()?View.GONE:View.VISIBLE);
			for (String correctResults : questions.getCorrectResults()) {
				showResultsIcon(correctResults,R.drawable.kx_icon_right);
			}
		}
	}
	
	/**
	 * Marks each option whose label equals results and blanks that label so the icon stands alone;
	 * a letter with no match changes nothing.
	 */
	private void showResultsIcon(String results,int drRid){
		int count = optionLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton)optionLayout.getChildAt(i);
			if(results.equals(btn.getOptionTagText().toString())){
				btn.setOptionTagIconBg(drRid);
				btn.setOptionTagText("");
			}
		}
	}

	@SuppressLint({ "DefaultLocale", "RtlHardcoded" })
	private void showKeyAnalysis() {
		// Exam mode shows no analysis. In read mode the panel is visible; otherwise it starts
		// hidden and appears only when checkAnswer reports a wrong answer.
		if(!questions.getIsExamMode()){
			keyAnalysis.setVisibility(questions.getIsReadModel()?View.VISIBLE:View.GONE);
			if(!questions.getIsReadModel()){
				try {
					if(!questions.checkAnswer()){
						keyAnalysis.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(46, 174, 88));
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(229, 79, 79));
			ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));

			// The placeholders are replaced from the back, {1} at 19–22 before {0} at 10–13, so
			// the earlier offsets are still valid when they are used.
			SpannableStringBuilder testResult = new SpannableStringBuilder("答题结果：参考答案 {0}，我的答案 {1}");
			testResult.setSpan(graySpan, 0, 5,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			testResult.setSpan(greenSpan, 10, 13,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			testResult.setSpan(redSpan, 19, 22,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			testResult.replace(19, 22, questions.getAnswerResultsToString());
			testResult.replace(10, 13, questions.getCorrectResultsToString());
			result.setText(testResult);

			// The same back-to-front order applies: the right-rate value fills 16–19 before the
			// finish count fills 8–11.
			SpannableStringBuilder networkStatistics = new SpannableStringBuilder("全网统计：共做过{0}次，错误率{1}%");
			networkStatistics.setSpan(graySpan, 0, 5,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			networkStatistics.setSpan(redSpan, 16, 19,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			networkStatistics.replace(16, 19, questions.getRightRate().toString());
			networkStatistics.replace(8, 11, questions.getFinishNumber().toString());
			statistical.setText(networkStatistics);

			SpannableStringBuilder analysis = new SpannableStringBuilder("试题解析：\n\n");
			analysis.setSpan(graySpan, 0, 5,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			analysis.append(questions.getEmphasisHtml());
			emphasis.setText(analysis);

			// A missing note or empty content shows a centred placeholder and the record button;
			// otherwise the note is shown left-aligned with the modify button.
			if(questions.getNotes()==null || questions.getNotes().notecontent.equals("")){
				notes.setText("暂无笔记");
				notes.setGravity(Gravity.CENTER);
				modifyNotes.setVisibility(View.GONE);
				recordNotes.setVisibility(View.VISIBLE);
			}else {
				notes.setText(questions.getNotes().notecontent);
				notes.setGravity(Gravity.LEFT);
				modifyNotes.setVisibility(View.VISIBLE);
				recordNotes.setVisibility(View.GONE);
			}
		}
	}
	
	private void nightModeSwitch(){
		// Index 0 picks the night colour from each pair below, and 1 picks the day colour.
		int modeIndex = questions.getIsNight()?0:1;
		int[] textColor = {Color.rgb(119, 119, 119),Color.rgb(51, 51, 51)};
		int[] textBlueColor = {Color.rgb(119, 119, 119),Color.rgb(33, 159, 217)};
		int[] optionBgColors = {Color.rgb(35, 36, 47),Color.rgb(241, 241, 241)};
		int[] lineColor = {Color.rgb(41, 49, 66),Color.rgb(220, 220, 220)};
		int[] btnBgRid = {R.drawable.button_note_blue_round_night_bg,R.drawable.button_note_blue_round_bg};
		
		content.setTextColor(textColor[modeIndex]);
		
		int count = optionLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton)optionLayout.getChildAt(i);
			btn.setTextColor(textColor[modeIndex]);
			// Re-applies the selection highlight in the new colour, using 'A'+i as each option's
			// letter to match the labels from bindData.
			if(tmpResults.contains(String.valueOf((char)('A'+i)))){
				btn.setBackgroundColor(optionBgColors[modeIndex]);
			}
		}
		result.setTextColor(textColor[modeIndex]);
		statistical.setTextColor(textColor[modeIndex]);
		emphasis.setTextColor(textColor[modeIndex]);
		modifyNotes.setTextColor(textBlueColor[modeIndex]);
		modifyNotes.setBackgroundResource(btnBgRid[modeIndex]);
		notes.setTextColor(textColor[modeIndex]);
		recordNotes.setTextColor(textBlueColor[modeIndex]);
		recordNotes.setBackgroundResource(btnBgRid[modeIndex]);
		seeNotes.setTextColor(textColor[modeIndex]);
		seeNotes.setBackgroundColor(0);
		line1.setBackgroundColor(lineColor[modeIndex]);
		line2.setBackgroundColor(lineColor[modeIndex]);
	}
	
	private void textFontSizeAdjust() {
		// Every text gets 15 plus the form's offset, so an offset of 3 gives 18 sp and a negative
		// offset makes the text smaller.
		int size = 15;
		int offsetAmount = questions.getFontSizeOffsetAmount();
		content.setTextSize(size+offsetAmount);
		
		int count = optionLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			QuestionOptionButton btn = (QuestionOptionButton)optionLayout.getChildAt(i);
			btn.setContentTextSzie(size+offsetAmount);
		}
		
		result.setTextSize(size+offsetAmount);
		statistical.setTextSize(size+offsetAmount);
		emphasis.setTextSize(size+offsetAmount);
	}

	private void answer(View v) {
		if(v instanceof QuestionOptionButton){
			QuestionOptionButton btn = (QuestionOptionButton)v;
			// Adds the tapped letter if it is absent and removes it if present, so the list never
			// holds duplicates.
			if(!tmpResults.contains(btn.getOptionTagText().toString())){
				tmpResults.add(btn.getOptionTagText().toString());
			}else {
				tmpResults.remove(btn.getOptionTagText().toString());
			}
		}
	}
	
	//public
	public void setQuestionsViewCallBack (QuestionsViewCallBack questionsViewCallBack){
		this.questionsViewCallBack = questionsViewCallBack;
	}

	@Override
	public void update(String msg) {
		updateQuestionsShow();
		showKeyAnalysis();
		if("setIsNight".equals(msg)){
			nightModeSwitch();
		}
		if("setFontSizeOffsetAmount".equals(msg)){
			textFontSizeAdjust();
		}
	}
}
