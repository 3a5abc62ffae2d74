/*
 * Plain holder for the string fields of a payment request, with no behaviour.
 */
package com.drasano.pay;

public class PayInfo {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

}
