/*
 * Backs a folding list of chapters where each row shows the chapter name, its progress and its
 * correct rate. A chapter with sub-chapters can open to show them in an embedded sublist. The
 * folding list calls fold and unfold on row views; these record the position in unfoldPosition and
 * switch the row's icon and sublist. getView rebuilds every row from that same field, so a
 * recycled row shows the right state. Each row's ViewHolder is set as the tag on the pen icon, so
 * the pen listener can read which chapter was tapped.
 */
package com.drasano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.entity.Chapter;
import com.drasano.main.R;
import com.drasano.myWidget.ChapterPracticeFoldingSubListView;
import com.drasano.myWidget.FoldingListView;

import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeFoldingListAdapter extends BaseAdapter implements
		FoldingListView.FoldingListAdapter {
	/**
	 * The caller's list is used as is, so this empty list is replaced in the constructor.
	 */
	private List<Chapter> chapterList = new ArrayList<Chapter>();
	private final LayoutInflater mInflater;
	private Context context;
	/**
	 * Set through setFoldSubItmeOnclick and attached to each row's sublist in getView; a row bound
	 * before it is set keeps null until it is bound again.
	 */
	private AdapterView.OnItemClickListener foldSubItmeOnclickListener = null;
	private View.OnClickListener penIconListener = null;
	/**
	 * -1 means no row is expanded. fold() sets it, and unfold() takes the position the list
	 * passes, -1 when the expanded row itself is collapsed.
	 */
	private int unfoldPosition = -1;
	private int layuotId = R.layout.template_chapter_foldinglist;
	private int icon_unfold = R.drawable.test_icon_xk_s;
	private int icon_fold = R.drawable.test_icon_xk_n;
	private int icon_dots = R.drawable.icon_3_1_dots;
	
	/**
	 * Per-row view cache, stored as the row's tag. tmpChapter is public so a listener reading the
	 * tag gets the chapter bound to that row.
	 */
	public class ViewHolder {
		public Chapter tmpChapter;
		private ImageView icon;
		private TextView name;
		private TextView describe;
		private ImageView penIcon;
		private ChapterPracticeFoldingSubListView subList;
	}

	public ChapterPracticeFoldingListAdapter(Context context,
			List<Chapter> list, View.OnClickListener penIconListener) {
		super();
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		chapterList = list;
		this.penIconListener = penIconListener;
	}

	@Override
	public int getCount() {
		return chapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return chapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chapter tmpChapter = chapterList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(layuotId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.chapterFolding_icon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.chapterFolding_name);
			viewHolder.describe = (TextView) convertView
					.findViewById(R.id.chapterFolding_describe);
			viewHolder.penIcon = (ImageView) convertView
					.findViewById(R.id.chapterFolding_pen_icon);
			viewHolder.subList = (ChapterPracticeFoldingSubListView) convertView
					.findViewById(R.id.chapterFolding_subList);
			// The pen listener is attached only when the row is inflated; recycled rows keep it.
			viewHolder.penIcon.setOnClickListener(penIconListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(tmpChapter.name);
		// The text reads as completed/total, then the correct rate; for example "3/10道  正确率"
		// followed by getRightRate().
		viewHolder.describe.setText("" + tmpChapter.completedNumber + "/"
				+ tmpChapter.totalNumber + "道  " + "正确率"
				+ tmpChapter.getRightRate());
		// The pen icon's tag points to the holder, so its click listener can reach
		// holder.tmpChapter.
		viewHolder.penIcon.setTag(viewHolder);
		// The sublist is hidden by default, and showIcon opens it again only for the row at
		// unfoldPosition.
		viewHolder.subList.setVisibility(View.GONE);
		viewHolder.subList.setOnItemClickListener(foldSubItmeOnclickListener);
		viewHolder.tmpChapter = tmpChapter;
		showIcon(tmpChapter, viewHolder, position);
		return convertView;
	}

	@Override
	public void unfold(View view, int position) {
		unfoldPosition = position;
		if (view != null) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			Chapter tmpChapter = viewHolder.tmpChapter;
			if(tmpChapter.sons == null || tmpChapter.sons.size() == 0){
				return;
			}
			viewHolder.icon.setImageResource(icon_fold);
			viewHolder.subList.setVisibility(View.GONE);
		}
	}

	@Override
	public void fold(View view, int position) {
		unfoldPosition = position;
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		Chapter tmpChapter = viewHolder.tmpChapter;
		if(tmpChapter.sons == null || tmpChapter.sons.size() == 0){
			return;
		}
		viewHolder.icon.setImageResource(icon_unfold);
		viewHolder.subList
				.setAdapter(new ChapterPracticeFoldingSubListAdapter(context,
						tmpChapter.sons));
		viewHolder.subList.setVisibility(View.VISIBLE);
	}


	@Override
	public void setFoldSubItmeOnclick(AdapterView.OnItemClickListener listener) {
		foldSubItmeOnclickListener = listener;
	}

	private void showIcon(Chapter tmpChapter, ViewHolder viewHolder, int position) {
		
		// A row with sub-chapters gets icon_fold, which switches to icon_unfold only when this
		// position is the recorded one.
		if(tmpChapter.sons != null && tmpChapter.sons.size() != 0){
			viewHolder.icon.setImageResource(icon_fold);
			if (unfoldPosition == position) {
				viewHolder.icon.setImageResource(icon_unfold);
				// The row view may be recycled from another chapter, so its sublist gets this
				// chapter's sons.
				viewHolder.subList.setAdapter(new ChapterPracticeFoldingSubListAdapter(context,
						tmpChapter.sons));
				viewHolder.subList.setVisibility(View.VISIBLE);
			}
		}else{
			// A leaf chapter shows a dots icon, and the pen icon's parent container takes the pen
			// listener and holder tag, so a tap anywhere in that container acts like a tap on the
			// pen.
			viewHolder.icon.setImageResource(icon_dots);
			((ViewGroup)viewHolder.penIcon.getParent()).setOnClickListener(penIconListener);
			((ViewGroup)viewHolder.penIcon.getParent()).setTag(viewHolder);
		}
	}
	
}
