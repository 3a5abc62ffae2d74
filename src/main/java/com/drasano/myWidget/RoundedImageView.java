/*
 * Clips the image to an oval that is rebuilt whenever the size changes and applied on every draw.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示图片的ImageView
 */
public class RoundedImageView extends ImageView {
	private Path clipPath = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// The oval fills the area inside the padding, so a non-square view gives an ellipse rather
		// than a circle.
		clipPath.addOval(new RectF(getPaddingLeft(), getPaddingTop(),
				w - getPaddingRight(), h - getPaddingBottom()), Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring keeps the clip from affecting whatever the canvas draws after this
		// view.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
