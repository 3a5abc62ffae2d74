/*
 * On any broadcast it receives, creates a WeChat API handle for the app id and registers that app
 * id with WeChat; the intent's contents are ignored.
 */
package com.drasano.pay.wechatPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        wxapi.registerApp(Constants.APP_ID);
    }


}
