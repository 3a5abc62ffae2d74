/*
 * Feeds a ViewPager a fixed list of page views built once from the data, and listens to that same
 * pager so it can correct the position after each selection. The constructor fills the list, binds
 * itself as adapter and listener, then moves to the first real page. Later paging only adds and
 * removes those same views.
 */
package com.drasano.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环翻页的适配器。多于一项时首尾各多一页：第0页是最后一项的副本，最后一页是第一项的副本，
 * 翻到副本时无动画跳到对应的真实页
 */
public abstract class LoopVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    /**
     * Holds the pages in pager order. For data [A, B, C] it holds [C, A, B, C, A], so getCount is
     * 5; one item gives one view and no data gives none.
     */
    protected List<View> views = new ArrayList<View>();
    private ViewPager viewPager;

    /**
     * Builds every page view at once, before the subclass constructor body runs, so getItemView
     * must not rely on the subclass's own fields.
     */
    public LoopVPAdapter(Context context, List<T> datas, ViewPager viewPager) {
        this.mContext = context;
        this.viewPager = viewPager;
        if (datas.size() > 1) {
            views.add(getItemView(datas.get(datas.size() - 1)));
        }
        for (T data : datas) {
            views.add(getItemView(data));
        }
        if (datas.size() > 1) {
            views.add(getItemView(datas.get(0)));
        }
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
        if (datas.size() > 1) {
            // Position 0 is the copy of the last item, so position 1 shows the first item.
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Called once per entry of views, so with more than one item the first and last items are each
     * passed twice. Every call has to return a new View, because a View can have only one parent.
     */
    protected abstract View getItemView(T data);

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * On a copy page, jumps without animation to the real page it copies.
     */
    @Override
    public void onPageSelected(int position) {
        if (views.size() > 1) {
            if (position == 0) {
                // With five views, landing on 0 jumps to 3, the real last item, and landing on 4
                // jumps to 1, the real first item.
                viewPager.setCurrentItem(views.size() - 2, false);
            } else if (position == views.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
