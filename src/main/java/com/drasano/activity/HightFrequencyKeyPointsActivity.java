/*
 * Lists high-frequency key point collections and opens an exercise paper for the one that is
 * tapped. This screen watches a page form created by PageValueFactory, and GetKeyPointsListAction
 * fills that form. Each update call refreshes the unlock bar, and the list is rebuilt only when
 * the command is "setKeyPointsList". VIP status from Member.member decides the title color, the
 * row icon, whether the unlock bar shows and whether a row can be opened.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetHightExamKeyPointsQuestionsDataAction;
import com.drasano.controller.action.GetKeyPointsListAction;
import com.drasano.entity.KeyPointsCollection;
import com.drasano.entity.Member;
import com.drasano.entity.vo.HightFrequencyKeyPointsPageForm;
import com.drasano.entity.vo.HightFrequencyKeyPointsPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 高频考点
 */
public class HightFrequencyKeyPointsActivity extends BaseActivity implements Watcher{

	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	@ViewInject(click="unlockBtnOnclick",id=R.id.keyPoints_unlock_btn)
	private Button keyPoints_unlock_btn;
	@ViewInject(itemClick="keyPointsItemOnclick",id=R.id.keyPoints_list)
	private ListView keyPoints_list;
	@ViewInject(id=R.id.keyPoints_unlock_layout)
	private LinearLayout keyPoints_unlock_layout;
	@ViewInject(id=R.id.default_alert_text)
	private TextView default_alert_text; 
	private HightFrequencyKeyPointsPageForm form;
	private SimpleAdapter.ViewBinder viewBinder =new SimpleAdapter.ViewBinder() {
		@Override
		public boolean setViewValue(View view, Object object,String textRepresentation) {
			// Returning true tells SimpleAdapter that this binder has already bound the view.
			// Title and icon are bound here, and returning false leaves the describe text to the
			// adapter's default binding. The icon value in each row map is ignored, because the
			// image comes from VIP status alone.
			boolean flag =true;
			if(R.id.keyPointsList_title == view.getId()){//标题
				((TextView)view).setText(textRepresentation);
				((TextView)view).setTextColor(Color.rgb(153,153,153));
				if(Member.member.getIsVip()){
					((TextView)view).setTextColor(Color.rgb(102,102,102));
				}
			}else if(R.id.keyPointsList_icon == view.getId()){//状态图标
				((ImageView)view).setImageResource(R.drawable.ct_icon_lock);
				if(Member.member.getIsVip()){
					((ImageView)view).setImageResource(R.drawable.test_icon_pen);
				}
			}else{ flag = false; }
			return flag;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hight_frequency_key_points_activity);
		init();
	}
	private void init(){
		form =  (HightFrequencyKeyPointsPageForm) PageValueFactory.getInstance().
				create(new HightFrequencyKeyPointsPageFormImpl());
		form.addWatcher(this);
		(new GetKeyPointsListAction(form)).sendRequest();
	}
	
	private void showUnlockLayout(){
		keyPoints_unlock_layout.setVisibility(Member.member.getIsVip() ? View.GONE : View.VISIBLE);
	}
	
	private void showKeyPointsList(){
		List<KeyPointsCollection> list = form.getKeyPointsList();
		// An empty or missing list shows the alert text and also hides the unlock bar that update
		// has just made visible.
		if(list == null || list.isEmpty()){
			default_alert_text.setVisibility(View.VISIBLE);
			keyPoints_list.setVisibility(View.GONE);
			keyPoints_unlock_layout.setVisibility(View.GONE);
			return ;
		}
		String[] from = new String[]{"title","describe","icon"};
		int[] to = new int[]{R.id.keyPointsList_title,R.id.keyPointsList_describe,R.id.keyPointsList_icon};
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
		for(KeyPointsCollection pkc : list){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", pkc.title);
			// Progress is shown as done/total, so did_num 3 and count 10 give "3/10道".
			map.put("describe", pkc.did_num+"/"+pkc.count+"道");
			map.put("icon", 0);
			listData.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this,listData,R.layout.template_key_points_list,from,to);
		adapter.setViewBinder(viewBinder);
		keyPoints_list.setAdapter(adapter);
	}
	
	public void unlockBtnOnclick(View v){
		openActivity(BecomeVipActivity.class);
	}
	public void keyPointsItemOnclick(AdapterView<?> list, View v, int index, long viewID){
		if(!Member.member.getIsVip()){
			showToast("您尚未解锁VIP"); return ;
		}
		// The index matches the form list because the rows are built from it in the same order.
		// Replacing the list after the adapter is set would break that match.
		KeyPointsCollection pkc = form.getKeyPointsList().get(index);
		openActivity(ExercisesQuestionPaperActivity.class,new GetHightExamKeyPointsQuestionsDataAction(pkc,this));
	}
	public void backBtnOnclick(View v){ finish(); }
	@Override
	public void update(String cmd) {
		// This runs on every command and before the list step, so an empty list can still override
		// the bar's visibility.
		showUnlockLayout();
		if("setKeyPointsList".equals(cmd)){
			showKeyPointsList();
		}
	}
}
