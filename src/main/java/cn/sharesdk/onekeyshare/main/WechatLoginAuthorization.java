/*
 * Performs WeChat login: stores the callback, throws ClientNotExistException when the WeChat
 * client is not usable on the device, and otherwise authorizes with the default SSO setting of
 * true.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.OtherLoginAuthorization;
import com.drasano.activity.transaction.OtherLoginAuthorizationCallBack;
import com.drasano.entity.LoginInfo;

public class WechatLoginAuthorization extends OtherLoginAuthorizationImpl implements OtherLoginAuthorization {
	
	
	@Override
	public LoginInfo authorize(OtherLoginAuthorizationCallBack callBack) 
			throws ClientNotExistException {
		// Stored before the client check, so the callback stays set even when the exception is
		// thrown.
		this.mCallBack = callBack;
		Platform wechat = new Wechat(BaseActivity.context);
		if(!wechat.isClientValid()) {
			throw new ClientNotExistException();
		}
		return authorize(wechat);
	}
}
