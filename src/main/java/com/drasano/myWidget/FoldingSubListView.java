/*
 * A ListView that sizes itself to all of its rows rather than scrolling, by measuring with a
 * near-unbounded AT_MOST height while passing the width through.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * FoldingListView每行中展开的子列表，显示全部行
 */
public class FoldingSubListView extends ListView {

	public FoldingSubListView(Context context) {
		super(context);
	}

	public FoldingSubListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoldingSubListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures every row, since the outer list gives no height limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Shifting by 2 keeps the size inside the 30 bits a MeasureSpec leaves beside its mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
