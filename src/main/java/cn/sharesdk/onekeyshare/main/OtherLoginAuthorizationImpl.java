/*
 * Holds the login logic shared by the platform logins. authorize returns stored user details at
 * once when the platform already has a valid session with a user id. Otherwise it registers this
 * object as the listener, applies the SSO setting, requests user info and returns null. The answer
 * later arrives through onComplete, onCancel or onError, which hop onto mHandler's thread and
 * report "complete", "cancel" or "error" to mCallBack. Subclasses must set mCallBack before
 * calling authorize.
 */
package cn.sharesdk.onekeyshare.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.OtherLoginAuthorization;
import com.drasano.activity.transaction.OtherLoginAuthorizationCallBack;
import com.drasano.entity.LoginInfo;

import java.util.HashMap;

public abstract class OtherLoginAuthorizationImpl implements OtherLoginAuthorization, PlatformActionListener{
	
	static {
		// Runs when the class first loads, so BaseActivity.context must already be set by then.
		ShareSDK.initSDK(BaseActivity.context);
	}
	
	/**
	 * Binds to the looper of the thread that constructs this object; callbacks are replayed there.
	 */
	protected final Handler mHandler = new Handler();
	protected OtherLoginAuthorizationCallBack mCallBack = null;
	
	
	protected LoginInfo authorize(Platform plat,Boolean flagSSOS){
		if (plat == null) {
			return null;
		}

		if (plat.isValid()) {
			PlatformDb db = plat.getDb();
			LoginInfo info = readLoginInfo(db);
			// An empty user id means the stored session cannot be used, so a fresh request
			// follows.
			if (!TextUtils.isEmpty(info.openid)) {
				return info;
			}
		}

		plat.setPlatformActionListener(this);
		plat.SSOSetting(flagSSOS);
		plat.showUser(null);
		
		// Null tells the caller that the result will come later through mCallBack.
		return null;
	}
	
	protected LoginInfo authorize(Platform plat) {
		return authorize(plat,true);
	}
	

	@Override
	public void onCancel(final Platform platform, final int action) {
		if (Looper.myLooper() == mHandler.getLooper()) {
			// Only user-info actions are reported; other actions are dropped.
			if (action == Platform.ACTION_USER_INFOR && mCallBack != null) {
				mCallBack.callBack("cancel", null);
			}
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onCancel(platform, action);
				}
			});
		}

	}

	@Override
	public void onComplete(final Platform platform, final int action,final HashMap<String, Object> res) {
		if (Looper.myLooper() == mHandler.getLooper()) {
			if (action == Platform.ACTION_USER_INFOR) {
				PlatformDb db = platform.getDb();
				if (mCallBack != null) {
					mCallBack.callBack("complete", readLoginInfo(db));
				}
			}
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onComplete(platform, action, res);
				}
			});
		}
	}

	@Override
	public void onError(final Platform platform, final int action, final Throwable t) {
		if (Looper.myLooper() == mHandler.getLooper()) {
			if (action == Platform.ACTION_USER_INFOR && mCallBack != null) {
				mCallBack.callBack("error", null);
			}
			// The stack trace is printed whatever the action, even when nothing is reported.
			t.printStackTrace();
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onError(platform, action, t);		
				}
			});
		}

	}

	private LoginInfo readLoginInfo(PlatformDb db){
		LoginInfo info = new LoginInfo();
		info.icon = db.getUserIcon();
		info.openid = db.getUserId();
		info.nickname = db.getUserName();
		info.unionid = db.get("unionid");
		return info;
	}

}
