/*
 * Shows cities as rows of their zone names, recycling row views through a ViewHolder kept in each
 * view's tag. The item count is taken once, when the adapter is built.
 */
package com.drasano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasano.entity.City;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.List;

public class CityGridAdapter extends BaseAdapter {

	private List<City> cityList = new ArrayList<City>();
	
	private final LayoutInflater mInflater;
	
	public class ViewHolder {
		public City tmpCity ;
		private TextView nameText ;
	}
	
	/**
	 * Size taken in the constructor, so getCount keeps returning it even if the list later grows
	 * or shrinks.
	 */
	private int count = 0;
	
	public CityGridAdapter(Context context, List<City> cityList) {
		super();
		this.cityList = cityList;
		// cityList must be non-null here.
		count = cityList.size();
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Reads the live list, so it can disagree with count if the list changes after
		// construction.
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.template_city_list, parent, false);
			viewHolder = new ViewHolder() ;
			
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.city_list_cityname) ;
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The holder keeps the bound City, so code holding the row can read it from the tag.
		viewHolder.tmpCity =  cityList.get(position);
		viewHolder.nameText.setText(viewHolder.tmpCity.zonename);
		
		return convertView;
	}
	
}
