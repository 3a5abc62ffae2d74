/*
 * Runs an Alipay payment on a new worker thread for each pay call, because PayTask.payV2 blocks
 * until the payment ends. The result map is wrapped in PayResult, and only a resultStatus of 9000
 * counts as success. The matching action is posted to the UI thread, where it reaches payCallBack
 * if one is set, and a toast reports the outcome.
 */
package com.drasano.pay.aliPay;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.drasano.activity.BaseActivity;

import java.util.Map;

public class AliPayService {

    private BaseActivity activity;
    private PayTask payTask;
    private PayCallBack payCallBack;

    public AliPayService(BaseActivity activity) {
        super();
        this.activity = activity;
        payTask = new PayTask(activity);
    }

    public void pay(String orderInfo) {
        PayRunnable payRunnable = new PayRunnable();
        payRunnable.orderInfo = orderInfo;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String getSDKVersion() {
        return payTask.getVersion();
    }

    /**
     * Each pay call gets its own instance, so the payResult read by the posted actions belongs to
     * that call.
     */
    private class PayRunnable implements Runnable {
        private String orderInfo;
        private PayResult payResult;
        Runnable succeedAction = new Runnable() {
            @Override
            public void run() {
                if (payCallBack != null) {
                    payCallBack.onSucceed(payResult);
                }
            }
        };
        Runnable failureAction = new Runnable() {
            @Override
            public void run() {
                if (payCallBack != null) {
                    payCallBack.onFailure(payResult);
                }
            }
        };

        @Override
        public void run() {
            /**
             * 把orderInfo字符串传递给payTask对象发起支付，通过返回的结果判断是否付款成功
             */
            Map<String, String> result = payTask.payV2(orderInfo, true);
            // Assigned before either action is posted, so the callback on the UI thread sees this
            // result.
            payResult = new PayResult(result);
            /**
             * 同步返回的结果仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                activity.runOnUiThread(succeedAction);
                activity.showToast("支付成功");
            } else {
                activity.runOnUiThread(failureAction);
                activity.showToast("支付失败");
            }
        }
    }

    public interface PayCallBack {

        public void onSucceed(PayResult payResult);

        public void onFailure(PayResult payResult);

    }
}
