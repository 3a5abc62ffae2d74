/*
 * Lists one subject's favorites from a collection form that the opening screen hands over through
 * getMsg. The activity watches that form while it is alive, draws the list once at start, and
 * redraws on setFavoriteList. A drag that cannot move the list at its end sends the subject's
 * collection request again. Tapping a row opens the exercise paper with the collected questions.
 * Without a form, only the empty placeholder is shown.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetMyCollectionBySubjectAction;
import com.drasano.controller.action.GetMyCollectionQuestionsListAction;
import com.drasano.entity.Favorite;
import com.drasano.entity.vo.MyCollectionPageForm;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 应用内的其他科目收藏列表的展示界面
 */
public class MyOtherSubjectCollectionActivity extends BaseActivity implements Watcher {

    @ViewInject(click="backBtnOnclick",id=R.id.back_btn)
    private Button back_btn;
    @ViewInject(id=R.id.myCollection_list)
    private ListView myCollection_list;
    @ViewInject(id=R.id.default_bg_img)
    private ImageView default_bg_img;
    @ViewInject(id=R.id.default_alert_text)
    private TextView default_alert_text;
    @ViewInject(id=R.id.myCollection_title_text)
    private TextView myCollection_title_text;
    /**
     * position matches an index in the form's favorite list because showMyCollectionList builds
     * the adapter rows from that list in order.
     */
    private OnItemClickListener listOnItemClickListener=new OnItemClickListener() {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	    List<Favorite> list=form.getFavoriteList();
	    Favorite favorite=list.get(position);
	    openActivity(ExercisesQuestionPaperActivity.class, 
		    new GetMyCollectionQuestionsListAction("/tiku/user_collect_tiku_list",favorite,form,MyOtherSubjectCollectionActivity.this));
	}
    };
    private MyCollectionPageForm form;
    /**
     * Detects a drag that could not move the list. A touch scroll sets isBottom, and any onScroll
     * call after it clears the flag. So isBottom is still true at idle only when the list did not
     * move. firstVisibleItem then tells the two edges apart. A stuck drag whose first visible row
     * is 8 sends the request, while a stuck drag at row 0 does nothing.
     */
    private OnScrollListener scrollListener=new OnScrollListener() {
	private boolean isBottom=false;
	private int firstVisibleItem=0;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			isBottom=true;
		}
		if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&isBottom){
			if(this.firstVisibleItem!=0){
			    System.out.println("isBottom");
			    new GetMyCollectionBySubjectAction(form).sendRequest();
			}else{
			    System.out.println("isTop");
			}
	    }
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
	    // Any scroll callback after the drag began means the list moved, so the edge check is
	    // cancelled.
	    isBottom=false;
	    this.firstVisibleItem=firstVisibleItem;
	}
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_other_subject_collection_activity);
		// A missing form leaves only the placeholder, with no watcher and no list listeners.
		form=(MyCollectionPageForm) getMsg();
		if(form!=null){
		    	form.addWatcher(this);
		    	init();
		}else{
		    showNullList();
		}
    }

    @Override
    protected void onDestroy() {
		// Removing the watcher stops the form from calling update on this finished screen.
		if(form!=null){
			form.removeWatcher(this);
		}
		super.onDestroy();
    }
    
    private void init(){
    	myCollection_list.setOnItemClickListener(listOnItemClickListener);
    	myCollection_list.setOnScrollListener(scrollListener);
    	showMyCollectionList();
    }
    
    private void showNullList(){
	myCollection_list.setVisibility(View.GONE);
	default_bg_img.setVisibility(View.VISIBLE);
	default_alert_text.setVisibility(View.VISIBLE);
    }
    
    private void showMyCollectionList() {
	myCollection_list.setVisibility(View.VISIBLE);
	List<Favorite> list=form.getFavoriteList();
	// Null and empty lists are handled the same way: the list view is hidden and the placeholder
	// is shown.
	if(list!=null&&!list.isEmpty()){
		//如果收藏列表不为空时，显示相应内容
		default_bg_img.setVisibility(View.GONE);
		default_alert_text.setVisibility(View.GONE);
        	String[] key={"title","type"};
       		int[] ids={R.id.myCollection_title,R.id.myCollection_type};
        	List<HashMap<String, String>> listadp=new ArrayList<HashMap<String,String>>();
               	for(Favorite fv:list){
               		HashMap<String,String> map=new HashMap<String, String>();
               		map.put("title", fv.tkcontents);
          		map.put("type", fv.tktpname);
               		listadp.add(map);
                }
               	SimpleAdapter simpleAdapter=new SimpleAdapter(this,listadp,R.layout.template_my_collection_list,key,ids);
               	myCollection_list.setAdapter(simpleAdapter);
               	// The title shows the subject name after a fixed bar character.
               	myCollection_title_text.setText("▌"+form.getSbcfname());
	}else{
	    	showNullList();
	}
    }
    
    public void backBtnOnclick(View v){
        finish();
    }

    @Override
    public void update(String msg) {
        if("setFavoriteList".equals(msg)){
            showMyCollectionList();
        }
    }

}
