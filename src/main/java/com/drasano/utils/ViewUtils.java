/*
 * Helpers that fill views. One sets text on a child TextView found by id. The other builds a
 * LoopViewPager banner inside the container mapped to the banner's position name, and starts
 * playback when there are items to show.
 */
package com.drasano.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.adapter.LoopBannerAdapter;
import com.drasano.entity.BannerBar;
import com.drasano.myWidget.LoopViewPager;

import java.util.HashMap;

public class ViewUtils {
	/**
	 * @param rootView LayoutInflater.inflate布局
	 * @param rId findViewById资源ID
	 */
	public static void setTextView(View rootView,int rId,Object valueObj){
		TextView textView = (TextView)rootView.findViewById(rId);
		// String is tested before CharSequence. Values of other types, and null, leave the current
		// text unchanged.
		if (valueObj instanceof String) {
			textView.setText((String) valueObj);
		}else if (valueObj instanceof CharSequence) {
			textView.setText((CharSequence) valueObj);
		}
	}
	
	/**
	 * @param bannerBar 广告信息
	 * @param bannerViewMap id设置广告位
	 */
	public static void showBanner(BannerBar bannerBar,HashMap<String,LinearLayout> bannerViewMap){
		// An unknown position name only logs a message, and nothing is added to any container.
		LinearLayout bannerView = bannerViewMap.get(bannerBar.bannerposition);
		if (bannerView==null) {
			System.out.println("广告位名不正确，没有描述的广告位");
		}else {
			Context context  = bannerView.getContext();
			LoopViewPager loopviewpager = new LoopViewPager(context);
			loopviewpager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LoopBannerAdapter adapter = new LoopBannerAdapter(context, bannerBar.bannerList, loopviewpager);
			// Index 0 puts the pager ahead of the container's existing children. The container is
			// shown even when the list is empty.
			bannerView.addView(loopviewpager,0);
			bannerView.setVisibility(View.VISIBLE);
			// Duration, interval and playback are set only when the list has items, so an empty
			// banner stays still.
			if (bannerBar.bannerList.size() > 0) {
				loopviewpager.setDuration(500);
				loopviewpager.setInterval(4000);
				loopviewpager.startPlay();
			}
		}
	}
}
