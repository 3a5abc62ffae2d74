/*
 * A full-screen, non-cancelable dialog that steps through guide entries, each pairing a view with
 * a drawable resource. Callers add entries with addGuideData before the dialog is created, and
 * onCreate then sizes the inner view to the display and shows the first entry. The inner view
 * draws the target view at its screen position, with the figure above it when the target sits in
 * the lower half of the screen and below it otherwise. Each click advances to the next entry, and
 * a click after the last entry dismisses the dialog.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drasano.main.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class OperationGuideDialog extends AlertDialog {
	private OperationGuideLayout layout;
	private int windowWidth = 0,windowHeight = 0;
	
	public OperationGuideDialog(Context context) {
		super(context,R.style.MyDialog);
		// With cancel turned off, back does not close the dialog, so clicking through the entries
		// is the way to dismiss it.
		setCancelable(false);
		layout = new OperationGuideLayout(getContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		windowWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		windowHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		// Sized in display pixels; windowHeight is also the value onDraw uses to decide which half
		// of the screen the target is in.
		layout.setLayoutParams(new ViewGroup.LayoutParams(windowWidth, windowHeight));
		layout.next();
		setContentView(layout);
	}
	
	@Override
	public void show() {
		super.show();		
		WindowManager.LayoutParams window_param = getWindow().getAttributes();
		// Applied after super.show, once the window exists: full width and height, anchored to the
		// bottom, with no decor padding.
		window_param.gravity = Gravity.BOTTOM;
		window_param.width = WindowManager.LayoutParams.MATCH_PARENT;
		window_param.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(window_param);
	}

	public class OperationGuideLayout extends View implements View.OnClickListener{
		private View operationView;
		private Drawable guideFigure;
		private ArrayList<GuideData> guideDataList = new ArrayList<GuideData>();
		private int index = 0;

		public OperationGuideLayout(Context context) {
			super(context);
			init();
		}
		public OperationGuideLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}
		private void init(){
			setOnClickListener(this);
		}
		
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);		
			// Runs before the null check; for a null view it returns an origin of 0,0 with half
			// the window's width and height.
			int[] loc = getLocation(operationView);
			if(operationView != null){
				canvas.save();
				canvas.translate(loc[0], loc[1]);
				operationView.draw(canvas);
				canvas.restore();
			}
			if(guideFigure != null){
				//操作控件位于下半屏时引导图画在其上方,否则画在其下方
				int figureTop = (loc[1] > windowHeight / 2) ? loc[1] - guideFigure.getBounds().bottom:loc[1] + loc[3];
				canvas.save();
				canvas.translate(loc[0], figureTop);
				guideFigure.draw(canvas);
				canvas.restore();
			}
		}
		
		//返回控件在屏幕上的位置和测量后的宽高: {x, y, 宽, 高}
		private int[] getLocation(View v){
			int[] result;
			if(v == null){
				result = new int[4];
				result[2] = windowWidth / 2;
				result[3] = windowHeight / 2;

			}else{
				result = new int[4];
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				result[0] = location[0];
				result[1] = location[1];
				int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				// Measures with unspecified specs, so the width and height are the view's natural
				// size, not its laid-out size.
				v.measure(w, h);
				result[2] = v.getMeasuredWidth();
				result[3] = v.getMeasuredHeight();
			}

			return result;
		}
		@Override
		public void onClick(View view) {
			if(!layout.isLast())
				layout.next();
			else if(isShowing())
				dismiss();
		}

		private Boolean isLast(){
			return index >= guideDataList.size() ? true:false;
		}
		private void next(){
			// After showing entry i, index is i+1. With two entries: onCreate shows 0 (index 1), a
			// click shows 1 (index 2), and the next click finds isLast true and dismisses. With no
			// entries, index becomes -1, nothing is drawn, index returns to 0, and the first click
			// dismisses.
			index = index >= guideDataList.size() ? (guideDataList.size()-1):index;
			setCurrentGuideData();
			invalidate();
			index++;
		}
		private void setCurrentGuideData(){
			if(guideDataList.isEmpty()){
				operationView = null;
				guideFigure = null;
			}else{
				operationView = guideDataList.get(index).operationView;
				guideFigure = getResources().getDrawable(guideDataList.get(index).guideFigureRid);
				// The bounds are set to the intrinsic size so that getBounds().bottom in onDraw
				// equals the figure's height.
				guideFigure.setBounds(0,0, guideFigure.getIntrinsicWidth(),guideFigure.getIntrinsicHeight());
			}
		}
	}

	private class GuideData{
		private View operationView;
		private int guideFigureRid;

		public GuideData(View operationView, int guideFigureRid) {
			this.operationView = operationView;
			this.guideFigureRid = guideFigureRid;
		}
	}

	public void setGuideDataList(View[] operationViewList,int[] ridList){

	}
	public void addGuideData(View operationView,int guideFigureRid){
		// Entries are appended in order and must be added before onCreate calls next for the first
		// one to be drawn.
		layout.guideDataList.add(new GuideData(operationView, guideFigureRid));
	}
}
