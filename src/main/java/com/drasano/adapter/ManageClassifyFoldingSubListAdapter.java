/*
 * Lists a category's sub-categories inside the open row of the classification folding list. Each
 * row shows the name, a check mark only when the chosed flag is 1, and an arrow only when the
 * cfselectenable flag is 1. Both markers are reset to hidden before the flags are read, so a
 * recycled row never keeps an earlier item's markers. The holder records the bound sub-category
 * for click handlers that read the row tag.
 */
package com.drasano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.entity.Classify;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 折叠列表的子列表
 */
public class ManageClassifyFoldingSubListAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor; that list must be non-null, because
	 * getCount calls size on it.
	 */
	private List<Classify> classifyList = new ArrayList<Classify>();
	private final LayoutInflater mInflater;
	private int layuotId = R.layout.template_classify_sublist;
	
	public  class ViewHolder {
		public Classify tmpClassify;
		private TextView name;
		private ImageView check;
		private ImageView arrow;
	}

	public ManageClassifyFoldingSubListAdapter(Context context,
			List<Classify> list) {
		super();
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		classifyList = list;
	}

	@Override
	public int getCount() {
		return classifyList.size();
	}

	@Override
	public Object getItem(int position) {
		return classifyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Classify tmpClassify = classifyList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(layuotId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.classifyFoldingSub_name);
			viewHolder.check = (ImageView) convertView.findViewById(R.id.classifyFoldingSub_check);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.classifyFoldingSub_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.name.setText(tmpClassify.cfname);
		// Reset before the checks below, since the view may come from another row.
		viewHolder.check.setVisibility(View.GONE);
		// The arrow image is set on every bind, though it is made visible only for items whose
		// cfselectenable flag is 1.
		viewHolder.arrow.setImageResource(R.drawable.icon_arrow);
		viewHolder.arrow.setVisibility(View.GONE);
		// The holder records the bound sub-category, so an item click listener can read it from
		// the tag.
		viewHolder.tmpClassify = tmpClassify;
		if(tmpClassify.chosed == 1){
			viewHolder.check.setVisibility(View.VISIBLE);
		}
		if(tmpClassify.cfselectenable == 1){
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
