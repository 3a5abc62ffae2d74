/*
 * Shares to a WeChat chat with the same field mapping as the Moments action, passing ShareType
 * through unchanged and using TitleUrl as the link.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class WechatShareAction extends ShareActionImpl {

	@Override
	protected Platform.ShareParams createShareParams(Platform.ShareParams shareParams,HashMap<String, Object> shareMap) {
		// ShareType must be a present Integer, and every key read here must be non-null, or a
		// NullPointerException stops the share before it starts.
		int shareType = (Integer) shareMap.get("ShareType");
		shareParams.setShareType(shareType);
		shareParams.setTitle(shareMap.get("Title").toString());
		shareParams.setText(shareMap.get("Text").toString());
		shareParams.setImageUrl(shareMap.get("ImageUrl").toString());
		shareParams.setUrl(shareMap.get("TitleUrl").toString());
		return shareParams;
	}

	@Override
	protected Platform createPlatform() {
		return ShareSDK.getPlatform(Wechat.NAME);
	}

}
