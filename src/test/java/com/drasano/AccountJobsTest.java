/*
 * Drives the real screens under Robolectric against the stub API server. Each test starts an
 * activity through Driver, waits until the app has filled in what it needs, then checks views,
 * toasts, the screens the app asked to start and the token kept in the Login preferences. Shadows
 * stand in for permissions, the device id, network state and the queue of started activities. The
 * token lives both in Member.member and in those preferences, and several tests supersede it by
 * logging the same phone in again to drive the relogin path.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.drasano.activity.ChapterPracticeActivity;
import com.drasano.activity.CitySelectActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.activity.ManageClassifyActivity;
import com.drasano.activity.NoNetworkActivity;
import com.drasano.activity.popup.ApplyLoginPermissionActivity;
import com.drasano.entity.Member;
import com.drasano.main.R;
import com.drasano.start.Driver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import examserver.Store;

/** Launch, log in, and the account's own screens (jobs 1-7 of the account area) and their rules. */
public class AccountJobsTest extends AppTest {
	/**
	 * The toast shown after a token is superseded; both relogin tests compare the latest toast
	 * with it.
	 */
	private static final String RELOGIN = "请您重新登录\n您的账户在已别处登录";

	@Test
	public void homeShowsTheResumedAccount() throws Exception {
		String tokey = signIn(12);
		// Sets a zone and finishes one practice answer first, so home has a city, a day of study
		// and one answered question to show.
		post("/User/saveZone", "tokey", tokey, "province_id", "44");
		String uttid = post("/Tiku/rand_list", "tokey", tokey).getAsJsonObject("data").get("uttid").getAsString();
		post("/Tiku/finsh", "tokey", tokey, "uttid", uttid, "json", "[{\"tkid\":33,\"answer\":\"A\"}]");
		HomeActivity home = Driver.start(HomeActivity.class);
		// Both texts wait for the finished answer, so the asserts below read loaded values rather
		// than placeholders.
		Driver.waitFor(() -> text(home, R.id.home_chapterPractice_btn).equals("章节练习\n1/8")
				&& text(home, R.id.home_pager_num_text).equals("1"));
		assertEquals(tokey, Member.member.getTokey());
		Store.User u = user(tokey);
		assertEquals(u.nickname + " (" + u.userid + ")", text(home, R.id.home_nickname_text));
		// A plain account shows no badge before makeVip.
		assertEquals(0, badges(home));
		assertEquals("广东", text(home, R.id.home_city_btn));
		assertEquals("本科目学习第 1 天", text(home, R.id.home_tips_text));
		assertEquals("18", text(home, R.id.home_pager_score_text));
		assertEquals("总分140分", text(home, R.id.home_pager_totalScore_text));
		assertEquals("做题 1 道 学习第 1 天", text(home, R.id.home_pager_progress_text));
		assertEquals("1", text(home, R.id.home_pager_rightNum_text));
		assertEquals("100%", text(home, R.id.home_pager_rightRate_text));
		ViewPager pager = home.findViewById(R.id.home_todayStatistics_pager);
		// Moving the statistics pager turns its index dot green and the other dot gray; dot reads
		// the resource the background was created from.
		pager.setCurrentItem(2, false);
		assertEquals(R.drawable.nav_green_circle_bg, dot(home, R.id.home_pager_index2));
		assertEquals(R.drawable.nav_gray_circle_bg, dot(home, R.id.home_pager_index1));
		LinearLayout banners = home.findViewById(R.id.home_banner_layout);
		Driver.waitFor(() -> banners.getVisibility() == View.VISIBLE);
		assertEquals(4, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());

		makeVip(tokey);
		// A fresh home after makeVip shows one badge image in the nickname, which is why the name
		// is checked only as a prefix.
		HomeActivity again = Driver.start(HomeActivity.class);
		Driver.waitFor(() -> badges(again) == 1);
		assertTrue(text(again, R.id.home_nickname_text).startsWith(u.nickname + " (" + u.userid + ")"));
	}

	@Test
	public void launchWithARefusedTokenLeadsToLogin() {
		// A token the server refuses, saved before launch, makes home close, opens login and
		// clears the saved token.
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
				.putString("saveTokey", "refused").commit();
		HomeActivity home = Driver.start(HomeActivity.class);
		Driver.waitFor(home::isFinishing);
		assertTrue(Driver.follow() instanceof LoginActivity);
		assertEquals("", saved("saveTokey"));
	}

