/*
 * Shows a loading dialog with a looping frame animation and a message that can be set. The user
 * cannot cancel it, so it has to be dismissed in code.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.main.R;

@SuppressLint("InflateParams")
public class MyLoadingDialog extends AlertDialog {
	private TextView textView;
	private ImageView loading_img;
	private AnimationDrawable mAnimation = null;
	
	public MyLoadingDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	/**
	 * Builds the animation once and reuses it, showing each frame for 50 ms on a repeating loop.
	 * The drawable ids from loading_01 to loading_22 must be consecutive and ascending.
	 */
	private AnimationDrawable createLodingAnimation(){
		int rid = R.drawable.loading_01;
		if(mAnimation == null){
			mAnimation = new AnimationDrawable();
			// frames run from loading_01 up to the last loading drawable id
			for (; rid <= R.drawable.loading_22; rid++ ) {
				mAnimation.addFrame(getContext().getResources().getDrawable(rid),50);
			}
			mAnimation.setOneShot(false);
		}
		return mAnimation;
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.popup_loading_dialog,null,true);
		setContentView(view);
		loading_img = (ImageView) findViewById(R.id.loading_img);
		textView = (TextView) findViewById(R.id.loading_text);
		loading_img.setBackground(createLodingAnimation());
		// Starts the animation only if it is not already running, so creating the dialog again
		// does not restart a running loop.
		if (mAnimation != null && !mAnimation.isRunning())
			mAnimation.start();
	}
	
	public void setShowText(CharSequence text){
		// textView is assigned only in onCreate, so this has to be called after the dialog is
		// shown.
		textView.setText(text);
	}
}
