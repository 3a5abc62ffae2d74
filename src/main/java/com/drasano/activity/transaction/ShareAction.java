package com.drasano.activity.transaction;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Contract for sending a share described by a key-value map. It reports success as a boolean and
 * accepts a ShareSDK listener for outcome events.
 */
public interface ShareAction {

	public boolean doShareAction(HashMap<String, Object> shareInfoHashMap);
	
	public void setPlatformActionListener(PlatformActionListener platformActionListener);
}
