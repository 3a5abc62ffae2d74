/*
 * Defines the share steps: doShareAction fills fresh ShareParams through the subclass's
 * createShareParams, gets the platform from createPlatform and starts the share, which finishes
 * asynchronously. Results go to the listener set with setPlatformActionListener or, if none is
 * set, to this object's handlers, which show a cancel, success or failure toast on the current
 * BaseActivity.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.ShareAction;

import java.util.HashMap;

public abstract class ShareActionImpl implements ShareAction,PlatformActionListener{
	
	static {
		// Runs on first class load, so BaseActivity.context must already be set.
		ShareSDK.initSDK(BaseActivity.context);
	}
	
	private PlatformActionListener platformActionListener = null;

	@Override
	public boolean doShareAction(HashMap<String, Object> shareMap) {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		// The return value is not used; subclasses fill the passed object in place.
		createShareParams(shareParams,shareMap);
		Platform platform = createPlatform();
		//设置监听
		platform.setPlatformActionListener(platformActionListener == null ? this : platformActionListener);
		platform.share(shareParams);
		// Returns false whatever the outcome; success is known only from the listener callbacks.
		return false;
	}

	@Override
	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		((BaseActivity)BaseActivity.context).showToast("分享取消了");
	}

	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
		((BaseActivity)BaseActivity.context).showToast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		((BaseActivity)BaseActivity.context).showToast("分享失败");
	}
	
	protected abstract Platform.ShareParams createShareParams(Platform.ShareParams shareParams,HashMap<String, Object> shareMap);
	
	protected abstract Platform createPlatform();
	

}
