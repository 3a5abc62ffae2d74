/*
 * A focusable PopupWindow whose content is inflated from a layout resource. setContentView
 * inflates the layout, and init then walks the view tree, giving TextViews and ImageButtons the
 * shared click listener and EditTexts a keyboard-showing touch listener. init also sizes the
 * window to the constructor's width and height, or to the screen when they are zero. Touching the
 * content view's own area dismisses the menu. The Context must be an Activity, since init casts it
 * to read the display size.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MyWindowOperationMenu extends PopupWindow implements View.OnClickListener{
	private View contentView;
	protected Context mContext;
	/**
	 * Defaults to this popup, whose onClick has an empty body; setAllOnClickListener replaces it
	 * and rebinds.
	 */
	private View.OnClickListener mChildClickListener = this;
	/**
	 * A zero for mWidth or mHeight means that the screen size is used; mMenuHeight holds the final
	 * height for showAsDropDown.
	 */
	private int mWidth=0,mHeight=0,mMenuHeight=0;
	/*绑定子组件监听器并设置菜单宽高*/
	private void init(){
		//获取子组件
		if(contentView instanceof ViewGroup){
			bindListener((ViewGroup) contentView);
		}

		//设置菜单宽高
		Activity activity = (Activity)mContext;
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		contentView.measure(w, h);
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		width = (mWidth != 0) ? mWidth : width;
		height = (mHeight != 0) ? mHeight : height;
		
		this.setWidth(width);
		this.setHeight(height);
		mMenuHeight = height;
		//弹出键盘时调整窗口大小
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	public void setContentView(int resource) {
		// Inflates with no parent, so the root's own layout params are not applied.
		contentView =  LayoutInflater.from(mContext).inflate(resource,null,true);
		super.setContentView(contentView);
		init();
		//使点击操作区域之外的任何关闭操作菜单
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override public boolean onTouch(View v, MotionEvent event) {
				if (isShowing())
					dismiss();
				// Returns false so the touch still reaches the view's normal handling after
				// dismissing.
				return false;
			}
		});
	}
	
	/*构造器*/
	public MyWindowOperationMenu(Context context) {
		super();
		mContext = context;
		this.setFocusable(true);
	}
	public MyWindowOperationMenu(Context context, int width, int height) {
		super();
		mContext = context;
		mWidth = width;
		mHeight = height;
		this.setFocusable(true);
	}
	
	public void showAsDropDown(View anchor) {
		// mMenuHeight is set only by init, so setContentView must be called first; e.g. a height
		// of 1920 with the anchor's bottom at 200 gives a menu height of 1720.
		setHeight(mMenuHeight - anchor.getBottom());// 把菜单的高设为设定的高减去anchor的底部位置
		super.showAsDropDown(anchor);
	}
	
	//弹出式键盘显示监听器
	private View.OnTouchListener keyboardShowListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The touch is consumed only when the keyboard could not be shown.
			return !imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	};

	/**
	 * Recurses into nested groups. An EditText is also a TextView, so it gets the click listener
	 * as well as the touch listener.
	 */
	private void bindListener(ViewGroup vg) {
		int childCount = vg.getChildCount();
		for (int index = 0; index < childCount; index++) {
			View v = vg.getChildAt(index);

			if (v instanceof ViewGroup){
				bindListener((ViewGroup) v);
			}
			
			if (v instanceof TextView) {
				v.setOnClickListener(mChildClickListener);
			}
			if (v instanceof ImageButton) {
				v.setOnClickListener(mChildClickListener);
			}
			if (v instanceof EditText)
				v.setOnTouchListener(keyboardShowListener);
		}
	}
	public void setAllOnClickListener(View.OnClickListener l) {
		mChildClickListener = l;
		if (contentView != null
				&& contentView instanceof ViewGroup){			
			bindListener((ViewGroup) contentView);
		}
	}
	/**
	 * The index counts only the root's direct children.
	 */
	public void setItmeOnClickListenerByIndex(View.OnClickListener l, int index){
		if (contentView instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) contentView;
			View v = vg.getChildAt(index);
			v.setOnClickListener(l);
		}
	}
	/**
	 * Unlike bindListener, this checks only direct children, and every child with a matching id
	 * receives the listener.
	 */
	public void setItmeOnClickListenerById(View.OnClickListener l, int id){
		if (contentView instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) contentView;
			int childCount = vg.getChildCount();
			for (int index = 0; index < childCount; index++) {
				View v = vg.getChildAt(index);

				if (v.getId() == id) {
					v.setOnClickListener(l);
				}
			}
		}
	}
	/**
	 * Searches the whole inflated tree, so setContentView must have run first.
	 */
	public View getItemViewById(int rid){
		return contentView.findViewById(rid);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	

}
