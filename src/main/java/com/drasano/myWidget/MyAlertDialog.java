package com.drasano.myWidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.drasano.main.R;

/**
 * A plain Dialog, so a layout set before show() is kept.
 */
public class MyAlertDialog extends Dialog {

	public MyAlertDialog(Context context) {
		super(context, R.style.MyDialogStyle);
	}

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 为View设置扩大触摸区域，与BaseActivity.setTouchDelegate相同
	 * 
	 * @param:delegateView要设置的对象，可为null
	 * @param:expandTouchWidth扩大的宽度(正数)
	 */
	public void setTouchDelegate(final View delegateView, final int expandTouchWidth) {
		if (delegateView == null) {
			return;
		}
		// Usually called right after setContentView, before layout, so the hit rect is read again
		// each time the view is laid out.
		if (delegateView.isLaidOut()) {
			expandTouchArea(delegateView, expandTouchWidth);
		}
		delegateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				expandTouchArea(delegateView, expandTouchWidth);
			}
		});
	}

	private void expandTouchArea(View delegateView, int expandTouchWidth) {
		ViewGroup parentView = (ViewGroup) delegateView.getParent();
		if (parentView != null) {
			Rect bounds = new Rect();
			delegateView.getHitRect(bounds);

			bounds.top -= expandTouchWidth;
			bounds.left -= expandTouchWidth;
			bounds.bottom += expandTouchWidth;
			bounds.right += expandTouchWidth;

			TouchDelegate touchDelegate = new TouchDelegate(bounds,
					delegateView);
			parentView.setTouchDelegate(touchDelegate);
		}
	}

	public void setOnClickListenerByViewId(int id, View.OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}
}
