// Stand-in for the Alipay billing SDK: takes no payment and always answers that the order was not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "stand-in: no payment is taken");
		return result;
	}

	public String getVersion() {
		return "stand-in";
	}
}
