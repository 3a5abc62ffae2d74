/*
 * Drives the home screen of an exam-practice app. On creation it builds a watched page form,
 * starts a three-page rotating statistics pager with indicator dots, and restores the login token
 * from preferences, sending the user to login when there is none. It also requests banners and
 * broadcasts the app version to an update receiver. Each resume re-requests user info;
 * updateUserInfoView fires the chapter-count and today-statistics requests against the form and
 * redraws the header from the shared Member.member. The form reports back through update(msg).
 * Clickable fields are wired by name through @ViewInject, and most handlers just open another
 * activity.
 */
package com.drasano.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.controller.action.GetBannersAction;
import com.drasano.controller.action.GetChapterPracticeNumberAction;
import com.drasano.controller.action.GetRandomMockExamAction;
import com.drasano.controller.action.GetRandomPracticeAction;
import com.drasano.controller.action.GetTodayStatisticsDataAction;
import com.drasano.controller.action.GetUserInfoAction;
import com.drasano.controller.action.SwitchSubjectAction;
import com.drasano.entity.Member;
import com.drasano.entity.Subject;
import com.drasano.entity.TodayStatistics;
import com.drasano.entity.vo.HomePageForm;
import com.drasano.entity.vo.HomePageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.RoundedImageView;
import com.drasano.myWidget.TodayStatisticsPager;
import com.drasano.myWidget.popup.SharePopupDialog;
import com.drasano.myWidget.popup.SubjectSelectListMenu;
import com.drasano.service.CheckUpdateReceiver;
import com.drasano.utils.PreferencesSetManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Implements Watcher so the HomePageForm filled by the request actions can push changes back to
 * this activity through update(msg).
 */
public class HomeActivity extends BaseActivity implements Watcher {

