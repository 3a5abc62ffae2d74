/*
 * Lets the member tick subjects under one classify and save them. init takes the classify id from
 * the opening ManageClassifyActivity or else from the member, loads subjects into the page form,
 * and redraws the folding list when the form reports "setSubjectList". Tapping a sub item toggles
 * its chosed flag, and saveForm copies every chosen son into the member's list, sets the member's
 * classify and subject ids and sends the save request.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.drasano.adapter.ManageSubjectFoldingListAdapter;
import com.drasano.adapter.ManageSubjectFoldingSubListAdapter;
import com.drasano.controller.action.GetSubjectAction;
import com.drasano.controller.action.SaveSubjectAction;
import com.drasano.entity.Member;
import com.drasano.entity.Subject;
import com.drasano.entity.vo.ManageSubjectPageForm;
import com.drasano.entity.vo.ManageSubjectPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.FoldingListView;
import com.drasano.myWidget.popup.SubjectSavePopupDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ManageSubjectActivity extends BaseActivity implements Watcher{

	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;

	@ViewInject(click="saveBtnOnclick",id=R.id.save_btn)
	private Button save_btn;

	@ViewInject(id=R.id.subjectManage_foldingList)
	private FoldingListView subjectManage_foldingList;

	private ManageSubjectPageForm form;
	
	private ManageClassifyActivity parentActivity;
	
	public void saveForm(){
		// A copy, because the member's list is cleared in place just below and must be restorable.
		List<Subject> before=new ArrayList<Subject>(Member.member.getSbcfList());
		Member.member.getSbcfList().clear();
		for(Subject subject:form.getSubjectList()){
			System.out.println(subject.sbcfname);
			for(Subject son:subject.sons){
				if(son.chosed==1){
					Member.member.getSbcfList().add(son);
				}
			}
		}
		
		// With nothing chosen it puts the member's list back and returns before the member's
		// classify or subject ids are changed.
		if(Member.member.getSbcfList()==null||Member.member.getSbcfList().size()<=0){
			Member.member.setSbcfList(before);
			showToast("您至少选择一种科目");
			return ;
		}
		
		// The classify id is written only once at least one subject is chosen.
		Member.member.setUattr_cfid(form.getClassifyId());

		Subject tmpSubject;
		// Without a tapped current subject, the first chosen one is used.
		if(form.getCurrentSubject()==null){
			tmpSubject=Member.member.getSbcfList().get(0);
		}else{
			tmpSubject=form.getCurrentSubject();
		}
		 // If the current subject was later unticked, its chosed is 0 and the first chosen
		 // subject's id is used: tick A, tick B, untick B gives A's sbcfid.
		 int sbcfId=tmpSubject.chosed!=1?Member.member.getSbcfList().get(0).sbcfid:tmpSubject.sbcfid;
		Member.member.setUattr_sbcfid(sbcfId);
		
		new SaveSubjectAction(this).sendRequest();
		
		// Closing the classify screen too means going back after saving does not return to it.
		// Opened from Home there is no classify screen to close.
		if(parentActivity==null) return ;
		parentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				parentActivity.finish();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_subject_activity);
		init();
	}

	@Override
	protected void onDestroy() {
		form.removeWatcher(this);
		super.onDestroy();
	}

	private void init() {
		
		// getMsg yields the opening activity, or null when opened elsewhere, in which case the
		// member's stored classify id is used.
		parentActivity=(ManageClassifyActivity)getMsg();
		
		int 	classifyId =parentActivity==null?
					Member.member.getUattr_cfid():parentActivity.form.getCurrentClassify().cfid;

		form=(ManageSubjectPageForm)PageValueFactory.getInstance().create(new ManageSubjectPageFormImpl());
		form.setClassifyId(classifyId);
		form.addWatcher(this);
		new GetSubjectAction(form).sendRequest();
		
		subjectManage_foldingList.setFoldSubItmeOnclick(foldingListSubItmeOnclickListener);
	}

	private void showFoldingList() {
		
		ManageSubjectFoldingListAdapter adapter=
				new ManageSubjectFoldingListAdapter(this, form.getSubjectList());
		subjectManage_foldingList.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener foldingListSubItmeOnclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 
			ManageSubjectFoldingSubListAdapter.ViewHolder viewHolder = 
					(ManageSubjectFoldingSubListAdapter.ViewHolder) view.getTag();
			// Flips between 0 and 1: 1 becomes (1+1)%2 = 0, and 0 becomes 1.
			viewHolder.tmpSubject.chosed = (viewHolder.tmpSubject.chosed + 1) % 2;
			
			if (viewHolder.tmpSubject.chosed == 1) {
				// Unticking leaves the current subject unchanged, which saveForm handles by
				// checking its chosed flag.
				form.setCurrentSubject(viewHolder.tmpSubject);
			}
			
			ManageSubjectFoldingListAdapter adapter=(ManageSubjectFoldingListAdapter)subjectManage_foldingList.getAdapter();
			adapter.notifyDataSetChanged();
		}
	};

	public void backBtnOnclick(View v){
		finish();
	}

	public void saveBtnOnclick(View v){
		// The button only shows the dialog; saveForm is not called here.
		SubjectSavePopupDialog dialog=new SubjectSavePopupDialog(this);
		dialog.show();
	}

	@Override
	public void update(final String msg) {
		// Off the handler's thread the call is reposted, so the list is only set on that looper.
		if(Looper.myLooper()==mHandler.getLooper()){
		
			if ("setSubjectList".equals(msg)) {
				showFoldingList();
			}
		}else{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					update(msg);
				}
			});
		}
	}

}
