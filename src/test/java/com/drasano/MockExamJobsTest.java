/*
 * Robolectric tests drive the mock exam screens as a user would: the random exam from home, the
 * paper catalogue with its year and region drop-downs, the paid secret paper, and the countdown
 * clock through guide, pause, time-out, hand-in, review and retake. Each test signs in and clicks
 * views. Driver follows the next activity or waits on a condition, and the test then checks view
 * text and state. The private helpers read that state back as the clock in hh:mm:ss, list rows as
 * maps and dialog text, and they answer questions by tapping options from the correct answer's
 * letters. Changes to the server's store are made inside synchronized blocks on it, the same lock
 * examResult reads under.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasano.activity.ExercisesAnswerSheetActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.MockExamAnswerSheetActivity;
import com.drasano.activity.MockExamQuestionPaperActivity;
import com.drasano.activity.MockExamResultsActivity;
import com.drasano.activity.SimulationTestActivity;
import com.drasano.activity.SimulationTestSecretActivity;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.SimulationTestPageForm;
import com.drasano.main.R;
import com.drasano.myWidget.CountdownView;
import com.drasano.myWidget.MyWindowOperationMenu;
import com.drasano.myWidget.OperationGuideDialog;
import com.drasano.myWidget.popup.LimitNumberPopupDialog;
import com.drasano.myWidget.popup.ToPaySecretPaperPopupDialog;
import com.drasano.start.Driver;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import examserver.Store;

public class MockExamJobsTest extends AppTest {

	/**
	 * The clock must hold at the full hour while the guide dialog is open: 1300 ms pass with no
	 * tick, and only after the guide closes does it reach 00:59:59.
	 */
	@Test
	public void randomMockExamIsTimedAndStartsAfterTheGuide() throws Exception {
		signIn(12);
		home().findViewById(R.id.home_randomMockExam_btn).performClick();
		Activity paper = paper();
		assertEquals("1/8", text(paper, R.id.questions_finishRatio_text));
		assertEquals("01:00:00", clock(paper));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide instanceof OperationGuideDialog && guide.isShowing());
		Driver.settle(1300);
		assertEquals("01:00:00", clock(paper));
		closeGuide(guide);
		Driver.waitFor(() -> clock(paper).equals("00:59:59"));
	}

	/**
	 * Renders the guide dialog's content into a bitmap with native graphics and checks that the
	 * pause figure is painted just below the countdown view.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void guideFigureIsDrawnUnderTheClock() throws Exception {
		signIn(12);
		home().findViewById(R.id.home_randomMockExam_btn).performClick();
		Activity paper = paper();
		View clock = paper.findViewById(R.id.mockExam_countdownView);
		int[] at = new int[2];
		clock.getLocationOnScreen(at);
		View layout = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(drawn));
		Bitmap figure = ((BitmapDrawable) paper.getResources().getDrawable(R.drawable.pic_pause)).getBitmap();
		// The figure's top right corner, drawn from the clock's left edge just under it.
		int x = at[0] + figure.getWidth() - 3, y = at[1] + clock.getMeasuredHeight() + 3;
		// For example, with the clock at (40, 100) and 60 px high, and a figure 200 px wide, the
		// figure's pixel at (197, 3) must match the drawn pixel at (237, 163).
		assertEquals(figure.getPixel(figure.getWidth() - 3, 3), drawn.getPixel(x, y));
	}

	/**
	 * The year filter narrows ten rows to the one 2017 paper. Adding the first region empties the
	 * list and shows the empty-list alert. Resetting the year keeps that region and leaves the
	 * 2018 paper, which opens with 12 questions and a 90-minute clock.
	 */
	@Test
	public void pickPaperByYearAndRegion() throws Exception {
		signIn(11);
		SimulationTestActivity list = catalogue();
		ListView rows = list.findViewById(R.id.simulation_list);
		assertEquals("2018年初级会计实务真题", row(rows, 0, "title"));
		// Row descriptions are a number followed by fixed text, so they are checked by pattern
		// rather than by value.
		assertTrue(row(rows, 0, "describe").matches("\\d+人做过"));
		// pick takes the choice first, then every entry the drop-down must list, in order.
		pick(list, R.id.simulation_year_btn, "2017", "2018", "2017", "2016", "所有年份");
		Driver.waitFor(() -> count(rows) == 1 && row(rows, 0, "title").equals("2017年初级会计实务真题"));
		pick(list, R.id.simulation_area_btn, "北京", "北京", "上海", "浙江", "所有城市");
		Driver.waitFor(() -> list.findViewById(R.id.default_alert_text).getVisibility() == View.VISIBLE);
		assertEquals(0, count(rows));
		assertEquals(View.VISIBLE, list.findViewById(R.id.default_alert_text).getVisibility());
		pick(list, R.id.simulation_year_btn, "所有年份", "2018", "2017", "2016", "所有年份");
		Driver.waitFor(() -> count(rows) == 1 && row(rows, 0, "title").equals("2018年初级会计实务真题"));
		rows.performItemClick(null, 0, 0);
		Activity paper = paper();
		assertEquals("1/12", text(paper, R.id.questions_finishRatio_text));
		assertEquals("01:30:00", clock(paper));
	}

	/**
	 * A drop-down that is shown, dismissed and shown again must report the same height as on its
	 * first showing.
	 */
	@Test
	public void dropDownKeepsItsHeightWhenShownAgain() throws Exception {
		signIn(11);
		SimulationTestActivity list = catalogue();
		View year = list.findViewById(R.id.simulation_year_btn);
		MyWindowOperationMenu menu = new MyWindowOperationMenu(list, year.getMeasuredWidth(), 800);
		menu.setContentView(R.layout.popup_spinner_grey);
		menu.showAsDropDown(year);
		int height = menu.getHeight();
		menu.dismiss();
		menu.showAsDropDown(year);
		assertEquals(height, menu.getHeight());
	}

	/**
	 * Switching night mode from the settings popup must leave the back button's left compound
	 * drawable with a non-zero width, so the arrow is still drawn.
	 */
	@Test
	public void nightModeKeepsTheBackArrow() throws Exception {
		signIn(12);
		MockExamQuestionPaperActivity paper = randomExam();
		paper.findViewById(R.id.questions_setMode_btn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.night_mode_switch_btn).performClick();
		Driver.idle();
		TextView back = paper.findViewById(R.id.back_btn);
		assertTrue(back.getCompoundDrawables()[0].getBounds().width() > 0);
	}

	@Test
	public void sitExamPauseItAndHandIn() throws Exception {
		String tokey = signIn(12);
		MockExamQuestionPaperActivity paper = randomExam();
		answer(paper, true);
		answer(paper, false);
		// Each answer moves the pager on by one, so two answers leave it on index 2. The answered
		// page 1 keeps its analysis hidden while the exam runs.
		assertEquals(2, pager(paper).getCurrentItem());
		assertEquals(View.GONE, page(paper, 1).findViewById(R.id.questions_keyAnalysis).getVisibility());
		// Here a jump to index 5 is held at index 4, and the limit dialog opens instead.
		pager(paper).setCurrentItem(5);
		Driver.idle();
		assertEquals(4, pager(paper).getCurrentItem());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LimitNumberPopupDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_close_btn).performClick();
		Driver.idle();
		// Picks cell 4 on the answer sheet, the question already on screen, after which the ratio
		// reads 5/8.
		PracticeJobsTest.click(PracticeJobsTest.cells(open(paper, R.id.questions_answerSheet_btn)).get(4)); // the question shown
		assertEquals("5/8", text(paper, R.id.questions_finishRatio_text));

		// Clicking the clock pauses it and opens a dialog with the time used so far. Across the
		// 2100 ms after the first reading the clock text must not change, and resuming makes it
		// tick again.
		paper.findViewById(R.id.mockExam_countdownView).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(text(pause, R.id.popup_useTime_text).matches("已用时: 00:00:\\d\\d"));
		Driver.settle(1200);
		String paused = clock(paper);
		Driver.settle(2100);
		assertEquals(paused, clock(paper));
		pause.findViewById(R.id.popup_resume_btn).performClick();
		Driver.waitFor(() -> !clock(paper).equals(paused));

		paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Handing in with two of eight questions answered asks to confirm six open ones.
		assertEquals("您还有6题未答", text(confirm, R.id.popup_title_text));
		assertEquals("结束考试", text(confirm, R.id.popup_finishAnswer_btn));
		confirm.findViewById(R.id.popup_finishAnswer_btn).performClick();
		MockExamResultsActivity results = (MockExamResultsActivity) Driver.follow();
		// Only question 0 was answered right, so its score is the expected paper score. The rate
		// is one right of eight, 12.5%, shown as 12%.
		int score = questions(paper).get(0).getScore();
		assertEquals("随机模拟考试", text(results, R.id.mockexam_results_title_text));
		assertEquals("总分:17.0分", text(results, R.id.mockexam_results_totalScore_text));
		assertTrue(text(results, R.id.mockexam_results_time_text).matches("用时:00:00:\\d\\d"));
		assertEquals("正确率:12%", text(results, R.id.mockexam_results_rate_text));
		assertEquals("交卷得分\n" + score + "分", text(results, R.id.mockexam_results_score_text));
		assertEquals("做错1题，未做6题，做对1题", text(results, R.id.mockexam_results_overview_text));
		// The ranking line is waited for rather than read at once with the other results.
		Driver.waitFor(() -> text(results, R.id.mockexam_results_ranking_text).matches("击败了\\d+%的网友"));
		Store.ExamResult saved = examResult(tokey);
		// The server's saved result must carry the same score as the results screen.
		assertEquals(score, saved.score, 0);
	}

	@Test
	public void reviewFinishedExamAndRetake() throws Exception {
		signIn(12);
		MockExamQuestionPaperActivity paper = randomExam();
		answer(paper, true);
		answer(paper, false);
		ExercisesAnswerSheetActivity sheet = open(paper, R.id.questions_answerSheet_btn);
		MockExamResultsActivity results = open(sheet, R.id.finishAnswer_btn);
		assertEquals("做错1题，未做6题，做对1题", text(results, R.id.mockexam_results_overview_text));

		// Retaking resets the clock to the full hour and restarts it. It also finishes the results
		// screen, clears the answers and returns to the first question.
		results.findViewById(R.id.resetQuestion).performClick();
		assertEquals("01:00:00", clock(paper));
		Driver.waitFor(() -> clock(paper).equals("00:59:59"));
		assertTrue(results.isFinishing());
		assertEquals(0, pager(paper).getCurrentItem());
		assertEquals("", questions(paper).get(0).getAnswerResultsToString());

		answer(paper, false);
		answer(paper, false);
		paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_finishAnswer_btn).performClick();
		results = (MockExamResultsActivity) Driver.follow();
		// After two wrong answers, the error review shows just those two questions, the first
		// being the first question answered. It runs under a hidden, stopped clock with the answer
		// analysis shown.
		MockExamAnswerSheetActivity review = open(results, R.id.seeResults);
		QuestionsForm wrong = questions(paper).get(0);
		review.findViewById(R.id.seeErrorParsing_btn).performClick();
		Driver.waitFor(() -> text(paper, R.id.questions_finishRatio_text).equals("1/2"));
		// The pager now holds only the wrong questions, so index 0 is the first wrong one.
		assertEquals(wrong, questions(paper).get(0));
		CountdownView countdown = paper.findViewById(R.id.mockExam_countdownView);
		assertEquals(View.GONE, countdown.getVisibility());
		assertTrue(countdown.isStop()); // the review runs on no clock, so no time-out hands the paper in again
		assertEquals(View.VISIBLE, paper.findViewById(R.id.questions_seeParsing_text).getVisibility());
		View analysis = page(paper, 0).findViewById(R.id.questions_keyAnalysis);
		assertEquals(View.VISIBLE, analysis.getVisibility());
		assertTrue(((TextView) page(paper, 0).findViewById(R.id.questions_result)).getText().toString()
				.startsWith("答题结果：参考答案 " + wrong.getCorrectResultsToString()));
	}

	@Test
	public void secretPaperStaysLockedUnpaidAndOpensOnceBought() throws Exception {
		String tokey = signIn(11);
		HomeActivity home = home();
		SimulationTestSecretActivity secret = openSecretList(home);
		ListView rows = secret.findViewById(R.id.simulation_list);
		assertEquals("初级会计实务考前密卷", row(rows, 0, "title"));
		// An unbought paper's row shows the buy icon.
		assertEquals(R.drawable.test_icon_buy, icon(rows));

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof ToPaySecretPaperPopupDialog);
		assertEquals("￥9.9", text(pay, R.id.topay_paper_price));
		// Neither payment route completes here: each only raises its toast, and the user's bought
		// list stays empty.
		pay.findViewById(R.id.topay_aliPay_btn).performClick();
		Driver.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.topay_wechatPay_btn).performClick();
		Driver.waitFor(() -> "您尚未安装微信，请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user(tokey).boughtPapers.isEmpty());

		synchronized (server.store) {
			// Changed under the store's lock, the same lock examResult takes.
			user(tokey).boughtPapers.add(4); // test-only: the paper as bought in the dialog
		}
		// Closing the pay dialog must refresh the list, so the row swaps to the enter icon. The
		// paper then opens with 10 questions.
		pay.findViewById(R.id.popup_close_btn).performClick();
		assertFalse(pay.isShowing());
		Driver.waitFor(() -> icon(rows) == R.drawable.test_icon_enter);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity paper = paper();
		assertEquals("1/10", text(paper, R.id.questions_finishRatio_text));
	}

	/** Rule: the score is the sum over the right answers; a multiple choice counts only when complete. */
	@Test
	public void handedInPaperIsScoredOverTheRightAnswers() throws Exception {
		String tokey = signIn(12);
		makeVip(tokey);
		MockExamQuestionPaperActivity paper = randomExam();
		boolean[] right = {true, false, true, true, false, false, true};
		// Each question's score is added before answering it, because answer moves the pager to
		// the next question. Seven answers, four of them right, leave the pager on index 7 with
		// the last question open.
		int score = 0;
		for (boolean r : right) {
			if (r) {
				score += questions(paper).get(pager(paper).getCurrentItem()).getScore();
			}
			answer(paper, r);
		}
		assertEquals(7, pager(paper).getCurrentItem());
		// Index 8 is the page after the last question. Its finish button asks to confirm the one
		// open question.
		pager(paper).setCurrentItem(8);
		Driver.idle();
		paper.findViewById(R.id.last_finishAnswer_btn).performClick();
		assertEquals("您还有1题未答", text(ShadowDialog.getLatestDialog(), R.id.popup_title_text));
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_finishAnswer_btn).performClick();
		MockExamResultsActivity results = (MockExamResultsActivity) Driver.follow();
		assertEquals("交卷得分\n" + score + "分", text(results, R.id.mockexam_results_score_text));
		assertEquals("做错3题，未做1题，做对4题", text(results, R.id.mockexam_results_overview_text));
		// Four right of eight gives 50%.
		assertEquals("正确率:50%", text(results, R.id.mockexam_results_rate_text));
		Store.ExamResult saved = examResult(tokey);
		assertEquals(score, saved.score, 0);
	}

	/** Rule: at the time limit the countdown stops at zero and offers the results, with the limit as time used. */
	@Test
	public void countdownTimesOutIntoTheResults() throws Exception {
		signIn(12);
		MockExamQuestionPaperActivity paper = randomExam();
		answer(paper, true);
		CountdownView countdown = paper.findViewById(R.id.mockExam_countdownView);
		// The limit is set 2000 ms past the time already used. For example, 1500 ms used gives a
		// limit of 3500 ms, and the results time then reads 00:00:03, the seconds being limit /
		// 1000 truncated.
		long limit = countdown.getUseTime() + 2000;
		countdown.setLimitTime(limit);
		Driver.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.popup_seeResults_btn) != null);
		assertEquals("00:00:00", clock(paper));
		// The time used stops at exactly the limit, not past it.
		assertEquals(limit, countdown.getUseTime());
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_seeResults_btn).performClick();
		MockExamResultsActivity results = (MockExamResultsActivity) Driver.follow();
		assertEquals(String.format("用时:00:00:%02d", limit / 1000), text(results, R.id.mockexam_results_time_text));
		// One question right, seven unanswered, none wrong.
		assertEquals("做错0题，未做7题，做对1题", text(results, R.id.mockexam_results_overview_text));
	}

	@Test
	public void examAudioComesBackAfterTheAnswerSheetPage() throws Exception {
		String tokey = signIn(11);
		makeVip(tokey);
		synchronized (server.store) {
			user(tokey).boughtPapers.add(4); // test-only: the secret paper, which has the audio question, as bought
		}
		ListView rows = openSecretList(home()).findViewById(R.id.simulation_list);
		Driver.waitFor(() -> icon(rows) == R.drawable.test_icon_enter);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		MockExamQuestionPaperActivity paper = paper();
		// Registers the audio URL with the shadow media player as 30000 ms long, so the player
		// knows that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/audio/q22.mp3"),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		int audio = 0;
		// Finds the first question whose mp3 value ends in .mp3. String.valueOf turns a null into
		// "null", which does not match, and the paper must hold such a question or get runs past
		// the list.
		while (!String.valueOf(questions(paper).get(audio).getMp3()).endsWith(".mp3")) {
			audio++;
		}
		View player = paper.findViewById(R.id.questions_media_questions);
		// Visits the audio question, the last page, then the audio question again. The player
		// shows only on the audio page and must come back after the page is left.
		for (int page : new int[] {audio, pager(paper).getAdapter().getCount() - 1, audio}) {
			pager(paper).setCurrentItem(page);
			Driver.idle();
			assertEquals(page == audio ? View.VISIBLE : View.GONE, player.getVisibility());
		}
	}

	/** Rule: handing in ends the clock, paused or not; a retake right after runs one clock from the full time, with no time-out. */
	@Test
	public void handInEndsTheClockAndRetakeRunsOneFreshClock() throws Exception {
		signIn(12);
		MockExamQuestionPaperActivity paper = randomExam();
		CountdownView countdown = paper.findViewById(R.id.mockExam_countdownView);
		paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
		// The confirm dialog stays open for 1100 ms before confirming, so the first clock has run
		// past a second when the paper is handed in.
		Driver.settle(1100);
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_finishAnswer_btn).performClick();
		MockExamResultsActivity results = (MockExamResultsActivity) Driver.follow();
		results.findViewById(R.id.resetQuestion).performClick();
		Driver.settle(1500);
		// A time used of exactly 1000 after 1500 ms means one clock counting from zero in whole
		// seconds.
		assertEquals(1000, countdown.getUseTime());
		// The latest dialog is not the time-out dialog.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.popup_seeResults_btn));

		countdown.performClick();
		ShadowDialog.getLatestDialog().cancel(); // closed with back: the clock stays paused
		Driver.settle(1100);
		// Hands in from the answer sheet while paused, then waits until no live thread of
		// CountdownView's PlayAsyncTask class is left.
		open(open(paper, R.id.questions_answerSheet_btn), R.id.finishAnswer_btn);
		Driver.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().equals(CountdownView.class.getName() + "$PlayAsyncTask")));
	}

	/** Rule: after a filter the list starts again at page 1, so scrolling to the end adds page 2 once. */
	@Test
	public void filteredListPagesOnFromTheFirstPage() throws Exception {
		signIn(11);
		SimulationTestActivity list = catalogue();
		ListView rows = list.findViewById(R.id.simulation_list);
		// Choosing all cities reloads the list from page 1, with ten rows.
		pick(list, R.id.simulation_area_btn, "所有城市", "北京", "上海", "浙江", "所有城市");
		Driver.waitFor(() -> count(rows) == 10);
		// Selecting row 9, then feeding the scroll listener a touch scroll followed by idle, acts
		// as a scroll to the bottom, which loads the next page.
		rows.setSelection(9);
		Driver.idle();
		AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
		scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Driver.waitFor(() -> count(rows) > 10);
		Driver.settle(300);
		assertTrue(rows.getFirstVisiblePosition() > 0); // the list stays where it was scrolled to
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < count(rows); i++) {
			titles.add(row(rows, i, "title"));
		}
		// Eleven rows with eleven distinct titles show that page 2 was appended once and page 1
		// was not repeated.
		assertEquals(11, count(rows));
		assertEquals(11, titles.size());
	}


	/** Home's paper catalogue, once its papers, years and regions are in (the drop-downs list the last two). */
	private static SimulationTestActivity catalogue() throws Exception {
		home().findViewById(R.id.home_simulation_btn).performClick();
		SimulationTestActivity list = (SimulationTestActivity) Driver.follow();
		// The year and city lists are read from the activity's private form field by reflection.
		// Waiting until both are non-empty, along with the first ten rows, lets callers open
		// either drop-down at once.
		Field f = SimulationTestActivity.class.getDeclaredField("form");
		f.setAccessible(true);
		SimulationTestPageForm form = (SimulationTestPageForm) f.get(list);
		ListView rows = list.findViewById(R.id.simulation_list);
		Driver.waitFor(() -> count(rows) == 10 && !form.getYearList().isEmpty() && !form.getCityList().isEmpty());
		return list;
	}

	@Test
	public void randomMockExamWithNoSubjectSaysWhy() throws Exception {
		// a new user, who has not chosen an exam category or subject yet
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
				.putString("saveTokey", login(newPhone())).commit();
		// The token is written to the Login preferences under saveTokey before Home starts. The
		// test then waits for the nickname text before clicking, after which the random exam
		// raises a toast instead of showing a paper.
		HomeActivity home = Driver.start(HomeActivity.class);
		Driver.waitFor(() -> text(home, R.id.home_nickname_text).length() > 0);
		home.findViewById(R.id.home_randomMockExam_btn).performClick();
		Driver.follow();
		Driver.waitFor(() -> "请先选择科目".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Home's random mock exam, loaded, its first-run guide clicked through. */
	private MockExamQuestionPaperActivity randomExam() {
		home().findViewById(R.id.home_randomMockExam_btn).performClick();
		MockExamQuestionPaperActivity paper = paper();
		closeGuide(ShadowDialog.getLatestDialog());
		// The clock leaving 01:00:00 shows the countdown has started, which happens only after the
		// guide closes.
		Driver.waitFor(() -> !clock(paper).equals("01:00:00"));
		return paper;
	}

	/**
	 * Clicks the guide's root view until the dialog closes, however many steps it takes. A guide
	 * that never closes keeps this loop running.
	 */
	private static void closeGuide(Dialog guide) {
		View layout = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		while (guide.isShowing()) {
			layout.performClick();
		}
	}

	/**
	 * Opens the secret paper list from the banner picked by "module", then waits for its single
	 * row.
	 */
	private SimulationTestSecretActivity openSecretList(HomeActivity home) {
		banner(home.findViewById(R.id.home_banner_layout), "module").performClick();
		SimulationTestSecretActivity secret = (SimulationTestSecretActivity) Driver.follow();
		ListView rows = secret.findViewById(R.id.simulation_list);
		Driver.waitFor(() -> rows.getChildCount() == 1);
		return secret;
	}

	/**
	 * Lets pending work run, then returns the resource id that the first row's icon drawable was
	 * created from. Callers compare it with test_icon_buy or test_icon_enter.
	 */
	private static int icon(ListView rows) {
		Driver.idle();
		ImageView icon = rows.getChildAt(0).findViewById(R.id.test_icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Opens a drop-down, checks its entries and picks one. */
	private static void pick(Activity list, int button, String choice, String... entries) {
		list.findViewById(button).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = menu.getContentView().findViewById(R.id.popup_spinner_menu_list);
		// Each entry is a map whose menuBtn value is the label shown.
		assertEquals(entries.length, items.getAdapter().getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((Map<?, ?>) items.getAdapter().getItem(i)).get("menuBtn"));
		}
		// The choice is clicked at its first index in entries; for example, 2017 among 2018, 2017,
		// 2016 and the all-years entry is position 1. The menu must close afterwards.
		items.performItemClick(null, java.util.Arrays.asList(entries).indexOf(choice), 0);
		assertFalse(menu.isShowing());
	}

	/**
	 * Row count, which is 0 while the list has no adapter yet, so waits can start before data
	 * arrives.
	 */
	private static int count(ListView rows) {
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
	}

	/**
	 * A row's value under key, such as title or describe, taken from the adapter's map.
	 */
	private static String row(ListView rows, int i, String key) {
		return (String) ((Map<?, ?>) rows.getAdapter().getItem(i)).get(key);
	}

	/** Answers the question on screen, rightly or not, as a user taps it; the exam then moves on. */
	private static void answer(Activity paper, boolean right) {
		int i = pager(paper).getCurrentItem();
		QuestionsForm q = questions(paper).get(i);
		String correct = q.getCorrectResultsToString();
		View page = page(paper, i);
		LinearLayout options = page.findViewById(R.id.questions_optionLayout);
		View submit = page.findViewById(R.id.questions_submitResults);
		// Pages with a submit button take several options, clicked by the correct letters, with A
		// as child 0, B as child 1 and so on. A right answer clicks every letter, so ABD clicks 0,
		// 1 and 3. A wrong answer clicks only the first letter, an incomplete choice.
		if (submit != null) {
			for (int k = 0; k < (right ? correct.length() : 1); k++) {
				options.getChildAt(correct.charAt(k) - 'A').performClick();
			}
			submit.performClick();
		} else {
			// Single-choice pages take one tap, and a wrong answer picks the next option, wrapping
			// round. For example, a correct D among four options gives (3 + 1) % 4 = 0, option A.
			int k = correct.charAt(0) - 'A';
			options.getChildAt(right ? k : (k + 1) % options.getChildCount()).performClick();
		}
		Driver.idle();
	}

	/**
	 * Joins the countdown's children 0, 2 and 4 with colons into hh:mm:ss, such as 00:59:59.
	 */
	private static String clock(Activity paper) {
		ViewGroup c = paper.findViewById(R.id.mockExam_countdownView);
		return ((TextView) c.getChildAt(0)).getText() + ":" + ((TextView) c.getChildAt(2)).getText() + ":"
				+ ((TextView) c.getChildAt(4)).getText();
	}


	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The server's record of the user's latest handed-in exam. */
	private Store.ExamResult examResult(String tokey) {
		// Waits for any saved result with the user's id, then takes the last one in the store's
		// order under the same lock. The reduce keeps b each time, so with results r1 then r2 for
		// the user it returns r2.
		Driver.waitFor(() -> {
			synchronized (server.store) {
				return server.store.examResults.stream().anyMatch(r -> r.userid == user(tokey).userid);
			}
		});
		synchronized (server.store) {
			int id = user(tokey).userid;
			return server.store.examResults.stream().filter(r -> r.userid == id).reduce((a, b) -> b).get();
		}
	}
}
