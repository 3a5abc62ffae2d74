/*
 * Shows a remaining time as three two-digit boxes separated by colons and counts it down on a
 * background thread. setLimitTime stores the total in milliseconds and shows it. play starts a
 * thread that, about once a second, posts a display of limit minus used time and adds 1000 ms to
 * the used time unless paused. When the used time reaches the limit, the thread posts the timeout
 * callback. pause and goPlay suspend and resume the thread, and shutDown ends it.
 */
package com.drasano.myWidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 自作的倒计时控件
 * 
 * 
 */
public class CountdownView extends LinearLayout {

    private TextView hoursTextView;
    private TextView minuteTextView;
    private TextView secondsTextView;
    private PaintDrawable textViewBg;
    private DisplayMetrics displayMetrics;
    private PlayAsyncTask playAsyncTask;
    private long mLimitTime;
    private long mUseTime = 0;
    /**
     * GMT keeps any time zone offset out, so a millisecond count reads as a plain duration: 65000
     * ms gives minute 1 and second 5.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must be set before createTextView runs, since applyDimension reads it.
        displayMetrics = getContext().getResources().getDisplayMetrics();
        // This one drawable, white with 5 px rounded corners, becomes the background of all three
        // digit boxes.
        textViewBg = new PaintDrawable(Color.WHITE);
        textViewBg.setCornerRadius(5);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        hoursTextView = createTextView();
        minuteTextView = createTextView();
        secondsTextView = createTextView();

        addView(hoursTextView);
        addView(createDivide());
        addView(minuteTextView);
        addView(createDivide());
        addView(secondsTextView);
    }

    private TextView createDivide() {
        TextView view = new TextView(getContext());
        view.setText(":");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.getPaint().setFakeBoldText(true);
        view.setFocusable(false);
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(getContext());

        LayoutParams lp = new LayoutParams(0, 0);
        // Each digit box is 30 by 22 dp with 1 dp margins and padding, converted to pixels with
        // this screen's metrics.
        lp.width = (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30);
        lp.height = (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22);
        lp.leftMargin = (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1);
        lp.rightMargin = (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1);

        view.setLayoutParams(lp);
        view.setPadding((int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1), (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1),
                (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1), (int) this.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1));

        view.setText("00");
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.getPaint().setFakeBoldText(true);
        view.setTextColor(Color.rgb(22, 149, 64));
        view.setBackgroundDrawable(textViewBg);
        view.setFocusable(false);

        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick thread when the view leaves the window. The interrupt ends its sleep or
        // pause, so the thread exits at once.
        this.shutDown();
        super.onDetachedFromWindow();
    }

    private TimeOutCallBack mTimeOutCallBack;

    /**
     * 设置倒计时到时间的回调
     */
    public void setTimeOutCallBack(TimeOutCallBack callBack) {
        mTimeOutCallBack = callBack;
    }

    /**
     * 设置需要倒计时的时长
     * 
     * @param limitTime
     */
    public void setLimitTime(long limitTime) {
        // Call before play: with the limit left at 0, the tick loop never runs and the timeout
        // callback is posted at once.
        mLimitTime = limitTime;
        this.showTime(mLimitTime);
    }

    /**
     * 获取运行时间
     */
    public long getUseTime() {
        // Grows in 1000 ms steps, so after three unpaused ticks it is 3000; play resets it to 0.
        return mUseTime;
    }

    public Boolean isStop() {
        // Before play() there is no thread, so the countdown counts as stopped.
        return playAsyncTask == null || playAsyncTask.isStop;
    }

    public boolean isPause() {
        return playAsyncTask != null && playAsyncTask.isPause;
    }

    /**
     * 开始倒计时
     */
    public void play() {
        // Each call stops the running thread, resets the used time to 0 and starts a new thread.
        shutDown();
        mUseTime = 0;
        playAsyncTask = new PlayAsyncTask();
        playAsyncTask.isStop = false;
        playAsyncTask.start();
    }

    public void goPlay() {
        if (playAsyncTask != null) {
            playAsyncTask.goPlay();
        }
    }

    public void pause() {
        if (playAsyncTask != null) {
            playAsyncTask.pause();
        }
    }

    // 终止倒计时线程
    public void shutDown() {
        if (playAsyncTask != null) {
            playAsyncTask.isStop = true;
            playAsyncTask.interrupt();
        }
    }

    /*
     * 异步线程
     */
    private class PlayAsyncTask extends Thread {

        private boolean isPause = false;
        private boolean isStop = false;
        private final Object lock = new Object[0];

        @Override
        public void run() {
            System.out.println("倒计时线程开启");
            // Ends when the used time reaches the limit or when stopped. The timeout callback is
            // posted only in the first case, not after shutDown or detach.
            while (mLimitTime > mUseTime && !isStop) {
                try {
                    synchronized (lock) {
                        if (isPause) {
                            // Pause is checked only before the sleep. The thread blocks here until
                            // goPlay's notify or shutDown's interrupt wakes it.
                            lock.wait();
                        }
                    }
                    Thread.sleep(1000);
                    // The display change is posted to the UI thread, because the text views may
                    // only be touched there.
                    post(play);
                    if (!isPause)// 如果是暂停，倒计时进行的时间不予记录
                        mUseTime += 1000;
                } catch (InterruptedException e) {
                    // The interrupt from shutDown lands here; the loop then sees isStop and ends.
                    e.printStackTrace();
                }
            }
            // With a 3000 ms limit, three unpaused ticks bring the used time to 3000, the loop
            // condition fails, and the callback is posted to run on the UI thread.
            if (!isStop)
                post(timeOutCallBack);
            System.out.println("倒计时线程退出");
        }

        private void goPlay() {
            synchronized (lock) {
                isPause = false;
                lock.notify();
            }
        }

        private void pause() {
            // Takes effect at the next loop pass. A tick that is already sleeping still updates
            // the display but adds no time.
            isPause = true;
        }

        private Runnable play = new Runnable() {

            @Override
            public void run() {
                showTime(mLimitTime - mUseTime);
            }
        };

        private Runnable timeOutCallBack = new Runnable() {

            @Override
            public void run() {
                if (mTimeOutCallBack != null)
                    mTimeOutCallBack.timeOutNotify();
            }
        };
    }

    /*
     * 倒计时结束后的响应
     */
    public interface TimeOutCallBack {
        public void timeOutNotify();
    }

    private float applyDimension(int unit, float size) {
        return TypedValue.applyDimension(unit, size, displayMetrics);
    }

    private void showTime(long time) {
        calendar.setTimeInMillis(time);
        // Adding 100 and dropping the first character pads to two digits: 7 becomes 107 and then
        // "07".
        hoursTextView.setText(Integer.toString(calendar.get(Calendar.HOUR) + 100).substring(1));
        minuteTextView.setText(Integer.toString(calendar.get(Calendar.MINUTE) + 100).substring(1));
        secondsTextView.setText(Integer.toString(calendar.get(Calendar.SECOND) + 100).substring(1));
    }
}
