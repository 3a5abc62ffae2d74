/*
 * Shows the user's notes in two tabs: notes for the current subject, and a list of other subjects
 * that have notes. A page form made by PageValueFactory holds the data. The activity registers as
 * the form's watcher, sends a request action, and redraws when update receives the message naming
 * the list that changed. The tab buttons hide both lists, show the loading wave and send the
 * matching request. Choosing an other subject makes it current, and the setCurrentSubject message
 * reloads the current-subject tab. Tapping a note row opens the exercise paper for that note's
 * question.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.drasano.controller.action.GetMyNotesListBySubjectAction;
import com.drasano.controller.action.GetMyOtherSubjectNotesAction;
import com.drasano.controller.action.GetQuestionBySubjectIdAction;
import com.drasano.entity.Notes;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MyNotesPageForm;
import com.drasano.entity.vo.MyNotesPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 我的笔记界面
 */
public class MyNotesActivity extends BaseActivity implements Watcher {
    @ViewInject(id=R.id.myNotes_title_text)
    private TextView myNotes_title_text;
    @ViewInject(click="backBtnOnclick",id=R.id.back_btn)
    private Button back_btn;
    @ViewInject(click="pageSwitchingBtnOnclick",id=R.id.myNotes_currentSubjects_btn)
    private Button myNotes_currentSubjects_btn;
    @ViewInject(click="pageSwitchingBtnOnclick",id=R.id.myNotes_other_btn)
    private Button myNotes_other_btn;
    @ViewInject(id=R.id.myNotes_list,itemClick="notesListOnItmeClick")
    private ListView myNotes_list;
    @ViewInject(id=R.id.myNotes_other_list,itemClick="otherListOnItmeClick")
    private ListView myNotes_other_list;
    @ViewInject(id=R.id.default_bg_img)
    private ImageView default_bg_img;
    @ViewInject(id=R.id.default_alert_text)
    private TextView default_alert_text;
    @ViewInject(id=R.id.waterWave_loading)
	private WaterWaveLoadingImageView waterWave_loading;
    /**
     * Every request action on this screen gets this form, and results come back through update
     * messages. It also keeps the current subject and its name for the heading and for note
     * clicks.
     */
    private MyNotesPageForm form;
    /**
     * Custom binding applies only to the note content view. Returning false for every other view
     * keeps SimpleAdapter's default text binding. The two ImageSpan objects are made once and
     * reused for every row.
     */
    private ViewBinder viewBinder=new  ViewBinder(){
        private ImageSpan imgRqSpan = new ImageSpan(MyNotesActivity.this, R.drawable.note_icon_rq,ImageSpan.ALIGN_BASELINE);
		private ImageSpan imgLqSpan = new ImageSpan(MyNotesActivity.this, R.drawable.note_icon_lq);
		@Override
		public boolean setViewValue(View view, Object data, String text) {
			boolean handled=false;
			if(view.getId()==R.id.myNotes_content){
				// Content over 35 characters is cut to its first 35 and followed by ……. For
				// example, a 50-character note shows 35 characters plus the ellipsis. Text of 35
				// or fewer characters passes unchanged.
				if(text.length()>35){
					text=new StringBuilder(text.substring(0, 35)).append("……").toString();
				}
				// In this 11-character template, {0} sits at 0–3, {1} at 4–7 and {2} at 8–11.
				SpannableStringBuilder sb = new SpannableStringBuilder("{0} {1} {2}");  
		        // The note_icon_lq span is set on {2} before the replace, while 8–11 still point
		        // at it. The replace then shifts the span along with {2}. For example, a
		        // 10-character note moves {2} to 14–17, and the span follows it. Setting the span
		        // after the replace would cover the wrong characters.
		        sb.setSpan(imgLqSpan, 8, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		        sb.replace(4, 7, text);
		        // {0} lies before the replaced range, so its offsets 0–3 are still valid after the
		        // replace. This span draws note_icon_rq over those characters.
		        sb.setSpan(imgRqSpan, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		        ((TextView) view).setText(sb);
				handled= true;
			}
			return handled;
		}
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.my_notes_activity);
	// init only starts the first request. The list appears later, when update receives
	// setNotesList.
	init();
    }
    
    private void init(){
	// The form is made fresh for this screen. The watcher is added before the request is sent so
	// the reply's notification reaches update.
	form=(MyNotesPageForm)PageValueFactory.getInstance().create(new MyNotesPageFormImpl());
	form.addWatcher(this);
	new GetMyNotesListBySubjectAction(form).sendRequest();
    }
    
    /**
     * Runs on setNotesSubjectList. A null list only shows the placeholder image and text. An empty
     * list shows them too but still installs an empty adapter. Each row maps sbcfname to the title
     * and num to the describe text, so num 12 becomes 共12道. The heading is cleared because this
     * tab has no single subject.
     */
    private void showMyNotesOtherList(){
    	myNotes_other_list.setVisibility(View.VISIBLE);
	waterWave_loading.setVisibility(View.GONE);
	List<OtherSubject> list=form.getNotesSubjectList();
	if(list!=null){
		//列表不为null时，显示相应内容
		boolean isEmpty=list.isEmpty();
		default_bg_img.setVisibility(isEmpty?View.VISIBLE:View.GONE);
    		default_alert_text.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        	String[] key={"title","describe"};
       		int[] ids={R.id.otherList_title,R.id.otherList_describe};
        	List<HashMap<String, String>> listadp=new ArrayList<HashMap<String,String>>();
               	for(OtherSubject os:list){
               		HashMap<String,String> map=new HashMap<String, String>();
               		map.put("title", os.sbcfname);
          		map.put("describe", "共"+os.num+"道");
          		listadp.add(map);
                }
               	SimpleAdapter simpleAdapter=new SimpleAdapter(this,listadp,R.layout.template_other_subject_list,key,ids);
               	myNotes_other_list.setAdapter(simpleAdapter);
               	myNotes_title_text.setText("");
	}else{
		default_bg_img.setVisibility(View.VISIBLE);
    		default_alert_text.setVisibility(View.VISIBLE);
	}
    }
    
    /**
     * Runs on setNotesList and handles null and empty lists the same way as the other tab. Rows
     * pass notecontent through viewBinder and add a prefix to tkcontents. The heading shows the
     * form's sbcfname.
     */
    private void showMyNotesList(){
    	myNotes_list.setVisibility(View.VISIBLE);
	waterWave_loading.setVisibility(View.GONE);
	List<Notes> list=form.getNotesList();
	if(list!=null){
		//列表不为null时，显示相应内容
		boolean isEmpty=list.isEmpty();
		default_bg_img.setVisibility(isEmpty?View.VISIBLE:View.GONE);
    		default_alert_text.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        	String[] key={"content","reference"};
       		int[] ids={R.id.myNotes_content,R.id.myNotes_reference};
        	List<HashMap<String, String>> listadp=new ArrayList<HashMap<String,String>>();
               	for(Notes notes:list){
               		HashMap<String,String> map=new HashMap<String, String>();
               		map.put("content", notes.notecontent);
          		map.put("reference", "来源："+notes.tkcontents);
          		listadp.add(map);
                }
               	SimpleAdapter simpleAdapter=new SimpleAdapter(this,listadp,R.layout.template_my_notes_list,key,ids);
               	// Without the binder, the content view would get plain text with no icons and no
               	// 35-character cut.
               	simpleAdapter.setViewBinder(viewBinder);
               	myNotes_list.setAdapter(simpleAdapter);
               	myNotes_title_text.setText(form.getSbcfname());
	}else{
		default_bg_img.setVisibility(View.VISIBLE);
    		default_alert_text.setVisibility(View.VISIBLE);
	}
    }
    
    
    /**
     * Handles both tab buttons, and update also calls it with the current-subjects button. It
     * first resets both tabs to the unselected look (grey 102,102,102 text, 50dp high), hides both
     * lists and the placeholder, and shows the loading wave. The clicked tab then gets darker text
     * and a 49dp height, and its request is sent. The matching show method hides the wave when the
     * data arrives.
     */
    public void pageSwitchingBtnOnclick(View v){
    	myNotes_list.setVisibility(View.GONE);
    	myNotes_other_list.setVisibility(View.GONE);
    	waterWave_loading.setVisibility(View.VISIBLE);
    	default_bg_img.setVisibility(View.GONE);
       	default_alert_text.setVisibility(View.GONE);
        // Converts 49dp and 50dp to pixels using the screen density, for example 98 and 100 px at
        // density 2.0.
        int newSize=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49F, getResources().getDisplayMetrics());
        int initSize=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, getResources().getDisplayMetrics());
        myNotes_currentSubjects_btn.setTextColor(Color.rgb(102, 102, 102));
        myNotes_other_btn.setTextColor(Color.rgb(102, 102, 102));
        myNotes_currentSubjects_btn.getLayoutParams().height=initSize;
        myNotes_other_btn.getLayoutParams().height=initSize;
    	// Any other view id leaves both tabs reset and the loading wave showing, with no request
    	// sent.
    	switch(v.getId()){
    	case R.id.myNotes_currentSubjects_btn:
    	    	myNotes_currentSubjects_btn.setTextColor(Color.rgb(51, 51, 51));
    	    	myNotes_currentSubjects_btn.getLayoutParams().height=newSize;
    	    	myNotes_currentSubjects_btn.requestLayout();
    		new GetMyNotesListBySubjectAction(form).sendRequest();
    		break;
    	case R.id.myNotes_other_btn:
    	    	myNotes_other_btn.setTextColor(Color.rgb(51, 51, 51));
    	    	myNotes_other_btn.getLayoutParams().height=newSize;
    	    	myNotes_other_btn.requestLayout();
    		new GetMyOtherSubjectNotesAction(form).sendRequest();
    	default:
    	}
    }
    
    
    
    public void notesListOnItmeClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// position can index the form's notes list directly because the adapter rows were built from
	// that list in the same order.
	Notes notes=form.getNotesList().get(position);
	// The question is looked up by the current subject's sbcfid together with the note's tkid.
	openActivity(ExercisesQuestionPaperActivity.class, 
		new GetQuestionBySubjectIdAction(form.getCurrentSubject().sbcfid,notes.tkid,this));
    }
    
    public void otherListOnItmeClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// This only records the chosen subject in the form. Reloading is left to update's
	// setCurrentSubject branch, which reopens the current-subject tab.
	form.setCurrentSubject(form.getNotesSubjectList().get(position));
    }
    
    public void backBtnOnclick(View v){
	finish();
    }
    
    
    /**
     * Each message is checked on its own, so only its matching branch runs. Unknown messages are
     * ignored.
     */
    @Override
    public void update(String msg) {
        if("setNotesList".equals(msg)){
            showMyNotesList();
        }
        if("setNotesSubjectList".equals(msg)){
            showMyNotesOtherList();
        }
        if("setCurrentSubject".equals(msg)){
            pageSwitchingBtnOnclick(myNotes_currentSubjects_btn);
        }
    }
}
