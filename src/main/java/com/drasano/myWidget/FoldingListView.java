/*
 * Tracks one folded row. Tapping a row calls the adapter's fold on it and unfold on the previously
 * folded row, and tapping the folded row again unfolds it. The sub-item listener is kept here and
 * handed to the adapter whenever both exist, so setAdapter and setFoldSubItmeOnclick may be called
 * in either order.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FoldingListView extends ListView implements AdapterView.OnItemClickListener {

	private View lastFoldView = null;
	private int lastPosition;
	private FoldingListAdapter adapter;
	private OnItemClickListener foldSubItmeOnclickListener = null;

	public FoldingListView(Context context) {
		super(context);
	}

	public FoldingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoldingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This overloads, rather than overrides, ListView.setAdapter. A call made through a plain
	 * ListAdapter reference skips it, leaves adapter null, and taps then do nothing. It also
	 * installs this view as its own item-click listener.
	 */
	public void setAdapter(FoldingListAdapter adapter) {
		this.setOnItemClickListener(this);
		super.setAdapter(adapter);
		this.adapter = adapter;
		if (foldSubItmeOnclickListener != null) {
			this.adapter.setFoldSubItmeOnclick(foldSubItmeOnclickListener);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			if (lastFoldView != view) {
				adapter.fold(view, position);// 折叠视图
				if (lastFoldView != null) {
					adapter.unfold(lastFoldView, position);// 展开上一个视图
				}
				lastFoldView = view;
				lastPosition = position;
			} else {
				adapter.unfold(view, lastPosition = -1);// 展开视图
				lastFoldView = null;
			}
		}

	}

	public void setFoldSubItmeOnclick(OnItemClickListener listener) {
		foldSubItmeOnclickListener = listener;
		if (adapter != null) {
			adapter.setFoldSubItmeOnclick(foldSubItmeOnclickListener);
		}
	}

	public interface FoldingListAdapter extends ListAdapter {

		public void fold(View view, int pisition);

		public void unfold(View view, int pisition);

		public void setFoldSubItmeOnclick(OnItemClickListener listener);
	}
}
