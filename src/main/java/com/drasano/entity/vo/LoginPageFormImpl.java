package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObjectImpl;

public class LoginPageFormImpl extends PageValueObjectImpl implements LoginPageForm {
	/**
	 * Phone and code start empty and the flag starts false, so the getters are usable before any
	 * set.
	 */
	private String phone = "";
	private String verificationCode = "";
	private Boolean isSendCoed = false;

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public Boolean getIsSendCoed() {
		return isSendCoed;
	}

	@Override
	public void setIsSendCoed(Boolean isSendCoed) {
		this.isSendCoed = isSendCoed;
	}

	@Override
	public String getVerificationCode() {
		return verificationCode;
	}

	@Override
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
