/*
 * Pages through three coloured views, each one screen wide, held as children of a view flipper
 * that shows one at a time. The press position is stored on down, and each move shifts the content
 * by the distance dragged so it follows the finger. On release, a travel above 120 pixels flips to
 * the next or previous child, using animations loaded from resources. The scroll offset is reset
 * to zero on release and on cancel; after a rightward flip, the out animation's listener resets it
 * again and clears the view's animation.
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
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.drasano.main.R;

/**
 * 继承ViewFlipper，实现类似图纸效果的翻页
 */
public class PaperView1 extends ViewFlipper {
	private Context mContext;
	private final int screenwWidth;
	private View[] pages = new View[3];
	private int currentPageNo = 0; //页码，从0开始
	private float moveStartX = 0; //记录按下的初始位置
	private float moveEndX = 0; //记录按下的结束位置
	//动画监听
	@SuppressLint("NewApi")
	private Animation.AnimationListener animationListener=new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			//动画结束后清除滚动偏移和动画效果
			PaperView1.this.setScrollX(0);
			PaperView1.this.clearAnimation();//清除动画效果
		}
	};
	
	public PaperView1(Context context) {
		super(context);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenwWidth = dm.widthPixels;
		mContext = context;
		init();
	}

	public PaperView1(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		for (View view : pages) {
			addView(view);
		}
	}

	/**
	 * 初始化各页内容
	 */
	private void initPageView() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		);
		// The FILL_PARENT width is overridden with the pixel screen width; one params object is
		// shared by all three pages.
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
				moveStartX = x;
				// Taking the press keeps the MOVE and UP events coming, since the flipper is not clickable.
				return true;
			}
			case MotionEvent.ACTION_UP:{
				// 记录抬起的位置
				actionIndex = MotionEventCompat.getActionIndex(ev);
				x = MotionEventCompat.getX(ev, actionIndex);
				moveEndX=x;
				// A positive difference is a leftward swipe and shows the next child; a difference
				// below -120 shows the previous one. Example: down at 300 and up at 700 gives
				// -400, so the right-swipe branch runs.
				if(moveStartX-moveEndX>120){
					//左滑动画
					Animation left_in_anim = AnimationUtils.loadAnimation(mContext, R.anim.paper_left_in);
					Animation left_out_anim = AnimationUtils.loadAnimation(mContext, R.anim.paper_left_out);
					// The in and out animations are set before showNext(), since the flipper plays
					// whichever ones are set when the displayed child changes.
					PaperView1.this.setInAnimation(left_in_anim);
					PaperView1.this.setOutAnimation(left_out_anim);
					PaperView1.this.showNext();
					currentPageNo++;
				}else if(moveStartX-moveEndX<-120){
					//右滑动画
					Animation right_out_anim = AnimationUtils.loadAnimation(mContext, R.anim.paper_right_out);
					Animation right_in_anim = AnimationUtils.loadAnimation(mContext, R.anim.paper_right_in);
					
					right_out_anim.setAnimationListener(animationListener);
					PaperView1.this.setInAnimation(right_in_anim);
					PaperView1.this.setOutAnimation(right_out_anim);
					PaperView1.this.showPrevious();
					currentPageNo--;
				}
				// The counter is clamped to 0..2 after the step; the flipper's displayed child is
				// moved by showNext() or showPrevious(), not by this counter.
				currentPageNo = currentPageNo < 0 ? 0 : currentPageNo;
				currentPageNo = currentPageNo > 2 ? 2 : currentPageNo;
				// Clears the drag offset left by ACTION_MOVE so the newly shown child sits at its
				// normal position.
				this.setScrollX(0);
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				// 跟随手指滚动
				actionIndex = MotionEventCompat.getActionIndex(ev);
				x = MotionEventCompat.getX(ev, actionIndex);
				moveEndX=x;
				// Example: down at 800 with the finger now at 650 gives a scroll offset of 150,
				// shifting the content 150 pixels left; dragging right gives a negative offset.
				this.setScrollX((int)(moveStartX-moveEndX));

				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				actionIndex = MotionEventCompat.getActionIndex(ev);
				MotionEventCompat.getX(ev, actionIndex);
				MotionEventCompat.getY(ev, actionIndex);
				// 取消时清除跟随手指的滚动偏移
				this.setScrollX(0);
				break;
			}
		}
		// DOWN and UP return earlier, so only MOVE, CANCEL and other actions reach the inherited
		// handling.
		return super.onTouchEvent(ev);
	}
}
