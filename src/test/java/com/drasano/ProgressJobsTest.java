/*
 * End-to-end tests of the statistics, ranking, VIP purchase, sharing, invitation and banner
 * screens, run under Robolectric against the in-process test server. Most tests first seed server
 * state through direct API posts (answer for practice results, friend for invited sign-ups), then
 * open a screen from Home and check labels, toasts, dialogs and the server's store. Sharing is
 * driven through shareThrough, which expects a loading dialog that stays up until the share
 * completes. One test holds the store's monitor so the server cannot save a result while the app
 * tries to share it, and the orders count takes the same lock.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasano.activity.BecomeVipActivity;
import com.drasano.activity.ChapterPracticeActivity;
import com.drasano.activity.HightFrequencyKeyPointsActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.InviteFriendsActivity;
import com.drasano.activity.MyCollectionActivity;
import com.drasano.activity.RankingListAcitivity;
import com.drasano.activity.SimulationTestActivity;
import com.drasano.activity.SimulationTestSecretActivity;
import com.drasano.activity.StatisticsActivity;
import com.drasano.activity.WrongExercisesActivity;
import com.drasano.entity.BannerBar;
import com.drasano.entity.Member;
import com.drasano.main.R;
import com.drasano.myWidget.popup.ShareInvitePopupDialog;
import com.drasano.myWidget.popup.SharePopupDialog;
import com.drasano.myWidget.popup.ToPayPopupDialog;
import com.drasano.start.Driver;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProgressJobsTest extends AppTest {

	@Test
	public void statisticsShowWhatTheUserDidAndOtherSubjects() throws Exception {
		String tokey = signIn(11);
		// Two correct answers and one wrong one make the 3 answered questions checked below. The
		// first id is favourited and the second gets a note.
		int[] tkids = answer(tokey, 2, 1);
		post("/userfavorite/act", "tokey", tokey, "tkid", "" + tkids[0], "type", "1");
		post("/usernotes/edit_note", "tokey", tokey, "tkid", "" + tkids[1], "content", "记住");
		HomeActivity home = home();
		StatisticsActivity stats = (StatisticsActivity) open(home, R.id.home_statistics_btn);
		Driver.waitFor(() -> text(stats, R.id.statistics_answercount_text).equals("3"));
		assertEquals("初级会计实务", text(stats, R.id.statistics_subjectName_text));
		assertEquals("8", text(stats, R.id.statistics_score_text)); // 100 * 2 correct / 24 questions
		assertEquals("总分100分", text(stats, R.id.statistics_totalscore_text));
		assertEquals("24", text(stats, R.id.statistics_tkCount_text));
		assertEquals("2", text(stats, R.id.statistics_correctanswer_text));
		// 2 correct out of 3 answered, shown to two decimals: 66.67%.
		assertEquals("66.67%", text(stats, R.id.statistics_accuracy_text));
		assertEquals("1", text(stats, R.id.statistics_notecount_text));
		assertEquals("1", text(stats, R.id.statistics_favoritecount_text));

		TextView advice = stats.findViewById(R.id.statistics_advice_text);
		((Spanned) advice.getText()).getSpans(0, advice.length(), ClickableSpan.class)[0].onClick(advice);
		assertTrue(Driver.follow() instanceof BecomeVipActivity);

		stats.findViewById(R.id.statistics_other_btn).performClick();
		ListView others = stats.findViewById(R.id.statistics_other_list);
		// The other-subjects list loads two subjects. Row 1 is built straight from the adapter, so
		// it is checked without being laid out.
		Driver.waitFor(() -> others.getAdapter() != null && others.getAdapter().getCount() == 2);
		View row = others.getAdapter().getView(1, null, others);
		assertEquals("经济法基础", ((TextView) row.findViewById(R.id.otherList_title)).getText().toString());
		// The second subject shows 0 answered out of its 8 questions, because all answers above
		// went to the current subject.
		assertEquals("0/8道", ((TextView) row.findViewById(R.id.otherList_describe)).getText().toString());
		others.performItemClick(row, 1, 1);
		Driver.waitFor(() -> text(stats, R.id.statistics_subjectName_text).equals("经济法基础"));
		assertEquals(View.VISIBLE, stats.findViewById(R.id.statistics_info_layout).getVisibility());
		// Picking another subject reloads the statistics for it, so the answered count drops to 0.
		assertEquals("0", text(stats, R.id.statistics_answercount_text));
	}

	@Test
	public void rankingShowsMyCardMedalsAndReloadsOnSwitch() throws Exception {
		// Three other users each answer 3 questions wrong, so they have no correct answers and the
		// signed-in user ranks by its one correct answer out of two (50%).
		for (int i = 0; i < 3; i++) {
			answer(signIn(12), 3, 0);
		}
		String tokey = signIn(12);
		answer(tokey, 1, 1);
		HomeActivity home = home();
		RankingListAcitivity ranking = (RankingListAcitivity) open(home, R.id.home_rankingList_btn);
		ListView list = ranking.findViewById(R.id.ranking_list);
		Driver.waitFor(() -> list.getAdapter() != null && !text(ranking, R.id.ranking_rankIndex_text).isEmpty());
		assertEquals(Member.member.getUserNickname(), text(ranking, R.id.ranking_userNickname_text));
		assertEquals("1", text(ranking, R.id.ranking_correctAnswer_text));
		assertEquals("50%", text(ranking, R.id.ranking_rightRate_text));
		int mine = Integer.parseInt(text(ranking, R.id.ranking_rankIndex_text));
		// The list row at my rank minus one holds my nickname, so the card's rank and the list
		// agree.
		assertEquals(Member.member.getUserNickname(), rankingText(list, mine - 1, R.id.rankingList_nickname));
		int[] medals = { R.drawable.lest_icon_no1, R.drawable.lest_icon_no2, R.drawable.lest_icon_no3 };
		// The first three rows show no number; their index view's background is the medal for that
		// place. The fourth row shows its number as text.
		for (int i = 0; i < 3; i++) {
			TextView index = list.getAdapter().getView(i, null, list).findViewById(R.id.rankingList_index);
			assertEquals("", index.getText().toString());
			assertEquals(medals[i], shadowOf(index.getBackground()).getCreatedFromResId());
		}
		assertEquals("4", rankingText(list, 3, R.id.rankingList_index));

		int before = list.getAdapter().getCount();
		// Another user answers after the list has loaded, and switching to the week tab must load
		// the list again to include that user.
		answer(signIn(12), 1, 0);
		ranking.findViewById(R.id.ranking_week_text).performClick();
		Driver.waitFor(() -> list.getAdapter().getCount() == before + 1);
	}

	@Test
	public void payingWithEitherChannelLeavesTheUserWithoutVip() throws Exception {
		String tokey = signIn(12);
		HomeActivity home = home();
		BecomeVipActivity vip = (BecomeVipActivity) open(home, R.id.home_becomeVIP_Btn);
		Driver.waitFor(() -> !text(vip, R.id.vip_year_price_text).isEmpty());
		assertEquals("马上开通", text(vip, R.id.vip_topay_year_btn));
		vip.findViewById(R.id.vip_topay_year_btn).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof ToPayPopupDialog);

		// Both pay channels fail in the test environment, one with a failure toast and the other
		// because the chat app is missing, and each try still leaves an order on the server, which
		// gives a count of 2.
		pay.findViewById(R.id.topay_aliPay_btn).performClick();
		Driver.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.topay_wechatPay_btn).performClick();
		Driver.waitFor(() -> "您尚未安装微信，请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, orders(tokey));

		// The agent option replaces the channel buttons with an agent page inside the same dialog.
		// The page's second child is its text.
		pay.findViewById(R.id.topay_agentPay_btn).performClick();
		assertNull(pay.findViewById(R.id.topay_aliPay_btn));
		ViewGroup agentPage = (ViewGroup) pay.findViewById(R.id.popup_close_btn).getParent().getParent();
		assertTrue(((TextView) agentPage.getChildAt(1)).getText().toString().contains("代理商"));
		// The first close returns from the agent page to the channels, and the second closes the
		// dialog.
		pay.findViewById(R.id.popup_close_btn).performClick();
		assertNotNull(pay.findViewById(R.id.topay_aliPay_btn));
		pay.findViewById(R.id.popup_close_btn).performClick();
		assertFalse(pay.isShowing());
		assertFalse(user(tokey).isVip());
	}

	@Test
	public void eachVipTileOpensItsScreenAndClosesTheVipScreen() throws Exception {
		signIn(12);
		HomeActivity home = home();
		int[] tiles = { R.id.vip_unlockQuestion_layout, R.id.vip_unlockHightWrongExercises_layout,
				R.id.vip_unlockHightFrequencyKey_layout, R.id.vip_unlockCollectionRanking_layout, R.id.vip_unlockMockExam_layout };
		Class<?>[] screens = { ChapterPracticeActivity.class, WrongExercisesActivity.class,
				HightFrequencyKeyPointsActivity.class, MyCollectionActivity.class, SimulationTestActivity.class };
		// Clicking a tile finishes the VIP screen, so each pass opens a new one from Home. Tiles
		// and screens are paired by index.
		for (int i = 0; i < tiles.length; i++) {
			Activity vip = open(home, R.id.home_becomeVIP_Btn);
			vip.findViewById(tiles[i]).performClick();
			assertTrue(vip.isFinishing());
			assertSame(screens[i], Driver.follow().getClass());
		}
	}

	@Test
	public void sharingFromHomeStatisticsAndAQuestionCompletes() throws Exception {
		String tokey = signIn(12);
		makeVip(tokey);
		HomeActivity home = home();
		home.findViewById(R.id.home_share_btn).performClick();
		// Checks the share dialog that was just opened before any platform is chosen.
		assertSharesUserNotSession(tokey);
		shareThrough(R.id.share_wechat_btn);
		Activity stats = open(home, R.id.home_statistics_btn);
		stats.findViewById(R.id.statistics_share_btn).performClick();
		assertSharesUserNotSession(tokey);
		shareThrough(R.id.share_friendsCircle_btn);
		Activity paper = open(home, R.id.home_random_btn);
		// A progress text of n/m with m at least 1 means the question paper has loaded.
		Driver.waitFor(() -> text(paper, R.id.questions_finishRatio_text).matches("\\d+/[1-9]\\d*"));
		paper.findViewById(R.id.share_btn).performClick();
		shareThrough(R.id.share_QQ_btn);
		Driver.waitFor(() -> pager(paper).getAdapter() != null);
		// The pager's last page is the answer sheet.
		pager(paper).setCurrentItem(pager(paper).getAdapter().getCount() - 1);
		Driver.idle();
		assertFalse(paper.findViewById(R.id.share_btn).isShown()); // the answer-sheet page has no question to share
	}

	@Test
	public void resultsShareIsRefusedUntilTheResultIsSaved() throws Exception {
		signIn(12);
		HomeActivity home = home();
		int[] entries = { R.id.home_random_btn, R.id.home_randomMockExam_btn };
		String[] refusals = { "请稍后分享,正在提交练习结果!", "请稍后分享,正在提交考试结果!" };
		for (int i = 0; i < entries.length; i++) {
			// Both entries open a paper; finishing it through the confirm dialog sends the result
			// and opens the results screen.
			Activity paper = open(home, entries[i]);
			Driver.waitFor(() -> text(paper, R.id.questions_finishRatio_text).matches("\\d+/[1-9]\\d*"));
			paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.popup_finishAnswer_btn).performClick();
			Activity results;
			// Holding the store keeps the server from saving the result while the share is tried.
			synchronized (server.store) {
				results = Driver.follow();
				results.findViewById(R.id.shareAction).performClick();
				// Each kind of paper has its own refusal text, and no share dialog opens while the
				// result is still being submitted.
				assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
				assertFalse(ShadowDialog.getLatestDialog() instanceof SharePopupDialog);
			}
			// After the lock is released, the share button is clicked again on each check until
			// the saved result lets the share dialog open.
			Driver.waitFor(() -> {
				results.findViewById(R.id.shareAction).performClick();
				return ShadowDialog.getLatestDialog() instanceof SharePopupDialog;
			});
			shareThrough(R.id.share_QZone_btn);
		}
	}

	@Test
	public void invitePageShowsFriendsAndSharesTheInviteLink() throws Exception {
		String tokey = signIn(12);
		int uid = user(tokey).userid;
		// Eleven invited friends make one more than the first page of the list, which holds 10.
		for (int i = 0; i < 11; i++) {
			friend(uid);
		}
		HomeActivity home = home();
		InviteFriendsActivity invite = (InviteFriendsActivity) open(home, R.id.home_inviteFriends_Btn);
		ListView list = invite.findViewById(R.id.invite_friends_list);
		Driver.waitFor(() -> list.getAdapter() != null);
		assertEquals("11人", text(invite, R.id.invite_text3));
		// 11 friends at 10 points each give 110 points.
		assertEquals("您现在拥有110积分", text(invite, R.id.invite_text4));
		assertEquals(10, list.getAdapter().getCount());
		// Drags up to six times, stopping once the second page has loaded and brought the list to
		// 11.
		for (int i = 0; i < 6 && list.getAdapter().getCount() == 10; i++) {
			drag(list);
			Driver.settle(300);
		}
		assertEquals(11, list.getAdapter().getCount());

		invite.findViewById(R.id.invite_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareInvitePopupDialog);
		dialog.findViewById(R.id.share_wechat_btn).performClick();
		Driver.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The copy-link button puts the user's invite link, naming the user by id, on the
		// clipboard.
		dialog.findViewById(R.id.share_copyLink_btn).performClick();
		assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("https://share.example/?share_uid=" + uid, clip.getPrimaryClip().getItemAt(0).getText().toString());
		// The scan option replaces its button with a QR code image.
		dialog.findViewById(R.id.share_sweep_btn).performClick();
		assertNull(dialog.findViewById(R.id.share_sweep_btn));
		ImageView qr = dialog.findViewById(R.id.share_sweep_img);
		Driver.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// The bitmap's pixels are decoded with ZXing's QR reader, so the test checks that the
		// image encodes the same invite link.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		assertEquals("https://share.example/?share_uid=" + uid,
				new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void pointsFromInvitedFriendsExchangeForVipOnceEnough() throws Exception {
		String tokey = signIn(12);
		int uid = user(tokey).userid;
		friend(uid);
		friend(uid);
		HomeActivity home = home();
		InviteFriendsActivity invite = (InviteFriendsActivity) open(home, R.id.home_inviteFriends_Btn);
		// Two friends give 20 points, which is below the 30 needed to exchange.
		Driver.waitFor(() -> text(invite, R.id.invite_text4).equals("您现在拥有20积分"));
		invite.findViewById(R.id.invite_exchange_btn).performClick();
		Driver.waitFor(() -> "积分不足，需要30积分".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(user(tokey).isVip());

		friend(uid);
		// A third friend brings the points to 30, and the exchange grants VIP that expires 30 days
		// from today.
		invite.findViewById(R.id.invite_exchange_btn).performClick();
		String end = LocalDate.now().plusDays(30).toString();
		Driver.waitFor(() -> ("兑换成功\n到期时间：" + end).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user(tokey).isVip());

		// The exchange spent the points, so a second try is refused again.
		invite.findViewById(R.id.invite_exchange_btn).performClick();
		Driver.waitFor(() -> "积分不足，需要30积分".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void homeBannersOpenTheAddressOrTheSecretPapers() throws Exception {
		signIn(12);
		HomeActivity home = home();
		ViewGroup banners = home.findViewById(R.id.home_banner_layout);
		// Waits until both a link banner and a module banner have been drawn.
		Driver.waitFor(() -> banner(banners, "url") != null && banner(banners, "module") != null);
		banner(banners, "url").performClick();
		// A link banner starts a plain ACTION_VIEW intent with its address instead of an app
		// screen.
		Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://www.example.com/", browse.getDataString());
		banner(banners, "module").performClick();
		assertTrue(Driver.follow() instanceof SimulationTestSecretActivity);
	}

	@Test
	public void aBannerOfAnUnknownKindOrModuleDoesNothing() throws Exception {
		signIn(12);
		HomeActivity home = home();
		ViewGroup banners = home.findViewById(R.id.home_banner_layout);
		Driver.waitFor(() -> banner(banners, "module") != null);
		View view = banner(banners, "module");
		// The click handler reads the banner object from the view's tag, so the object is changed
		// in place and the same view is clicked again for each case.
		BannerBar.Banner banner = (BannerBar.Banner) view.getTag();
		// as a newer server may send them: a module this version lacks, a new kind, no kind
		banner.bannertarget = "live_class_list";
		view.performClick();
		banner.bannertype = "video";
		view.performClick();
		banner.bannertype = null;
		view.performClick();
		// None of the three clicks started a screen, and Home stays open.
		assertNull(Driver.follow());
		assertFalse(home.isFinishing());
	}

	@Test
	public void pricesShowTheDiscountAndAVipSeesExpiryAndRenewal() throws Exception {
		signIn(11);
		BecomeVipActivity vip = (BecomeVipActivity) open(home(), R.id.home_becomeVIP_Btn);
		Driver.waitFor(() -> !text(vip, R.id.vip_year_price_text).isEmpty());
		// The discounted price comes first, followed by the original price.
		assertEquals("￥198￥298", text(vip, R.id.vip_year_price_text));
		assertEquals("￥38￥58", text(vip, R.id.vip_month_price_text));
		Spanned year = (Spanned) ((TextView) vip.findViewById(R.id.vip_year_price_text)).getText();
		// Only the original price is struck through: the span runs from its start to the end of
		// the text.
		StrikethroughSpan struck = year.getSpans(0, year.length(), StrikethroughSpan.class)[0];
		assertEquals("￥298", year.subSequence(year.getSpanStart(struck), year.length()).toString());
		assertEquals("限时6折", text(vip, R.id.vip_discountHint_top_text));
		assertTrue(vip.findViewById(R.id.vip_discountHint_top_text).isShown());
		assertFalse(vip.findViewById(R.id.vip_deadlineHint_text).isShown());

		// freshApp resets the app state so that a second user starts with no cached session.
		freshApp();
		String tokey = signIn(12);
		makeVip(tokey);
		BecomeVipActivity renew = (BecomeVipActivity) open(home(), R.id.home_becomeVIP_Btn);
		Driver.waitFor(() -> !text(renew, R.id.vip_year_price_text).isEmpty());
		// A VIP user sees single renewal prices, no discount hint, an expiry notice built from the
		// stored VIP end, and a renewal button.
		assertEquals("￥168", text(renew, R.id.vip_year_price_text));
		assertEquals("￥30", text(renew, R.id.vip_month_price_text));
		assertFalse(renew.findViewById(R.id.vip_discountHint_top_text).isShown());
		assertEquals("您的会员将于" + user(tokey).vipEnd + "过期", text(renew, R.id.vip_deadlineHint_text));
		assertEquals("马上续费", text(renew, R.id.vip_topay_month_btn));
	}

	/**
	 * Builds the row straight from the adapter, so rows beyond the visible part of the list can be
	 * read.
	 */
	private static String rankingText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The open share dialog's links name the user by id, and carry no session token. */
	private void assertSharesUserNotSession(String tokey) throws Exception {
		// shareMap is private to the dialog, and its string form is checked for the user id and
		// for the absence of the session token.
		Field data = SharePopupDialog.class.getDeclaredField("shareMap");
		data.setAccessible(true);
		String shared = data.get(ShadowDialog.getLatestDialog()).toString();
		assertFalse(shared.contains(tokey));
		assertTrue(shared.contains("share_uid=" + user(tokey).userid));
	}

	/** Shares through the platform button of the open share dialog; the loading shows until the share completes. */
	private void shareThrough(int button) {
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof SharePopupDialog);
		share.findViewById(button).performClick();
		// After a platform is clicked, the latest dialog is the loading dialog; it must appear at
		// once and close when the share completes.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Driver.waitFor(() -> !loading.isShowing());
	}

	/** A slow upward drag that starts on the list, released at rest. */
	private static void drag(View list) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the centre of the list.
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Twenty moves of 20 px every 50 ms carry the finger 400 px upward in 1 s.
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
		}
		// The finger then stays still until 2 s, so the release has near-zero velocity and causes
		// no fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 400, 0));
		// Runs the main looper forward 2 s so the scroll and any loading triggered by reaching the
		// end can proceed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The user answers a random practice through the API: right ones correctly, then wrong ones; the ids answered. */
	private int[] answer(String tokey, int right, int wrong) throws Exception {
		// The server's random paper groups its questions by kind under tk_list, and the uttid
		// identifies the attempt.
		JsonObject data = post("/tiku/rand_list", "tokey", tokey).getAsJsonObject("data");
		JsonArray answers = new JsonArray();
		int[] ids = new int[right + wrong];
		for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("tk_list").entrySet()) {
			for (JsonElement q : kind.getValue().getAsJsonArray()) {
				// Takes the first right + wrong questions in the order the JSON lists them. If
				// fewer are returned, the remaining ids stay 0.
				if (answers.size() < ids.length) {
					JsonObject a = new JsonObject();
					ids[answers.size()] = q.getAsJsonObject().get("tkid").getAsInt();
					a.addProperty("tkid", ids[answers.size()]);
					// The first `right` questions get their correct answer, and the rest get "Z",
					// which the statistics count as wrong.
					a.addProperty("answer", answers.size() < right ? q.getAsJsonObject().get("tkanswer").getAsString() : "Z");
					answers.add(a);
				}
			}
		}
		// Submitting the answers with the uttid records the result on the server, and the tests
		// then check it in statistics and ranking.
		post("/Tiku/finsh", "tokey", tokey, "uttid", data.get("uttid").getAsString(), "json", answers.toString());
		return ids;
	}

	/** A friend signs up by phone with this user as inviter. */
	private void friend(int inviterUid) throws Exception {
		// Logging in with an unused phone number creates a new user, and inviter_uid credits the
		// inviter.
		login(newPhone(), "inviter_uid", "" + inviterUid);
	}

	private int orders(String tokey) {
		// The store is locked, as in the test above, while the user's orders are counted.
		synchronized (server.store) {
			int uid = server.store.userByToken(tokey).userid;
			return (int) server.store.orders.stream().filter(o -> o.userid == uid).count();
		}
	}
}
