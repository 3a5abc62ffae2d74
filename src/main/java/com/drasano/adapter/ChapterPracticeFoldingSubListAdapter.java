/*
 * Lists a chapter's sub-chapters inside the open row of the chapter folding list, one row per
 * chapter with its name and progress text. Rows are recycled through a ViewHolder stored as the
 * view's tag. The holder also records the bound chapter, so an item click handler can read it from
 * the view.
 */
package com.drasano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasano.entity.Chapter;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 折叠列表的子列表
 */
public class ChapterPracticeFoldingSubListAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor; that list must be non-null, because
	 * getCount calls size on it.
	 */
	private List<Chapter> chapterList = new ArrayList<Chapter>();
	private final LayoutInflater mInflater;
	private int layuotId = R.layout.template_chapter_sublist;

	/**
	 * tmpChapter is public so a click listener can read the chapter from the row tag.
	 */
	public class ViewHolder {
		public Chapter tmpChapter;
		public TextView name;
		public TextView describe;
	}

	public ChapterPracticeFoldingSubListAdapter(Context context,
			List<Chapter> list) {
		super();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		chapterList = list;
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
		// The item id is the position, so ids do not stay the same when the list changes.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chapter tmpChapter = chapterList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			// 将xml布局文件转换成view对象
			convertView = mInflater.inflate(layuotId, parent, false);
			// 同时构建一个ViewHolder对象，减少findviewbyid的次数，提升性能
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.chapterFoldingSub_name);
			viewHolder.describe = (TextView) convertView
					.findViewById(R.id.chapterFoldingSub_describe);
			// 将view对象和创建的ViewHolder对象绑定,一一对应
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(tmpChapter.name);
		// Same text as the parent row: the completed/total count, then the correct rate.
		viewHolder.describe.setText("" + tmpChapter.completedNumber + "/"
				+ tmpChapter.totalNumber + "道  " + "正确率"
				+ tmpChapter.getRightRate());
		// Set on every bind, so a recycled row always reports the chapter it now shows.
		viewHolder.tmpChapter = tmpChapter;
		return convertView;
	}

}
