/*
 * Shows the result of a finished mock exam and starts the follow-up requests. init reads the
 * message map keyed by class, which supplies the exam paper activity, the paper form and the
 * question list. showTextInfo derives the correct rate, the score and the time used, fills the
 * text views, then sends the save request (handed this activity) and the beat-rate request (handed
 * ranking_text). saveState gates sharing and changes only through setSaveState. Each button hands
 * control back to the paper activity: view the answer sheet, reset the paper, or close both
 * screens.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.controller.action.GetBeatRateAction;
import com.drasano.controller.action.SaveMockExamAnswerAction;
import com.drasano.entity.Member;
import com.drasano.entity.vo.QuestionPaperMockExamForm;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.main.R;
import com.drasano.myWidget.popup.SharePopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 模拟考试结果Activity
 */
public class MockExamResultsActivity extends BaseActivity {

	@ViewInject(id = R.id.mockexam_results_title_text)
	private TextView title_text;
	@ViewInject(id = R.id.mockexam_results_totalScore_text)
	private TextView totalScore_text;
	@ViewInject(id = R.id.mockexam_results_time_text)
	private TextView time_text;
	@ViewInject(id = R.id.mockexam_results_rate_text)
	private TextView rate_text;
	@ViewInject(id = R.id.mockexam_results_score_text)
	private TextView score_text;
	@ViewInject(id = R.id.mockexam_results_overview_text)
	private TextView overview_text;
	@ViewInject(id = R.id.mockexam_results_ranking_text)
	private TextView ranking_text;

	@ViewInject(click = "resetQuestionBtnOnclick", id = R.id.resetQuestion)
	private LinearLayout resetQuestion;// 再来一套按钮
	@ViewInject(click = "shareActionBtnOnclick", id = R.id.shareAction)
	private LinearLayout shareAction;// 分享按钮
	@ViewInject(click = "seeResultsBtnOnclick", id = R.id.seeResults)
	private LinearLayout seeResults;// 查看解析按钮
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;

	private QuestionPaperMockExamForm questionsPaper;
	private ArrayList<QuestionsForm> questionsList;
	private MockExamQuestionPaperActivity questionPaperActivity;

