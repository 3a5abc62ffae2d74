/*
 * Contract for an outside login that returns a LoginInfo, takes a callback, and may throw the
 * checked ClientNotExistException.
 */
package com.drasano.activity.transaction;

import com.drasano.entity.LoginInfo;

public interface OtherLoginAuthorization {

	public LoginInfo authorize(OtherLoginAuthorizationCallBack otherLoginAuthorizationCallBack) throws ClientNotExistException;
	
	class ClientNotExistException extends Exception{
		private static final long serialVersionUID = 1L;
	}
}
