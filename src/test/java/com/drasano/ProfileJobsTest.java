/*
 * Drives the profile screens through Robolectric against the test server: province, exam category,
 * chosen subjects and current subject. Each test signs in, opens Home, walks a chain of screens by
 * tapping rows, and checks both the labels shown and the fields the server stored for that user.
 * The helpers find list rows by their visible text, scroll rows into view, read grid labels, type
 * searches, and open Home's subject popup. Home is kept as a controller in a field, so a test that
 * returns to it must have called resumableHome first. The last test skips the UI and feeds a
 * GetSubjectAction a hand-built response to check how subjects are grouped.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drasano.activity.CitySelectActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.ManageClassifyActivity;
import com.drasano.activity.ManageSubjectActivity;
import com.drasano.controller.ServiceResponse;
import com.drasano.controller.action.GetSubjectAction;
import com.drasano.entity.City;
import com.drasano.entity.Subject;
import com.drasano.entity.vo.CitySelectPageForm;
import com.drasano.entity.vo.ManageSubjectPageForm;
import com.drasano.entity.vo.ManageSubjectPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.main.R;
import com.drasano.myWidget.FixGridLayout;
import com.drasano.start.Driver;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-11: province, exam category, subjects, current subject. */
public class ProfileJobsTest extends AppTest {
	/**
	 * Set by resumableHome and used by backToHome, so backToHome has a controller to pause and
	 * resume only after resumableHome has run in the same test.
	 */
	private ActivityController<HomeActivity> home;

	/** Home of the saved session, kept as a controller so it can resume when a screen above it closes. */
	private HomeActivity resumableHome() {
		// setup() creates, starts and resumes Home, so its views exist as soon as this returns.
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		TextView subject = home.get().findViewById(R.id.home_subject_select_btn);
		// Waits until the subject button no longer shows its placeholder label, meaning the saved
		// session's subject has loaded and later reads of Home see real data.
		Driver.waitFor(() -> !subject.getText().toString().equals("选择科目"));
		return home.get();
	}

	private void backToHome() {
		// A pause and then a resume copies what Home goes through when a screen above it finishes;
		// the tests then wait for Home's labels to change. idle() runs the queued main-thread
		// work.
		home.pause().resume();
		Driver.idle();
	}


