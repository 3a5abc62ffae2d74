/*
 * Shows a looping loading animation by setting an AnimationDrawable of frame bitmaps as the view's
 * background and starting it. The frames are decoded on demand into a static map, keyed by
 * resource id, that every instance shares, so several views reuse one set of bitmaps. Constructors
 * run init, which counts the instance and starts the animation. Detaching stops and drops the
 * animation, and when the count reaches zero it recycles and clears the shared bitmaps. A later
 * re-attach rebuilds the animation from freshly decoded frames.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasano.main.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import net.tsz.afinal.bitmap.core.BitmapDecoder;

@SuppressLint("InflateParams")
public class WaterWaveLoadingImageView extends ImageView {
	

	@SuppressLint("UseSparseArrays")
	private static final HashMap<Integer, Bitmap> bitmapMap = new HashMap<Integer, Bitmap>();
	/**
	 * Counts live instances. init() and a re-attach raise it, onDetachedFromWindow() lowers it,
	 * and the shared bitmaps are recycled only when it reaches zero.
	 */
	private static int referenceCount = 0;
	private AnimationDrawable mAnimation = null;
	private DisplayMetrics displayMetrics;


	public WaterWaveLoadingImageView(Context context) {
		super(context);
		init();
	}

	public WaterWaveLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaterWaveLoadingImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	@SuppressWarnings("deprecation")
	private Bitmap lodingFrame(int resourceId) {
		Bitmap tmpBitmap = bitmapMap.get(resourceId);
		tmpBitmap = new WeakReference<Bitmap>(tmpBitmap).get();
		if ( tmpBitmap == null ) {
			// Integer division already truncates: a 1080-pixel-wide screen gives 540, and the
			// frame is decoded sampled toward a 540 by 540 target.
			int imageViewWidth = (int) Math.floor(displayMetrics.widthPixels/2);
			bitmapMap.put(resourceId,
					BitmapDecoder.decodeSampledBitmapFromResource(
							getResources(), resourceId, imageViewWidth, imageViewWidth));
		}
		return new WeakReference<Bitmap>(bitmapMap.get(resourceId)).get();
	}

	/**
	 * Builds the animation only while mAnimation is null, with a 35 ms first frame, 35 ms middle
	 * frames and a last frame held for 280 ms; it loops because one-shot is off.
	 */
	private AnimationDrawable createLodingAnimation() {
		if (mAnimation == null) {
			mAnimation = new AnimationDrawable();
			mAnimation.addFrame(
					new BitmapDrawable(getResources(), lodingFrame(R.drawable.wave_011)),
					35);
			// the middle frames have consecutive resource ids
			for (int rid = R.drawable.wave_012; rid <= R.drawable.wave_056; rid++) {
				mAnimation.addFrame(
						new BitmapDrawable(getResources(), lodingFrame(rid)),
						35);
			}
			mAnimation.addFrame(
					new BitmapDrawable(getResources(), lodingFrame(R.drawable.wave_057)),
					280);
			mAnimation.setOneShot(false);
		}
		return new WeakReference<AnimationDrawable>(mAnimation).get();
	}
	
	@SuppressLint("NewApi")
	private final void init() {
		// Counted here for each constructed view; the first onAttachedToWindow then finds
		// mAnimation non-null and does not count it again.
		referenceCount++;
		displayMetrics	= getContext().getResources().getDisplayMetrics();
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackground(createLodingAnimation());
		setDrawingCacheEnabled(false);
		if ( mAnimation != null && !mAnimation.isRunning() ) {
			mAnimation.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attached again after a detach: counts again and shows a new, running animation, since
		// the detach stopped the old one and its frames may be recycled.
		if ( mAnimation == null ) {
			referenceCount++;
			setBackground(createLodingAnimation());
			mAnimation.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if ( mAnimation != null ) mAnimation.stop();
		// Cleared so that a later attach knows to rebuild the animation and count the view again.
		mAnimation = null;
		referenceCount--;
		if (referenceCount == 0 ) {
			for (Bitmap bitmap : bitmapMap.values()) {
				if (bitmap != null) bitmap.recycle();
			}
			// Emptied after recycling so the next lodingFrame decodes new bitmaps instead of
			// returning recycled ones.
			bitmapMap.clear();
			System.out.println("水纹loding Bitmap 释放");
		}
		super.onDetachedFromWindow();
		System.out.println("水纹loding 释放");
	}



}
