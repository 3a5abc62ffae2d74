/*
 * Shares to QZone by copying text, image URL, site name and site URL from the map. ShareType is
 * not read, and each of the four keys must be present because toString is called on it.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;

public class QZoneShareAction extends ShareActionImpl {

	@Override
	protected Platform.ShareParams createShareParams(Platform.ShareParams  shareParams,HashMap<String, Object> shareMap) {
		shareParams.setText(shareMap.get("Text").toString());
		shareParams.setImageUrl(shareMap.get("ImageUrl").toString());
		shareParams.setSite(shareMap.get("Site").toString());
		shareParams.setSiteUrl(shareMap.get("SiteUrl").toString());
		return shareParams;
	}

	@Override
	protected Platform createPlatform() {
		return ShareSDK.getPlatform(QZone.NAME);
	}

}
