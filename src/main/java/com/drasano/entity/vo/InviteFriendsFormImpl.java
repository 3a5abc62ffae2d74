/*
 * Collects friends page by page: setFriendsList appends each non-empty batch to the list it holds
 * and advances pageNo, which starts at 1.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Friends;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFormImpl extends PageValueObjectImpl implements InviteFriendsForm {

	private List<Friends> friendsList = new ArrayList<Friends>();
	
	public List<Friends> getFriendsList() {
		return friendsList;
	}

	/**
	 * A null or empty batch changes nothing; otherwise the batch is appended and pageNo rises by
	 * one, so two batches of 10 give 20 friends and pageNo 3.
	 */
	public void setFriendsList(List<Friends> friendsList) {
		if(friendsList != null && friendsList.size() > 0) {
			if(this.friendsList == null) {
				this.friendsList = friendsList;
			}
			else {
				this.friendsList.addAll(friendsList);
				this.pageNo++;
			}			
		}

	}

	private int user_score;
	
	public int getUser_score() {
		return user_score;
	}

	public void setUser_score(int user_score) {
		this.user_score = user_score;
	}
	
	private int friendsCount;
	
	public int getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}

	private int pageNo = 1;

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;		
	}
}
