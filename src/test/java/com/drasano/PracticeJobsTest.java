/*
 * Robolectric tests that drive the practice screens end to end, clicking real views from Home
 * through chapter lists, question papers, answer sheets, result screens, key points and the
 * wrong-question book, then checking texts, visibility and drawables. Most tests sign in first;
 * where VIP content is needed they make the member VIP and wait until Member.member reports it
 * before opening the screens. After each click the helpers idle or wait until a list has filled or
 * a page has turned, so the assertions read settled views. The static helpers at the end are also
 * called from PracticeRulesTest.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasano.activity.BecomeVipActivity;
import com.drasano.activity.ExercisesAnswerSheetActivity;
import com.drasano.activity.ExercisesTestResultsActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.entity.Member;
import com.drasano.main.R;
import com.drasano.myWidget.PaperView;
import com.drasano.myWidget.PaperView1;
import com.drasano.myWidget.text.style.ClickableTableSpan;
import com.drasano.start.Driver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Helpers used here but not defined in this class, such as signIn, home, paper, page, pager, text,
 * open, makeVip, user and server, are inherited through AppTest.
 */
public class PracticeJobsTest extends AppTest {

	@Test
	public void randomPractice() throws Exception {
		signIn(11);
		HomeActivity home = home();
		home.findViewById(R.id.home_random_btn).performClick();
		Activity paper = paper();
		// A random paper has ten questions and opens on the first with no right or wrong answers
		// counted; the question shows text and four options.
		assertEquals("1/10", text(paper, R.id.questions_finishRatio_text));
		assertEquals("0", text(paper, R.id.questions_rightNumber_text));
		assertEquals("0", text(paper, R.id.questions_errorNumber_text));
		assertTrue(text(current(paper), R.id.questions_content).length() > 0);
		assertEquals(4, options(paper).getChildCount());
	}

