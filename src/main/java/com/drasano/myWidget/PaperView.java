/*
 * Pages through three coloured views, each one screen wide, laid side by side in a horizontal row
 * inside a horizontal scroll view. The constructors read the screen width in pixels, build the
 * page views at that width and add them through one LinearLayout child. On each touch, the press
 * position is stored on down and the finger position on move. On release the two are compared: a
 * travel of more than 120 pixels moves the page counter one step, plays a short slide-in
 * animation, and then jumps the scroll offset straight to that page.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 继承ScrollView，实现类似图纸效果的翻页
 */
public class PaperView extends HorizontalScrollView {
	private Context mContext;
	private View[] pages = new View[3];
	private LinearLayout layout;
	/**
	 * Screen width in pixels, read once in each constructor before init() so the page views can be
	 * given this exact width; every page's left edge is a multiple of it.
	 */
	private final int screenwWidth;
	/**
	 * Kept in the range 0 to 2, one value per entry in pages; the scroll offset set on release is
	 * this value times screenwWidth.
	 */
	private int currentPageNo = 0; //页码，从0开始
	private float moveStartX = 0;
	private float moveEndX = 0;

	public PaperView(Context context) {
		super(context);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenwWidth = dm.widthPixels;
		mContext = context;
		// init() must run after screenwWidth and mContext are set, because initPageView() reads
		// both.
		init();
	}

	public PaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenwWidth = dm.widthPixels;
		mContext = context;
		init();
	}

	public PaperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenwWidth = dm.widthPixels;
		mContext = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		initPageView();
		// The pages are wrapped in one LinearLayout because a HorizontalScrollView holds a single
		// direct child; with WRAP_CONTENT the row becomes three screen widths wide.
		layout = createLinearLayout(mContext);
		for (View view : pages) {
			layout.addView(view);
		}
		addView(layout);
	}

	/**
	 * 创建一个LinearLayout，用于存放各个页
	 *
	 * @param context
	 * @return
	 */
	private LinearLayout createLinearLayout(Context context) {
		LinearLayout tmpLatout = new LinearLayout(mContext);
		tmpLatout.setLayoutParams(
				new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)
		);
		tmpLatout.setOrientation(LinearLayout.HORIZONTAL);
		return tmpLatout;
	}

	/**
	 * 初始化各页内容
	 */
	private void initPageView() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		);
		// The FILL_PARENT width is overridden with the pixel screen width so each page is exactly
		// one screen wide inside the row; the same params object is shared by all three pages.
		layoutParams.width = this.screenwWidth;
		for (int index = 0; index < pages.length; index++) {
			pages[index] = new View(mContext);
			pages[index].setLayoutParams(layoutParams);
		}
		//随便给的默认背景色
		pages[0].setBackgroundColor(Color.YELLOW);
		pages[1].setBackgroundColor(Color.BLACK);
		pages[2].setBackgroundColor(Color.RED);
	}

	@SuppressLint({"ClickableViewAccessibility", "NewApi"})
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		int actionIndex;
		float x;
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// 记录按下的位置
				actionIndex = MotionEventCompat.getActionIndex(ev);
				x = MotionEventCompat.getX(ev, actionIndex);
				// Only the down position is stored here; the event still goes on to the inherited
				// handling below, which scrolls the view during the drag.
				moveStartX = x;
				break;
			}
			case MotionEvent.ACTION_UP:{
				// 记录抬起的位置
				actionIndex = MotionEventCompat.getActionIndex(ev);
				x = MotionEventCompat.getX(ev, actionIndex);
				moveEndX=x;
				// A positive difference means the finger moved left. Example on a 1080-pixel
				// screen: down at 800 and up at 500 gives 300, which is above 120, so fromXValue
				// is 300/1080, about 0.28. The view then slides in from 0.28 of its own width to
				// rest. Drags of 120 pixels or less change no page and only snap back below.
				if(moveStartX-moveEndX>120){
					//向左滑动，动画起点为滑动距离占屏幕宽度的比例
					float fromXValue=(moveStartX-moveEndX)/screenwWidth;
					TranslateAnimation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF,fromXValue,
							Animation.RELATIVE_TO_SELF,0,
							Animation.RELATIVE_TO_SELF,0,
							Animation.RELATIVE_TO_SELF,0);
					anima.setFillAfter(true); //false表示view恢复原状,true表示view不会恢复原状
					anima.setDuration(1000); //动画执行的时间（毫秒）
					this.startAnimation(anima);
					currentPageNo++;
				}else if(moveStartX-moveEndX<-120){
					//向右滑动
					float fromXValue=(moveStartX-moveEndX)/screenwWidth;
					TranslateAnimation anima = new TranslateAnimation(Animation.RELATIVE_TO_SELF,fromXValue,
							Animation.RELATIVE_TO_SELF,0,
							Animation.RELATIVE_TO_SELF,0,
							Animation.RELATIVE_TO_SELF,0);
					anima.setFillAfter(true); //false表示view恢复原状,true表示view不会恢复原状
					anima.setDuration(1000); //动画执行的时间（毫秒）
					this.startAnimation(anima);
					currentPageNo--;
				}
				// The clamp runs after the step, so a swipe past the first or last page still
				// plays the animation but leaves the counter at 0 or 2.
				currentPageNo = currentPageNo < 0 ? 0 : currentPageNo;
				currentPageNo = currentPageNo > 2 ? 2 : currentPageNo;
				// Jumps straight to the page's left edge; for example, page 1 on a 1080-pixel
				// screen gives a scroll offset of 1080. Returning true without calling super means
				// the inherited release handling does not run.
				this.setScrollX(currentPageNo * screenwWidth);
				return true;
			}
			case MotionEvent.ACTION_MOVE:{
				// 记录移动中的位置
				actionIndex = MotionEventCompat.getActionIndex(ev);
				x = MotionEventCompat.getX(ev, actionIndex);
				// Move positions also go on to the inherited handling below, which keeps the view
				// scrolling with the finger.
				moveEndX=x;
			}
		}
		return super.onTouchEvent(ev);
	}
}
