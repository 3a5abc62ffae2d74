/*
 * Lists secret exam papers, each row marked with a buy icon or an enter arrow, and drives the list
 * through a shared SimulationTestPageForm it watches. GetSecretExamPapersAction fills the form,
 * and the form calls update to redraw. Tapping a paid paper that has not been bought opens a pay
 * dialog; closing the dialog clears the list and requests it again so the new buy status shows.
 * Any other paper opens MockExamQuestionPaperActivity.
 */
package com.drasano.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetMockExamPapersQuestionsListAction;
import com.drasano.controller.action.GetSecretExamPapersAction;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.SimulationTestPageForm;
import com.drasano.entity.vo.SimulationTestPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;
import com.drasano.myWidget.popup.ToPaySecretPaperPopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SimulationTestSecretActivity extends BaseActivity implements Watcher{
	/**用于控制试卷页面值传递对象*/
	private SimulationTestPageForm form;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simulation_test_secret_activity);
		init();
	}


	private void init(){
		form = (SimulationTestPageForm) PageValueFactory.getInstance().create(new SimulationTestPageFormImpl());
		// Registered before the first request, so the reply's update reaches this activity.
		form.addWatcher(this);
		//设置列表滚动监听
		simulation_list.setOnScrollListener(scrollListener);
		//获取页面初始化数据
		new GetSecretExamPapersAction(form).sendRequest();
	}

	/**列表滚动事件*/
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		/**是否在底部/底部是否为空*/
		private boolean isBottom = false;	
		private int firstVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当滑动到底部时候，自动加载数据 试卷列表未被清空
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				// onScroll clears isBottom, so a request is sent only when a drag reaches idle
				// with no scroll callback in between and the first visible row is not 0.
				isBottom = true;
			} 
			//正在滚动还是停止滚动
			if (scrollState == SCROLL_STATE_IDLE && isBottom ){  
				//列表是否为top
				if (firstVisibleItem != 0) {
					//在底部
					System.out.println("isBottom");
					new GetSecretExamPapersAction(form).sendRequest();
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
		// Runs on each "setPapersList" update, hiding the loading animation first.
		waterWave_loading.setVisibility(View.GONE);
		List<MockExamPapers> list = form.getPapersList();
		if(list != null){
			boolean isEmpty = list.isEmpty();
			default_bg_img.setVisibility(isEmpty?View.VISIBLE:View.GONE);
			default_alert_text.setVisibility(isEmpty?View.VISIBLE:View.GONE);

			String[] names = new String[]{"title","describe","icon"};
			int[] toRids = new int[]{R.id.test_title,R.id.test_describe,R.id.test_icon};

			List<HashMap<String,Object>> dataList = new ArrayList<HashMap<String,Object>>();
			for(MockExamPapers MockExamPapers : list){
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("title",MockExamPapers.ppcfname);
				map.put("describe", MockExamPapers.ppcfcpcount+"人做过");
				//设置图片 已购买
				map.put("icon", 0.0F == MockExamPapers.ppcfprice?1:MockExamPapers.buy_status);
				dataList.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_simulation_test_secret_list, names, toRids);
			adapter.setViewBinder(viewBinder);
			simulation_list.setAdapter(adapter);
		}else{
			default_bg_img.setVisibility(View.VISIBLE);
			default_alert_text.setVisibility(View.VISIBLE);
		}

	}


	/**适配数据*/
	private android.widget.SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

		/**数据图片*/
		int[] iconRids = new int[]{R.drawable.test_icon_buy,R.drawable.test_icon_enter};

		@Override
		public boolean setViewValue(View view, Object data,
				String textRepresentation) {
			//配置图片 解锁图标/箭头图标
			if(R.id.test_icon == view.getId()){
				ImageView imgView = ((ImageView)view);
				// data is the Integer stored under "icon", used as an index: 0 picks the buy icon
				// and 1 the enter arrow, so no other value fits.
				imgView.setImageResource(iconRids[(Integer)data]);
				return true;
			}
			// Returning false for the title and description lets SimpleAdapter bind their text
			// itself.
			return false;
		}

	};


	/**模拟考试列表项点击事件*/
	public void simulationListOnItmeClick(AdapterView<?> parent, View view,
			int position, long id) {
		// This matches the icon rule: a paper is blocked only when it is not bought and its price
		// is not exactly zero.
		MockExamPapers mockExamPapers = form.getPapersList().get(position);
		// 判断购买状态 和 会员费用
		if(mockExamPapers.buy_status == 0 && 0.0F != mockExamPapers.ppcfprice ){
			ToPaySecretPaperPopupDialog toPayDialog = new ToPaySecretPaperPopupDialog(this);
			toPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					//弹出页面关闭请求购买状态
					form.clearPapersList();
					new GetSecretExamPapersAction(form).sendRequest();
				}
			});
			toPayDialog.setPpcfid(mockExamPapers.ppcfid);
			toPayDialog.show();
			toPayDialog.setPriceInfo(mockExamPapers.ppcfname, String.valueOf(mockExamPapers.ppcfprice));
		}else{
			GetMockExamPapersQuestionsListAction action = new GetMockExamPapersQuestionsListAction(mockExamPapers, this);
			openActivity(MockExamQuestionPaperActivity.class, action);
		}

	}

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
