/*
 * Shares to QQ: title, title link and text are filled only for webpage shares, while the image URL
 * is always set, so other types send only the image.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

public class QQShareAction extends ShareActionImpl {

	@Override
	protected Platform.ShareParams createShareParams(Platform.ShareParams shareParams,HashMap<String, Object> shareMap) {
		// ShareType must be a present Integer, or unboxing throws NullPointerException.
		int type = (Integer) shareMap.get("ShareType");
		if (type == Platform.SHARE_WEBPAGE) {
			shareParams.setTitle(shareMap.get("Title").toString());
			shareParams.setTitleUrl(shareMap.get("TitleUrl").toString());
			shareParams.setText(shareMap.get("Text").toString());
		}
		
		shareParams.setImageUrl(shareMap.get("ImageUrl").toString());
		return shareParams;
	}

	@Override
	protected Platform createPlatform() {
		return ShareSDK.getPlatform(QQ.NAME);
	}

}
