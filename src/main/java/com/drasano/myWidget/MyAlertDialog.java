package com.drasano.myWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drasano.activity.BaseActivity;
import com.drasano.main.R;

/**
 * A plain Dialog, so a layout set before show() is kept.
 */
public class MyAlertDialog extends Dialog {

	/** The activity that shows this dialog; its setTouchDelegate does the work. */
	private final BaseActivity activity;

	public MyAlertDialog(Context context) {
		this(context, R.style.MyDialogStyle);
	}

	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
		this.activity = (BaseActivity) context;
	}

	/**
	 * 为View设置扩大触摸区域，同BaseActivity.setTouchDelegate
	 * 
	 * @param:delegateView要设置的对象
	 * @param:expandTouchWidth扩大的宽度(正数)
	 */
	public void setTouchDelegate(final View delegateView, final int expandTouchWidth) {
		// Usually called right after setContentView, before layout, so the hit rect is read again
		// each time the view is laid out.
		if (delegateView.isLaidOut()) {
			activity.setTouchDelegate(delegateView, expandTouchWidth);
		}
		delegateView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				activity.setTouchDelegate(delegateView, expandTouchWidth);
			}
		});
	}

	public void setOnClickListenerByViewId(int id, View.OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}
}
