/*
 * Lays children out in a grid of fixed cells whose size the two setters set, each setter asking
 * for a new layout. Measuring and layout derive the column count from the width by the same rule,
 * so a child's cell follows from its index alone.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按固定大小的格子逐行排列子控件，一行放满后换行
 */
public class FixGridLayout extends ViewGroup {
	private int mCellWidth;
	private int mCellHeight;

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmCellWidth(int w) {
		mCellWidth = w;
		requestLayout();
	}

	public void setmCellHeight(int h) {
		mCellHeight = h;
		requestLayout();
	}

	/**
	 * Width 320 with cells of 100 gives 3 columns. An unset or zero cell width, or a width below
	 * one cell, gives 1.
	 */
	private int getColumns(int width) {
		if (mCellWidth <= 0) {
			return 1;
		}
		return Math.max(1, width / mCellWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST lets a child be smaller than its cell; onLayout then centres it.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columns = getColumns(width);
		// Height grows by one cell per started row.
		int rows = (count + columns - 1) / columns;
		// With 7 children and 3 columns this is (7 + 2) / 3 = 3 rows. resolveSize can still cut
		// the height to the parent's limit.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(rows * mCellHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = getColumns(r - l);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Each child is centred in its cell.
			int left = (i % columns) * mCellWidth + (mCellWidth - w) / 2;
			int top = (i / columns) * mCellHeight + (mCellHeight - h) / 2;
			child.layout(left, top, left + w, top + h);
		}
	}
}
