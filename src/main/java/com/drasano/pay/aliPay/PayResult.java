/*
 * Keeps only the resultStatus entry of the given map; it is null when the map has no such key.
 */
package com.drasano.pay.aliPay;

import java.util.Map;

/**
 * 支付宝支付结果，读取payV2返回的resultStatus
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