	@Test
	public void phoneLoginOfANewUserOpensHomeUnderThePickers() throws Exception {
		// Granting the phone permission first keeps login from opening the permission screen.
		grantPhoneState();
		LoginActivity login = Driver.start(LoginActivity.class);
		login.findViewById(R.id.login_phone_btn).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_page2_layout).getVisibility());
		String phone = newPhone();
		type(login, R.id.login_phoneNmber, phone);
		TextView send = login.findViewById(R.id.login_verificationCode_btn);
		send.performClick();
		Driver.waitFor(() -> send.getText().toString().startsWith("已发送("));
		// The send button stays disabled while it counts down.
		assertFalse(send.isEnabled());
		type(login, R.id.login_verificationCode, smsCode(phone));
		login.findViewById(R.id.login_btn).performClick();
		Driver.waitFor(login::isFinishing);
		// Home is started before both pickers, so the pickers open on top of it.
		assertEquals(Arrays.asList(HomeActivity.class.getName(), CitySelectActivity.class.getName(),
				ManageClassifyActivity.class.getName()), startedInOrder());
		assertEquals(phone, user(saved("saveTokey")).mobile);
		homeOf(saved("saveTokey"));
	}

	@Test
	public void wechatLoginOpensHome() {
		Store.User u = otherLogin(R.id.login_wechat_btn);
		// The stub server's WeChat login stores these fixed ids on the user.
		assertEquals("local-wechat-openid", u.wxOpenid);
		assertEquals("local-wechat-unionid", u.wxUnionid);
	}

	@Test
	public void qqLoginOpensHome() {
		Store.User u = otherLogin(R.id.login_qq_btn);
		assertEquals("local-qq-openid", u.qqOpenid);
	}

	@Test
	public void phoneStatePermissionAtFirstLogin() {
		// Without the phone permission, login opens the permission screen first.
		Driver.start(LoginActivity.class);
		ApplyLoginPermissionActivity ask = (ApplyLoginPermissionActivity) Driver.follow();
		ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
		assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
		ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		// A denial shows the hint, and closing is refused with a toast until the permission is
		// there.
		assertEquals(View.VISIBLE, ask.findViewById(R.id.hint_layout).getVisibility());
		ask.findViewById(R.id.close_text).performClick();
		Driver.idle();
		assertFalse(ask.isFinishing());
		assertEquals("请允许当前操作必须权限，才能进行下一步操作！", ShadowToast.getTextOfLatestToast());
		ask.findViewById(R.id.setting_text).performClick();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.drasano.main", settings.getDataString());
		// the user grants it in the system settings and comes back
		grantPhoneState();
		ask.findViewById(R.id.close_text).performClick();
		assertTrue(ask.isFinishing());
		// The device id set by grantPhoneState is stored as imei once the permission holds.
		assertEquals("860000000000001", saved("imei"));
	}

	@Test
	public void aLoginElsewhereSendsEveryScreenBackToLogin() throws Exception {
		String tokey = signIn(12);
		HomeActivity home = homeLoaded();
		// After the token is superseded, the next screen to talk to the server closes itself and
		// home. The app then returns to login with both copies of the token cleared.
		loginElsewhere(tokey);
		Activity chapters = open(home, R.id.home_chapterPractice_btn);
		assertTrue(chapters instanceof ChapterPracticeActivity);
		Driver.waitFor(chapters::isFinishing);
		assertTrue(home.isFinishing());
		assertTrue(Driver.follow() instanceof LoginActivity);
		assertEquals(RELOGIN, ShadowToast.getTextOfLatestToast());
		assertEquals("", Member.member.getTokey());
		assertEquals("", saved("saveTokey"));
	}

	@Test
	public void noNetworkScreenClosesOnceANetworkIsThere() throws Exception {
		signIn(12);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		// The mobile network is kept so it can be restored at the end. A null active network makes
		// home open the no-network screen and nothing else.
		shadowOf(cm).setActiveNetworkInfo(null);
		Driver.start(HomeActivity.class);
		NoNetworkActivity offline = (NoNetworkActivity) Driver.follow();
		assertNull(Driver.follow());
		offline.findViewById(R.id.content_layout).performClick();
		Driver.idle();
		assertFalse(offline.isFinishing());
		assertEquals("目前没有网络可用", ShadowToast.getTextOfLatestToast());
		// a cable network is up while mobile data is switched off: only a connected network is named
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		offline.findViewById(R.id.content_layout).performClick();
		Driver.idle();
		// The screen closes, and the toast count staying at 1 shows that no network was named for
		// the cable connection.
		assertTrue(offline.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
		// Wi-Fi is on but joined to no network, and mobile data is back
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		offline.findViewById(R.id.content_layout).performClick();
		Driver.idle();
		assertTrue(offline.isFinishing());
		// With mobile data connected again, its name is shown even though Wi-Fi is switched on.
		assertEquals("移动数据网络可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedHomeCountIsNotAskedForAgainAndAgain() throws Exception {
		String tokey = signIn(11);
		HomeActivity home = homeLoaded();
		loginElsewhere(tokey);
		PrintStream out = System.out;
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		// System.out is captured with autoflush and restored in finally, so a failure does not
		// leave it captured.
		System.setOut(new PrintStream(replies, true));
		try {
			// the counts are asked for as after each user-info answer, now with the superseded token
			home.updateUserInfoView();
			// The wait gives any repeated request time to show up in the captured replies.
			Driver.settle(1500);
		} finally {
			System.setOut(out);
		}
		// Calling split with limit -1 keeps a trailing empty part, so the part count minus one is
		// the match count: two matches give three parts, hence 2.
		assertEquals(2, replies.toString().split("\"code\":101", -1).length - 1);
	}

	@Test
	public void shortPhoneOrCodeIsRefused() {
		grantPhoneState();
		LoginActivity login = Driver.start(LoginActivity.class);
		login.findViewById(R.id.login_phone_btn).performClick();
		String phone = newPhone();
		type(login, R.id.login_phoneNmber, phone.substring(0, 10));
		login.findViewById(R.id.login_verificationCode_btn).performClick();
		Driver.idle();
		assertEquals("手机号码应该为11位", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_verificationCode, "12345");
		// Clearing the toasts makes the next assert see a new toast, not the one the send button
		// left with the same text.
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		Driver.idle();
		assertEquals("手机号码应该为11位", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phoneNmber, phone);
		login.findViewById(R.id.login_btn).performClick();
		Driver.settle(300);
		assertEquals("请输入完整验证码", ShadowToast.getTextOfLatestToast());
		// a number or code cut short after it was whole is checked as shown
		type(login, R.id.login_verificationCode, "123456");
		// The code is made whole first, so the short number alone causes the refusal.
		type(login, R.id.login_phoneNmber, phone.substring(0, 10));
		login.findViewById(R.id.login_btn).performClick();
		Driver.idle();
		assertEquals("手机号码应该为11位", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phoneNmber, phone);
		type(login, R.id.login_verificationCode, "12345");
		login.findViewById(R.id.login_btn).performClick();
		Driver.settle(300);
		assertEquals("请输入完整验证码", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts closes the login screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void aCode101OnAGetReplyAlsoSendsBackToLogin() throws Exception {
		String tokey = signIn(11);
		HomeActivity home = homeLoaded();
		loginElsewhere(tokey);
		home.findViewById(R.id.home_subject_select_btn).performClick();
		// The subject button opens a popup whose manage-classify entry starts the classify screen;
		// that screen's request then meets the superseded token.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.subjectsList_manage_classify_btn).performClick();
		Activity classify = Driver.follow();
		assertTrue(classify instanceof ManageClassifyActivity);
		Driver.waitFor(classify::isFinishing);
		assertTrue(home.isFinishing());
		assertTrue(Driver.follow() instanceof LoginActivity);
		Driver.idle();
		assertEquals(RELOGIN, ShadowToast.getTextOfLatestToast());
		assertEquals("", saved("saveTokey"));
	}

	/**
	 * Logs in through a third-party button. Only the first started screen is checked, then home is
	 * opened for the saved token.
	 */
	private Store.User otherLogin(int button) {
		grantPhoneState();
		LoginActivity login = Driver.start(LoginActivity.class);
		login.findViewById(button).performClick();
		Driver.waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), startedInOrder().get(0));
		return homeOf(saved("saveTokey"));
	}

	/** Home, started as the login screen asked, shows the account of that token. */
	private Store.User homeOf(String tokey) {
		// The in-memory token has to match the saved one.
		assertEquals(Member.member.getTokey(), tokey);
		Store.User u = user(tokey);
		assertEquals(u.nickname + " (" + u.userid + ")", text(homeLoaded(), R.id.home_nickname_text));
		return u;
	}

	/** Home started, once all its requests are answered. */
	private static HomeActivity homeLoaded() {
		HomeActivity home = Driver.start(HomeActivity.class);
		// The slash in the chapter count and the total-score prefix appear only once those answers
		// have arrived.
		Driver.waitFor(() -> text(home, R.id.home_chapterPractice_btn).contains("/")
				&& text(home, R.id.home_pager_totalScore_text).startsWith("总分"));
		return home;
	}

	/** The user signs in with the same phone on another device, which supersedes the token. */
	private void loginElsewhere(String tokey) throws Exception {
		login(user(tokey).mobile);
	}

	private static void grantPhoneState() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// A fixed device id gives the imei check a known value.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}


	private static int badges(Activity home) {
		CharSequence name = ((TextView) home.findViewById(R.id.home_nickname_text)).getText();
		// Badges are ImageSpans in the nickname; plain text without spans counts as none.
		return name instanceof Spanned ? ((Spanned) name).getSpans(0, name.length(), ImageSpan.class).length : 0;
	}

	private static int dot(Activity home, int id) {
		return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String saved(String key) {
		// Reads the Login preferences where the app keeps its token; returns null when the key is
		// absent.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getString(key, null);
	}

	/** The screens the app asked to start, the earliest first. */
	private static List<String> startedInOrder() {
		LinkedList<String> names = new LinkedList<>();
		// Each call takes the most recent start off the queue, so addFirst puts the earliest at
		// the head. The queue is empty afterwards, so a later follow finds nothing.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			names.addFirst(next.getComponent().getClassName());
		}
		return names;
	}
}
