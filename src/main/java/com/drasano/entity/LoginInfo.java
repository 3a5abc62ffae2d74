/*
 * Login payload: account ids, nickname and icon, plus platform, system and device identifier.
 */
package com.drasano.entity;

public class LoginInfo {
	public String openid;
	public String unionid;
	public String nickname;
	public String icon;

	public String m_platform;
	public String m_system;
	public String m_imei;
}
