/*
 * Creates an order on the server for the current member and hands the returned payment string to
 * AliPayService to start payment. sendRequest posts tokey, cfid and the type from the constructor,
 * and BaseService is given this action, whose doAction handles the reply using the activity
 * supplied at construction.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.pay.aliPay.AliPayService;

import java.util.HashMap;

public class CreateAliPayOrdersAction extends BaseAction implements DoAction {

    private int type;
    private BaseActivity activity;

    public CreateAliPayOrdersAction(int type,BaseActivity activity) {
        this.type=type;
        this.activity=activity;
    }

    @Override
    public void sendRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        params.put("cfid", Member.member.getUattr_cfid());
        params.put("type", type);
        String url = "/Orders/create_orders_app_alipay";
        new BaseService(url, params, this).doAction(BaseService.POST);
    }

    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        // On any other status nothing happens, so no payment starts and no message appears.
        if ("success".equals(response.status)) {
            AliPayInfoDto aliPayInfo=response.toEntityData(AliPayInfoDto.class);
            AliPayService aliPayService=new AliPayService(activity);
            aliPayService.pay(aliPayInfo.request_str);
        }
    }

    /**
     * Target of toEntityData; request_str holds the string passed as-is to AliPayService.pay.
     */
    private class AliPayInfoDto {
        private String request_str;
    }
}
