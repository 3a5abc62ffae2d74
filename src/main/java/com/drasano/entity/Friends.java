/*
 * Holds one friend's status, avatar, nickname and registration time as public fields.
 */
package com.drasano.entity;

//返回好友实体类
public class Friends {

	public int ucstatus;

	public String useravatar;
	public String usernickname;

	public String userregtime;

}
