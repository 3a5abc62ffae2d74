/*
 * Lets the user pick a province: init creates the page form, registers as watcher and requests the
 * city data. On update, moved onto the handler's looper if needed, the loading animation is
 * replaced by a scroll view with three grids filled from the form's ag, hn and oz lists. A tap in
 * any grid stores the chosen city as the member's province and sends a save request.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;

import com.drasano.adapter.CityGridAdapter;
import com.drasano.controller.action.GetCityAction;
import com.drasano.controller.action.SaveCityAction;
import com.drasano.entity.Member;
import com.drasano.entity.vo.CitySelectPageForm;
import com.drasano.entity.vo.CitySelectPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import net.tsz.afinal.annotation.view.ViewInject;

public class CitySelectActivity extends BaseActivity implements Watcher{
	
	/**
	 * All three grids share provinceGridItemOnclick, so the clicked item's ViewHolder, not the
	 * grid, decides the selection.
	 */
	@ViewInject(id=R.id.province_grid_ag,itemClick = "provinceGridItemOnclick")
	private GridView province_grid_ag;
	
	@ViewInject(id=R.id.province_grid_hn,itemClick = "provinceGridItemOnclick")
	private GridView province_grid_hn;
	
	@ViewInject(id=R.id.province_grid_oz,itemClick = "provinceGridItemOnclick")
	private GridView province_grid_oz;
	
	@ViewInject(id=R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;
	
	@ViewInject(id=R.id.province_scrollView)
	private ScrollView province_scrollView;
	
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	
	private CitySelectPageForm form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select_activity);
		init();
	}
	
	private void init(){
		form = (CitySelectPageForm) PageValueFactory.getInstance().create(new CitySelectPageFormImpl());
		form.addWatcher(this);
		GetCityAction action = new GetCityAction(form);
		action.sendRequest();
	}
	
	/**
	 * 刷新省列表
	 */
	private void showProvinceList(){
		waterWave_loading.setVisibility(View.GONE);
		province_scrollView.setVisibility(View.VISIBLE);
		
		CityGridAdapter adpaterAG = new CityGridAdapter(this, form.getAgList());
		province_grid_ag.setAdapter(adpaterAG);
		
		CityGridAdapter adpaterHN = new CityGridAdapter(this, form.getHnList());
		province_grid_hn.setAdapter(adpaterHN);
		
		CityGridAdapter adpaterOZ = new CityGridAdapter(this, form.getOzList());
		province_grid_oz.setAdapter(adpaterOZ);
	}
	
	
	/**
	 * 一省选择
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void provinceGridItemOnclick(AdapterView<?> parent, View view,
			int position, long id) {
		CityGridAdapter.ViewHolder vh = (CityGridAdapter.ViewHolder) view.getTag();
		// The member's province is set before SaveCityAction runs, so the action sees the new
		// value.
		Member.member.setProvince(vh.tmpCity);
		SaveCityAction action = new SaveCityAction(this);
		action.sendRequest();
	}
	
	public void backBtnOnclick(View v){
		finish();
	}

	@Override
	public void update(final String msg) {
		// Views are only touched on the handler's looper; from other threads the call is reposted
		// and handled on the next pass.
		if(Looper.myLooper() == this.mHandler.getLooper()){
			showProvinceList();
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
