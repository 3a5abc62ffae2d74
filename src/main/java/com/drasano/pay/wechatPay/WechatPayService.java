/*
 * Sends a payment to the WeChat app through its open SDK. The API object is made once per service
 * with the app id. Each pay call checks that the app is installed, registers the app id, then
 * copies the server's payment fields into a PayReq and sends it.
 */
package com.drasano.pay.wechatPay;

import com.drasano.activity.BaseActivity;
import com.drasano.pay.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayService {

    private BaseActivity activity;
    private IWXAPI api;

    public WechatPayService(BaseActivity activity) {
        super();
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
    }

    /**
     * 把服务端返回的支付参数组装成PayReq发给微信
     */
    public void pay(PayInfo payInfo) {
        // Without WeChat installed, only a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            activity.showToast("您尚未安装微信，请先安装微信！");
            return;
        }
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = payInfo.appId;
        req.partnerId = payInfo.partnerId;
        req.prepayId = payInfo.prepayId;
        req.packageValue = payInfo.packageValue;
        req.nonceStr = payInfo.nonceStr;
        req.timeStamp = payInfo.timeStamp;
        req.sign = payInfo.sign;
        req.extData = payInfo.extData;
        api.sendReq(req);
    }
}
