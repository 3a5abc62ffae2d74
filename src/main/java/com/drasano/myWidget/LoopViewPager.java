/*
 * Pages automatically: a background thread sleeps interval milliseconds, then posts a step to the
 * next page on the UI thread, until stopPlay or detach ends it. A finger down pauses the thread,
 * and lifting or cancelling the touch resumes it. The pager's own scroller is swapped for
 * MyViewPagerScroller, so page changes animate for one set duration.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 带轮播功能的ViewPager
 * 
 * 
 */
public class LoopViewPager extends ViewPager {

    private PlayAsyncTask playTask;
    private MyViewPagerScroller scroller;
    /**
     * Milliseconds between page steps. The thread reads it before every sleep, so setInterval
     * takes effect on the next step.
     */
    private int interval = 1000;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // 通过反射替换ViewPager中的Scroller对象
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
            scroller = new MyViewPagerScroller(getContext(), sInterpolator);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    /**
     * 用于设置一页结束的切换时间的快慢
     * 
     * @param duration
     *            持续时长
     */
    public void setDuration(int duration) {
        // Relies on init having installed the replacement scroller; the new duration applies from
        // the next page change.
        scroller.mDuration = duration;
    }

    /**
     * 开始轮播
     */
    public void startPlay() {
        // The old thread is flagged and interrupted before the new one starts, so only the newest
        // thread keeps stepping pages.
        stopPlay();
        playTask = new PlayAsyncTask();
        playTask.isStop = false;
        playTask.start();
    }

    /**
     * 停止运行
     */
    public void stopPlay() {
        if (playTask != null) {
            playTask.isStop = true;
            playTask.interrupt();
        }
        // The interrupt ends the old thread's sleep or touch pause, so it leaves at once.
        playTask = null;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Boolean isPlay()
    {
    	// playTask is null before startPlay and after stopPlay, when the pager is not playing.
    	return playTask != null && !playTask.isStop;
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stopPlay();
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches pause stepping only while a play thread exists. The event is still passed to
        // ViewPager, so the user can swipe.
        final int action = MotionEventCompat.getActionMasked(event);
        if (this.playTask != null) {
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.playTask.pause();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.playTask.goPlay();
                break;
            }
        }
        return super.onTouchEvent(event);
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
            System.out.println("动画播放线程被开启了");
            while (!isStop) {
                try {
                    synchronized (lock) {
                        if (isPause) {
                            // Blocks until goPlay's notify or stopPlay's interrupt.
                            lock.wait();
                        }
                    }
                    Thread.sleep(interval);
                    post(play);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("动画播放线程被关闭了");
        }

        private void goPlay() {
            synchronized (lock) {
                isPause = false;
                lock.notify();
            }
        }

        private void pause() {
            isPause = true;
        }

        private Runnable play = new Runnable() {

            @Override
            public void run() {
                // On the last page, setCurrentItem clamps the index, so the pager stays put unless
                // the adapter reports more pages.
                int index = getCurrentItem();
                setCurrentItem(index + 1);
            }
        };
    }

    public class MyViewPagerScroller extends Scroller {
        /**
         * Used for every scroll in place of the caller's duration: 300 ms unless setDuration
         * changes it.
         */
        private int mDuration = 300;

        public MyViewPagerScroller(Context context) {
            super(context);
        }

        public MyViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
