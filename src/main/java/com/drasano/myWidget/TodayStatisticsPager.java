/*
 * A looping ViewPager whose pages are layout resource ids; its adapter inflates a page on demand
 * and adds every inflated view to pagerMap under its layout id. The looping adapter may inflate
 * the same layout more than once, so setDataSource writes the statistics into every stored copy of
 * the three home-page layouts. Page selections are forwarded to an optional OnPageSelectedCallBack
 * after the adapter's own handling.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drasano.adapter.LoopVPAdapter;
import com.drasano.entity.Member;
import com.drasano.entity.TodayStatistics;
import com.drasano.main.R;
import com.drasano.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

//自定义多页
public class TodayStatisticsPager extends LoopViewPager {

	// 适配器
	protected TodayStatisticsPagerAdapter adapter;
	
	/**
	 * Maps a layout resource id to all views inflated from it, one more entry each time
	 * getItemView inflates that layout.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,View[]> pagerMap = new HashMap<Integer,View[]>();
	
	/**
	 * Set in both constructors before init runs, and used by the adapter's getItemView.
	 */
	private final LayoutInflater inflater;
	
	// 页面选择回调接口
	public static interface OnPageSelectedCallBack{
		void callBack(int position);
	}
	
	private OnPageSelectedCallBack callBack = null;
	
	public TodayStatisticsPager(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init(context);
	}

	public TodayStatisticsPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init(context);
	}

	private void init(Context context) {
		
	}
	
	// 设置适配器
	public void setAdapter(ArrayList<Integer> pageList) {
		// Each Integer in pageList is a layout resource id that becomes one page.
		adapter = new TodayStatisticsPagerAdapter(getContext(),pageList,this);
	}
	
	public void setOnPageSelectedCallBack(OnPageSelectedCallBack callBack) {
		this.callBack= callBack;
	}
	
	public void setDataSource(TodayStatistics data) {
		// Each of the three layouts must already have been inflated at least once, or its array is
		// null and the loop fails.
		View[] pager1 = pagerMap.get(R.layout.template_home_today_data_pager1);
		for (View view : pager1) {
			ViewUtils.setTextView(view, R.id.home_pager_score_text, data.st_data.score+"");
			ViewUtils.setTextView(view, R.id.home_pager_totalScore_text, "总分"+data.st_data.total_score+"分");
		}
		View[] pager2 = pagerMap.get(R.layout.template_home_today_data_pager2);
		for (View view : pager2) {
			// "{0}" spans indices 3 to 5 and "{1}" spans 13 to 15. The later one is filled first
			// with the member's learning day, so indices 3 to 6 still point at "{0}" when the
			// answer count replaces it.
			SpannableStringBuilder builder = new SpannableStringBuilder("做题 {0} 道 学习第 {1} 天");
	        builder.setSpan(new ForegroundColorSpan(Color.rgb(46,174,88)), 3, 6,Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
	        builder.setSpan(new ForegroundColorSpan(Color.rgb(46,174,88)), 13, 16,Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
	        builder.replace(13, 16, Member.member.getLearnDay()+"");	
	        builder.replace(3, 6, data.st_data.answer_count+"");
			ViewUtils.setTextView(view, R.id.home_pager_progress_text, builder);
		}
		View[] pager3 = pagerMap.get(R.layout.template_home_today_data_pager3);
		for (View view : pager3) {
			ViewUtils.setTextView(view, R.id.home_pager_num_text, data.today_count.num+"");
			ViewUtils.setTextView(view, R.id.home_pager_rightNum_text, data.today_count.right_num+"");
			// The rate is shown exactly as stored, with no percent sign added.
			ViewUtils.setTextView(view, R.id.home_pager_rightRate_text, data.today_count.right_rate+"");
		}
	}
	
	public class TodayStatisticsPagerAdapter extends LoopVPAdapter<Integer>{

		public TodayStatisticsPagerAdapter(Context context,
				ArrayList<Integer> pageList, ViewPager viewPager) {
			super(context, pageList, viewPager);
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		protected View getItemView(Integer data) {
			View view = inflater.inflate(data.intValue(), null);
			View[] newViews;
			// 同一布局的所有页面视图都保存起来
			if(pagerMap.containsKey(data)) {
				// This grows the array by one and puts the new view in the freed last slot; with
				// two views stored, the copy has length 3 and the view goes to index 2.
				newViews = Arrays.copyOf(pagerMap.get(data), pagerMap.get(data).length+1);
				newViews[pagerMap.get(data).length] = view;
			}else {
				newViews = new View[]{view};
			}
			pagerMap.put(data, newViews);
			return view;
		}

		@Override
		public void onPageSelected(int position) {
			// The base adapter handles the selection first, then the optional callback gets the
			// same position.
			super.onPageSelected(position);
			if(callBack!=null) {
				callBack.callBack(position);
			}
		}

	}
}
