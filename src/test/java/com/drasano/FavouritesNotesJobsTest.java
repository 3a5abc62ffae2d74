/*
 * Checks favourites and notes end to end. Each test signs in a fresh user under a classify id,
 * resumes Home, and drives question papers and the favourites and notes screens through taps. It
 * then reads the stub server's Store to confirm what the app sent. Every Store read holds the
 * server.store lock, the same lock AppTest's user and smsCode take. Since other tests share the
 * server, checks find this user's records or a given content instead of relying on fixed
 * positions. Waits poll through Driver.waitFor until asynchronous replies have reached the screen
 * or the server.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasano.activity.ExercisesQuestionPaperActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.MyCollectionActivity;
import com.drasano.activity.MyNotesActivity;
import com.drasano.activity.MyOtherSubjectCollectionActivity;
import com.drasano.activity.NotesEditorActivity;
import com.drasano.activity.NotesSeeActivity;
import com.drasano.main.R;
import com.drasano.myWidget.MyViewPager;
import com.drasano.start.Driver;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import examserver.Store;

public class FavouritesNotesJobsTest extends AppTest {
	/**
	 * The signed-in user's token, set by home(int); collected and the content checks read it.
	 */
	private String tokey;
	private HomeActivity home;

	/**
	 * Must sign in first, because home() resumes the session from the token signIn saves.
	 */
	private void home(int cfid) throws Exception {
		tokey = signIn(cfid);
		home = home();
	}

	/** The paper the tap opened, once its pages are built. */
	private static ExercisesQuestionPaperActivity paper(Activity from, int button) {
		from.findViewById(button).performClick();
		return paper();
	}

	/**
	 * Builds a fresh row each call (convertView null), so a returned row is never rebound by a
	 * later call.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Waits until the adapter exists and holds exactly that many rows; 0 waits for an empty list.
	 */
	private static ListView loaded(Activity screen, int id, int rows) {
		ListView list = screen.findViewById(id);
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** The row of others' notes that shows this content, once the list has it (earlier tests may have noted the same question). */
	private static View noteRow(Activity notes, String content) {
		ListView list = notes.findViewById(R.id.notesSee_others_list);
		// A one-element holder, since the lambda cannot assign a local. When waitFor succeeds, it
		// holds the row that matched.
		View[] found = new View[1];
		Driver.waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				found[0] = row(list, i);
				if (content.equals(text(found[0], R.id.notesList_content))) {
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static void tap(ListView list, int position) {
		// Clicks the row built for that position, passing the position as the item id as well.
		list.performItemClick(row(list, position), position, position);
	}

	private static int resId(Drawable drawable) {
		// The resource the drawable was inflated from, so icons can be compared by id.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Scans for the owner's note on that question and returns null if there is none. The lock is
	 * reentrant, so callers already holding it can call this.
	 */
	private Store.Note note(String owner, int tkid) {
		synchronized (server.store) {
			int userid = user(owner).userid;
			for (Store.Note n : server.store.notes) {
				if (n.userid == userid && n.tkid == tkid) {
					return n;
				}
			}
			return null;
		}
	}

	/**
	 * Counts every note of the owner; tests use it to prove an edit did not add a second note.
	 */
	private long notesOf(String owner) {
		synchronized (server.store) {
			int userid = user(owner).userid;
			return server.store.notes.stream().filter(n -> n.userid == userid).count();
		}
	}

	private String content(String owner, int tkid) {
		Store.Note n = note(owner, tkid);
		return n == null ? null : n.content;
	}

	private int votes(String owner, int tkid) {
		synchronized (server.store) {
			// Throws if the owner has no note on that question, so callers use it only after the
			// note exists.
			return note(owner, tkid).votes.size();
		}
	}

	private boolean collected(int tkid) {
		synchronized (server.store) {
			// Favourites are keyed by question id.
			return user(tokey).favs.containsKey(tkid);
		}
	}

	/** Job 26: the star flips at once, the server stores it, the favourites list shows it, and un-collecting removes it. */
	@Test
	public void collectAQuestion() throws Exception {
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		Button star = paper.findViewById(R.id.questions_userFavorite_btn);
		int tkid = questions(paper).get(0).getId();
		star.performClick();
		// The star's top drawable (index 1) flips at once, before the server answers, which is why
		// the server is polled next.
		assertEquals(R.drawable.icon_mark_s, resId(star.getCompoundDrawables()[1]));
		Driver.waitFor(() -> collected(tkid));

		MyCollectionActivity favourites = open(home, R.id.home_myCollection_btn);
		ListView rows = loaded(favourites, R.id.myCollection_list, 1);
		// The favourites row shows the question's content, trimmed.
		assertEquals(text(page(paper, 0), R.id.questions_content).trim(), text(row(rows, 0), R.id.myCollection_title));

		star.performClick();
		assertEquals(R.drawable.icon_mark, resId(star.getCompoundDrawables()[1]));
		Driver.waitFor(() -> !collected(tkid));
		favourites = open(home, R.id.home_myCollection_btn);
		// An empty list shows the default alert text instead of rows.
		loaded(favourites, R.id.myCollection_list, 0);
		assertTrue(favourites.findViewById(R.id.default_alert_text).isShown());
	}

	/** Job 27: my favourites of this subject, the ranking, the other subjects, each opening a read-only paper at the question. */
	@Test
	public void browseMyFavourites() throws Exception {
		// two others collect it, so it ranks first whatever the other tests collected
		for (String other : new String[] {signIn(11), signIn(11)}) {
			// Type 1 on this endpoint collects the question.
			post("/UserFavorite/act", "tokey", other, "tkid", "9", "type", "1");
		}
		home(11);
		for (String tkid : new String[] {"9", "2", "25"}) {
			post("/UserFavorite/act", "tokey", tokey, "tkid", tkid, "type", "1");
		}
		MyCollectionActivity favourites = open(home, R.id.home_myCollection_btn);
		// Of the three collected questions, only two belong to the current subject. The third
		// appears under other subjects, counted as 共1道 below.
		ListView mine = loaded(favourites, R.id.myCollection_list, 2);
		assertEquals("▌初级会计实务", text(favourites, R.id.myCollection_title_text));
		assertEquals("会计分期是建立在（ ）基础上的。", text(row(mine, 0), R.id.myCollection_title));
		assertTrue(text(row(mine, 1), R.id.myCollection_title).startsWith("企业对可能发生的资产减值损失"));
		// Tapping the second row opens the paper already moved to page 1.
		tap(mine, 1);
		ExercisesQuestionPaperActivity paper = paper();
		MyViewPager pager = paper.findViewById(R.id.questions_examination_paper);
		Driver.waitFor(() -> pager.getCurrentItem() == 1);
		// The read-only label, with the analysis already visible on the page.
		assertEquals("收藏列表", text(paper, R.id.questions_seeParsing_text));
		assertTrue(text(page(paper, 1), R.id.questions_content).contains("企业对可能发生的资产减值损失"));
		assertTrue(page(paper, 1).findViewById(R.id.questions_keyAnalysis).getVisibility() == View.VISIBLE);

		// Ranking reloads the same list; its first row becomes the question collected three times.
		favourites.findViewById(R.id.myCollection_ranking_btn).performClick();
		ListView ranking = favourites.findViewById(R.id.myCollection_list);
		Driver.waitFor(() -> text(row(ranking, 0), R.id.myCollection_title).startsWith("企业对可能发生的资产减值损失"));

		// The other subjects list; row 1 is the subject holding the third favourite.
		favourites.findViewById(R.id.myCollection_other_btn).performClick();
		ListView subjects = loaded(favourites, R.id.myCollection_other_list, 2);
		assertEquals("经济法基础", text(row(subjects, 1), R.id.otherList_title));
		assertEquals("共1道", text(row(subjects, 1), R.id.otherList_describe));
		tap(subjects, 1);
		MyOtherSubjectCollectionActivity otherSubject = (MyOtherSubjectCollectionActivity) Driver.follow();
		ListView list = loaded(otherSubject, R.id.myCollection_list, 1);
		assertEquals("▌经济法基础", text(otherSubject, R.id.myCollection_title_text));
		tap(list, 0);
		// The single favourite of that subject opens at page 0.
		paper = paper();
		assertEquals("收藏列表", text(paper, R.id.questions_seeParsing_text));
		assertTrue(text(page(paper, 0), R.id.questions_content).contains("法律行为"));
	}

	/** Job 28: record a note from the analysis, see it on the question, then modify it; an empty note is refused. */
	@Test
	public void writeAndEditMyNote() throws Exception {
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		int tkid = questions(paper).get(0).getId();
		// Switching to remember mode first, as every notes test here does, so the page shows its
		// note controls.
		paper.findViewById(R.id.questions_rememberModel_text).performClick();
		View page = page(paper, 0);
		NotesEditorActivity editor = open(page, R.id.questions_recordNotes);
		// An empty note is refused with a toast and the editor stays open. Running idle makes the
		// toast post.
		editor.findViewById(R.id.save_btn).performClick();
		Driver.idle();
		assertEquals("您尚未记录笔记", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		((TextView) editor.findViewById(R.id.notes_edit)).setText("价格决定需求");
		editor.findViewById(R.id.save_btn).performClick();
		// A non-empty save closes the editor at once; the page shows the note only after the
		// server answers.
		assertTrue(editor.isFinishing());
		Driver.waitFor(() -> "价格决定需求".equals(text(page, R.id.questions_notes)));
		assertEquals("价格决定需求", content(tokey, tkid));
		// With a note saved, the page offers modify in place of record.
		assertTrue(page.findViewById(R.id.questions_modifyNotes).isShown());
		assertFalse(page.findViewById(R.id.questions_recordNotes).isShown());

		editor = open(page, R.id.questions_modifyNotes);
		TextView edit = editor.findViewById(R.id.notes_edit);
		assertEquals("价格决定需求", edit.getText().toString());
		edit.setText("价格与偏好决定需求");
		editor.findViewById(R.id.save_btn).performClick();
		Driver.waitFor(() -> "价格与偏好决定需求".equals(content(tokey, tkid)));
		Driver.waitFor(() -> "价格与偏好决定需求".equals(text(page, R.id.questions_notes)));
		// The edit replaced the note, so the user still has exactly one.
		assertEquals(1, notesOf(tokey));
	}

	/** Job 29: others' notes with their likes, a like counted up and down, and my first note saved in the "mine" tab. */
	@Test
	public void readOthersNotesLikeThemAndSaveMine() throws Exception {
		// Signed in before home(12), so tokey ends up belonging to Home's user and not to the
		// other user.
		String other = signIn(12);
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		int tkid = questions(paper).get(0).getId();
		post("/UserNotes/edit_note", "tokey", other, "tkid", String.valueOf(tkid), "content", "先看题干");
		paper.findViewById(R.id.questions_rememberModel_text).performClick();
		NotesSeeActivity notes = open(page(paper, 0), R.id.questions_seeNotes);
		View row = noteRow(notes, "先看题干");
		assertEquals(user(other).nickname, text(row, R.id.notesList_nickname));
		assertEquals("先看题干", text(row, R.id.notesList_content));
		assertFalse(text(row, R.id.notesList_date).isEmpty());
		ImageView avatar = row.findViewById(R.id.notesList_portrait);
		// The avatar loads asynchronously, so the test waits for its drawable.
		Driver.waitFor(() -> avatar.getDrawable() != null);
		Button like = row.findViewById(R.id.notesList_like);
		assertEquals("0", like.getText().toString());

		like.performClick();
		assertEquals("1", like.getText().toString());
		// The count and the right-hand drawable (index 2) change at once; the server's vote list
		// is polled afterwards.
		assertEquals(R.drawable.icon_zan_s, resId(like.getCompoundDrawables()[2]));
		Driver.waitFor(() -> votes(other, tkid) == 1);
		like.performClick();
		assertEquals("0", like.getText().toString());
		assertEquals(R.drawable.icon_zan, resId(like.getCompoundDrawables()[2]));
		Driver.waitFor(() -> votes(other, tkid) == 0);

		notes.findViewById(R.id.notesSee_self_test).performClick();
		assertTrue(notes.findViewById(R.id.notesSee_self_layout).isShown());
		assertTrue(notes.findViewById(R.id.save_btn).isShown());
		((TextView) notes.findViewById(R.id.notesSee_self_content)).setText("弹性看比值");
		// The counter shows the typed length against the limit: 5 characters of 250.
		assertEquals("5/250", text(notes, R.id.notesSee_contentInfo_text));
		notes.findViewById(R.id.save_btn).performClick();
		// Runs pending work so the save toast has been posted before it is read.
		Driver.idle();
		assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
		Driver.waitFor(() -> "弹性看比值".equals(content(tokey, tkid)));
		// Recreated with no message from the question, the notes screen closes.
		assertTrue(Driver.start(NotesSeeActivity.class, notes.getIntent()).isFinishing());
	}

	/** Job 30: my notes of this subject and of another one, each opening its question read-only with the note. */
	@Test
	public void browseMyNotes() throws Exception {
		home(11);
		// One note goes on a question of this subject and one on a question of the other subject.
		post("/UserNotes/edit_note", "tokey", tokey, "tkid", "2", "content", "分期以持续经营为前提");
		post("/UserNotes/edit_note", "tokey", tokey, "tkid", "25", "content", "法律行为以意思表示为要素");
		MyNotesActivity notes = open(home, R.id.home_myNotes_btn);
		ListView list = loaded(notes, R.id.myNotes_list, 1);
		assertEquals("初级会计实务", text(notes, R.id.myNotes_title_text));
		assertTrue(text(row(list, 0), R.id.myNotes_content).contains("分期以持续经营为前提"));
		assertEquals("来源：会计分期是建立在（ ）基础上的。", text(row(list, 0), R.id.myNotes_reference));

		notes.findViewById(R.id.myNotes_other_btn).performClick();
		ListView subjects = loaded(notes, R.id.myNotes_other_list, 2);
		assertEquals("经济法基础", text(row(subjects, 1), R.id.otherList_title));
		assertEquals("共1道", text(row(subjects, 1), R.id.otherList_describe));
		// Choosing another subject reloads this same screen with the new title, rather than
		// starting a new screen as favourites does.
		tap(subjects, 1);
		Driver.waitFor(() -> "经济法基础".equals(text(notes, R.id.myNotes_title_text)));
		list = loaded(notes, R.id.myNotes_list, 1);
		assertTrue(text(row(list, 0), R.id.myNotes_content).contains("法律行为以意思表示为要素"));
		tap(list, 0);
		ExercisesQuestionPaperActivity paper = paper();
		// The read-only label for notes; the page then loads the note text and offers modify.
		assertEquals("查看笔记", text(paper, R.id.questions_seeParsing_text));
		Driver.waitFor(() -> "法律行为以意思表示为要素".equals(text(page(paper, 0), R.id.questions_notes)));
		assertTrue(text(page(paper, 0), R.id.questions_content).contains("法律行为"));
		assertTrue(page(paper, 0).findViewById(R.id.questions_modifyNotes).isShown());
	}

	/** Rule: the star shows the collect state of the question on screen, page by page. */
	@Test
	public void starFollowsTheQuestionOnScreen() throws Exception {
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		Button star = paper.findViewById(R.id.questions_userFavorite_btn);
		MyViewPager pager = paper.findViewById(R.id.questions_examination_paper);
		// Stars page 0, then leaves it; page 1's question is not starred, so the icon must change
		// back.
		star.performClick();
		pager.setCurrentItem(1);
		// Runs the page-change callbacks so the star reflects the page now on screen.
		Driver.idle();
		assertEquals(R.drawable.icon_mark, resId(star.getCompoundDrawables()[1]));
		pager.setCurrentItem(0);
		Driver.idle();
		assertEquals(R.drawable.icon_mark_s, resId(star.getCompoundDrawables()[1]));
	}

	/** Rule: a note I liked before shows liked, and un-liking counts down from the server's count. */
	@Test
	public void likedNoteCountsDown() throws Exception {
		String first = signIn(12);
		String second = signIn(12);
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		String tkid = String.valueOf(questions(paper).get(0).getId());
		// The note id comes from the reply and is needed for the vote calls.
		int noteid = post("/UserNotes/edit_note", "tokey", first, "tkid", tkid, "content", "记住公式")
				.getAsJsonObject("data").get("noteid").getAsInt();
		post("/UserNotes/vote", "tokey", second, "noteid", String.valueOf(noteid), "type", "1");
		// The current user votes as well, so the screen must open with the note already liked and
		// a count of 2.
		post("/UserNotes/vote", "tokey", tokey, "noteid", String.valueOf(noteid), "type", "1");
		paper.findViewById(R.id.questions_rememberModel_text).performClick();
		NotesSeeActivity notes = open(page(paper, 0), R.id.questions_seeNotes);
		Button like = noteRow(notes, "记住公式").findViewById(R.id.notesList_like);
		assertEquals("2", like.getText().toString());
		assertEquals(R.drawable.icon_zan_s, resId(like.getCompoundDrawables()[2]));
		like.performClick();
		// Un-liking counts down from the server's 2, and the server then keeps only the other
		// user's vote.
		assertEquals("1", like.getText().toString());
		Driver.waitFor(() -> votes(first, Integer.parseInt(tkid)) == 1);
	}

	/** Rule: the "mine" tab starts from my note, and saving there edits that note instead of adding one. */
	@Test
	public void mineTabEditsMyNote() throws Exception {
		home(12);
		ExercisesQuestionPaperActivity paper = paper(home, R.id.home_random_btn);
		int tkid = questions(paper).get(0).getId();
		paper.findViewById(R.id.questions_rememberModel_text).performClick();
		NotesEditorActivity editor = open(page(paper, 0), R.id.questions_recordNotes);
		((TextView) editor.findViewById(R.id.notes_edit)).setText("初稿");
		editor.findViewById(R.id.save_btn).performClick();
		Driver.waitFor(() -> "初稿".equals(text(page(paper, 0), R.id.questions_notes)));

		// The notes screen is opened from page 0 after its note shows, so the mine tab has a note
		// to start from.
		NotesSeeActivity notes = open(page(paper, 0), R.id.questions_seeNotes);
		notes.findViewById(R.id.notesSee_self_test).performClick();
		TextView mine = notes.findViewById(R.id.notesSee_self_content);
		// The mine tab starts from the saved note's text.
		assertEquals("初稿", mine.getText().toString());
		mine.setText("定稿");
		notes.findViewById(R.id.save_btn).performClick();
		Driver.waitFor(() -> "定稿".equals(content(tokey, tkid)));
		// Saving from the mine tab edited the note rather than adding a second one.
		assertEquals(1, notesOf(tokey));
	}
}
