/*
 * Shows a screen for picking a classify, either from a folding list or from search results, and
 * saves the choice or opens the subject screen. init builds the page form, registers the activity
 * as its watcher, sends the load request and wires the listeners. The form calls update with a
 * message name, and update redraws the matching list on the handler's thread. Searches from the
 * bar or from history buttons both go through SearchClassifyAction on the same form, whose search
 * list update then shows.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drasano.adapter.ManageClassifyFoldingListAdapter;
import com.drasano.adapter.ManageClassifyFoldingSubListAdapter;
import com.drasano.controller.action.GetClassifyAction;
import com.drasano.controller.action.SaveClassifyAction;
import com.drasano.controller.action.SearchClassifyAction;
import com.drasano.entity.Classify;
import com.drasano.entity.Member;
import com.drasano.entity.vo.ManageClassifyPageForm;
import com.drasano.entity.vo.ManageClassifyPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.FixGridLayout;
import com.drasano.myWidget.FoldingListView;
import com.drasano.myWidget.UISearchBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ManageClassifyActivity extends BaseActivity implements Watcher{

	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	
	@ViewInject(id=R.id.manageClassify_search_bar)
	private UISearchBar manageClassify_search_bar;

	@ViewInject(id=R.id.manageClassify_history_layout)
	private FixGridLayout manageClassify_history_layout;

	@ViewInject(id=R.id.manageClassify_historyPanel_layout)
	private LinearLayout manageClassify_historyPanel_layout;

	@ViewInject(id=R.id.manageClassify_foldingList)
	private FoldingListView manageClassify_foldingList;

	@ViewInject(id=R.id.manageClassify_searchList)
	private ListView manageClassify_searchList;
	
	/**
	 * Protected so ManageSubjectActivity, opened from here, can read the current classify through
	 * parentActivity.form.
	 */
	protected ManageClassifyPageForm form; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_classify_activity);
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the shared form from calling update on a destroyed activity.
		form.removeWatcher(this);
		super.onDestroy();
	}

	private void init() {

		form=(ManageClassifyPageForm)PageValueFactory.getInstance().create(new ManageClassifyPageFormImpl());
		form.addWatcher(this);
		
		//获取界面信息的请求动作
		new GetClassifyAction(form).sendRequest();
		
		manageClassify_foldingList.setFoldSubItmeOnclick(foldingListSubItmeOnclickListener);
		manageClassify_search_bar.setOnClickSearchBtnListener(searchBtnListener);
		manageClassify_searchList.setOnItemClickListener(foldingListSubItmeOnclickListener);
		
		// History buttons are built 250 by 100, so each fits inside a 250 by 120 cell.
		manageClassify_history_layout.setmCellWidth(250);
		manageClassify_history_layout.setmCellHeight(120);
		
		showHistoryLayout();
	}

	private void showManageClassifyFoldingList() {

		manageClassify_searchList.setVisibility(View.GONE);
		manageClassify_foldingList.setVisibility(View.VISIBLE);
		
		manageClassify_foldingList.setAdapter(
				new ManageClassifyFoldingListAdapter(this, form.getClassifyList()));

	}

	private void showManageClassifySearchList() {
		List<Classify> list=form.getSearchList();
		// A null or empty result only shows the toast, leaving whichever list was visible
		// unchanged.
		if(list==null||list.isEmpty()){
			showToast("没有找到您要搜索的科目！");
		}else{
			
			manageClassify_foldingList.setVisibility(View.GONE);
			manageClassify_searchList.setVisibility(View.VISIBLE);
			
			manageClassify_searchList.setAdapter(
					new ManageClassifyFoldingSubListAdapter(this, list));
		}
	}

	private void showHistoryLayout() {
		// Clearing first keeps buttons from piling up, since this runs again after every search.
		manageClassify_history_layout.removeAllViews();
		for(String s:form.getSearchHistoryList()){
			manageClassify_history_layout.addView(crateHistoryBtn(s));
		}
	}

	private Button crateHistoryBtn(String text) {
		final Button btn= new Button(ManageClassifyActivity.this);
		btn.setLayoutParams(new ViewGroup.LayoutParams(250,100));
		btn.setGravity(Gravity.CENTER);
		btn.setBackgroundResource(
				R.drawable.button_white_round_bg);
		btn.setLines(1);
		btn.setEllipsize(TextUtils.TruncateAt.END);
		btn.setText(text);
		btn.setOnClickListener(historyBtnListener);
		return btn;
	}

	private View.OnClickListener historyBtnListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Button 	btn=(Button)v;
			
			// The button's own text is the query, and unlike the search bar it is not added to the
			// history again.
			new SearchClassifyAction(form,btn.getText().toString()).sendRequest();
		}
	};

	private UISearchBar.OnClickSearchBtnListener searchBtnListener=new UISearchBar.OnClickSearchBtnListener() {

		@Override
		public void onClick(View view) {
			
			String searchHistory=manageClassify_search_bar.getText().toString();
			// History is recorded before the request and the button row is rebuilt afterwards, so
			// the new term appears at once.
			form.addSearchHistory(searchHistory);
			new SearchClassifyAction(form,searchHistory).sendRequest();
			
			showHistoryLayout();
		}
	};
	

	/**
	 * Shared by folding sub items and search rows, so both row kinds must tag their views with
	 * this adapter's ViewHolder.
	 */
	private AdapterView.OnItemClickListener foldingListSubItmeOnclickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Only one classify stays marked: the old one's chosed drops to 0 before the new one
			// is set to 1.
			if(form.getCurrentClassify()!=null){
				form.getCurrentClassify().chosed=0;
			}
			ManageClassifyFoldingSubListAdapter.ViewHolder viewHolder=(ManageClassifyFoldingSubListAdapter.ViewHolder)view.getTag();
			viewHolder.tmpClassify.chosed=1;
			// Must come before openActivity, because ManageSubjectActivity reads
			// getCurrentClassify().cfid from this form in its init.
			form.setCurrentClassify(viewHolder.tmpClassify);
			
			// A value of 1 opens the subject screen to pick subjects within it; any other value
			// saves the classify directly.
			if(viewHolder.tmpClassify.cfselectenable==1){
				openActivity(ManageSubjectActivity.class, ManageClassifyActivity.this);
			}else{
				save();
			}
			
			((BaseAdapter)manageClassify_foldingList.getAdapter()).notifyDataSetChanged();
		}
	};

	public void backBtnOnclick(View v){
		finish();
	}
	
	private void save(){
		// The current classify's cfid goes into the member before the save request is sent.
		Member.member.setUattr_cfid(form.getCurrentClassify().cfid);
		new SaveClassifyAction(this).sendRequest();
	}

	@Override
	public void update(final String msg) {
		// Calls from another thread are posted to mHandler, and the posted run calls update again
		// on the handler's looper, where the first branch draws the list.
		if(Looper.myLooper()==mHandler.getLooper()){
			if ("setClassifyList".equals(msg)) {
				showManageClassifyFoldingList();
			}
			if ("setSearchList".equals(msg)) {
				showManageClassifySearchList();
			}
		}else{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					update(msg);
				}
			});
		}
	}

}
