/*
 * Builds a resizable text panel: a scroll view holding one text view fills the frame, and a
 * half-transparent button sits over its bottom centre. Dragging that button changes this view's
 * own layout height, clamped between 200 and 1200 pixels, and the button turns fully opaque while
 * pressed. The public setters write straight to the children built in init.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasano.main.R;

@SuppressLint("NewApi")
public class MaterialQuestionsView extends FrameLayout{
	private Context context;
	private TextView contentText;
	private ScrollView scrollView;
	private Button dragBtn;
	
	/**
	 * Cached in init and used by applyDimension to turn dp values into pixels.
	 */
	private DisplayMetrics displayMetrics;

	public MaterialQuestionsView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public MaterialQuestionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MaterialQuestionsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void init(){
		// Must be set before the create methods run, because createText converts its dp margins
		// and padding through it.
		displayMetrics  = getContext().getResources().getDisplayMetrics();
		createBtn();
		createScrollView();
		createText();
		// Children are added in this order so the FrameLayout draws the button last, on top of the
		// scrolling text.
		scrollView.addView(contentText);
		addView(scrollView);
		addView(dragBtn);
	}
	
	
	private TextView createScrollView() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(lp);
		// Stretches the text view to the full viewport height when the text is shorter than the
		// panel.
		scrollView.setFillViewport(true);
		return contentText;
	}

	private TextView createText() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,10);
		lp.rightMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,10);

		contentText = new TextView(context);
		contentText.setLayoutParams(lp);
		contentText.setTextSize(15);
		contentText.setTextColor(Color.rgb(51, 51, 51));
		// The 40dp bottom padding lets the last lines of text scroll up past the button that sits
		// over the bottom of the panel.
		contentText.setPadding(0, (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP,15), 0, (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP,40));
		return contentText;
	}

	private Button createBtn() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		dragBtn = new Button(context);
		dragBtn.setLayoutParams(lp);
		dragBtn.setBackgroundResource(R.drawable.icon_ld);
		// dragListener is a field initialiser, so it is already set when the constructor body
		// calls init.
		dragBtn.setOnTouchListener(dragListener);
		dragBtn.setAlpha(0.5f);
		return dragBtn;
	}
	
	public void setMaterialText(CharSequence text) {
		contentText.setText(text);
	}
	
	public void setMaterialTextColor (int color){
		contentText.setTextColor(color);
	}
	
	public void setMaterialTextSzie (int size) {
		contentText.setTextSize(size);
	}
	
	public void setDragBtnBgRid(int rid) {
		dragBtn.setBackgroundResource(rid);
	}
	
	/**
	 * Scales by screen density; at density 2.0, 10dp gives 20.0, and the callers cast that to 20
	 * pixels.
	 */
	private float applyDimension(int unit, float value) {
		return TypedValue.applyDimension(unit, value, displayMetrics);
	}
	
	/**
	 * These positions are in the button's own coordinates. moveStartY is set only on ACTION_DOWN,
	 * so every move is measured from the press point.
	 */
	private float moveStartY = 0;
	private float moveEndY = 0;
	
	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener dragListener = new OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean onTouch = false;
			// Returning true for the button consumes ACTION_DOWN, so the button keeps receiving
			// the move and up events.
			if(v == MaterialQuestionsView.this.dragBtn){
				onTouch = true;
				int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
					case MotionEvent.ACTION_DOWN:{
						final int pointerIndex = MotionEventCompat.getActionIndex(event);
						moveStartY = MotionEventCompat.getY(event, pointerIndex);
						MaterialQuestionsView.this.dragBtn.setAlpha(1.0f);
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:{
						MaterialQuestionsView.this.dragBtn.setAlpha(0.5f);
						break;
					}
					case MotionEvent.ACTION_MOVE:{
						final int pointerIndex = MotionEventCompat.getActionIndex(event);
						moveEndY = MotionEventCompat.getY(event, pointerIndex);
						// A press at y=30 that moves to y=10 gives 20, so the panel shrinks by 20
						// pixels; moving down gives a negative value and the panel grows.
						int dragDistance = (int)(moveStartY - moveEndY);
						// This view must already have layout params from a parent. A MATCH_PARENT
						// or WRAP_CONTENT height is a negative constant, so it is clamped up to
						// 200.
						ViewGroup.LayoutParams lp =  MaterialQuestionsView.this.getLayoutParams();
						lp.height = lp.height - dragDistance;
						// keep the panel height between 200 and 1200 px
						lp.height = (lp.height >= 200)?lp.height:200;
						lp.height = (lp.height <= 1200)?lp.height:1200;
						MaterialQuestionsView.this.setLayoutParams(lp);
						break;
					}
				}
			}
			return onTouch;
		}
	};
}
