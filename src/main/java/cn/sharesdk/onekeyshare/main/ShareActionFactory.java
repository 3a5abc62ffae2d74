/*
 * Builds one instance per share target in a static map when the class loads. create returns that
 * same instance every time, or null for an unknown name, so a listener set on an instance stays
 * for later callers.
 */
package cn.sharesdk.onekeyshare.main;

import com.drasano.activity.transaction.ShareAction;

import java.util.HashMap;

public class ShareActionFactory {
	
	public static final HashMap<String,ShareAction> shareActionMap = new HashMap<>();
	static {
		shareActionMap.put("friendsCircl",new FriendsCircleShareAction());
		shareActionMap.put("wechat",new WechatShareAction());
		shareActionMap.put("QQ",new QQShareAction());
		shareActionMap.put("QZone",new QZoneShareAction());
	}
	
	
	
	public static ShareAction create(String shareActionName) {
		return shareActionMap.get(shareActionName);
	}
	
	
}
