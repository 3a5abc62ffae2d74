/*
 * Lists practice chapters in a folding list: init builds the chapter form, registers as watcher,
 * requests the chapter list and installs the sub-item click listener. When the form notifies
 * update, the loading animation is hidden and an adapter is built from the chapter list. Both the
 * sub-item click and the pen icon open the question paper screen, passing a
 * GetChapterPracticeAction built from the chapter held in the clicked view's ViewHolder.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.drasano.adapter.ChapterPracticeFoldingListAdapter;
import com.drasano.adapter.ChapterPracticeFoldingSubListAdapter;
import com.drasano.controller.action.GetChapterListAction;
import com.drasano.controller.action.GetChapterPracticeAction;
import com.drasano.entity.vo.ChapterPracticeForm;
import com.drasano.entity.vo.ChapterPracticeFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.FoldingListView;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 章节练习
 *
 */
public class ChapterPracticeActivity extends BaseActivity  implements Watcher{
	
	private ChapterPracticeForm form;
	
	@ViewInject(id = R.id.chapterPractice_foldingList)
	private FoldingListView chapterPractice_foldingList;
	
	@ViewInject(id = R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;
	
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_practice_activity);
		init();
	}
	
	private void init(){
		form = (ChapterPracticeForm) PageValueFactory.getInstance().create(new ChapterPracticeFormImpl());
		form.addWatcher(this);
		GetChapterListAction action = new GetChapterListAction(form);
		action.sendRequest();
		// The sub-item listener is set on the list itself, while the pen listener is handed to
		// each adapter built in showFoldingList.
		chapterPractice_foldingList.setFoldSubItmeOnclick(foldingListSubItmeOnclickListener);
	}
	
	private void showFoldingList(){
		waterWave_loading.setVisibility(View.GONE);
		chapterPractice_foldingList.setVisibility(View.VISIBLE);
		// A new adapter is created on every update, so a repeated notification rebuilds the list
		// from the form's current chapter list.
		ChapterPracticeFoldingListAdapter adapter = new ChapterPracticeFoldingListAdapter(this, form.getChapterList(),penIconListener);
		chapterPractice_foldingList.setAdapter(adapter);		
	} 
	
	/**
	 * 用于处理进入答题页面的子元素事件监听
	 */
	private AdapterView.OnItemClickListener foldingListSubItmeOnclickListener  = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag is expected to be a sub-list adapter ViewHolder; its tmpChapter selects
			// which chapter's questions are requested.
			ChapterPracticeFoldingSubListAdapter.ViewHolder vh = (ChapterPracticeFoldingSubListAdapter.ViewHolder) view.getTag();
			openActivity(ExercisesQuestionPaperActivity.class, new GetChapterPracticeAction(
					vh.tmpChapter, ChapterPracticeActivity.this));
		}
	};
	
	
	/**
	 * 用于处理笔图标进入答题页面的事件监听
	 */
	private View.OnClickListener penIconListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The pen icon view carries the group adapter's ViewHolder instead of the sub-list
			// one, but the launch is the same.
			ChapterPracticeFoldingListAdapter.ViewHolder vh = (ChapterPracticeFoldingListAdapter.ViewHolder) v.getTag();
			openActivity(ExercisesQuestionPaperActivity.class, new GetChapterPracticeAction(
					vh.tmpChapter, ChapterPracticeActivity.this));
		}
	};
	
	
	public void backBtnOnclick(View v){
		finish();
	}

	@Override
	public void update(String event) {
		// The event string is ignored; any notification shows the list.
		showFoldingList();
	}
	
	
}
