/*
 * Shares to WeChat Moments by copying share type, title, text, image URL and link from the
 * caller's map into ShareSDK parameters, which ShareActionImpl.doShareAction then sends.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class FriendsCircleShareAction extends ShareActionImpl {

	@Override
	protected Platform.ShareParams createShareParams(Platform.ShareParams shareParams,HashMap<String, Object> shareMap) {
		// ShareType must be a present Integer, or unboxing throws NullPointerException.
		int shareType = (Integer) shareMap.get("ShareType");
		shareParams.setShareType(shareType);
		shareParams.setTitle(shareMap.get("Title").toString());
		shareParams.setText(shareMap.get("Text").toString());
		shareParams.setImageUrl(shareMap.get("ImageUrl").toString());
		// The map's TitleUrl becomes the share link itself.
		shareParams.setUrl(shareMap.get("TitleUrl").toString());
		return shareParams;
	}

	@Override
	protected Platform createPlatform() {
		return ShareSDK.getPlatform(WechatMoments.NAME);
	}

}
