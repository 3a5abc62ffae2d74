/*
 * Picks a third-party login by name: "Wechat" or "QQ" gives a new instance, and any other name
 * gives null.
 */
package cn.sharesdk.onekeyshare.main;

import com.drasano.activity.transaction.OtherLoginAuthorization;

public class OtherLoginAuthorizationFactory {
	
	public static OtherLoginAuthorization create(String typeName) {
		switch (typeName) {
		case "Wechat":
			return new WechatLoginAuthorization();
		case "QQ":
			return new QQLoginAuthorization();
		}
		return null;
	}

}