	/** The row at that position, scrolled into view as a swipe would. */
	private View row(AdapterView<?> list, int position) {
		list.setSelection(position);
		Driver.idle();
		// getChildAt only reaches rows that are laid out, so the position is shifted by the first
		// visible one; for example, position 7 with row 5 first on screen is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The row of a list (or sub-list) showing that text, clicked as a tap does. */
	private void tap(AdapterView<?> list, String name) {
		// Scrolls to each position in turn, because a row is only checked once it is on screen,
		// and stops at the first row whose view tree holds the text.
		for (int i = 0; i < list.getCount(); i++) {
			View row = row(list, i);
			if (hasText(row, name)) {
				// Passes the adapter's own item id, so the item listener sees the same id a real
				// tap would give.
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		// No row matched, so the test fails here and does not go on with a silent no-op.
		throw new AssertionError("no row " + name);
	}

	/**
	 * Searches depth-first; it matches only on the exact full text of a TextView, including
	 * Button, which extends TextView, so partial text does not count.
	 */
	private boolean hasText(View v, String name) {
		if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads only the laid-out children and casts each one to TextView, so it assumes every item of
	 * the grid is visible and is a bare TextView; the order is the display order.
	 */
	private List<String> names(AdapterView<?> list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return out;
	}

	/** A search typed into the bar and sent with the keyboard's search key. */
	private void search(TextView bar, String keyword) {
		bar.setText(keyword);
		// The search runs from the bar's key handler on a search-key press; only the key-down
		// event is sent.
		bar.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
	}

	/** Home's subject drop-down, opened by its button. */
	private View subjectMenu(HomeActivity h) {
		// The button shows a popup window instead of starting a screen, so the menu is taken from
		// the latest popup the application recorded. Its entries are later looked up by subject
		// id.
		h.findViewById(R.id.home_subject_select_btn).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void chooseProvince() throws Exception {
		String tokey = signIn(12);
		HomeActivity h = resumableHome();
		// The signed-in user's saved province comes up first in the city screen's grids.
		CitySelectActivity city = open(h, R.id.home_city_btn);
		AdapterView<?> oz = city.findViewById(R.id.province_grid_oz);
		// Waiting for the last grid to fill means the province list has arrived and all three
		// grids have been drawn.
		Driver.waitFor(() -> oz.getChildCount() > 0);
		assertEquals(Arrays.asList("北京", "广东"), names(city.findViewById(R.id.province_grid_ag)));
		assertEquals(Arrays.asList("海南", "湖南"), names(city.findViewById(R.id.province_grid_hn)));
		assertEquals(Arrays.asList("青海", "上海", "浙江"), names(oz));

		// Tapping the province saves it and finishes the screen. The store is checked only after
		// isFinishing becomes true, so the save has already happened.
		tap(city.findViewById(R.id.province_grid_hn), "湖南");
		Driver.waitFor(city::isFinishing);
		assertEquals(43, user(tokey).provinceId);
		backToHome();
		// Home shows the new province only after it resumes, which is why backToHome runs before
		// this wait.
		Driver.waitFor(() -> text(h, R.id.home_city_btn).equals("湖南"));
	}

	@Test
	public void provincesWithoutHainanOrQinghaiStillFillTheirGroups() throws Exception {
		signIn(12);
		CitySelectActivity city = open(resumableHome(), R.id.home_city_btn);
		AdapterView<?> hn = city.findViewById(R.id.province_grid_hn);
		AdapterView<?> oz = city.findViewById(R.id.province_grid_oz);
		Driver.waitFor(() -> oz.getChildCount() > 0);
		// the province list as a server answers it for an exam held in fewer provinces
		Field f = CitySelectActivity.class.getDeclaredField("form");
		f.setAccessible(true);
		ArrayList<City> provinces = new ArrayList<>();
		for (String name : new String[] {"浙江", "北京", "湖南", "山东", "河北", "内蒙古"}) {
			provinces.add(new City());
			provinces.get(provinces.size() - 1).zonename = name;
		}
		((CitySelectPageForm) f.get(city)).setCityList(provinces);
		// The second grid held two provinces before the swap, so a different count shows that the
		// grids were rebuilt from the new list.
		Driver.waitFor(() -> hn.getChildCount() != 2);
		assertEquals(Arrays.asList("北京"), names(city.findViewById(R.id.province_grid_ag)));
		// Each grid sorts its own entries whatever the order of the input, and a grid holds only
		// provinces present in the list.
		assertEquals(Arrays.asList("河北", "湖南", "内蒙古"), names(hn));
		assertEquals(Arrays.asList("山东", "浙江"), names(oz));
	}

	@Test
	public void chooseExamCategory() throws Exception {
		String tokey = signIn(11);
		HomeActivity h = resumableHome();
		subjectMenu(h).findViewById(R.id.subjectsList_manage_classify_btn).performClick();
		ManageClassifyActivity classify = (ManageClassifyActivity) Driver.follow();
		ListView folding = classify.findViewById(R.id.manageClassify_foldingList);
		// Two category groups load for this user.
		Driver.waitFor(() -> folding.getCount() == 2);
		// the current category's group is open, with it ticked
		ListView open = row(folding, 0).findViewById(R.id.classifyFolding_subList);
		assertEquals(View.VISIBLE, open.getVisibility());
		assertEquals(View.VISIBLE, open.getChildAt(0).findViewById(R.id.classifyFoldingSub_check).getVisibility());

		TextView bar = classify.findViewById(R.id.manageClassify_search_bar);
		// The bar is clicked before typing, as a user would focus it.
		bar.performClick();
		search(bar, "经济师");
		FixGridLayout history = classify.findViewById(R.id.manageClassify_history_layout);
		// A search adds its keyword as a chip at the end of the history layout, so the newest one
		// is the last child.
		Button chip = (Button) history.getChildAt(history.getChildCount() - 1);
		assertEquals("经济师", chip.getText().toString());
		// A keyword with no match shows only a toast. The chip kept from the first search is then
		// clicked to run that search again and show its one result.
		search(bar, "不存在");
		Driver.waitFor(() -> "没有找到您要搜索的科目！".equals(ShadowToast.getTextOfLatestToast()));
		chip.performClick();
		ListView found = classify.findViewById(R.id.manageClassify_searchList);
		Driver.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);

		tap(found, "初级经济师");
		Driver.waitFor(classify::isFinishing);
		// Choosing a category by search stores the new category id and replaces the user's subject
		// list with that category's single subject.
		assertEquals(12, user(tokey).cfid);
		assertEquals(Arrays.asList(121), user(tokey).sbcfids);
	}

	@Test
	public void chooseSubjectsAfterCategory() throws Exception {
		String tokey = signIn(12);
		HomeActivity h = resumableHome();
		subjectMenu(h).findViewById(R.id.subjectsList_manage_classify_btn).performClick();
		ManageClassifyActivity classify = (ManageClassifyActivity) Driver.follow();
		ListView folding = classify.findViewById(R.id.manageClassify_foldingList);
		Driver.waitFor(() -> folding.getCount() == 2);
		// Tapping the group header expands it, so its sub-list has rows to tap in the next line.
		tap(folding, "会计类");
		tap(row(folding, 0).findViewById(R.id.classifyFolding_subList), "初级会计职称");
		// Tapping a category opens the subject screen on top of the category screen.
		ManageSubjectActivity subjects = (ManageSubjectActivity) Driver.follow();
		ListView groups = subjects.findViewById(R.id.subjectManage_foldingList);
		Driver.waitFor(() -> groups.getCount() == 2);
		// The two groups appear as rows, each holding its header and at least one subject name.
		assertTrue(hasText(row(groups, 0), "公共科目") && hasText(row(groups, 0), "经济法基础"));
		assertTrue(hasText(row(groups, 1), "专业科目") && hasText(row(groups, 1), "初级会计实务"));

		// Ticks one subject. The save button then opens a confirm dialog, whose save button sends
		// the change.
		tap(row(groups, 0).findViewById(R.id.subjectFolding_subList), "经济法基础");
		subjects.findViewById(R.id.save_btn).performClick();
		Driver.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_save_btn).performClick();
		Driver.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful save finishes both the subject screen and the category screen under it,
		// which leads straight back to Home.
		assertTrue(subjects.isFinishing());
		assertTrue(classify.isFinishing());
		assertEquals(11, user(tokey).cfid);
		assertEquals(Arrays.asList(102), user(tokey).sbcfids);

		backToHome();
		Driver.waitFor(() -> text(h, R.id.home_subject_select_btn).equals("经济法基础"));
		View menu = subjectMenu(h);
		// Home's menu entries use subject ids as their view ids, so the saved subject is found by
		// its id and the dropped one is not found.
		assertNotNull(menu.findViewById(102));
		assertNull(menu.findViewById(121));
	}

	@Test
	public void switchCurrentSubject() throws Exception {
		String tokey = signIn(11);
		HomeActivity h = resumableHome();
		int current = user(tokey).sbcfid;
		// Picks whichever of the two subjects is not current; for example, current 101 gives 102.
		int other = current == 101 ? 102 : 101;
		// The progress label holds a slash once the chapter counts have loaded, and that text is
		// kept so a change can be detected later.
		Driver.waitFor(() -> text(h, R.id.home_chapterPractice_btn).contains("/"));
		String before = text(h, R.id.home_chapterPractice_btn);
		View menu = subjectMenu(h);
		// Index 2 of getCompoundDrawables is the right-hand drawable, which marks only the current
		// subject.
		assertNotNull(((TextView) menu.findViewById(current)).getCompoundDrawables()[2]);
		assertNull(((TextView) menu.findViewById(other)).getCompoundDrawables()[2]);

		menu.findViewById(other).performClick();
		// The subject label changes as soon as the entry is clicked, while the progress and the
		// stored subject id update later and need waitFor.
		assertEquals(other == 101 ? "初级会计实务" : "经济法基础", text(h, R.id.home_subject_select_btn));
		Driver.waitFor(() -> !text(h, R.id.home_chapterPractice_btn).equals(before));
		Driver.waitFor(() -> user(tokey).sbcfid == other);
		Activity chapters = open(h, R.id.home_chapterPractice_btn);
		String chapter = other == 101 ? "第一章 会计概述" : "第一章 总论";
		// The chapter screen lists the chapters of the newly chosen subject.
		Driver.waitFor(() -> Driver.describe(chapters).contains(chapter));
	}

	/** Opened from Home (no category screen behind it): ticking none is refused, a ticked group saves. */
	@Test
	public void subjectsNeedOneTickedAndSaveWithoutCategoryScreen() throws Exception {
		String tokey = signIn(11);
		HomeActivity h = resumableHome();
		subjectMenu(h).findViewById(R.id.subjectsList_manage_subject_btn).performClick();
		ManageSubjectActivity subjects = (ManageSubjectActivity) Driver.follow();
		ListView groups = subjects.findViewById(R.id.subjectManage_foldingList);
		Driver.waitFor(() -> groups.getCount() == 2);
		// Clicking a group row toggles its subjects; after clicking both rows none is ticked, so
		// the save is refused with a toast and the screen stays open.
		row(groups, 0).performClick();
		row(groups, 1).performClick();
		subjects.findViewById(R.id.save_btn).performClick();
		Driver.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_save_btn).performClick();
		Driver.idle();
		assertEquals("您至少选择一种科目", ShadowToast.getTextOfLatestToast());
		assertFalse(subjects.isFinishing());

		// Clicking the second group row again ticks it on its own, and this save goes through.
		row(groups, 1).performClick();
		subjects.findViewById(R.id.save_btn).performClick();
		Driver.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_save_btn).performClick();
		Driver.waitFor(subjects::isFinishing);
		assertEquals(Arrays.asList(101), user(tokey).sbcfids);
		// Saving also makes the only ticked subject the current one.
		assertEquals(101, user(tokey).sbcfid);
	}

	/** Subjects group by sbcfispublic: 1 public, 2 professional, others public unless they have sons. */
	@Test
	public void subjectsGroupByPublicFlag() {
		// The factory wraps the plain form implementation, and the action writes its grouped
		// result into that form.
		ManageSubjectPageForm form = (ManageSubjectPageForm) PageValueFactory.getInstance()
				.create(new ManageSubjectPageFormImpl());
		ServiceResponse response = new ServiceResponse();
		response.status = "success";
		// Gson reads this unquoted JSON into plain maps and lists, numbers included, which is the
		// raw shape the action receives. Id 1 has flag 2, ids 2 and 3 have flags 1 and 0, and id 4
		// has flag 0 with sons.
		response.data = new Gson().fromJson("[{sbcfid:1,sbcfispublic:2},{sbcfid:2,sbcfispublic:1},"
				+ "{sbcfid:3,sbcfispublic:0},{sbcfid:4,sbcfispublic:0,sons:[{sbcfid:5}]}]", ArrayList.class);
		new GetSubjectAction(form).doAction(null, response);
		List<Subject> groups = form.getSubjectList();
		// Expected result: the public group holds 2 and 3, the professional group holds 1, and 4
		// keeps its own sons and becomes a third group.
		assertEquals(3, groups.size());
		assertEquals("公共科目", groups.get(0).sbcfname);
		assertEquals(Arrays.asList(2, 3), ids(groups.get(0).sons));
		assertEquals("专业科目", groups.get(1).sbcfname);
		assertEquals(Arrays.asList(1), ids(groups.get(1).sons));
		assertEquals(4, groups.get(2).sbcfid);

		// With only a public subject, no empty professional group is made. A size of 1 also shows
		// the earlier result is replaced, not appended to.
		response.data = new Gson().fromJson("[{sbcfid:1,sbcfispublic:1}]", ArrayList.class);
		new GetSubjectAction(form).doAction(null, response);
		assertEquals(1, form.getSubjectList().size());
		assertEquals("公共科目", form.getSubjectList().get(0).sbcfname);
	}

	/**
	 * Collects the subject ids in list order, so the assertions also check the order inside each
	 * group.
	 */
	private List<Integer> ids(List<Subject> list) {
		List<Integer> out = new ArrayList<>();
		for (Subject s : list) {
			out.add(s.sbcfid);
		}
		return out;
	}
}
