package com.drasano.myWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 试卷面板，每页是一个已创建好的题目视图
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the adapter with one over the given views. The views are kept as they are, so their
	 * state survives paging.
	 */
	public void setAdapter(final ArrayList<View> pageList) {
		setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = pageList.get(position);
				if (view.getParent() == null) {
					container.addView(view);
				}
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
