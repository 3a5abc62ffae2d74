/*
 * Shows the user's answer statistics in two tabs: one subject's figures and a list of other
 * subjects. A single StatisticsPageForm is shared by this screen and the request actions. The
 * actions receive the form, and the form calls update with a message naming what changed, such as
 * setSbcfid or setOtherSubjectList. Tapping a row in the other-subject list stores that subject's
 * id on the form, then switches back to the first tab, which requests that subject's figures
 * again. A link inside the advice text opens the VIP purchase screen.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetMyOtherSubjectStatisticsAction;
import com.drasano.controller.action.GetMyStatisticsBySubjectIdAction;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.StatisticsPageForm;
import com.drasano.entity.vo.StatisticsPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.popup.SharePopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class StatisticsActivity extends BaseActivity implements Watcher {

	@ViewInject(id = R.id.statistics_subjectName_text)
	private TextView statistics_subjectName_text;
	@ViewInject(id = R.id.statistics_score_text)
	private TextView statistics_score_text;
	@ViewInject(id = R.id.statistics_totalscore_text)
	private TextView statistics_totalscore_text;
	@ViewInject(id = R.id.statistics_tkCount_text)
	private TextView statistics_tkCount_text;
	@ViewInject(id = R.id.statistics_answercount_text)
	private TextView statistics_answercount_text;
	@ViewInject(id = R.id.statistics_correctanswer_text)
	private TextView statistics_correctanswer_text;
	@ViewInject(id = R.id.statistics_accuracy_text)
	private TextView statistics_accuracy_text;
	@ViewInject(id = R.id.statistics_notecount_text)
	private TextView statistics_notecount_text;
	@ViewInject(id = R.id.statistics_favoritecount_text)
	private TextView statistics_favoritecount_text;
	@ViewInject(id = R.id.statistics_advice_text)
	private TextView statistics_advice_text;

	@ViewInject(id = R.id.statistics_info_layout)
	private LinearLayout statistics_info_layout;
	/**
	 * The afinal injector binds clicks and item clicks to the public method named by the
	 * annotation string, so a handler method and its annotation must be renamed together.
	 */
	@ViewInject(id = R.id.statistics_other_list, itemClick = "otherListItemOnclick")
	private ListView statistics_other_list;

	@ViewInject(click = "pageSwitchingBtnOnclick", id = R.id.statistics_currentSubjects_btn)
	private Button statistics_currentSubjects_btn;
	@ViewInject(click = "pageSwitchingBtnOnclick", id = R.id.statistics_other_btn)
	private Button statistics_other_btn;
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;

	@ViewInject(click = "shareBtnOnclick", id = R.id.statistics_share_btn)
	private Button statistics_share_btn;

	/**
	 * Created in init and watched by this activity. Every value the page shows is read from it,
	 * and each request action gets it as its argument.
	 */
	private StatisticsPageForm form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_activity);
		init();
	}

	private void init() {
		form = (StatisticsPageForm) PageValueFactory.getInstance().create(new StatisticsPageFormImpl());
		// The watcher is added before any request is sent, so changes made to the form by a
		// response cannot arrive before this screen is listening.
		form.addWatcher(this);
		
		// 获取当前科目统计信息
		new GetMyStatisticsBySubjectIdAction(form).sendRequest();

		// LinkMovementMethod is what lets the ClickableSpan below receive taps; without it the
		// text is drawn but does not react.
		statistics_advice_text.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder adviceBuilder =
		        new SpannableStringBuilder("您的正确率偏低，想要通过考试，建议您继续章节练习巩固知识点，开通会员解锁更多题库（练习越多，统计结果越准确）");
		// The span runs from index 30 up to but not including 34, which covers the four characters
		// 开通会员 in the advice string. Any edit to that text means recomputing both offsets.
		adviceBuilder.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				openActivity(BecomeVipActivity.class);
			}
		}, 30, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		statistics_advice_text.setText(adviceBuilder);
	}

	/**
	 * Numbers are joined with an empty string so setText gets a CharSequence; an int would be
	 * taken as a string resource id instead.
	 */
	private void showPageInfo() {
		statistics_subjectName_text.setText(form.getSbcfname());
		statistics_score_text.setText(form.getScore() + "");
		statistics_totalscore_text.setText("总分" + form.getSbcftotalscore() + "分");
		statistics_tkCount_text.setText(form.getTkCount() + "");
		statistics_answercount_text.setText(form.getAnswercount() + "");
		statistics_correctanswer_text.setText(form.getCorrectanswer() + "");
		statistics_accuracy_text.setText(form.getAccuracy());
		statistics_notecount_text.setText(form.getNotecount() + "");
		statistics_favoritecount_text.setText(form.getFavoritecount() + "");
	}

	/**
	 * Adds one row per OtherSubject in list order, so a row's position equals that subject's index
	 * in form.getOtherSubjectList(). The describe column reads answered/total; for example,
	 * ucsanswercount 12 and tk_count 300 give 12/300道. A new adapter replaces the old one on every
	 * call.
	 */
	private void showStatisticsOtherList() {
		String[] from = new String[] {"title", "describe"};
		int[] to = new int[] {R.id.otherList_title, R.id.otherList_describe};
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for(OtherSubject item : form.getOtherSubjectList()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", item.sbcfname);
			map.put("describe", item.ucsanswercount + "/" + item.tk_count + "道");
			list.add(map);
		}
		SimpleAdapter adapter =
		        new SimpleAdapter(this, list, R.layout.template_other_subject_list, from, to);
		statistics_other_list.setAdapter(adapter);
	}

	/**
	 * Handles both tab buttons by view id and is also called from otherListItemOnclick. Each call
	 * re-sends the request for the chosen tab, so switching tabs reloads that tab's data.
	 */
	@SuppressWarnings("deprecation")
	public void pageSwitchingBtnOnclick(View v) {
		// Converts 49 dp and 50 dp to pixels for this screen; at density 2.0 they become 98 and
		// 100 px.
		int newSize =
		        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, this
		                .getResources().getDisplayMetrics());
		int initSize =
		        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this
		                .getResources().getDisplayMetrics());

		// Both tabs are first reset to grey text and the 50 dp height. Only the tapped tab is then
		// darkened and set to 49 dp, so exactly one tab looks selected whichever was active
		// before.
		statistics_currentSubjects_btn.setTextColor(Color.rgb(102, 102, 102));
		statistics_other_btn.setTextColor(Color.rgb(102, 102, 102));
		statistics_currentSubjects_btn.getLayoutParams().height = initSize;
		statistics_other_btn.getLayoutParams().height = initSize;
		switch(v.getId()) {
			case R.id.statistics_currentSubjects_btn: // 当前科目
				statistics_currentSubjects_btn.setTextColor(Color.rgb(51, 51, 51));
				statistics_currentSubjects_btn.getLayoutParams().height = newSize;
				statistics_currentSubjects_btn.requestLayout();
				statistics_info_layout.setVisibility(View.VISIBLE);
				statistics_other_list.setVisibility(View.GONE);
				// 获取当前科目统计信息
				new GetMyStatisticsBySubjectIdAction(form).sendRequest();
			break;
			case R.id.statistics_other_btn: // 其他科目
				statistics_other_btn.setTextColor(Color.rgb(51, 51, 51));
				statistics_other_btn.getLayoutParams().height = newSize;
				statistics_other_btn.requestLayout();
				statistics_info_layout.setVisibility(View.GONE);
				statistics_other_list.setVisibility(View.VISIBLE);
				// 获取其他科目统计列表
				new GetMyOtherSubjectStatisticsAction(form).sendRequest();
			break;
		}
	}

	/**
	 * Fills the key-value map that SharePopupDialog takes; the image address carries the current
	 * user's id from Member.member. Title and content are set after show().
	 */
	public void shareBtnOnclick(View v) {
		SharePopupDialog sharePopupDialog = new SharePopupDialog(this);
		HashMap<String, Object> shareMap = new HashMap<>();
		shareMap.put("ShareType", 2);
		shareMap.put("Title", "KK考试神器");
		shareMap.put("TitleUrl", "https://share.example");// 标题的超链接
		shareMap.put("Text", "KK考试神器助您成功");// 分享文本
		
		// 分享的图片地址
		shareMap.put("ImageUrl", "https://api.example/img?share_uid=" + Member.member.getUserid());
		shareMap.put("Site", "KK考试神器");// app名称
		shareMap.put("SiteUrl", "https://share.example");// 网站链接
		sharePopupDialog.setShareData(shareMap);
		sharePopupDialog.show();
		sharePopupDialog.setTitle("晒晒自己的成绩吧");
		sharePopupDialog.setContent("");
	}

	public void otherListItemOnclick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes straight into the form's list because showStatisticsOtherList
		// builds rows in the same order. Setting the id alone does not redraw, since update
		// ignores setSbcfid; the refresh comes through the request that the tab switch sends.
		OtherSubject otherSubject = form.getOtherSubjectList().get(position);
		form.setSbcfid(otherSubject.sbcfid);
		pageSwitchingBtnOnclick(statistics_currentSubjects_btn);
	}

	public void backBtnOnclick(View v) {
		finish();
	}

	@Override
    public void update(String msg) {
	    if(!"setSbcfid".equals(msg)) {
		    if("setOtherSubjectList".equals(msg)) {
		    	showStatisticsOtherList();
		    }
		    showPageInfo();
	    }
    }

}
