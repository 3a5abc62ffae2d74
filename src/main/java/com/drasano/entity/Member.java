/*
 * Holds the signed-in user's profile as one shared instance in the static member field, and the
 * private constructor keeps it the only one. Fields are read and replaced through plain getters
 * and setters; province and city start as default City objects and the subject list starts empty.
 */
package com.drasano.entity;

import java.util.ArrayList;
import java.util.List;

public class Member {
    /**
     * Built once when the class loads; every caller works on this same object, so a setter's
     * change is seen everywhere.
     */
    public static Member member = new Member();
    
    private Member(){}
    private List<Subject> sbcfList = new ArrayList<Subject>();
    private City province = new City();
    
    public List<Subject> getSbcfList() {
		return sbcfList;
	}

	/**
	 * Keeps the given list itself, so later edits to that list show through getSbcfList.
	 */
	public void setSbcfList(List<Subject> sbcfList) {
		this.sbcfList = sbcfList;
	}

	public City getProvince() {
		return province;
	}

	public void setProvince(City province) {
		this.province = province;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public int getUattr_cfid() {
		return uattr_cfid;
	}

	public void setUattr_cfid(int uattr_cfid) {
		this.uattr_cfid = uattr_cfid;
	}

	public int getUattr_sbcfid() {
		return uattr_sbcfid;
	}

	public void setUattr_sbcfid(int uattr_sbcfid) {
		this.uattr_sbcfid = uattr_sbcfid;
	}

	public Boolean getIsVip() {
		return isVip;
	}

	public void setIsVip(Boolean isVip) {
		this.isVip = isVip;
	}
	
	public String getTokey() {
		return tokey;
	}

	public void setTokey(String tokey) {
		this.tokey = tokey;
	}

	private City city = new City();

	/**
	 * The id starts at 0 and nickname and token at empty strings; avatar, isVip and isNew stay
	 * null until set.
	 */
	private Integer userid = 0;

	private String userNickname = "";

	private String userAvatar;

	private int uattr_cfid;

	private int uattr_sbcfid;

	private Boolean isVip;

	private String tokey = "";
	
	private Boolean isNew;
	
	
	public Boolean getIsNew() {
		return isNew;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	private int learnDay = 0;
	
	public int getLearnDay() {
		return learnDay;
	}

	public void setLearnDay(int learnDay) {
		this.learnDay = learnDay;
	}




	

}
