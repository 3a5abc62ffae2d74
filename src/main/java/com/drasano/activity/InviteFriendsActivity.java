/*
 * Shows how many friends the user has invited and lists them. On creation the page registers as a
 * watcher of a shared form and requests the invited-friends list into it. Every update then
 * redraws the count and score, and a "setFriendsList" update also rebuilds the list through a
 * SimpleAdapter whose binder formats the avatar, status and registration-time cells. A drag at the
 * end of the list requests the list again into the same form. The buttons open a share dialog with
 * the user's invite link, request a VIP exchange, or close the page.
 */
package com.drasano.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.ExchangeVipAction;
import com.drasano.controller.action.GetInviteFriendsListAction;
import com.drasano.entity.Friends;
import com.drasano.entity.Member;
import com.drasano.entity.vo.InviteFriendsForm;
import com.drasano.entity.vo.InviteFriendsFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.popup.ShareInvitePopupDialog;
import com.drasano.utils.ShareUrlCreateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class InviteFriendsActivity extends BaseActivity implements Watcher{
	@ViewInject(click="backBtnOnclick",id=R.id.back_btn)
	private Button back_btn;
	@ViewInject(click="inviteBtnOnclick",id=R.id.invite_btn)
	private ImageButton invite_btn;
	@ViewInject(click="exchangeBtnOnclick",id=R.id.invite_exchange_btn)
	private Button invite_exchange_btn;
	@ViewInject(id=R.id.invite_text1)
	private TextView invite_text1;
	@ViewInject(id=R.id.invite_text2)
	private TextView invite_text2;
	@ViewInject(id=R.id.invite_text3)
	private TextView invite_text3;
	@ViewInject(id=R.id.invite_text4)
	private TextView invite_text4;
	@ViewInject(id=R.id.invite_text5)
	private TextView invite_text5;
	@ViewInject(id=R.id.invite_text6)
	private TextView invite_text6;
	@ViewInject(id=R.id.invite_text7)
	private TextView invite_text7;
	@ViewInject(id=R.id.invite_friendsList_layout)
	private LinearLayout invite_friendsList_layout;
	@ViewInject(id=R.id.invite_friends_list)
	private ListView invite_friends_list;
	
	
	/**
	 * The list request fills this state and showView and showFriendsList read it; it is only set
	 * in onCreate, so update and the scroll listener depend on onCreate having run.
	 */
	private InviteFriendsForm form;
	private Typeface typeFace;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends_activity);
		
		// The typeface is loaded once and applied to six text views and the exchange button;
		// invite_text7 keeps its layout font.
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/QingYuan.ttc"); 
		invite_text1.setTypeface(typeFace);	
		invite_text2.setTypeface(typeFace);	
		invite_text3.setTypeface(typeFace);	
		invite_text4.setTypeface(typeFace);	
		invite_text5.setTypeface(typeFace);	
		invite_text6.setTypeface(typeFace);	
		invite_exchange_btn.setTypeface(typeFace);	
			
		form=(InviteFriendsForm) PageValueFactory.getInstance().create(new InviteFriendsFormImpl());
		// The watcher is added before the first request is sent, so that request's result can
		// reach update.
		form.addWatcher(this);
		new GetInviteFriendsListAction(form).sendRequest();
		
		invite_friends_list.setOnScrollListener(scrollListener);
	}
	private void showView(){
		// The builder starts as a three-character placeholder followed by a unit character. The
		// size span is set on the unit at indices 3 to 4 first, then the placeholder at 0 to 3 is
		// swapped for the count, so a count of 12 gives the text "12人".
		SpannableStringBuilder builder = new SpannableStringBuilder("{0}人");  
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25,true); 
		builder.setSpan(sizeSpan,3,4,Spanned.SPAN_INCLUSIVE_INCLUSIVE); 	
		builder.replace(0,3, form.getFriendsCount()+"");
		invite_text3.setText(builder);	
		invite_text4.setText("您现在拥有"+form.getUser_score()+"积分");
	}
	private void showFriendsList(){
		List<Friends> list=form.getFriendsList();
		// A null or empty list hides both the list container and its heading text.
		if(list!=null && list.size()>0){
			List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();  
			String[] from = new String[]{ "userAvatar", "userNickname","userType","userRegtime"};  
	        int[] to = new int[] { R.id.friendsList_userAvatar, R.id.friendsList_userNickname, R.id.friendsList_userType, R.id.friendsList_userRegtime};	      
	        // Each Friends entry becomes one row map whose keys match the from array, and
	        // SimpleAdapter binds key i to view id to[i].
	        for(Friends friend:form.getFriendsList()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();  
	        	map.put("userAvatar", friend.useravatar);
	        	map.put("userNickname", friend.usernickname);
	        	map.put("userType", friend.ucstatus);
	        	map.put("userRegtime", friend.userregtime);	       
	            listItem.add(map);
	        }
	        // Each call sets a new adapter holding every row of the form's list, rather than
	        // adding rows to the previous adapter.
	        SimpleAdapter friendsList_adapter=new SimpleAdapter(this, listItem, R.layout.template_friends_list, from,to); 
	        invite_friends_list.setAdapter(friendsList_adapter);
	        friendsList_adapter.setViewBinder(viewBinder);	      
	        invite_friendsList_layout.setVisibility(View.VISIBLE);	
	        invite_text5.setVisibility(View.VISIBLE);
	    }else{
	    	invite_friendsList_layout.setVisibility(View.GONE);
	    	invite_text5.setVisibility(View.GONE);
	    }
    }
	
	/**
	 * Only the avatar, status and time views are handled here; returning false for the nickname
	 * leaves it to SimpleAdapter's default text binding.
	 */
	private SimpleAdapter.ViewBinder viewBinder=new SimpleAdapter.ViewBinder() {		
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			//判断是否为我们要处理的对象
            if (view.getId() == R.id.friendsList_userAvatar) {  
            	FinalBitmap.create(InviteFriendsActivity.this).display(view,textRepresentation);
                return true;  
            }else if(view.getId() == R.id.friendsList_userType){
            	// The status value must be an Integer; any non-zero value shows the marker view
            	// and zero hides it.
            	if((Integer)data!=0){
            		view.setVisibility(View.VISIBLE);
            	}else{
            		view.setVisibility(View.GONE);
            	}
            	return true; 
            }else if(view.getId() == R.id.friendsList_userRegtime){
            	// Keeps the text before the first space, so "day time" shows "day"; with no space
            	// (index -1) or a leading space (index 0) the whole text is kept.
            	int spaceIndex=textRepresentation.indexOf(" ");
            	spaceIndex=spaceIndex>0?spaceIndex:textRepresentation.length();
            	((TextView) view).setText(textRepresentation.subSequence(0,spaceIndex));
            	return true;
            }else{  
                return false;  
            }  
		}
	};
	
	/**
	 * isBottom is raised when a touch scroll starts and cleared by every onScroll call, so at idle
	 * it is still true only if no onScroll call followed the start of the drag.
	 */
	private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {		
		private int firstVisibleItem=0;
		private boolean isBottom=false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
				isBottom=true;
			}
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom){
				// A non-zero first visible item means the drag was at the end rather than the top,
				// so the list is requested again; at the top nothing is sent.
				if(firstVisibleItem!=0){
					System.out.println("isBottom");
					new GetInviteFriendsListAction(form).sendRequest();
				}else{
					System.out.println("isTop");
				}
			}
		}		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			isBottom=false;
			this.firstVisibleItem=firstVisibleItem;			
		}
	}; 
	
	public void inviteBtnOnclick(View view){
		// Both link fields are the share domain plus the current user's id as share_uid, so
		// Member.member must be set before this button is used.
		String share_domain = ShareUrlCreateUtils.getShareUrl();
		ShareInvitePopupDialog dialog = new ShareInvitePopupDialog(this);
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("ShareType", 4);
		map.put("Title", "KK考试神器");
		map.put("TitleUrl", share_domain+"/?share_uid="+Member.member.getUserid());
		map.put("Text", "KK考试神器助您成功");
		map.put("ImageUrl", "https://wx.exam-app.example/Public/assets/images/utils/bb.png");
		map.put("Site", "KK考试神器");
		map.put("SiteUrl", share_domain+"/?share_uid="+Member.member.getUserid());		
		dialog.setShareData(map); 
		dialog.show();
	}
	public void exchangeBtnOnclick(View view){
		new ExchangeVipAction(InviteFriendsActivity.this).sendRequest();
	}
	public void backBtnOnclick(View view) {
		this.finish();
	}
	@Override
	public void update(String type) {
		showView();
		if("setFriendsList".equals(type)){
			showFriendsList();
		}
	}	
}
