/*
 * Draws a green timeline in the left margin of a FoldingSubListView. init reserves 40 dp of left
 * padding, and onDraw paints a 5 dp-radius dot for each child row 16 dp from the left edge, plus a
 * line joining the first and last dots, before the normal drawing.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ChapterPracticeFoldingSubListView extends FoldingSubListView {

	private Context context;

	public ChapterPracticeFoldingSubListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ChapterPracticeFoldingSubListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ChapterPracticeFoldingSubListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		this.setPadding((int) dip2px(context, 40), 0, 0, 0);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		// Dots are spaced by the first child's height, so all rows are taken to share one height.
		// With height 100 and three children, the dots sit at y 50, 150 and 250, y ends at 350,
		// and the line runs from 50 to 350 minus 100, which is 250. With no child, nothing is
		// drawn.
		int childCount = this.getChildCount();
		View selectView = this.getChildAt(0);
		if (selectView != null) {
			int height = selectView.getHeight();
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.rgb(36, 175, 84));
			bgPaint.setStyle(Paint.Style.FILL);
			bgPaint.setAntiAlias(true);
			int y = height / 2;
			for (int i = 1; i <= childCount; i++) {
				canvas.drawCircle(dip2px(context, 16), y, dip2px(context, 5), bgPaint);
				y = height + y;
			}
			canvas.drawLine(dip2px(context, 16), height / 2, dip2px(context, 16), y - height, bgPaint);
		}
		super.onDraw(canvas);
	}

	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

}
