/*
 * Holds the WeChat app id used when registering with WeChat.
 */
package com.drasano.pay.wechatPay;

public class Constants {

	// 微信APPID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
