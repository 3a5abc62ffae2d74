/*
 * Asks the server whether a newer app version exists and, when it does, opens the update
 * notification screen with the version details.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.UpdateSystemNotificationActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.AppVersion;

import java.util.HashMap;

public class CheckUpdateAction extends BaseAction implements DoAction {

	private String appVersionCode;
	public CheckUpdateAction(String appVersionCode) {
		this.appVersionCode=appVersionCode;
	}
	@Override
	public void sendRequest() {
//		URL: /public/version
//		POST type (2:android)
//		POST version (version code)
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("type", 2);
		params.put("version", appVersionCode);
		String url="/public/version";
		new BaseService(url,params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// A non-success status, or any status other than "new", is ignored silently, so no screen
		// opens when the app is current.
		if("success".equals(response.status)) {
			AppVersion appVersion=response.toEntityData(AppVersion.class);
			if("new".equals(appVersion.status)){
				// The installed version code is copied in so the object passed on carries both it
				// and the server's version.
				appVersion.appVersionCode=appVersionCode;
				// For example, version "1.2" gives the file name "drasano.1.2.apk".
				appVersion.appAPKFileName="drasano."+appVersion.version+".apk";
			    // Uses the static BaseActivity.context, cast to BaseActivity, as the host that
			    // opens the next screen.
			    BaseActivity activity=(BaseActivity) BaseActivity.context;
			    activity.openActivity(UpdateSystemNotificationActivity.class, appVersion);
			}
		} 
	}

}
