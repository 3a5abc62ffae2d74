/*
 * An EditText search box that starts as a centred, non-editable placeholder with a search icon it
 * draws itself. The first click makes it a left-aligned single-line input, starts a thread that
 * slides the icon to the left and toggles the soft keyboard. The clear icon is an ImageView that
 * is never added to a layout. The bar lays it out itself, draws it only after that first click,
 * and passes touches to it through a TouchDelegate so that pressing it empties the text. The Enter
 * or search key notifies the listener and toggles the keyboard. init casts the context to
 * Activity, so the bar needs an Activity context.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.drasano.main.R;

public class UISearchBar extends EditText {

	/**
	 * Drawn by hand in onDraw at the startX offset, not set as a compound drawable.
	 */
	private Drawable mIconDrawable = null;
	// 输入法管理
	private InputMethodManager imm;
	private ImageView clearIcon;

	private OnClickSearchBtnListener mSearchBtnListener = null;

	/**
	 * Stays true until the first performClick. While true, onLayout recomputes startX and the
	 * clear icon is not drawn.
	 */
	private boolean isNew = true;
	/**
	 * Written by the PlayTask thread and read by onDraw on the UI thread.
	 */
	private volatile float startX = 0;

	public UISearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UISearchBar(Context context) {
		super(context);
		init();
	}

	public UISearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		this.setGravity(Gravity.CENTER);
		// Not focusable in touch mode, so the first tap goes to performClick instead of starting
		// text entry.
		this.setFocusableInTouchMode(false);
		this.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		((Activity) this.getContext()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 输入法管理
		imm = (InputMethodManager) this.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// 默认样式
		mIconDrawable = getResources().getDrawable(R.drawable.icon_search);
		// The default icon is sized from its intrinsic size; setIconDrawableRid sizes its icon
		// from the minimum size instead.
		mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(),
				mIconDrawable.getIntrinsicHeight());
		clearIcon = new ImageView(getContext());
		clearIcon.setImageResource(R.drawable.search_icon_clean);
		clearIcon.setOnTouchListener(clearIconOnTouch);
	}

	// 设置左侧搜索图标 默认的为“放大镜”
	public void setIconDrawableRid(int Rid) {
		// 设置左侧搜索图标
		mIconDrawable = getResources().getDrawable(Rid);
		mIconDrawable.setBounds(0, 0, mIconDrawable.getMinimumWidth(),
				mIconDrawable.getMinimumHeight());
	}

	// 设置回调接口
	public void setOnClickSearchBtnListener(
			OnClickSearchBtnListener searchBtnListener) {
		mSearchBtnListener = searchBtnListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The clear icon is placed 40 px inside the right edge using the bounds passed to this
		// view.
		super.onLayout(changed, left, top, right, bottom);
		// 摆放清理样式
		clearIcon.layout(
				right - clearIcon.getDrawable().getMinimumWidth() - 40, top,
				right - 40, bottom);
		// 说明是新搜索
		if (isNew) {
			// 计算初始搜索框的标题到中心偏移距离
			CharSequence s = getText();
			// The icon starts at half the measured width minus the text width. For a width of 600
			// and text 100 px wide, startX is 200.
			float textWidth = getPaint().measureText(s, 0,
					s.length());
			// 中心点
			float lenth = getMeasuredWidth() / 2;
			// 开始移动位置
			startX = lenth - textWidth;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制左侧搜索图标 图标动画在执行时需要实时更换
		if (mIconDrawable != null) {
			canvas.save();
			// Adding the scroll offset keeps the icon fixed while the text scrolls; the vertical
			// shift centres the icon.
			canvas.translate(startX + getScrollX(),
					(getMeasuredHeight() - mIconDrawable.getMinimumHeight())
							/ 2);
			mIconDrawable.draw(canvas);
			canvas.restore();
		}
		// The clear icon appears only after the bar has been activated.
		if (clearIcon != null && !isNew) {
			canvas.save();
			canvas.translate(clearIcon.getLeft() + getScrollX(),
					(clearIcon.getBottom() - clearIcon.getTop()) / 2
							- clearIcon.getDrawable().getMinimumHeight());
			clearIcon.draw(canvas);
			canvas.restore();
		}
		// The super call runs last, so the text is drawn over both icons.
		super.onDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// The clear icon's hit area is widened by 20 px on the left and 40 px on the right, starts
		// at the top and reaches 50 px further down. A fresh delegate is built for each event.
		Rect r = new Rect();
		this.clearIcon.getHitRect(r);
		r.left -= 20;
		r.right += 40;
		r.top = 0;
		r.bottom += 50;
		TouchDelegate delegate = new TouchDelegate(r, this.clearIcon);
		if (delegate.onTouchEvent(event)) {
			return true;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	// 搜索图标左移动画线程
	private class PlayTask extends Thread {
		@Override
		public void run() {
			// Each step waits about 1 ms, requests a redraw and moves the icon 4 px left. From 200
			// it stops after 45 steps, at 20.
			while (startX > 20) {
				try {
					Thread.sleep(1);
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startX -= 4;
			}
		}
	}

	/***********************************************************************************
	 * 
	 * 监听监听器
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 回车或者搜索键 键盘消失
		if (KeyEvent.KEYCODE_SEARCH == keyCode
				|| KeyEvent.KEYCODE_ENTER == keyCode) {
			// 若设置了搜索按钮监听
			if (mSearchBtnListener != null) {
				// 响应点击
				mSearchBtnListener.onClick(this);
			}
			// The key is consumed here, so EditText never receives Enter or search itself.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	 public OnTouchListener clearIconOnTouch = new OnTouchListener() {
		
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	 public boolean onTouch(View v, MotionEvent event) {
		// The text is cleared on press; returning false leaves the rest of the gesture unhandled
		// by this listener.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			setText("");
		}

		return false;
	 }
	 };

	@SuppressLint("RtlHardcoded")
	@Override
	public boolean performClick() {
		// 只有没有加载过才响应事件
		if (isNew) {
			// isNew is cleared first, so later clicks only reach super.performClick.
			isNew = false;
			this.setText("");
			this.setSingleLine();
			this.setFocusableInTouchMode(true);
			this.requestFocusFromTouch();
			this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The left padding keeps the text clear of the icon plus 40 px; the right padding
			// leaves room for the clear icon.
			this.setPadding(mIconDrawable.getMinimumWidth() + 40, 0,
					clearIcon.getMeasuredWidth() + 100, 0);
			// 开启动画
			new PlayTask().start();
			// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.performClick();
	}

	public static interface OnClickSearchBtnListener {
		void onClick(View v);
	}

}
