/*
 * Page value object contract for a friend list, a user score, a friend total and a page number,
 * each with a getter and a setter.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Friends;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

public interface InviteFriendsForm extends PageValueObject {
	public List<Friends> getFriendsList();
	public void setFriendsList(List<Friends> friendsList);
	public int getUser_score();
	public void setUser_score(int user_score);
	public int getFriendsCount();
	public void setFriendsCount(int friendsCount);
	public int getPageNo();
	public void setPageNo(int pageNo);
}
