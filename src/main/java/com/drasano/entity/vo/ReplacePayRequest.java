/*
 * Declares a recharge request page object with text, nickname, id, price and subject info; the id
 * is read back as Integer but set as int.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObject;

/**
 * 充值请求实体接口
 * 
 * 
 */
public interface ReplacePayRequest extends PageValueObject {

	public String getText();

	public void setText(String text);

	public String getNickName();

	public void setNickName(String nickName);

	public Integer getId();

	public void setId(int id);

	public float getPrice();

	public void setPrice(float price);

	public String getSubjectInfo();

	public void setSubjectInfo(String subjectInfo);

}