	/** 保存服务器状态 */
	private String saveState = "start";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mock_exam_results_activity);
		init();
	}
	
	private void init() {
		@SuppressWarnings("unchecked")
		HashMap<Class<?>, Object> map = (HashMap<Class<?>, Object>) this.getMsg();
		// When getMsg returns null nothing is shown and the three fields stay null, which the
		// button handlers then rely on.
		if (map != null) {
			this.questionPaperActivity = (MockExamQuestionPaperActivity) map.get(MockExamQuestionPaperActivity.class);
			this.questionsPaper = (QuestionPaperMockExamForm) map.get(QuestionPaperMockExamForm.class);
			this.questionsList = (ArrayList<QuestionsForm>) map.get(QuestionsForm.class);
			showTextInfo();
		}
	}
	/**
	 * 设置页面值
	 */
	private void showTextInfo() {
		int rightNumber = this.questionsPaper.getRightNumber();
		int errorNumber = this.questionsPaper.getErrorNumber();
		int total = this.questionsList.size();
		// Integer percentage truncated toward zero: 7 right of 9 gives 700 / 9 = 77. An empty
		// question list makes total 0 and this division throw ArithmeticException.
		int rate = rightNumber * 100 / total;
		switch (rate / 30) {
			case 4:
			case 3:
				break;
			case 2:
				break;
			case 1:
				break;
			case 0:
				break;
			default:
				break;
		}
		// The score sums the point value of each question whose checkAnswer is true; a question
		// whose check or score lookup throws adds nothing and the loop goes on.
		int score = 0;
		for (QuestionsForm form : this.questionsList) {
			// 获取到正确答案的分值
			try {
				if (form.checkAnswer()) {
					score += form.getScore();
				}
			} catch (Exception e) {
			}
		}

		// 用时处理
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Reading the elapsed milliseconds through a GMT calendar yields hour, minute and second
		// fields with no local offset; HOUR is the 12-hour field, 0–11.
		calendar.setTimeInMillis(this.questionsPaper.getUseTime());
		// Adding 100 then dropping the first character pads each field to two digits: 5 becomes
		// "105" then "05", so 3,725,000 ms prints as 01:02:05.
		String useTimeStr = new StringBuilder(
				String.valueOf(calendar.get(Calendar.HOUR) + 100).substring(
						1)).append(":")
				.append(
						String.valueOf(calendar.get(Calendar.MINUTE) + 100)
								.substring(1))
				.append(":")
				.append(
						String.valueOf(calendar.get(Calendar.SECOND) + 100)
								.substring(1)).toString();

		this.title_text.setText(this.questionsPaper.getExamPaperName());
		this.totalScore_text.setText("总分:" + this.questionsPaper.getTotalScore()
				+ "分");
		this.time_text.setText("用时:" + useTimeStr);
		this.rate_text.setText("正确率:" + rate + "%");
		// Chars 5–8 are the "{0}" placeholder and 8–9 the unit character after it; the sizes are
		// set before replace swaps in the score, and the inclusive flags let the large span cover
		// the new digits whatever their count.
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				"交卷得分\n{0}分");
		ssb.setSpan(new AbsoluteSizeSpan(69, true), 5, 8,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan(16, true), 8, 9,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.replace(5, 8, score + "");
		this.score_text.setText(ssb);

		SpannableStringBuilder ssb2 = new SpannableStringBuilder(
				"做错{0}题，未做{1}题，做对{2}题");
		// Placeholders sit at 2–5 (wrong, red), 9–12 (unanswered, orange) and 16–19 (right,
		// green).
		ssb2.setSpan(new ForegroundColorSpan(Color.rgb(225, 63, 41)), 2, 5,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb2.setSpan(new ForegroundColorSpan(Color.rgb(255, 145, 02)), 9, 12,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb2.setSpan(new ForegroundColorSpan(Color.rgb(46, 174, 88)), 16, 19,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// Replacing from the last placeholder to the first keeps the earlier indices valid:
		// writing "12" at 2–5 first would shift the later placeholders left by one.
		ssb2.replace(16, 19, rightNumber + "");
		// Unanswered count is the question total minus getFinishNumber.
		ssb2
				.replace(9, 12, (total - this.questionsPaper.getFinishNumber())
						+ "");
		ssb2.replace(2, 5, errorNumber + "");
		this.overview_text.setText(ssb2);

		// 保存模拟考试答题结果
		new SaveMockExamAnswerAction(this, this.questionsList, this.questionsPaper, score).sendRequest();
		// 获取击败百分比
		new GetBeatRateAction(total, rate, this.questionsPaper.getFinishNumber(), this.ranking_text).sendRequest();
	}

	public void setSaveState(String saveState) {
		this.saveState = saveState;
	}

	/**
	 * 分享按钮绑定的事件
	 * 
	 * @param view
	 */
	public void shareActionBtnOnclick(View view) {
		// Sharing waits for the save: "start" is the initial value, "error" blocks sharing, and
		// any other value set through setSaveState opens the share dialog.
		if ("start".equals(this.saveState)) {
			this.showToast("请稍后分享,正在提交考试结果!");
		} else if ("error".equals(this.saveState)) {
			this.showToast("提交考试结果失败,无法分享!");
		} else {
			SharePopupDialog spd = new SharePopupDialog(this);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ShareType", 2);
			map.put("Title", "KK考试神器");
			map.put("TitleUrl", "https://share.exam-app.example");
			map.put("Text", "KK考试神器助您成功");
			// The image URL carries the member's user id and the current time in milliseconds, so
			// each share builds a different URL.
			map.put("ImageUrl", 
					"https://api.exam-app.example/img/test_img?share_uid="+Member.member.getUserid()+"&v="+System.currentTimeMillis());
			map.put("Site", "KK考试神器");
			map.put("SiteUrl", "https://share.exam-app.example");
			spd.setShareData(map);
			spd.show();
			spd.setTitle("晒晒自己的成绩吧");
			spd.setContent("");
		}
	}

	/**
	 * 查看解析按钮绑定的事件
	 * 
	 * @param view
	 */
	public void seeResultsBtnOnclick(View view) {
		this.openActivity(MockExamAnswerSheetActivity.class, this.questionPaperActivity);
		this.finish();
	}

	/**
	 * 重置试卷按钮绑定的事件
	 * 
	 * @param view
	 */
	public void resetQuestionBtnOnclick(View view) {
		// The paper activity resets first, then this screen closes so the user lands back on it.
		this.questionPaperActivity.resetQuestion();
		this.finish();
	}

	/**
	 * 返回按钮绑定的事件
	 * 
	 * @param view
	 */
	public void backBtnOnclick(View view) {
		// The paper activity's finish is posted to its own UI thread and this screen finishes too,
		// so both close; onBackPressed below does the same in place of the default back behavior.
		this.questionPaperActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MockExamResultsActivity.this.questionPaperActivity.finish();
			}
		});
		this.finish();
	}

	@Override
	public void onBackPressed() {
		this.questionPaperActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MockExamResultsActivity.this.questionPaperActivity.finish();
			}
		});
		this.finish();
	}
}