	@Test
	public void chapterPractice() throws Exception {
		signIn(11);
		ListView list = chapters(home());
		// Before anything is answered, the first chapter's row reports none of its 16 questions
		// done and a 0% rate.
		assertEquals("0/16道  正确率0%", text(list.getChildAt(0), R.id.chapterFolding_describe));
		Activity paper = section(list);
		assertEquals("1/8", text(paper, R.id.questions_finishRatio_text));
		// The pen icon on the second chapter's row opens that chapter's paper directly, without
		// unfolding the row first.
		list.getChildAt(1).findViewById(R.id.chapterFolding_pen_icon).performClick();
		paper = paper();
		assertEquals("1/8", text(paper, R.id.questions_finishRatio_text));
		TextView content = current(paper).findViewById(R.id.questions_content);
		// Table markup in the question text becomes ClickableTableSpan; tapping the first span
		// must open a popup whose content holds the web view.
		ClickableTableSpan[] table = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableTableSpan.class);
		table[0].onClick(content);
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(shown.isShowing());
		assertNotNull(shown.getContentView().findViewById(R.id.webview));
	}

	@Test
	public void aChapterFoldedAgainStaysFoldedWhenItsRowIsRedrawn() throws Exception {
		signIn(11);
		ListView list = chapters(home());
		// The first click unfolds the first chapter and the second folds it again.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// the rows are bound again, as when the list scrolls
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		// Idling lets the rebind run, so the row read next is the redrawn one.
		Driver.idle();
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chapterFolding_subList).getVisibility());
	}

	@Test
	public void answerQuestionsAsNonVip() throws Exception {
		signIn(11);
		Activity paper = chapterPaper(home());
		// Option 0 is right on the first question; a right answer turns the page by itself, so the
		// test waits for page 1 before the next choice.
		choose(paper, 0);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 1);
		assertEquals("1", text(paper, R.id.questions_rightNumber_text));
		// Option 0 is wrong on the second question (answer B). The page stays where it is, the
		// error count becomes 1 and the analysis with result, statistics and key points appears.
		choose(paper, 0);
		View wrong = current(paper);
		assertEquals("1", text(paper, R.id.questions_errorNumber_text));
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.questions_keyAnalysis).getVisibility());
		assertEquals("答题结果：参考答案 B，我的答案 A", text(wrong, R.id.questions_result));
		assertTrue(text(wrong, R.id.questions_statistical).startsWith("全网统计：共做过"));
		assertTrue(text(wrong, R.id.questions_emphasis).contains("持续经营为前提"));
		// Remember mode shows the analysis even on the unanswered third page, and answer mode
		// hides it again.
		paper.findViewById(R.id.questions_rememberModel_text).performClick();
		assertEquals(View.VISIBLE, page(paper, 2).findViewById(R.id.questions_keyAnalysis).getVisibility());
		paper.findViewById(R.id.questions_answerModel_text).performClick();
		assertEquals(View.GONE, page(paper, 2).findViewById(R.id.questions_keyAnalysis).getVisibility());

		// In the answer sheet, cell 0 is marked right, cell 1 answered wrong, cell 2 not answered,
		// and cell 5 (the sixth question) is locked for a non-VIP member.
		ExercisesAnswerSheetActivity sheet = open(paper, R.id.questions_answerSheet_btn);
		List<View> cells = cells(sheet);
		assertEquals(R.drawable.dtk_icon_right, background(cells.get(0)));
		assertEquals(R.drawable.dtk_icon_self, background(cells.get(1)));
		assertEquals(R.drawable.dtk_icon_none, background(cells.get(2)));
		assertEquals(R.drawable.icon_3_1_lock, background(cells.get(5)));
		// Tapping cell 4 closes the sheet and turns the paper to the fifth question.
		click(cells.get(4));
		assertTrue(sheet.isFinishing());
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 4);
		// Tapping the cell of the question already on screen must leave the paper on question five
		// of eight.
		click(cells(open(paper, R.id.questions_answerSheet_btn)).get(4)); // the question already shown
		assertEquals("5/8", text(paper, R.id.questions_finishRatio_text));
		assertEquals("判断题", text(paper, R.id.questions_type_text));
		// Answering question five, a true/false question, as non-VIP does not move on: after 300
		// ms the pager is still on page 4 and the limit dialog shows, whose button opens the VIP
		// screen.
		choose(paper, 0);
		Driver.settle(300);
		assertEquals(4, pager(paper).getCurrentItem());
		Dialog limit = ShadowDialog.getLatestDialog();
		assertTrue(limit.isShowing());
		limit.findViewById(R.id.popup_becomeVip_btn).performClick();
		assertTrue(Driver.follow() instanceof BecomeVipActivity);

		// The sheet's answer-again button clears the counts, returns to question one, and hides
		// the analysis that the wrong answer had shown on page 1.
		paper.findViewById(R.id.questions_answerSheet_btn).performClick();
		Driver.follow().findViewById(R.id.againAnswer_btn).performClick();
		Driver.idle();
		assertEquals("0", text(paper, R.id.questions_rightNumber_text));
		assertEquals("1/8", text(paper, R.id.questions_finishRatio_text));
		assertEquals(View.GONE, page(paper, 1).findViewById(R.id.questions_keyAnalysis).getVisibility());
	}

	@Test
	public void answerEveryTypeAsVip() throws Exception {
		makeVip(signIn(11));
		HomeActivity home = home();
		// The paper is built only after Member.member reports VIP, so the questions past five are
		// open to it.
		Driver.waitFor(() -> Member.member.getIsVip());
		ListView chapters = chapters(home);
		Activity paper = section(chapters);
		// Page 5 is a multiple-choice question whose right answer is its first three options;
		// submitting them counts a right answer and turns to page 6.
		pager(paper).setCurrentItem(5);
		Driver.idle();
		assertEquals("多项选择题", text(paper, R.id.questions_type_text));
		for (int i = 0; i < 3; i++) {
			options(paper).getChildAt(i).performClick();
		}
		current(paper).findViewById(R.id.questions_submitResults).performClick();
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 6);
		assertEquals("1", text(paper, R.id.questions_rightNumber_text));
		// Submitting only option 0 on page 6 is wrong: the page stays, the error count is 1 and
		// the analysis shows.
		options(paper).getChildAt(0).performClick();
		current(paper).findViewById(R.id.questions_submitResults).performClick();
		Driver.idle();
		assertEquals("1", text(paper, R.id.questions_errorNumber_text));
		assertEquals(View.VISIBLE, current(paper).findViewById(R.id.questions_keyAnalysis).getVisibility());
		// The question on page 7 is answered through its see-results button, which counts it right
		// (2 in all) and turns to page 8.
		pager(paper).setCurrentItem(7);
		Driver.idle();
		current(paper).findViewById(R.id.questions_seeResults_btn).performClick();
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 8);
		assertEquals("2", text(paper, R.id.questions_rightNumber_text));
		// Going back home from the results returns to the chapter list that is still loaded, so
		// the same ListView is used next.
		finish(paper).findViewById(R.id.back_home_btn).performClick();
		Driver.idle();

		// In the second chapter the material panel stays hidden until the material question on
		// page 6 is shown.
		chapters.getChildAt(1).findViewById(R.id.chapterFolding_pen_icon).performClick();
		Activity material = paper();
		View panel = material.findViewById(R.id.questions_material_questions);
		assertEquals(View.GONE, panel.getVisibility());
		pager(material).setCurrentItem(6);
		Driver.idle();
		assertEquals("材料题", text(material, R.id.questions_type_text));
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The seed gives the case-analysis question on page 6 an audio file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/audio/q22.mp3"),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		// The media info is registered before page 5 is shown, so its player finds the 30000 ms
		// duration, displayed as 00:30.
		pager(material).setCurrentItem(5);
		Driver.idle();
		ViewGroup player = material.findViewById(R.id.questions_media_questions);
		assertEquals(View.VISIBLE, player.getVisibility());
		// The player's children are read by position: 0 is the play/pause image, 1 the seek bar
		// and 2 the time text; the pause icon means the audio is playing.
		TextView time = (TextView) player.getChildAt(2);
		Driver.waitFor(() -> time.getText().toString().equals("00:00/00:30"));
		assertEquals(R.drawable.listen_icon_pause, image(player.getChildAt(0)));
		player.getChildAt(0).performClick();
		assertEquals(R.drawable.listen_icon_play, image(player.getChildAt(0)));
		player.getChildAt(0).performClick();
		assertEquals(R.drawable.listen_icon_pause, image(player.getChildAt(0)));
		// On the last page the player is hidden, and it shows again when the audio question comes
		// back.
		pager(material).setCurrentItem(pager(material).getAdapter().getCount() - 1);
		Driver.idle();
		assertEquals(View.GONE, player.getVisibility());
		pager(material).setCurrentItem(5);
		Driver.idle();
		assertEquals(View.VISIBLE, player.getVisibility());
	}

	/** Rule: the audio's time moves only while it plays: not after a drag while paused, nor once its question is left. */
	@Test
	public void audioTimeMovesOnlyWhilePlaying() throws Exception {
		makeVip(signIn(11));
		HomeActivity home = home();
		Driver.waitFor(() -> Member.member.getIsVip());
		// Registered before the paper opens, so the player on page 5 finds the 30 s duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/audio/q22.mp3"),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		chapters(home).getChildAt(1).findViewById(R.id.chapterFolding_pen_icon).performClick();
		Activity material = paper();
		pager(material).setCurrentItem(5);
		Driver.idle();
		ViewGroup player = material.findViewById(R.id.questions_media_questions);
		TextView time = (TextView) player.getChildAt(2);
		Driver.waitFor(() -> time.getText().toString().equals("00:00/00:30"));
		// The audio starts playing, so this first click pauses it.
		player.getChildAt(0).performClick();
		// A third of the 30 s track is 10 s, hence 00:10/00:30.
		drag((SeekBar) player.getChildAt(1), 1 / 3f);
		String dragged = time.getText().toString();
		assertEquals("00:10/00:30", dragged);
		// After 2.1 s while paused the time must be unchanged.
		Driver.settle(2100);
		assertEquals(dragged, time.getText().toString());

		// The second click resumes, and the time moves away from the dragged value.
		player.getChildAt(0).performClick();
		Driver.waitFor(() -> !time.getText().toString().equals(dragged));
		// Leaving the question must freeze the time even though it was playing.
		pager(material).setCurrentItem(pager(material).getAdapter().getCount() - 1);
		Driver.idle();
		String left = time.getText().toString();
		Driver.settle(2100);
		assertEquals(left, time.getText().toString());
	}

	@Test
	public void finishAndSeeResults() throws Exception {
		String tokey = signIn(11);
		Activity paper = chapterPaper(home());
		choose(paper, 0);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 1);
		choose(paper, 0);
		// Two of eight questions are answered, so the finish dialog counts 6 unanswered.
		paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
		Dialog finish = ShadowDialog.getLatestDialog();
		assertEquals("您还有6题未答", text(finish.getWindow().getDecorView(), R.id.popup_title_text));
		finish.findViewById(R.id.popup_finishAnswer_btn).performClick();
		Activity results = results();
		// One right out of eight is 12.5%, which the screen shows as 12, not 13, with the low-rate
		// picture and evaluation.
		assertEquals("12 %", text(results, R.id.result_rightRate_text));
		assertEquals(R.drawable.pic_low, image(results.findViewById(R.id.result_pic)));
		assertEquals("正确率偏低,还需多加练习巩固知识点", text(results, R.id.result_evaluation_text));
		assertEquals("总题数：8道", text(results, R.id.totalNumber_text));
		assertEquals("1道", text(results, R.id.rightNumber_text));
		assertEquals("1道", text(results, R.id.errorNumber_text));
		assertTrue(text(results, R.id.result_beatRate_text).matches("击败了\\d+%的网友"));
		// The user's wrong list holds one entry, 2, from the wrongly answered second question.
		assertEquals("[2]", user(tokey).wrong.toString());
		// Recreated with no message from the paper, the results screen closes.
		assertTrue(Driver.start(ExercisesTestResultsActivity.class, results.getIntent()).isFinishing());
		// Back home finishes both the results screen and the paper beneath it.
		results.findViewById(R.id.back_home_btn).performClick();
		Driver.idle();
		assertTrue(results.isFinishing() && paper.isFinishing());
	}

	@Test
	public void reviewOrRedo() throws Exception {
		signIn(11);
		Activity paper = chapterPaper(home());
		choose(paper, 0);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 1);
		choose(paper, 0);
		paper.findViewById(R.id.questions_answerSheet_btn).performClick();
		// Finishing from the answer sheet, not from the paper's dialog, also leads to the results.
		Driver.follow().findViewById(R.id.finishAnswer_btn).performClick();
		Activity results = results();
		// Continuing the exercise closes the results and resets the paper to the first question,
		// with no errors and the analysis hidden again.
		results.findViewById(R.id.continue_exercises_btn).performClick();
		Driver.idle();
		assertTrue(results.isFinishing());
		assertEquals(0, pager(paper).getCurrentItem());
		assertEquals("0", text(paper, R.id.questions_errorNumber_text));
		assertEquals(View.GONE, page(paper, 1).findViewById(R.id.questions_keyAnalysis).getVisibility());

		choose(paper, 0);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 1);
		choose(paper, 0);
		// After the second round, the right-answer review shrinks the paper to the one rightly
		// answered question, shown with its analysis, the parsing label visible and the finish
		// button hidden.
		Activity review = finish(paper);
		assertEquals("对题解析", text(review, R.id.seeRightParsing));
		review.findViewById(R.id.seeRightParsing).performClick();
		Driver.waitFor(() -> pager(paper).getAdapter().getCount() == 1);
		assertEquals("1/1", text(paper, R.id.questions_finishRatio_text));
		assertTrue(text(current(paper), R.id.questions_content).contains("会计主体假设"));
		assertEquals(View.VISIBLE, current(paper).findViewById(R.id.questions_keyAnalysis).getVisibility());
		assertEquals(View.VISIBLE, paper.findViewById(R.id.questions_seeParsing_text).getVisibility());
		assertEquals(View.GONE, paper.findViewById(R.id.questions_finishAnswer_btn).getVisibility());
	}

	@Test
	public void keyPoints() throws Exception {
		String tokey = signIn(11);
		home().findViewById(R.id.home_keyPoints_btn).performClick();
		Activity points = Driver.follow();
		ListView list = points.findViewById(R.id.keyPoints_list);
		// Three key-point rows load; for a non-VIP member each is locked and the unlock bar shows.
		Driver.waitFor(() -> list.getChildCount() == 3);
		assertEquals("0/10道", text(list.getChildAt(0), R.id.keyPointsList_describe));
		// A locked row only shows a toast and opens no screen, while the unlock button leads to
		// the VIP screen.
		assertEquals(R.drawable.ct_icon_lock, image(list.getChildAt(0).findViewById(R.id.keyPointsList_icon)));
		assertEquals(View.VISIBLE, points.findViewById(R.id.keyPoints_unlock_layout).getVisibility());
		click(list.getChildAt(0));
		assertEquals("您尚未解锁VIP", ShadowToast.getTextOfLatestToast());
		assertNull(Driver.follow());
		points.findViewById(R.id.keyPoints_unlock_btn).performClick();
		assertTrue(Driver.follow() instanceof BecomeVipActivity);

		// Once VIP, a fresh Home opens an unlocked list whose first row starts a ten-question
		// paper.
		makeVip(tokey);
		HomeActivity home = home();
		Driver.waitFor(() -> Member.member.getIsVip());
		Activity vip = open(home, R.id.home_keyPoints_btn);
		ListView rows = vip.findViewById(R.id.keyPoints_list);
		Driver.waitFor(() -> rows.getChildCount() == 3);
		assertEquals(View.GONE, vip.findViewById(R.id.keyPoints_unlock_layout).getVisibility());
		assertEquals(R.drawable.test_icon_pen, image(rows.getChildAt(0).findViewById(R.id.keyPointsList_icon)));
		click(rows.getChildAt(0));
		assertEquals("1/10", text(paper(), R.id.questions_finishRatio_text));
	}

	@Test
	public void wrongBook() throws Exception {
		String tokey = signIn(11);
		HomeActivity home = home();
		Activity practice = chapterPaper(home);
		for (int page : new int[] {0, 2, 3}) { // tktype 1, 12 and 4, each answered wrong
			pager(practice).setCurrentItem(page);
			// Option 0 is right on the first question, so option 1 is chosen there, and option 0
			// is wrong on pages 2 and 3.
			choose(practice, page == 0 ? 1 : 0);
		}
		finish(practice).findViewById(R.id.back_home_btn).performClick();
		Driver.idle();
		Activity book = open(home, R.id.home_wrongExercises_btn);
		ListView list = book.findViewById(R.id.wrongExercises_list);
		Driver.waitFor(() -> list.getChildCount() == 3);
		// The book lists one row per question type, the first single-choice row holding one
		// question.
		assertEquals("单选题", text(list.getChildAt(0), R.id.wrongExercises_title));
		assertEquals("1道", text(list.getChildAt(0), R.id.wrongExercises_describe));
		assertEquals("判断题", text(list.getChildAt(1), R.id.wrongExercises_title));
		assertEquals("单选题", text(list.getChildAt(2), R.id.wrongExercises_title));
		// Rows 2 then 1 are each opened as a one-question paper and removed; the server's wrong
		// list shrinks from 3 to 2, then to 1, matching the row number.
		for (int row = 2; row > 0; row--) {
			click(list.getChildAt(row));
			Activity paper = paper();
			assertEquals("1/1", text(paper, R.id.questions_finishRatio_text));
			assertEquals(row == 1 ? "判断题" : "单项选择题", text(paper, R.id.questions_type_text));
			assertEquals(View.GONE, paper.findViewById(R.id.questions_finishAnswer_btn).getVisibility());
			paper.findViewById(R.id.questions_wrongDel_btn).performClick();
			assertEquals("移除成功,重新进入后刷新", ShadowToast.getTextOfLatestToast());
			// The lambda needs an effectively final copy of the loop variable.
			int left = row;
			Driver.waitFor(() -> user(tokey).wrong.size() == left);
			paper.findViewById(R.id.back_btn).performClick();
			assertTrue(paper.isFinishing());
		}
		// The list refreshes only when the book is entered again, so a new book shows the single
		// remaining entry.
		book.findViewById(R.id.back_btn).performClick();
		Activity again = open(home, R.id.home_wrongExercises_btn);
		ListView rows = again.findViewById(R.id.wrongExercises_list);
		Driver.waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void errorProneQuestions() throws Exception {
		String tokey = signIn(11);
		HomeActivity home = home();
		// One wrong answer is recorded first so the error-prone levels have something to show.
		finishWithFirstWrong(home);
		Activity book = open(home, R.id.home_wrongExercises_btn);
		ListView list = book.findViewById(R.id.wrongExercises_list);
		// For a non-VIP member the error-prone rows are locked and the unlock bar shows; a tap
		// gives a toast and opens nothing.
		book.findViewById(R.id.wrongExercises_errorProne_btn).performClick();
		Driver.waitFor(() -> list.getChildCount() == 3);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.wrongExercises_lock).getVisibility());
		assertEquals(View.VISIBLE, book.findViewById(R.id.wrongExercises_unlock_layout).getVisibility());
		click(list.getChildAt(0));
		assertEquals("您尚未解锁VIP", ShadowToast.getTextOfLatestToast());
		assertNull(Driver.follow());

		makeVip(tokey);
		home = home();
		Driver.waitFor(() -> Member.member.getIsVip());
		Activity vip = open(home, R.id.home_wrongExercises_btn);
		ListView rows = vip.findViewById(R.id.wrongExercises_list);
		vip.findViewById(R.id.wrongExercises_errorProne_btn).performClick();
		Driver.waitFor(() -> rows.getChildCount() == 3);
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.wrongExercises_lock).getVisibility());
		assertEquals(View.GONE, vip.findViewById(R.id.wrongExercises_unlock_layout).getVisibility());
		// Levels showing 0 questions are skipped; the test expects one level to hold the question
		// answered wrongly before.
		int level = 0;
		while (text(rows.getChildAt(level), R.id.wrongExercises_describe).equals("0道")) {
			level++;
		}
		click(rows.getChildAt(level));
		Activity paper = paper();
		assertTrue(text(paper, R.id.questions_finishRatio_text).startsWith("1/"));
	}

	@Test
	public void nightModeAndTextSize() throws Exception {
		signIn(11);
		Activity paper = chapterPaper(home());
		paper.findViewById(R.id.questions_setMode_btn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.night_mode_switch_btn).performClick();
		Driver.idle();
		// Night mode paints the body in a dark colour, gives the back button's left drawable real
		// bounds and greys the question text.
		assertEquals(Color.rgb(39, 40, 52), ((ColorDrawable) paper.findViewById(R.id.body_layout).getBackground()).getColor());
		assertTrue(((TextView) paper.findViewById(R.id.back_btn)).getCompoundDrawables()[0].getBounds().width() > 0);
		TextView content = current(paper).findViewById(R.id.questions_content);
		assertEquals(Color.rgb(119, 119, 119), content.getCurrentTextColor());
		// The three size buttons set 19, 17 and 15 sp; getTextSize returns pixels, so each is
		// compared through sp.
		menu.getContentView().findViewById(R.id.night_font_size_big_btn).performClick();
		assertEquals(sp(19), content.getTextSize(), 0.01);
		menu.getContentView().findViewById(R.id.night_font_size_medium_btn).performClick();
		assertEquals(sp(17), content.getTextSize(), 0.01);
		menu.getContentView().findViewById(R.id.night_font_size_normal_btn).performClick();
		assertEquals(sp(15), content.getTextSize(), 0.01);
	}

	@Test
	public void paperViewsTurnOnASwipe() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PaperView1 flipper = new PaperView1(host);
		host.setContentView(flipper);
		Driver.idle();
		// The drag reaches the flipper, whose pages follow the finger.
		host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
		host.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
		assertEquals(200, flipper.getScrollX());
		// A swipe right slides the scroll view back to where it belongs.
		PaperView paper = new PaperView(host);
		// Down at 100 and up at 300 is a 200 px swipe to the right, after which the view runs its
		// slide animation.
		paper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		paper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 50, 0));
		Animation slide = paper.getAnimation();
		Transformation end = new Transformation();
		// Initialising with sizes resolves any relative values, and a time of 5000 ms is read as
		// the animation's end, where the x translation must be 0 within half a pixel.
		slide.initialize(400, 400, 400, 400);
		slide.setStartTime(0);
		slide.getTransformation(5000, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		assertEquals(0, values[Matrix.MTRANS_X], 0.5);
	}

	/** Answers the first question of the first section wrongly and finishes; back on Home. */
	private void finishWithFirstWrong(HomeActivity home) {
		Activity paper = chapterPaper(home);
		// Option 0 is right on the first question, so option 1 is the wrong answer.
		choose(paper, 1);
		finish(paper).findViewById(R.id.back_home_btn).performClick();
		Driver.idle();
	}

	/** Home → chapter practice, its list loaded. */
	static ListView chapters(HomeActivity home) {
		home.findViewById(R.id.home_chapterPractice_btn).performClick();
		ListView list = Driver.follow().findViewById(R.id.chapterPractice_foldingList);
		// The seed gives two chapters, so two rows mean the list has loaded.
		Driver.waitFor(() -> list.getChildCount() == 2);
		return list;
	}

	/** The first chapter unfolded, then its first section's paper. */
	static Activity section(ListView chapters) {
		chapters.performItemClick(chapters.getChildAt(0), 0, 0);
		ListView sub = chapters.getChildAt(0).findViewById(R.id.chapterFolding_subList);
		// The first chapter has two sections; the first is opened once both rows exist.
		Driver.waitFor(() -> sub.getChildCount() == 2);
		sub.performItemClick(sub.getChildAt(0), 0, 0);
		return paper();
	}

	static Activity chapterPaper(HomeActivity home) {
		return section(chapters(home));
	}

	/** The paper's finish button, then "完成答题" in its dialog: the results. */
	static Activity finish(Activity paper) {
		paper.findViewById(R.id.questions_finishAnswer_btn).performClick();
		// The dialog's finish button leads to the results screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_finishAnswer_btn).performClick();
		return results();
	}

	static Activity results() {
		Activity results = Driver.follow();
		assertTrue(results instanceof ExercisesTestResultsActivity);
		// Waits until the beat-rate text is filled, so callers read a completed results screen.
		Driver.waitFor(() -> text(results, R.id.result_beatRate_text).startsWith("击败了"));
		return results;
	}

	static void choose(Activity paper, int option) {
		options(paper).getChildAt(option).performClick();
		// Idling applies the click's effects, such as counts and analysis; a page turn is still
		// waited for by the callers.
		Driver.idle();
	}

	/** A tap on a list or grid row, as the list would report it. */
	static void click(View row) {
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// Position comes from the list and the id from its adapter, the same pair a real tap
		// passes to the item listener.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Driver.idle();
	}

	static List<View> cells(Activity sheet) {
		List<View> cells = new ArrayList<>();
		// The sheet's first child holds section headers and grids; only grid children are
		// collected, in order, so index i is the i-th question across every grid.
		ViewGroup sections = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.answerSheet_answerSheetView)).getChildAt(0);
		for (int i = 0; i < sections.getChildCount(); i++) {
			if (sections.getChildAt(i) instanceof GridView) {
				GridView grid = (GridView) sections.getChildAt(i);
				for (int j = 0; j < grid.getChildCount(); j++) {
					cells.add(grid.getChildAt(j));
				}
			}
		}
		return cells;
	}

	private static int background(View view) {
		// Gives the resource id the background was built from, to compare with R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A finger put down on the bar at the given share of its track and lifted there. */
	private static void drag(SeekBar bar, float share) {
		// Left padding plus the share of the track between paddings; for instance width 340 with
		// 20 px padding on each side and a share of 1/3 gives 20 + 100 = 120.
		float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		Driver.idle();
	}

	private static int image(View view) {
		// Gives the resource id the image's drawable was built from.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static float sp(int size) {
		// Converts sp to pixels with the app's display metrics, the unit getTextSize returns.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
	}

	static View current(Activity paper) {
		// The page view at the pager's current index.
		return page(paper, pager(paper).getCurrentItem());
	}

	static ViewGroup options(Activity paper) {
		// The option rows of the question on screen, where choose and the multi-select clicks tap.
		return current(paper).findViewById(R.id.questions_optionLayout);
	}
}
