/*
 * Shows wrong-exercise collections in two tabs, the user's own and an error-prone set, and opens a
 * question paper for a tapped entry. init builds a page form through PageValueFactory, watches it
 * and requests the user's own list. update then redraws the list for two message strings. Tab
 * buttons reset the screen to a loading state and send the matching request. currentNavBarId
 * records the active tab, so item clicks know which question-list action to open and whether the
 * VIP check applies.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drasano.controller.action.GetHightWrongExercisesAction;
import com.drasano.controller.action.GetHightWrongExercisesQuestionsListAction;
import com.drasano.controller.action.GetMyWrongExercisesAction;
import com.drasano.controller.action.GetMyWrongExercisesQuestionsListAction;
import com.drasano.entity.Member;
import com.drasano.entity.WrongExercisesCollection;
import com.drasano.entity.vo.WrongExercisesPageForm;
import com.drasano.entity.vo.WrongExercisesPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WrongExercisesActivity extends BaseActivity implements Watcher
{

	@ViewInject(id = R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;
	
	@ViewInject(click = "backBtnOnclick",id = R.id.back_btn)
	private Button back_btn;
	
	@ViewInject(click = "pageSwitchingBtnOnclick",id = R.id.wrongExercises_myWrong_btn)
	private Button wrongExercises_myWrong_btn;
	
	@ViewInject(click = "pageSwitchingBtnOnclick",id = R.id.wrongExercises_errorProne_btn)
	private Button wrongExercises_errorProne_btn;
	
	@ViewInject(click = "unlockBtnOnclick",id = R.id.wrongExercises_unlock_btn)
	private Button wrongExercises_unlock_btn;
	
	@ViewInject(id = R.id.wrongExercises_unlock_layout)
	private LinearLayout wrongExercises_unlock_layout;
	
	@ViewInject(id = R.id.wrongExercises_list, itemClick = "wrongExercisesListOnItemClick")
	private ListView wrongExercises_list;
	
	private WrongExercisesPageForm form;
	
	/**
	 * Lock and arrow views take the row value as an Integer visibility constant; returning false
	 * for any other view leaves SimpleAdapter's default binding to fill the title and describe
	 * text.
	 */
	private SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder()
	{
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation)
		{
			boolean bind = true;
			if(R.id.wrongExercises_lock == view.getId())
			{
				view.setVisibility( (Integer) data);
			}
			else if(R.id.wrongExercises_arrow == view.getId())
			{
				view.setVisibility( (Integer) data);
			}
			else
			{
				bind = false;
			}
			return bind;
		}
	};
	
	/**
	 * Starts on the own-errors tab because init requests that list first.
	 */
	private int currentNavBarId = R.id.wrongExercises_myWrong_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wrong_exercises_activity);
		init();
	}
	
	private void init()
	{
		// The watcher is added before the first request, and the request is given this same form
		// instance.
		form = (WrongExercisesPageForm) PageValueFactory.getInstance().create(new WrongExercisesPageFormImpl());
		form.addWatcher(this);
		new GetMyWrongExercisesAction(form).sendRequest();
	}
	
	private void showWrongExercisesList(List<WrongExercisesCollection> list,Boolean isLock)
	{
		// names and toRids are parallel, so the i-th key feeds the i-th view id of the row
		// template; the collection key is left out, so it is only stored for item clicks to read
		// back.
		String[] names = new String[] { "title","lock","describe", "arrow" };
		int[] toRids = new int[]
									   { 
										  R.id.wrongExercises_title,R.id.wrongExercises_lock,R.id.wrongExercises_describe,
										  R.id.wrongExercises_arrow 
									   };
		
		List<HashMap<String ,Object>> dataList = new ArrayList<HashMap<String ,Object>>();
		for(WrongExercisesCollection collection : list)
		{
			HashMap<String ,Object> map = new HashMap<String ,Object>();
			map.put("title", collection.title);
			// Lock and arrow get opposite visibilities, so each row shows exactly one of them.
			map.put("lock", isLock ? View.VISIBLE : View.GONE);
			map.put("describe", collection.number+"道");
			map.put("arrow", isLock ? View.GONE : View.VISIBLE);
			map.put("collection",collection);
			dataList.add(map);
		}
		
		// A new adapter replaces the old one on each call, so switching tabs discards the previous
		// rows rather than merging them.
		SimpleAdapter adapter  = new SimpleAdapter(this, dataList, R.layout.template_wrong_exercises_list, names, toRids);
		adapter.setViewBinder(viewBinder);
		wrongExercises_list.setAdapter(adapter);
		waterWave_loading.setVisibility(View.GONE);
		wrongExercises_list.setVisibility(View.VISIBLE);
	}
	
	public void pageSwitchingBtnOnclick(View v)
	{
		waterWave_loading.setVisibility(View.VISIBLE);
		wrongExercises_list.setVisibility(View.GONE);
		// The int cast truncates dp-to-pixel results; at density 2.0 the selected tab gets 98px
		// and the other 100px, so the active tab is 1dp shorter.
		int newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());
		int initSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		// Both tabs are first reset to grey text and 50dp, then the switch restyles only the
		// tapped one with darker text and 49dp.
		wrongExercises_myWrong_btn.setTextColor(Color.rgb(102, 102, 102));
		wrongExercises_errorProne_btn.setTextColor(Color.rgb(102, 102, 102));
		wrongExercises_myWrong_btn.getLayoutParams().height = initSize;
		wrongExercises_errorProne_btn.getLayoutParams().height = initSize;
		// The unlock bar is hidden on every switch; only the error-prone update shows it again,
		// and only for non-VIP members.
		wrongExercises_unlock_layout.setVisibility(View.GONE);
		switch (v.getId())
		{
			case R.id.wrongExercises_myWrong_btn:
				wrongExercises_myWrong_btn.setTextColor(Color.rgb(51, 51, 51));
				wrongExercises_myWrong_btn.getLayoutParams().height = newSize;
				wrongExercises_myWrong_btn.requestLayout();
				new GetMyWrongExercisesAction(form).sendRequest();
				currentNavBarId = R.id.wrongExercises_myWrong_btn;
				break;
			case R.id.wrongExercises_errorProne_btn:
				wrongExercises_errorProne_btn.setTextColor(Color.rgb(51, 51, 51));
				wrongExercises_errorProne_btn.getLayoutParams().height = newSize;
				wrongExercises_errorProne_btn.requestLayout();
				new GetHightWrongExercisesAction(form).sendRequest();
				currentNavBarId = R.id.wrongExercises_errorProne_btn;
				break;
		}
	}
	
	public void wrongExercisesListOnItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Each adapter item is a HashMap built in showWrongExercisesList, so the collection is
		// read back from its collection key.
		SimpleAdapter adapter = (SimpleAdapter) parent.getAdapter();
		@SuppressWarnings("unchecked")
		WrongExercisesCollection collection = (WrongExercisesCollection) ((HashMap<String ,Object>) adapter.getItem(position)).get("collection");
		
		if(currentNavBarId == R.id.wrongExercises_myWrong_btn)
		{
			openActivity(ExercisesQuestionPaperActivity.class,new GetMyWrongExercisesQuestionsListAction(collection, this));
		}
		else
		{
			// On the error-prone tab a non-VIP tap only shows a toast and returns without opening
			// a paper.
			if(!Member.member.getIsVip())
			{
				showToast("您尚未解锁VIP");
				return;
			}
			openActivity(ExercisesQuestionPaperActivity.class,new GetHightWrongExercisesQuestionsListAction(collection, this));
		}
	}
	
	public void unlockBtnOnclick(View v)
	{
		openActivity(BecomeVipActivity.class);
	}
	
	public void backBtnOnclick(View v)
	{
		this.finish();
	}

	@Override
	public void update(String msg)
	{
		// Two independent checks; any other message string is ignored.
		if("setMyWrongExercisesList".equals(msg))
		{
			showWrongExercisesList(form.getMyWrongExercisesList(), false);
		}
		if("setHightWrongExercisesList".equals(msg))
		{
			// A non-VIP member gets locked rows (lock icon, no arrow) plus a visible unlock bar; a
			// VIP gets arrows and no bar.
			Boolean isVip = Member.member.getIsVip();
			showWrongExercisesList(form.getHightWrongExercisesList(), !isVip);
			wrongExercises_unlock_layout.setVisibility(isVip ? View.GONE : View.VISIBLE);
		}
	}

}
