package com.drasano.activity.transaction;

import com.drasano.entity.LoginInfo;

/**
 * Receives a name together with its LoginInfo once authorization reports back.
 */
public interface OtherLoginAuthorizationCallBack {

	public void callBack(String name, LoginInfo loginInfo);
}
