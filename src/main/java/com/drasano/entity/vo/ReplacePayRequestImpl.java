package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObjectImpl;

public class ReplacePayRequestImpl extends PageValueObjectImpl implements ReplacePayRequest {

	/**
	 * Id and nickname start non-null because the list binder reads both. Text stays null, so a new
	 * request shows the pass/refuse buttons.
	 */
	private String text;
	private String nickName = "";
	private Integer id = 0;
	private float price;
	private String subjectInfo = "";

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getNickName() {
		return nickName;
	}

	@Override
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public float getPrice() {
		return price;
	}

	@Override
	public void setPrice(float price) {
		this.price = price;
	}

	@Override
	public String getSubjectInfo() {
		return subjectInfo;
	}

	@Override
	public void setSubjectInfo(String subjectInfo) {
		this.subjectInfo = subjectInfo;
	}
}
