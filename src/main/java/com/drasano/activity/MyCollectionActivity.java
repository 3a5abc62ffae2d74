/*
 * Lists the member's favorite questions under three tabs: the current subject, a collection
 * ranking and other subjects. All tabs share one page form from PageValueFactory; the activity
 * registers as its watcher, a tab click clears the form and sends an action that fills it, and
 * update turns the form's change messages into a redraw of the matching list. currentPageId
 * decides which tab a message may redraw, getListDataAction is re-sent by the scroll listener to
 * fetch more, and url records which endpoint a tapped question's list came from.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.BaseAction;
import com.drasano.controller.action.GetCollectionRankListBySubjectAction;
import com.drasano.controller.action.GetMyCollectionBySubjectAction;
import com.drasano.controller.action.GetMyCollectionQuestionsListAction;
import com.drasano.controller.action.GetMyOtherSubjectCollectionAction;
import com.drasano.entity.Favorite;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyCollectionPageForm;
import com.drasano.entity.vo.MyCollectionPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的收藏Activity
 */
public class MyCollectionActivity extends BaseActivity implements Watcher {

	@ViewInject(id = R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;// 加载动画
	@ViewInject(click = "pageSwitchingBtnOnclick", id = R.id.myCollection_currentSubjects_btn)
	private Button currentSubjects_btn;// 本学科标签按钮
	@ViewInject(click = "pageSwitchingBtnOnclick", id = R.id.myCollection_ranking_btn)
	private Button ranking_btn;// 收藏排行标签按钮
	@ViewInject(click = "pageSwitchingBtnOnclick", id = R.id.myCollection_other_btn)
	private Button other_btn;// 其他学科标签按钮
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;// 返回按钮
	@ViewInject(id = R.id.myCollection_list)
	private ListView myCollection_list;// 收藏题目列表
	@ViewInject(id = R.id.myCollection_other_list)
	private ListView myCollection_other_list;// 其他学科列表
	@ViewInject(id = R.id.myCollection_title_text)
	private TextView myCollection_title_text;
	@ViewInject(id = R.id.default_bg_img)
	private ImageView default_bg_img;// 默认背景图
	@ViewInject(id = R.id.default_alert_text)
	private TextView default_alert_text;// 默认提示信息文本
	/**
	 * Shared with every action and with the activities opened from here; all list data shown on
	 * this screen is read from it.
	 */
	private MyCollectionPageForm form;
	/**
	 * Action the scroll listener re-sends for more data; null on the ranking tab, which turns that
	 * paging off.
	 */
	private BaseAction getListDataAction;
	/** 当前获取列表数据请求的接口 */
	private String url = "/tiku/user_collect_tiku_list";
	/** 当前显示的标签按钮ID,默认为本学科标签 */
	private volatile int currentPageId = R.id.myCollection_currentSubjects_btn;
	/**
	 * 其他学科列表list点击监听<br>
	 * 跳转到MyOtherSubjectCollectionActivity
	 */
	private AdapterView.OnItemClickListener otherListOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes getFavoriteSubjectList directly because the adapter rows are built
			// from it in the same order. If the form reports this change as "setCurrentSubject",
			// update also reloads the current-subject tab.
			MyCollectionActivity.this.form.setCurrentSubject(MyCollectionActivity.this.form.getFavoriteSubjectList().get(position));
			MyCollectionActivity.this.openActivity(MyOtherSubjectCollectionActivity.class, MyCollectionActivity.this.form);
		}
	};
	/**
	 * 【题目收藏】列表的点击事件
	 */
	private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Rows map one-to-one onto getFavoriteList in showMyCollectionList, so position picks
			// the tapped favorite.
			List<Favorite> list = MyCollectionActivity.this.form.getFavoriteList();
			Favorite favorite = list.get(position);
			// The next screen gets an action rather than data; it carries the current url, so
			// questions come from the endpoint of whichever tab the list belongs to.
			MyCollectionActivity.this.openActivity(ExercisesQuestionPaperActivity.class, new GetMyCollectionQuestionsListAction(MyCollectionActivity.this.url, favorite,
					MyCollectionActivity.this.form, MyCollectionActivity.this));
		}
	};
	/**
	 * 【题目收藏】列表的滚动事件
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// isBottom is set when a drag begins and cleared by every onScroll callback, so it is
		// still true when scrolling goes idle only if no onScroll arrived during the drag; a
		// non-zero first visible item then separates the far end of the list from the top, and
		// only that case requests more.
		private boolean isBottom = false;// 是否拉到底部
		private int firstVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (MyCollectionActivity.this.getListDataAction != null) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					this.isBottom = true;
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.isBottom) {
					if (this.firstVisibleItem != 0) {
						System.out.println("isBottom");
						MyCollectionActivity.this.getListDataAction.sendRequest();
					} else {
						System.out.println("isTop");
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			this.isBottom = false;
			this.firstVisibleItem = firstVisibleItem;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_collection_activity);
		this.init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		// Registering as a watcher is what routes the form's change messages into update; the
		// initial action is created here but not sent.
		this.form = (MyCollectionPageForm) PageValueFactory.getInstance().create(new MyCollectionPageFormImpl());
		this.form.addWatcher(this);
		this.getListDataAction = new GetMyCollectionBySubjectAction(this.form);
		this.myCollection_other_list.setOnItemClickListener(this.otherListOnItemClickListener);
		this.myCollection_list.setOnItemClickListener(this.listOnItemClickListener);// 【题目收藏】列表设置点击事件
		this.myCollection_list.setOnScrollListener(this.scrollListener);// 【题目收藏】列表设置滚动事件
	}

	/**
	 * 标签按钮绑定的事件
	 * 
	 * @param view
	 */
	public void pageSwitchingBtnOnclick(View view) {
		// Each switch first hides both lists and the empty-state views and shows the loading
		// animation, then resets all three tabs to grey text and 50dp height so only the chosen
		// one is highlighted below.
		this.currentPageId = view.getId();
		this.myCollection_list.setVisibility(View.GONE);
		this.myCollection_other_list.setVisibility(View.GONE);
		this.waterWave_loading.setVisibility(View.VISIBLE);
		this.default_bg_img.setVisibility(View.GONE);
		this.default_alert_text.setVisibility(View.GONE);
		// 49dp and 50dp converted to pixels for this display and truncated: at density 2.0 they
		// are 98 and 100 px, so the selected tab is drawn 1dp shorter.
		int newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, this.getResources().getDisplayMetrics());
		int initSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
		this.currentSubjects_btn.setTextColor(Color.rgb(102, 102, 102));
		this.ranking_btn.setTextColor(Color.rgb(102, 102, 102));
		this.other_btn.setTextColor(Color.rgb(102, 102, 102));
		this.currentSubjects_btn.getLayoutParams().height = initSize;
		this.ranking_btn.getLayoutParams().height = initSize;
		this.other_btn.getLayoutParams().height = initSize;
		// Old list data is cleared before any request for the new tab is sent.
		this.form.clearPapersList();
		switch (this.currentPageId) {
			case R.id.myCollection_currentSubjects_btn:
				this.currentSubjects_btn.setTextColor(Color.rgb(51, 51, 51));
				this.currentSubjects_btn.getLayoutParams().height = newSize;
				this.currentSubjects_btn.requestLayout();
				// A fresh action replaces the one used for paging on each visit to this tab.
				this.getListDataAction = new GetMyCollectionBySubjectAction(this.form);
				this.getListDataAction.sendRequest();
				this.url = "/tiku/user_collect_tiku_list";
				break;

			case R.id.myCollection_ranking_btn:
				this.ranking_btn.setTextColor(Color.rgb(51, 51, 51));
				this.ranking_btn.getLayoutParams().height = newSize;
				this.ranking_btn.requestLayout();
				this.getListDataAction = null;
				new GetCollectionRankListBySubjectAction(this.form).sendRequest();
				// url is only read when a question is tapped, so setting it after sending is
				// enough; the other-subjects tab leaves it as it was.
				this.url = "/tiku/hot_collect_tiku_list";
				break;

			case R.id.myCollection_other_btn:
				this.other_btn.setTextColor(Color.rgb(51, 51, 51));
				this.other_btn.getLayoutParams().height = newSize;
				this.other_btn.requestLayout();
				// getListDataAction is left unchanged; its scroll listener sits only on the
				// question list, which this tab keeps hidden.
				new GetMyOtherSubjectCollectionAction(this.form).sendRequest();
				break;
		}
	}
	/**
	 * 显示我的收藏列表和收藏排行列表
	 */
	private void showMyCollectionList() {
		// Messages for the two question-list tabs are drawn only while one of them is selected;
		// otherwise this returns without changes.
		int defaultVisibility = View.GONE;
		if (this.currentPageId == R.id.myCollection_currentSubjects_btn || this.currentPageId == R.id.myCollection_ranking_btn) {
			this.myCollection_list.setVisibility(View.VISIBLE);
			this.waterWave_loading.setVisibility(View.GONE);
			List<Favorite> list = this.form.getFavoriteList();
			if (list != null) {
				// An empty list shows the empty-state image and text and still sets an empty
				// adapter; a null list shows the empty state and keeps whatever adapter the list
				// already had.
				boolean isShowDefault = list.isEmpty();
				defaultVisibility = isShowDefault ? View.VISIBLE : View.GONE;
				this.default_bg_img.setVisibility(defaultVisibility);
				this.default_alert_text.setVisibility(isShowDefault ? View.VISIBLE : defaultVisibility);

				String[] from = { "title", "type" };
				int[] to = { R.id.myCollection_title, R.id.myCollection_type };
				HashMap<String, String> map;
				List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
				for (Favorite favorite : list) {
					map = new HashMap<String, String>();
					map.put("title", favorite.tkcontents);
					map.put("type", favorite.tktpname);
					dataList.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_my_collection_list, from, to);
				this.myCollection_list.setAdapter(adapter);
				this.myCollection_title_text.setText("▌" + this.form.getSbcfname());
			} else {
				this.default_bg_img.setVisibility(View.VISIBLE);
				this.default_alert_text.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 显示我的其他学科的列表
	 */
	private void showMyCollectionOtherList() {
		int defaultVisibility = View.GONE;
		// Drawn only while the other-subjects tab is selected, with the same empty and null
		// handling as showMyCollectionList.
		if (this.currentPageId == R.id.myCollection_other_btn) {
			this.myCollection_other_list.setVisibility(View.VISIBLE);
			this.waterWave_loading.setVisibility(View.GONE);
			List<OtherSubject> list = this.form.getFavoriteSubjectList();
			if (list != null) {
				boolean isShowDefault = list.isEmpty();
				defaultVisibility = isShowDefault ? View.VISIBLE : View.GONE;
				this.default_bg_img.setVisibility(defaultVisibility);
				this.default_alert_text.setVisibility(isShowDefault ? View.VISIBLE : defaultVisibility);
				String[] from = { "title", "describe" };
				int[] to = { R.id.otherList_title, R.id.otherList_describe };
				HashMap<String, String> map;
				List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
				for (OtherSubject otherSubject : list) {
					map = new HashMap<String, String>();
					map.put("title", otherSubject.sbcfname);
					// The description reads as a count: num 12 gives "共12道".
					map.put("describe", "共" + otherSubject.num + "道");
					dataList.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_other_subject_list, from, to);
				this.myCollection_other_list.setAdapter(adapter);
				// This tab shows no header title.
				this.myCollection_title_text.setText("");
			} else {
				this.default_bg_img.setVisibility(View.VISIBLE);
				this.default_alert_text.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 返回按钮绑定的事件
	 * 
	 * @param view
	 */
	public void backBtnOnclick(View view) {
		this.finish();
	}

	@Override
	public void update(String msg) {
		// Each message name triggers only its own handler, and names not checked here are ignored.
		if ("setFavoriteList".equals(msg)) {
			this.showMyCollectionList();
		}
		if ("setFavoriteSubjectList".equals(msg)) {
			this.showMyCollectionOtherList();
		}
		// A changed current subject reselects the current-subject tab, which clears the form and
		// requests its favorites again.
		if ("setCurrentSubject".equals(msg)) {
			this.pageSwitchingBtnOnclick(this.currentSubjects_btn);
		}
	}
}
