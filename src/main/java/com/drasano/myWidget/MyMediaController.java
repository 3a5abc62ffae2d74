/*
 * A horizontal audio control bar: a play/pause image button, a SeekBar that takes the spare width
 * and an elapsed/total time label, all driven by one MediaPlayer. loadMediaPlayer shuts down the
 * old progress thread, creates a new one, then resets, prepares and starts the player. onPrepared
 * reads the duration and position, refreshes the three views and starts that thread. The thread
 * sleeps a second, posts a refresh to the UI thread and adds 1000 ms to mUseTime until it reaches
 * mDuration or is stopped. mUseTime and mDuration are shared by that thread, the listeners and the
 * UI code, and a finished thread is replaced rather than restarted, because a Thread can start
 * only once.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasano.main.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class MyMediaController extends LinearLayout {
	/**
	 * Index 0 (pause icon) is shown while the player is playing and index 1 (play icon) otherwise;
	 * see updateControlButtonShow.
	 */
	private static final int[] mControlButtonIconRids = {R.drawable.listen_icon_pause,R.drawable.listen_icon_play};
	private PlayAsyncTask mPlayAsyncTask;
	private Drawable mThumbDrawable;//SeekBar的滑块图片资源
	private Drawable mProgressDrawable;//SeekBar的进度条图片资源
	/**
	 * GMT keeps a millisecond count free of any local offset when read back as clock fields, e.g.
	 * 125000 ms gives minute 2 and second 5.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	protected SeekBar mSeekBar;
	protected TextView mTimeText;
	protected ImageButton mControlButton;
	protected MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * Both in milliseconds; mUseTime is written by the UI thread, the listeners and the progress
	 * thread.
	 */
	private long mDuration = 0,mUseTime = 0;
	//播放和暂停切换按钮
	private View.OnClickListener mControlButtonOnClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
				mPlayAsyncTask.pause();
			}else{
				mMediaPlayer.start();				
				// The old thread has finished, either on completion or when its count reached the
				// duration, so a new one is built and both times are re-read from the player so it
				// counts from the player's real position.
				if(mPlayAsyncTask.isStop){
					mPlayAsyncTask = new PlayAsyncTask();
					//获取时长
					mDuration = mMediaPlayer.getDuration();
					//获取当前播放位置
					mUseTime = mMediaPlayer.getCurrentPosition();
					mPlayAsyncTask.start();
				}else{
					// Otherwise the thread is only paused, so it is woken instead.
					mPlayAsyncTask.goPlay();
				}
			}
			// Runs after start or pause, so isPlaying already reflects the new state.
			updateControlButtonShow();
		}
	};
	//进度条拖动事件
	private SeekBar.OnSeekBarChangeListener mSeekBarOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		//滑动中
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress is in milliseconds because the max is set to mDuration; this also fires
			// when the progress thread calls setProgress, not only on drags.
			mUseTime = progress;	
			updateTimeTextShow();
		}
		//开始滑动
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops the count during a drag so the thread's one-second increments don't move the
			// label away from the finger.
			mPlayAsyncTask.pause();
		}
		//滑动完成
		public void onStopTrackingTouch(SeekBar seekBar) {
			// onSeekComplete then resyncs mUseTime and, while playing, wakes the ticker.
			mMediaPlayer.seekTo(seekBar.getProgress());
		}
	};
	//媒体播放器跳至位置完成事件
	private MediaPlayer.OnSeekCompleteListener mMediaPlayerOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			// Re-reads the position, because the point the player lands on can differ from the
			// requested progress.
			mUseTime = mp.getCurrentPosition();
			//唤醒进度条线程; only while playing, so a drag during a pause leaves it asleep
			if(mp.isPlaying())
				mPlayAsyncTask.goPlay();
		}
	};
	//媒体播放器准备完成事件
	private MediaPlayer.OnPreparedListener mMediaPlayerOnPreparedListener  = new MediaPlayer.OnPreparedListener() {
		//读取文件准备完成
		public void onPrepared(MediaPlayer mp) {
			//获取时长
			mDuration = mp.getDuration();
			//获取当前播放位置
			mUseTime = mp.getCurrentPosition();
			
			updateSeekBarShow();
			updateTimeTextShow();
			updateControlButtonShow();
			// Starts the thread object created in loadMediaPlayer; each PlayAsyncTask can be
			// started only once.
			mPlayAsyncTask.start();
		}
	};
	//媒体播放完毕事件
	private MediaPlayer.OnCompletionListener mMediaPlayerOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			updateControlButtonShow();
			// Marks the thread as finished, so the next play click builds a new one.
			mPlayAsyncTask.isStop = true;
		}
	};
	//媒体播放错误事件
	private MediaPlayer.OnErrorListener mMediaPlayerOnErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			System.out.println("媒体播放器发生错误");
			// Returning false tells MediaPlayer the error was not handled, which leads it to call
			// the OnCompletionListener.
			return false;
		}
	};
	
	public MyMediaController(Context context) {
		super(context);
		init();		
	}
	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}	
	//初始化
	private void init(){		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		// The views must exist before initWidget, which attaches listeners to mSeekBar, and before
		// the update calls that write to them.
		addView(createControlButton());
		addView(createProgressBar());
		addView(createTimeText());
		initWidget();//让控件进行一些操作准备
		updateControlButtonShow();//更新按钮显示
		updateTimeTextShow();//更新时间显示
	}
	private ImageButton createControlButton(){
		mControlButton = new ImageButton(getContext());
		mControlButton.setBackgroundColor(Color.TRANSPARENT);//设置为透明背景
		mControlButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT));//设置为自包裹
		mControlButton.setOnClickListener(mControlButtonOnClickListener);
		return mControlButton;
	}
	private SeekBar createProgressBar(){
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		mSeekBar = new SeekBar(getContext());
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// A width of 0 with weight 1 lets the bar fill whatever width the button and label leave
		// over.
		lp.weight = 1;
		lp.rightMargin = (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, dm);
		mSeekBar.setLayoutParams(lp);
		int px_10_dip = (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, dm);
		mSeekBar.setPadding(px_10_dip, 0, px_10_dip, 0);
		try {
			// Sets ProgressBar's private min and max heights to 3dp through reflection; if the
			// fields are absent or inaccessible, the exception is swallowed and the default height
			// stays.
			Field field = ProgressBar.class.getDeclaredField("mMinHeight");//通过反射重设进度条高度
			field.setAccessible(true);
			field.set(mSeekBar, (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
			field = ProgressBar.class.getDeclaredField("mMaxHeight");
			field.setAccessible(true);
			field.set(mSeekBar, (int)applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {}		
		return mSeekBar;
	}
	private TextView createTimeText(){
		mTimeText = new TextView(getContext());
		mTimeText.setTextSize(13f);
		mTimeText.setTextColor(Color.rgb(119, 119, 119));
		mTimeText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT));//设置为自包裹
		return mTimeText;
	}
	private void initWidget(){
		//初始化各个控件
		mMediaPlayer.setOnSeekCompleteListener(mMediaPlayerOnSeekCompleteListener);
		mMediaPlayer.setOnPreparedListener(mMediaPlayerOnPreparedListener);
		mMediaPlayer.setOnCompletionListener(mMediaPlayerOnCompletionListener);
		mMediaPlayer.setOnErrorListener(mMediaPlayerOnErrorListener);	
		mSeekBar.setOnSeekBarChangeListener(mSeekBarOnSeekBarChangeListener);	
		
		//进度条风格
		mThumbDrawable = getResources().getDrawable(R.drawable.seekbar_mp3_thumb);
		mProgressDrawable = getResources().getDrawable(R.drawable.seekbar_mp3_bar);
		mSeekBar.setThumb(mThumbDrawable);
		mSeekBar.setProgressDrawable(mProgressDrawable);
		
		mPlayAsyncTask = new PlayAsyncTask();
	}
	private void updateSeekBarShow(){
		// With the max set to the duration, progress units are milliseconds; both long values are
		// cast to int.
		mSeekBar.setMax((int)mDuration);//进度条设定最大值
		mSeekBar.setProgress((int)mUseTime);//进度条设定当前播放时长
	}
	private void updateControlButtonShow(){		
		mControlButton.setImageResource(mControlButtonIconRids[mMediaPlayer.isPlaying()? 0:1]);
	}
	private void updateTimeTextShow(){
		String durationStr = "",useTimeStr = "";
		calendar.setTimeInMillis(mDuration);
		// Adding 100 and dropping the first character pads to two digits: 7 becomes "107" and then
		// "07". Hours appear only when non-zero, so 3725000 ms gives "01:02:05" and 200000 ms
		// gives "03:20".
		if(calendar.get(Calendar.HOUR) > 0)durationStr += (new StringBuilder(calendar.get(Calendar.HOUR)+100+"").substring(1))+":";
		durationStr = durationStr+(new StringBuilder(calendar.get(Calendar.MINUTE)+100+"").substring(1))+":";
		durationStr += new StringBuilder(calendar.get(Calendar.SECOND)+100+"").substring(1);
		
		// Clamps the elapsed time so the label never shows more than the total, e.g. after the
		// last tick overshoots.
		mUseTime = mUseTime >= mDuration ? mDuration:mUseTime;//避免已播放时间超出总时长
		calendar.setTimeInMillis(mUseTime);
		if(calendar.get(Calendar.HOUR) > 0)useTimeStr += (new StringBuilder(calendar.get(Calendar.HOUR)+100+"").substring(1))+":";
		useTimeStr = useTimeStr+(new StringBuilder(calendar.get(Calendar.MINUTE)+100+"").substring(1))+":";
		useTimeStr += new StringBuilder(calendar.get(Calendar.SECOND)+100+"").substring(1);
		
		// Displays elapsed time first, e.g. "00:05/03:20".
		mTimeText.setText(useTimeStr+"/"+durationStr);
	}
	//dip/dp转px, 字体SP转PX也用此方法
	private float applyDimension(int unit, float value,DisplayMetrics metrics){
	   return TypedValue.applyDimension(unit, value, metrics);
	}
	
	//加载资源并开始播放
	public void loadMediaPlayer(String path){
		// Errors are only printed; an IllegalStateException additionally resets the player so it
		// can accept a new data source.
		try {
			// Tells the old ticker to leave its loop; the interrupt wakes it from a pause. A fresh
			// task is needed because onPrepared starts it, and a Thread starts only once.
			if(mPlayAsyncTask != null)
				mPlayAsyncTask.shutDown();
			mPlayAsyncTask = new PlayAsyncTask();
			if(mMediaPlayer.isPlaying())mMediaPlayer.stop();			
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			// prepare blocks the calling thread until the source is ready; loadMediaPlayerAsync
			// moves that wait off the caller.
			mMediaPlayer.prepare();//同步准备数据
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			mMediaPlayer.reset();
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//在新线程中加载资源
	public void loadMediaPlayerAsync(final String path){
		new Thread(new Runnable() {			
			@Override
			public void run() {
				loadMediaPlayer(path);
			}
		}).start();
	}
	
	/**
	 * Returns true when the player is not playing afterwards, and also when the player throws
	 * IllegalStateException.
	 */
	public Boolean stop() {
		try {
			// Paused back at the start, the player stays prepared, so the play button can start it
			// again; the ticker ends, and the button makes a new one.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
				mMediaPlayer.seekTo(0);
				mPlayAsyncTask.shutDown();
			}
			return !mMediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return true;
		}
	}
	/**
	 * Pauses both the player and the progress count and returns whether the player has stopped
	 * playing.
	 */
	public Boolean pause() {
		if(mMediaPlayer.isPlaying()){
			mMediaPlayer.pause();
			if(mPlayAsyncTask != null)
				mPlayAsyncTask.pause();
			updateControlButtonShow();
		}
		return !mMediaPlayer.isPlaying();
	}
	public Boolean goPlay() {
		return null;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(mMediaPlayer.isPlaying())mMediaPlayer.stop();
		// After release the player can't be reused; the ticker is flagged to exit as well and
		// woken from a pause.
		mMediaPlayer.release();
		System.out.println("MP3播放已关闭");
		
		if(mPlayAsyncTask != null)
			mPlayAsyncTask.shutDown();
		// Cleared so that later calls which check for null, such as pause, skip the thread.
		mPlayAsyncTask = null;
		System.out.println("MP3播放进度任务已关闭");
		super.onDetachedFromWindow();
	}
	
	//作为进度条线程, 通过view.post(Runnable)在主线程更新界面
	private class PlayAsyncTask extends Thread{		
		/**
		 * volatile because the UI thread writes these flags and the progress thread reads them.
		 */
		private volatile boolean isPause = false;//进度条线程暂停
		private volatile boolean isStop = false;//进度条线程关闭
		/**
		 * Monitor for the wait in run and the notify in goPlay.
		 */
		private final Object lock = new Object[0];
		
		//进度条执行
		public void run() {
			System.out.println("进度条线程开启");
			// Counts whole seconds until the count reaches the duration, e.g. a duration of 5000
			// with mUseTime 0 ends after five increments, or until shutDown sets isStop.
			while(mDuration > mUseTime && !isStop){
				try {
					synchronized (lock) {
						if(isPause){
							// Sleeps here only while paused; goPlay's notify on the same lock
							// wakes it, and shutDown's interrupt throws InterruptedException,
							// after which the loop re-checks isStop.
							lock.wait();//锁住线程
						}						
					}
					Thread.sleep(1000);
					post(play);
					// The second is counted only if no pause arrived during the sleep.
					if(!isPause)
						mUseTime += 1000;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Set on every exit so the play button sees a finished thread and creates a new one.
			isStop = true;
			System.out.println("进度条线程退出");
		}		
		//唤醒进度条
		private void goPlay(){
			synchronized (lock) {
				isPause = false;
				lock.notify();
			}		
		}
		//暂停进度条
		private void pause(){
			// Only sets the flag; the thread waits on the lock at the start of its next iteration.
			isPause = true;			
		}
		//关闭进度条线程; the interrupt wakes it from a pause or a sleep
		private void shutDown(){
			isStop = true;
			interrupt();
		}
		
		/**
		 * Posted with View.post so that the views are updated on the UI thread.
		 */
		private Runnable play = new Runnable() {
			@Override
			public void run() {
				updateSeekBarShow();
				updateTimeTextShow();
			}
		};
	}	
	
}
