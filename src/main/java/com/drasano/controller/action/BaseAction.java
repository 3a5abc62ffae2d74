/*
 * Base for server actions: subclasses build the request in sendRequest, handle the reply in
 * doAction, and may show a reusable loading dialog.
 */
package com.drasano.controller.action;

import android.content.Context;

import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.myWidget.MyLoadingDialog;

public abstract class BaseAction implements DoAction {
	
	private MyLoadingDialog loadingDialog;

	abstract public void sendRequest() ;
	
	abstract public void doAction(ServiceRequest request, ServiceResponse response);
	
	protected void showProgressDialog(String text, Context context) {
		// Built only on the first call; later calls reuse it and ignore their context argument.
		if(loadingDialog==null)
			loadingDialog=new MyLoadingDialog(context);
		loadingDialog.show();
        loadingDialog.setShowText(text);     
	}
	protected void dismissProgressDialog() {
		if(loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
	}
	
}