	// UI
	@ViewInject(click = "cityBtnOnclick", id = R.id.home_city_btn)
	private Button home_city_btn;
	@ViewInject(click = "becomeVipBtnOnclick", id = R.id.home_becomeVIP_Btn)
	private LinearLayout home_becomeVIP_Btn;
	@ViewInject(click = "becomeAgentBtnOnclick", id = R.id.home_becomeAgent_Btn)
	private Button home_becomeAgent_Btn;
	@ViewInject(click = "inviteFriendsBtnOnclick", id = R.id.home_inviteFriends_Btn)
	private LinearLayout home_inviteFriends_Btn;
	@ViewInject(id = R.id.home_portrait_img)
	private RoundedImageView home_portrait_img;
	@ViewInject(id = R.id.home_nickname_text)
	private TextView home_nickname_text;
	@ViewInject(id = R.id.home_tips_text)
	private TextView home_tips_text;
	@ViewInject(click = "subjectSelectBtnOnclick", id = R.id.home_subject_select_btn)
	private Button home_subject_select_btn;
	@ViewInject(click = "chapterPracticeBtnOnclick", id = R.id.home_chapterPractice_btn)
	private Button home_chapterPractice_btn;
	@ViewInject(id = R.id.home_todayStatistics_pager)
	private TodayStatisticsPager home_todayStatistics_pager;
	@ViewInject(click = "randomBtnOnclick", id = R.id.home_random_btn)
	private Button home_random_btn;
	@ViewInject(id = R.id.home_pager_index1)
	private View home_pager_index1;
	@ViewInject(id = R.id.home_pager_index2)
	private View home_pager_index2;
	@ViewInject(id = R.id.home_pager_index3)
	private View home_pager_index3;
	/**
	 * Holds the three indicator dots in page order once initTodayStatisticsPager has filled it;
	 * the pager callback indexes into it by position.
	 */
	private ArrayList<View> pagerIndexList = new ArrayList<View>();
	@ViewInject(click = "wrongExercisesBtnOnclick", id = R.id.home_wrongExercises_btn)
	private Button home_wrongExercises_btn;
	@ViewInject(click = "myCollectionBtnOnclick", id = R.id.home_myCollection_btn)
	private Button home_myCollection_btn;
	@ViewInject(click = "myNotesBtnOnclick", id = R.id.home_myNotes_btn)
	private Button home_myNotes_btn;
	@ViewInject(click = "statisticsBtnOnclick", id = R.id.home_statistics_btn)
	private Button home_statistics_btn;
	@ViewInject(click = "randomMockExamBtnOnclick", id = R.id.home_randomMockExam_btn)
	private Button home_randomMockExam_btn;
	@ViewInject(click = "rankingListBtnOnclick", id = R.id.home_rankingList_btn)
	private Button home_rankingList_btn;
	@ViewInject(click = "simulationBtnOnclick", id = R.id.home_simulation_btn)
	private Button home_simulation_btn;
	@ViewInject(click = "keyPointsBtnOnclick", id = R.id.home_keyPoints_btn)
	private Button home_keyPoints_btn;
	@ViewInject(click = "shareBtnOnclick", id = R.id.home_share_btn)
	private Button home_share_btn;
	@ViewInject(id = R.id.home_banner_layout)
	private LinearLayout home_banner_layout;
	/**
	 * Rebuilt on every subject-button click; the shared item listener reads it to dismiss the
	 * current menu.
	 */
	private SubjectSelectListMenu selectListMenu;
	private HomePageForm form;
	private PreferencesSetManager setManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		init();
		// Runs after init(), so the version broadcast is sent even when init() has just redirected
		// to login and called finish().
		sendBroadcast(new Intent(this, CheckUpdateReceiver.class).putExtra("appVersionCode", getAppVersion()));

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Re-applied on every focus change, when layout has given the small subject button real
		// bounds, so the base-class helper can widen its touch area by 100.
		setTouchDelegate(home_subject_select_btn, 100);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the city, subject or other screens opened here
		// re-fetches the member data.
		new GetUserInfoAction(this).sendRequest();
	}

	/**
	 * 更新 用户信息视图
	 */
	public void updateUserInfoView() {
		// Both requests write into the form asynchronously; their results reach the screen later
		// through update(), while the calls below redraw at once from Member.member.
		new GetChapterPracticeNumberAction(form).sendRequest();
		new GetTodayStatisticsDataAction(form).sendRequest();
		showCity();
		showSubjectSelectBtn();
		showPortrait();
		// getUserid() must be non-null here, because its toString() result becomes the bracketed
		// id after the nickname.
		showNickname(Member.member.getUserNickname(), Member.member.getUserid()
				.toString());
		showTips(Member.member.getLearnDay());
	}

	private void init() {
		// The form is registered as a watcher before any request can fill it, so no update is
		// missed.
		this.form = (HomePageForm) PageValueFactory.getInstance().create(
				new HomePageFormImpl());
		this.form.addWatcher(this);
		initTodayStatisticsPager();
		setManager = new PreferencesSetManager(this);
		setManager.load("Login");
		// Reads key "saveTokey" from the "Login" preferences, falling back to the token already in
		// Member. A null or empty result sends the user to LoginActivity and finishes this screen.
		String tokey = setManager.getPreferencesValue("saveTokey",
				Member.member.getTokey());
		if (tokey != null && !tokey.equals("")) {
			Member.member.setTokey(tokey);
		} else {
			openActivity(LoginActivity.class);
			finish();
		}
		// init BannerBar
		initBannerBar();
	}

	private void initBannerBar() {
		// Maps the banner slot name "index1" to the layout that GetBannersAction fills for the
		// "index" page.
		HashMap<String, LinearLayout> bannerViewMap = new HashMap<String, LinearLayout>();
		bannerViewMap.put("index1", this.home_banner_layout);
		new GetBannersAction("index", bannerViewMap).sendRequest();
	}

	@SuppressLint("InflateParams")
	private void initTodayStatisticsPager() {
		// The three page layouts are listed in the same order as the dots added below; 500 and
		// 3000 are passed to the pager as its duration and interval.
		this.home_todayStatistics_pager.setDuration(500);
		ArrayList<Integer> ridList = new ArrayList<Integer>();
		ridList.add(R.layout.template_home_today_data_pager1);
		ridList.add(R.layout.template_home_today_data_pager2);
		ridList.add(R.layout.template_home_today_data_pager3);
		this.home_todayStatistics_pager.setAdapter(ridList);
		this.home_todayStatistics_pager.setInterval(3000);
		this.home_todayStatistics_pager.startPlay();
		this.home_todayStatistics_pager
				.setOnPageSelectedCallBack(this.pagerListener);
		// The callback takes position modulo this list's size, so the list must hold the three
		// dots before the first page change.
		this.pagerIndexList.add(this.home_pager_index1);
		this.pagerIndexList.add(this.home_pager_index2);
		this.pagerIndexList.add(this.home_pager_index3);
	}

	private void showSubjectSelectBtn() {
		// Checks every subject and sets the label for the one matching the current sbcfid. With no
		// match the old text stays, and with duplicate ids the last one wins.
		for (Subject subject : Member.member.getSbcfList()) {
			if (subject.sbcfid == Member.member.getUattr_sbcfid()) {
				this.home_subject_select_btn.setText(subject.sbcfname);
			}
		}
	}

	private void showPortrait() {
		String url = Member.member.getUserAvatar();
		// The avatar is loaded only for a non-empty URL, at 90 by 90.
		if (url != null && !url.equals("")) {
			FinalBitmap.create(this).display(this.home_portrait_img, url, 90,
					90);
		}
	}

	private void showNickname(String name, String id) {
		// Template indices: "{0}" is 0 to 3, "(" is at 4, "{1}" is 5 to 8 and ")" is 8, so the
		// gray 13dp spans at 4 to 9 cover the bracketed id.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"{0} ({1})");
		ForegroundColorSpan graySpan = new ForegroundColorSpan(
				Color.rgb(102, 102, 102));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
		// setSpan
		builder.setSpan(graySpan, 4, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(sizeSpan, 4, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// replace
		builder.replace(0, 3, name);
		// After the shift "{1}" sits at name.length+2 to +5. For "Ann" that is 5 to 8, so id "42"
		// gives "Ann (42)", with "(42)" gray and small.
		builder.replace(name.length() + 2, name.length() + 5, id);
		if (Member.member.getIsVip()) {
			SpannableStringBuilder tmpBuilder = new SpannableStringBuilder(
					"{0}");
			// The image span covers all three characters of "{0}", so the VIP icon is drawn in
			// place of that text.
			tmpBuilder.setSpan(new ImageSpan(this, R.drawable.home_vip_icon,
					ImageSpan.ALIGN_BASELINE), 0, 3,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			builder.append(tmpBuilder);
		}
		// Dark gray is the base color for the name; the span set above overrides it for the
		// bracketed id.
		this.home_nickname_text.setTextColor(Color.rgb(51, 51, 51));
		this.home_nickname_text.setText(builder);
	}

	private void showCity() {
		this.home_city_btn.setText(Member.member.getProvince().zonename);
	}

	private void showTips(int numberDays) {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"本科目学习第 {0}天");
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(
				Color.rgb(46, 174, 88));
		// The fixed indices depend on the exact template: index 6 is the space before "{0}", and 6
		// to 10 is " {0}".
		builder.setSpan(greenSpan, 6, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// The day count is padded with spaces on both sides, so 12 renders as "… 12 天", with the
		// green span set over the placeholder region.
		builder.replace(6, 10, " " + numberDays + " ");
		this.home_tips_text.setText(builder);
	}

	private void showChapterPracticeNumber(int completedAmount, int amount) {
		String text = "章节练习\n";
		// For 5 completed out of 20, the second line of the button reads "5/20".
		text += completedAmount + "/" + amount;
		this.home_chapterPractice_btn.setText(text);
	}

	private void showTodayStatisticsPager() {
		TodayStatistics data = this.form.getTodayStatistics();
		this.home_todayStatistics_pager.setDataSource(data);
	}

	/**
	 * 滑动监听
	 */
	private TodayStatisticsPager.OnPageSelectedCallBack pagerListener = new TodayStatisticsPager.OnPageSelectedCallBack() {

		@Override
		public void callBack(int position) {
			// Shifts the pager position by two before taking the modulo. With three dots, position
			// 0 lights dot 3, 1 lights dot 1 and 2 lights dot 2.
			int i = (position + 2) % HomeActivity.this.pagerIndexList.size();
			// Every dot is reset to gray first, so only one dot is green at a time.
			for (View view : HomeActivity.this.pagerIndexList) {
				view.setBackgroundResource(R.drawable.nav_gray_circle_bg);
			}
			HomeActivity.this.pagerIndexList.get(i).setBackgroundResource(
					R.drawable.nav_green_circle_bg);
		}
	};

	/*************************************************************************/
	/*** Button Onclick
	 ***/
	/*************************************************************************/

	/**
	 * 跳转 科目选择列表触发函数
	 * 
	 * @param v
	 */
	public void subjectSelectBtnOnclick(View v) {
		this.selectListMenu = new SubjectSelectListMenu(this);
		this.selectListMenu.setAllOnClickListener(this.subjectSelectListItmeOnclick);
		for (Subject subject : Member.member.getSbcfList()) {
			// Each subject becomes a button whose view id is its sbcfid; the listener's default
			// branch reads that id back as the chosen subject.
			this.selectListMenu.addOperationItemButton(cratePopupSubjectListBtn(subject.sbcfname, subject.sbcfid));
		}
		// The menu drops down from the parent of the clicked button, not from the button itself.
		this.selectListMenu.showAsDropDown((View) v.getParent());
	}

	/**
	 * 科目选择列表事件
	 */
	private View.OnClickListener subjectSelectListItmeOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the two manage buttons have fixed ids; any other id is taken as a subject id,
			// so subject ids must not equal those resource ids.
			switch (v.getId()) {
			case R.id.subjectsList_manage_subject_btn:
				openActivity(ManageSubjectActivity.class);
				break;
			case R.id.subjectsList_manage_classify_btn:
				openActivity(ManageClassifyActivity.class);
				break;
			default:
				// Stores the new subject, relabels the button, sends the switch request and
				// reloads chapter counts; the counts arrive later through update().
				Member.member.setUattr_sbcfid(v.getId());
				showSubjectSelectBtn();
				new SwitchSubjectAction().sendRequest();
				new GetChapterPracticeNumberAction(form).sendRequest();
				break;
			}
			// The menu closes after any item, including the two manage buttons.
			if (selectListMenu.isShowing()) {
				selectListMenu.dismiss();
			}
		}
	};

	/**
	 * 科目选择列表item创建器
	 * 
	 * @return
	 */
	private View cratePopupSubjectListBtn(String title, int id) {
		// Each row is 40dp tall with a 1dp top margin, set on a white background.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) dip2px(this, 40));
		lp.setMargins(0, (int) dip2px(this, 1), 0, 0);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);

		Button child = new Button(this);
		LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		childLp.setMargins((int) dip2px(this, 10), 0, (int) dip2px(this, 10), 0);
		child.setLayoutParams(childLp);
		child.setId(id);
		child.setText(title);
		child.setBackgroundColor(Color.TRANSPARENT);
		child.setOnClickListener(subjectSelectListItmeOnclick);
		// 设置图标以及图标的位置
		if (id == Member.member.getUattr_sbcfid()) {
			// setCompoundDrawables draws with the drawable's own bounds, so the checkmark for the
			// current subject needs setBounds to its intrinsic size to appear.
			Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_gou);
			rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
			child.setCompoundDrawables(null, null, rightDrawable, null);
		}
		layout.addView(child);

		return layout;
	}

	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 so callers' int casts round to the nearest pixel. At density 1.5, 40dp gives
		// 60.5 and then 60; at density 2, 1dp gives 2.5 and then 2.
		return dpValue * scale + 0.5f;
	}

	/** 城市选择 按户触发 **/
	public void cityBtnOnclick(View v) {
		openActivity(CitySelectActivity.class);
	}

	/** 邀请朋友 按户触发 **/
	public void inviteFriendsBtnOnclick(View v) {
		openActivity(InviteFriendsActivity.class);
	}

	/** 成为会员 按户触发 **/
	public void becomeVipBtnOnclick(View v) {
		openActivity(BecomeVipActivity.class);
	}

	/** 成为代理 按户触发 **/
	public void becomeAgentBtnOnclick(View v) {
		openActivity(BecomeAgentActivity.class);
	}

	/** 随机练习 按户触发 **/
	public void randomBtnOnclick(View v) {
		// Unlike plain navigation, this passes a GetRandomPracticeAction to the base openActivity
		// along with the target screen, as the random mock exam does below.
		openActivity(ExercisesQuestionPaperActivity.class,
				new GetRandomPracticeAction(this));
	}

	/** 章节练习 按户触发 **/
	public void chapterPracticeBtnOnclick(View v) {
		openActivity(ChapterPracticeActivity.class);
	}

	/** 我的收藏 按户触发 **/
	public void myCollectionBtnOnclick(View v) {
		openActivity(MyCollectionActivity.class);
	}

	/** 错题重做 按户触发 **/
	public void wrongExercisesBtnOnclick(View v) {
		openActivity(WrongExercisesActivity.class);
	}

	/** 我的笔记 按户触发 **/
	public void myNotesBtnOnclick(View v) {
		openActivity(MyNotesActivity.class);
	}

	/** 统计分析 按户触发 **/
	public void statisticsBtnOnclick(View v) {
		openActivity(StatisticsActivity.class);
	}

	/** 随机模拟 按户触发 **/
	public void randomMockExamBtnOnclick(View v) {
		openActivity(MockExamQuestionPaperActivity.class,
				new GetRandomMockExamAction(this));
	}

	/** 排行榜 按户触发 **/
	public void rankingListBtnOnclick(View v) {
		openActivity(RankingListAcitivity.class);
	}

	/** 考试模拟 按户触发 **/
	public void simulationBtnOnclick(View v) {
		openActivity(SimulationTestActivity.class);
	}

	/** 高频考点 按户触发 **/
	public void keyPointsBtnOnclick(View v) {
		openActivity(HightFrequencyKeyPointsActivity.class);
	}

	public void shareBtnOnclick(View v) {
		SharePopupDialog sharePopupDialog = new SharePopupDialog(this);
		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("ShareType", 2);
		shareMap.put("Title", "KK考试神器");
		shareMap.put("TitleUrl", "https://share.example");
		shareMap.put("Text", "KK考试神器助您成功");
		// The image URL carries the current user id, so each user shares their own image.
		shareMap.put("ImageUrl","https://api.example/img?share_uid="+ Member.member.getUserid());
		shareMap.put("Site", "KK考试神器");
		shareMap.put("SiteUrl", "https://share.example");
		sharePopupDialog.setShareData(shareMap);
		sharePopupDialog.show();
		// Title and content are set on the dialog after show() has been called.
		sharePopupDialog.setTitle("晒晒自己的成绩吧");
		sharePopupDialog.setContent("");
	}

	@Override
	public void update(String msg) {
		// Chapter progress is redrawn on every notification, whatever the message.
		showChapterPracticeNumber(this.form.getDone_count(),
				this.form.getTiku_count());
		// Only the "setTodayStatistics" message pushes new data into the statistics pager.
		if ("setTodayStatistics".equals(msg)) {
			showTodayStatisticsPager();
		}
	}
}
