/*
 * Backs a folding list of classification categories in which one row at a time is drawn open. The
 * constructor opens the last category whose chosed flag is 1. getView then draws every row from
 * unfoldPosition: closed rows show their sub-category names in one line, gray text and the
 * icon_unfold arrow. The open row clears that line, turns its name green, shows the icon_fold
 * arrow and shows its sublist. fold and unfold restyle the touched row at once, store the position
 * and call notifyDataSetChanged, so getView redraws all rows from the new state. Row icons load
 * through FinalBitmap from a server path built from cficon, with a suffix of _s or _n.
 */
package com.drasano.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.entity.Classify;
import com.drasano.main.R;
import com.drasano.myWidget.FoldingListView;
import com.drasano.myWidget.FoldingSubListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ManageClassifyFoldingListAdapter extends BaseAdapter implements
		FoldingListView.FoldingListAdapter {
	private List<Classify> classifyList = new ArrayList<Classify>();
	private final LayoutInflater mInflater;
	private Context context;
	private AdapterView.OnItemClickListener foldSubItmeOnclickListener = null;
	/**
	 * -1 means no row is open; set in the constructor, in fold and in unfold.
	 */
	private int unfoldPosition = -1;
	private int layuotId = R.layout.template_classify_foldinglist;
	private int icon_unfold = R.drawable.dl_icon_zk_n;
	private int icon_fold = R.drawable.dl_icon_zk_s;
	
	private class ViewHolder{
		private ImageView icon;
		private TextView name;
		private TextView describe;
		private ImageView arrow;
		private FoldingSubListView subList;
	}

	/**
	 * Only icons[1] is read, by fold and unfold, as the icon shown at once before
	 * notifyDataSetChanged binds the row again.
	 */
	private int icons[][] = {
			{R.drawable.leibie_icon_ch_n,R.drawable.leibie_icon_ch_s},
			{R.drawable.leibie_icon_dx_n,R.drawable.leibie_icon_dx_s},
			{R.drawable.leibie_icon_gc_n,R.drawable.leibie_icon_gc_s},
			{R.drawable.leibie_icon_jr_n,R.drawable.leibie_icon_jr_s},
			{R.drawable.leibie_icon_yx_n,R.drawable.leibie_icon_yx_s},
			{R.drawable.leibie_icon_zg_n,R.drawable.leibie_icon_zg_s}
	};

	public ManageClassifyFoldingListAdapter(Context context,
			List<Classify> list) {
		super();
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		classifyList = list;
		//遍历，找到已经选择的类型
		int index = 0;
		// The loop keeps the last match, so when several categories are chosen the last one opens,
		// and when none is chosen the value stays -1. For example, flags 0,1,1 give unfoldPosition
		// 2.
		for (Classify obj : classifyList) {
			if(obj.chosed == 1){
				unfoldPosition = index;
			}
			index++;
		}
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
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.classifyFolding_icon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.classifyFolding_name);
			viewHolder.describe = (TextView) convertView
					.findViewById(R.id.classifyFolding_describe);
			viewHolder.arrow = (ImageView) convertView
					.findViewById(R.id.classifyFolding_arrow);
			viewHolder.subList = (FoldingSubListView) convertView
					.findViewById(R.id.classifyFolding_subList);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String describeStr = "";
		// sons must be non-null; for example, sons A and B give "A  B  ".
		for (Classify obj : tmpClassify.sons) {
			describeStr = describeStr + obj.cfname + "  ";
		}
		
		// Closed rows use the _s icon; the open row switches to _n below.
		String url = "https://api.exam-app.example/Public/icons/android/"+tmpClassify.cficon+"_s.png";
		viewHolder.name.setText(tmpClassify.cfname);
		viewHolder.name.setTextColor(Color.rgb(51, 51, 51));
		viewHolder.describe.setText(describeStr);
		viewHolder.arrow.setImageResource(icon_unfold);
		viewHolder.subList.setVisibility(View.GONE);
		// A new sublist adapter is made on every bind, so a recycled row always lists this
		// category's sons.
		viewHolder.subList
				.setAdapter(new ManageClassifyFoldingSubListAdapter(context,
						tmpClassify.sons));
		viewHolder.subList.setOnItemClickListener(foldSubItmeOnclickListener);

		//判断选中
		if(unfoldPosition == position){
			url = "https://api.exam-app.example/Public/icons/android/"+tmpClassify.cficon+"_n.png";
			viewHolder.describe.setText("");
			viewHolder.arrow.setImageResource(icon_fold);
			viewHolder.name.setTextColor(Color.rgb(46, 174, 88));
			viewHolder.subList.setVisibility(View.VISIBLE);
		}
		
		// FinalBitmap.create is called on every bind with this adapter's context.
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(viewHolder.icon, url);
		
		return convertView;
	}

	@Override
	public void unfold(View view, int position) {
		// Does nothing when view is null, and then unfoldPosition is left unchanged.
		if (view != null) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.icon.setImageResource(icons[1][1]);
			viewHolder.arrow.setImageResource(icon_unfold);
			viewHolder.name.setTextColor(Color.rgb(51, 51, 51));
			viewHolder.subList.setVisibility(View.GONE);
			unfoldPosition = position;
			// The redraw makes getView restyle every row from the new position, replacing the
			// direct changes made above.
			notifyDataSetChanged();
		}
	}

	@Override
	public void fold(View view, int position) {
		// Needs a non-null view, since its tag is read without a check.
		unfoldPosition = position;
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.icon.setImageResource(icons[1][0]);
		viewHolder.arrow.setImageResource(icon_fold);
		viewHolder.name.setTextColor(Color.rgb(46, 174, 88));
		viewHolder.describe.setText("");
		viewHolder.subList.setVisibility(View.VISIBLE);
		notifyDataSetChanged();
	}


	@Override
	public void setFoldSubItmeOnclick(AdapterView.OnItemClickListener listener) {
		foldSubItmeOnclickListener = listener;
	}
	
}
