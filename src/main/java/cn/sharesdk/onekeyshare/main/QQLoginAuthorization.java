/*
 * Performs QQ login: stores the callback, builds a QQ platform on the current context and
 * authorizes with an SSO setting of false, without checking whether a client is installed.
 */
package cn.sharesdk.onekeyshare.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.OtherLoginAuthorization;
import com.drasano.activity.transaction.OtherLoginAuthorizationCallBack;
import com.drasano.entity.LoginInfo;

public class QQLoginAuthorization extends OtherLoginAuthorizationImpl implements OtherLoginAuthorization {

	@Override
	public LoginInfo authorize(OtherLoginAuthorizationCallBack callBack) throws ClientNotExistException {
		this.mCallBack = callBack;
		Platform qq = new QQ(BaseActivity.context);
		// Passes false, whereas the WeChat login uses the default of true.
		return authorize(qq,false);
	}

}
