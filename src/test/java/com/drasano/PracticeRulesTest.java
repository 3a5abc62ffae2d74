/*
 * Tests practice rules below the screen flows: how each answer type is checked, the VIP limit past
 * question five, the shared state of loading views, and removing questions from an open paper.
 * Navigation reuses the static helpers of PracticeJobsTest, while sign-in, page and pager helpers
 * are inherited through AppTest.
 */
package com.drasano;

import static com.drasano.PracticeJobsTest.cells;
import static com.drasano.PracticeJobsTest.chapterPaper;
import static com.drasano.PracticeJobsTest.choose;
import static com.drasano.PracticeJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.drasano.activity.ExercisesQuestionPaperActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.entity.Member;
import com.drasano.entity.vo.MultipleChoiceFormImpl;
import com.drasano.entity.vo.ShortAnswerFormImpl;
import com.drasano.entity.vo.SingleChoiceFormImpl;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;
import com.drasano.start.Driver;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PracticeRulesTest extends AppTest {

	@Test
	public void eachQuestionTypeChecksItsAnswer() throws Exception {
		// Single-choice answers match regardless of case, and an empty answer throws instead of
		// counting as wrong.
		SingleChoiceFormImpl single = new SingleChoiceFormImpl();
		single.setCorrectResults("B");
		single.setAnswerResults("b");
		assertTrue(single.checkAnswer());
		single.setAnswerResults("A");
		assertFalse(single.checkAnswer());
		single.setAnswerResults("");
		assertThrows(Exception.class, single::checkAnswer);

		// Multiple-choice answers match as sets in any order; a missing or an extra option fails,
		// and an empty list throws.
		MultipleChoiceFormImpl multiple = new MultipleChoiceFormImpl();
		multiple.setCorrectResults(Arrays.asList("A", "C"));
		multiple.setAnswerResults(Arrays.asList("C", "A"));
		assertTrue(multiple.checkAnswer());
		multiple.setAnswerResults(Arrays.asList("A"));
		assertFalse(multiple.checkAnswer());
		multiple.setAnswerResults(Arrays.asList("A", "B"));
		assertFalse(multiple.checkAnswer());
		multiple.setAnswerResults(Arrays.asList());
		assertThrows(Exception.class, multiple::checkAnswer);

		// Short answers also ignore case.
		ShortAnswerFormImpl shortAnswer = new ShortAnswerFormImpl();
		shortAnswer.setCorrectResults("A");
		shortAnswer.setAnswerResults("a");
		assertTrue(shortAnswer.checkAnswer());
	}

	@Test
	public void onlyVipGoesPastQuestionFive() throws Exception {
		signIn(11);
		Activity paper = chapterPaper(home());
		// Moving past question five on the paper is refused in answerQuestionsAsNonVip; here from the sheet.
		Activity sheet = open(paper, R.id.questions_answerSheet_btn);
		// Cell 6, the seventh question, is refused for a non-VIP member: the sheet stays open and
		// the limit dialog shows.
		click(cells(sheet).get(6));
		assertFalse(sheet.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		makeVip(signIn(11));
		HomeActivity home = home();
		Driver.waitFor(() -> Member.member.getIsVip());
		Activity vip = chapterPaper(home);
		// As VIP, page 6 can be reached directly, and sheet cell 7 turns the paper to page 7.
		pager(vip).setCurrentItem(6);
		Driver.idle();
		assertEquals(6, pager(vip).getCurrentItem());
		vip.findViewById(R.id.questions_answerSheet_btn).performClick();
		click(cells(Driver.follow()).get(7));
		Driver.idle();
		assertEquals(7, pager(vip).getCurrentItem());
	}

	/** Rule: a loading view taken off its screen and put back runs again, and the other loading views keep their frames. */
	@Test
	public void loadingViewPutBackRunsAgainAndOthersKeepTheirFrames() throws Exception {
		signIn(11);
		Activity first = chapterPaper(home());
		Activity second = chapterPaper(home());
		View loading = first.findViewById(R.id.waterWave_loading);
		ViewGroup parent = (ViewGroup) loading.getParent();
		int at = parent.indexOfChild(loading);
		Bitmap shown = frame(second.findViewById(R.id.waterWave_loading));
		// referenceCount is a static field, so getInt takes null; the loop removes and re-adds the
		// view once per counted view and once more, three times for a count of 2.
		Field views = WaterWaveLoadingImageView.class.getDeclaredField("referenceCount");
		views.setAccessible(true);
		for (int i = views.getInt(null); i >= 0; i--) { // as often as there are loading views, and once more
			parent.removeView(loading);
			parent.addView(loading, at);
		}
		// The second paper's frame bitmap must survive, and the first view must run again with a
		// live frame.
		assertFalse(shown.isRecycled());
		assertTrue(((AnimationDrawable) loading.getBackground()).isRunning());
		assertFalse(frame(loading).isRecycled());
	}

	private static Bitmap frame(View loading) {
		return ((BitmapDrawable) ((AnimationDrawable) loading.getBackground()).getFrame(0)).getBitmap();
	}

	@Test
	public void removeExamQuestionsKeepsTheOtherAnsweredOnes() throws Exception {
		signIn(11);
		ExercisesQuestionPaperActivity paper = (ExercisesQuestionPaperActivity) chapterPaper(home());
		// The first and third questions are answered right and the second wrong, the third answer
		// turning the page to 3.
		choose(paper, 0);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 1);
		choose(paper, 0);
		pager(paper).setCurrentItem(2);
		choose(paper, 1);
		Driver.waitFor(() -> pager(paper).getCurrentItem() == 3);
		paper.removeExamQuestions(1);
		Driver.idle();
		// After removeExamQuestions(1) three pages remain, the first two carrying the questions
		// checked here.
		assertEquals(3, pager(paper).getAdapter().getCount());
		assertTrue(text(page(paper, 0), R.id.questions_content).contains("会计主体假设"));
		assertTrue(text(page(paper, 1), R.id.questions_content).contains("记账本位币"));
	}
}
