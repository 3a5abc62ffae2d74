/*
 * Lists mock exam papers with year and city filters, driven by a shared SimulationTestPageForm.
 * Actions sent from init and from later handlers write their results into the form, and the form
 * calls update, which redraws the list only for "setPapersList". The year and city popups set a
 * filter on the form, clear its paper list and request again. A drag that ends without the list
 * moving, away from the top, asks for more papers. Tapping a row opens
 * MockExamQuestionPaperActivity with a questions action for that paper.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetMockExamPapersAction;
import com.drasano.controller.action.GetMockExamPapersQuestionsListAction;
import com.drasano.controller.action.GetPapersCityListAction;
import com.drasano.controller.action.GetPapersYearListAction;
import com.drasano.entity.City;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.SimulationTestPageForm;
import com.drasano.entity.vo.SimulationTestPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.MyWindowOperationMenu;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SimulationTestActivity extends BaseActivity implements Watcher {
	/**用于控制试卷页面值传递对象*/
	private SimulationTestPageForm form;
	/**
	 * The popup currently open; each filter button replaces it, and both item listeners dismiss
	 * whichever popup this field holds.
	 */
	private MyWindowOperationMenu spinnerMenu;


	/** 返回上个页面 */
	@ViewInject(id=R.id.back_btn,click="backBtnOnclick")
	private Button back_btn;

	/**中心显示图片*/
	@ViewInject(id=R.id.default_bg_img)
	private ImageView default_bg_img;
	/**中心显示文字*/
	@ViewInject(id=R.id.default_alert_text)
	private TextView default_alert_text;
	/**加载进度*/
	@ViewInject(id=R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;

	/**模拟考试列表*/
	@ViewInject(id=R.id.simulation_list,itemClick="simulationListOnItmeClick")
	private ListView simulation_list;

	/**选择年份按钮*/
	@ViewInject(id=R.id.simulation_year_btn,click="yearBtnOnclick")
	private Button simulation_year_btn;
	/**选择城市按钮*/
	@ViewInject(id=R.id.simulation_area_btn,click="areaBtnOnclick")
	private Button simulation_area_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simulation_test_activity);
		init();
	}


	private void init(){
		form = (SimulationTestPageForm) PageValueFactory.getInstance().create(new SimulationTestPageFormImpl());
		// The watcher is added before any request is sent, so a reply that arrives early still
		// reaches update and gets drawn.
		form.addWatcher(this);
		//设置列表滚动监听
		simulation_list.setOnScrollListener(scrollListener);
		//获取页面初始化数据
		new GetMockExamPapersAction(form).sendRequest();
		// Year and city replies cause no redraw, since update reacts only to "setPapersList"; the
		// popups read these lists from the form when opened.
		new GetPapersYearListAction(form).sendRequest();
		new GetPapersCityListAction(form).sendRequest();
	}

	/**列表滚动事件*/
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		/**是否在底部/底部是否为空*/
		private boolean isBottom = false;	
		// Shadowed by the onScroll parameter, hence this.firstVisibleItem when it is stored.
		private int firstVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当滑动到底部时候，自动加载数据 试卷列表未被清空
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				// onScroll clears isBottom, so it survives to the idle state only if no scroll
				// callback arrives in between. A request is therefore sent when a drag ends
				// without the list moving and the first visible row is not 0.
				isBottom = true;
			} 
			//正在滚动还是停止滚动
			if (scrollState == SCROLL_STATE_IDLE && isBottom ){  
				//列表是否为top
				if (firstVisibleItem != 0) {
					//在底部
					System.out.println("isBottom");
					new GetMockExamPapersAction(form).sendRequest();
				} else {
					//在顶部
					System.out.println("isTop");
				}
			} 
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			isBottom = false;
			//记录可视项位置
			this.firstVisibleItem = firstVisibleItem;
		}
	};

	/**显示试卷列表*/
	private void showSimulationList(){
		waterWave_loading.setVisibility(View.GONE);
		List<MockExamPapers> list = form.getPapersList();
		if(list != null){
			boolean isEmpty = list.isEmpty();
			// An empty list shows the placeholder image and text; a null list shows them too, in
			// the else branch.
			default_bg_img.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			default_alert_text.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			
			String[] names = new String[]{"title","describe"};
			int[] toRids = new int[]{R.id.test_title,R.id.test_describe};

			List<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
			for(MockExamPapers mockExamPapers : list){
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("title",mockExamPapers.ppcfname);
				map.put("describe", mockExamPapers.ppcfcpcount+"人做过");
				dataList.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_simulation_test_list, names, toRids);
			// The list keeps its scroll position when a further page replaces the adapter.
			int first = simulation_list.getFirstVisiblePosition();
			View top = simulation_list.getChildAt(0);
			simulation_list.setAdapter(adapter);
			// Example: row 10 first visible, its top at -30, padding 0, restores as
			// setSelectionFromTop(10, -30); an empty list has no child and uses 0.
			simulation_list.setSelectionFromTop(first, top == null ? 0 : top.getTop() - simulation_list.getPaddingTop());
		}else{
			default_bg_img.setVisibility(View.VISIBLE);
			default_alert_text.setVisibility(View.VISIBLE);
		}

	}


	/**模拟考试列表项点击事件*/
	public void simulationListOnItmeClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows are built one per paper in list order, so the clicked position indexes the same
		// paper in the form's list.
		MockExamPapers mockExamPapers = form.getPapersList().get(position);
		GetMockExamPapersQuestionsListAction action = new GetMockExamPapersQuestionsListAction(mockExamPapers, this);
		openActivity(MockExamQuestionPaperActivity.class, action);
	}
	
	/**创建年份/城市选择列表*/
	private ListAdapter createSpinnerList(List<?> list){
		String[] names = new String[]{"menuBtn"};
		int[] toRids = new int[]{R.id.spinner_menu_btn};
		List<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
		// Elements that are not City are cast to String, so any other type throws
		// ClassCastException while the adapter is being built.
		for(Object obj : list){
			// 城市项显示其名称
			if(obj instanceof City){
				obj = ((City)obj).zonename;
			}else {
				obj = (String)obj;
			}
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("menuBtn", (String)obj);
			dataList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_spinner_list, names, toRids);
		return adapter;
	}
	/**年份按钮点击实现*/
	public void yearBtnOnclick(View v){
		int width = v.getMeasuredWidth();
		spinnerMenu = new MyWindowOperationMenu(this,width,800);
		spinnerMenu.setContentView(R.layout.popup_spinner_grey);
		ListView listView = (ListView)spinnerMenu.getItemViewById(R.id.popup_spinner_menu_list);
		// This is a copy, so appending the all-years entry leaves the form's list untouched. That
		// entry lands at index getYearList().size(), which the item listener checks.
		List<String> list = new ArrayList<String>(form.getYearList());
		//添加年份选择列表
		list.add("所有年份");
		listView.setAdapter(createSpinnerList(list));
		listView.setOnItemClickListener(spinnerYearItemOnclick);

		spinnerMenu.showAsDropDown(v);
	}
	/**年份列表选择项点击事件*/
	private AdapterView.OnItemClickListener spinnerYearItemOnclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int allPosition,year;
			//选择最后一个选项恢复为默认
			allPosition = form.getYearList().size();
			// With two years, position 2 is the appended entry and gives -1, clearing the filter;
			// position 0 parses the first year string. A non-numeric year would throw
			// NumberFormatException.
			year = position == allPosition? -1 :Integer.valueOf(form.getYearList().get(position));
			form.setYear(year);
			//清空列表,再重新显示
			form.clearPapersList();
			showSimulationList();
			new GetMockExamPapersAction(form).sendRequest();
			if(spinnerMenu.isShowing())
				spinnerMenu.dismiss();
		}
	};

	/**城市按钮点击实现*/
	public void areaBtnOnclick(View v){
		int width = v.getMeasuredWidth();
		spinnerMenu = new MyWindowOperationMenu(this,width,800);
		spinnerMenu.setContentView(R.layout.popup_spinner_grey);
		ListView listView = (ListView)spinnerMenu.getItemViewById(R.id.popup_spinner_menu_list);
		List<City> list = new ArrayList<City>(form.getCityList());
		//添加城市选择列表
		City city = new City();
		city.zonename = "所有城市";
		// The placeholder City sits at index getCityList().size(), which spinnerAreaItemOnclick
		// maps to zoneid -1.
		list.add(city);
		//创建年份/城市选择列表
		listView.setAdapter(createSpinnerList(list));
		listView.setOnItemClickListener(spinnerAreaItemOnclick);

		spinnerMenu.showAsDropDown(v);
	}
	private AdapterView.OnItemClickListener spinnerAreaItemOnclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int allPosition;
			//选择最后一个选项恢复为默认
			allPosition = form.getCityList().size();
			if(position == allPosition){
				form.setZoneid(-1);
			}else{
				form.setZoneid(form.getCityList().get(position).zoneid);
			}
			//清空列表,再重新显示
			form.clearPapersList();
			showSimulationList();
			//请求新数据
			new GetMockExamPapersAction(form).sendRequest();
			if(spinnerMenu.isShowing())
				spinnerMenu.dismiss();		}
	};
	
	/**页面返回点击事件*/
	public void backBtnOnclick(View v){
		finish();
	}


	/**实现监听者接口*/
	@Override
	public void update(String action) {
		// Other actions need no redraw here.
		if(("setPapersList").equals(action)){
			showSimulationList();
		}
	}

}
