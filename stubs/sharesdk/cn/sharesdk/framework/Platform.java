// Stand-in for the ShareSDK sign-in and sharing service: a platform that signs in a fixed local account and only prints shares.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * showUser fills this instance's PlatformDb with a fixed userID, nickname and icon, plus any
 * fields a subclass adds in fillDb, so isValid turns true. Both showUser and share then post
 * onComplete with an empty map to the main looper, never onError or onCancel, and post nothing
 * when no listener is set.
 */
public abstract class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public boolean isClientValid() {
		return true;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Signs in this platform's local account; onComplete follows on the main thread. */
	public void showUser(String account) {
		String name = getName();
		db.put("userID", "local-" + name.toLowerCase() + "-openid");
		db.put("nickname", "Local " + name + " user");
		db.put("icon", "https://localhost/avatar/" + name.toLowerCase() + ".png");
		fillDb(db);
		complete(ACTION_USER_INFOR);
	}

	/** Prints what would be shared; onComplete follows on the main thread. */
	public void share(ShareParams params) {
		System.out.println("ShareSDK stand-in, " + getName() + " would share: " + params);
		complete(ACTION_SHARE);
	}

	protected void fillDb(PlatformDb db) {
	}

	private void complete(final int action) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(Platform.this, action, new HashMap<String, Object>());
			}
		});
	}

	public static class ShareParams {

		private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		@Override
		public String toString() {
			return values.toString();
		}
	}
}
