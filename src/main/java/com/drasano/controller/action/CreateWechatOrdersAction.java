/*
 * Creates an order for the member's cfid and the given type, then passes the server's payment
 * fields to WechatPayService as a PayInfo. Compared with CreateSecretPaperWechatOrdersAction it
 * posts to the same URL but sends cfid and type instead of ppcfid, and the reply handling is the
 * same.
 */
package com.drasano.controller.action;

import com.google.gson.annotations.SerializedName;
import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.pay.PayInfo;
import com.drasano.pay.wechatPay.WechatPayService;

import java.util.HashMap;

public class CreateWechatOrdersAction extends BaseAction implements DoAction {

	private int type;
	private BaseActivity activity;
    public CreateWechatOrdersAction(int type,BaseActivity activity) {
    	this.type=type;
    	this.activity=activity;
    }

	@Override
	public void sendRequest() { 		
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("cfid", Member.member.getUattr_cfid());
		params.put("type", type);
		String url="/Orders/create_orders_app";
		new BaseService(url,params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// A non-success reply starts no payment and shows nothing.
		if("success".equals(response.status)) {
			WechatPayInfoDto wechatPayInfo=response.toEntityData(WechatPayInfoDto.class);
			// Fields are copied one to one into PayInfo; the names differ in case, and
			// packageValue comes from the JSON key package.
			PayInfo payInfo=new PayInfo();
			payInfo.appId=wechatPayInfo.appid;
			payInfo.partnerId=wechatPayInfo.partnerid;
			payInfo.prepayId=wechatPayInfo.prepayid;
			payInfo.nonceStr=wechatPayInfo.noncestr;
			payInfo.timeStamp=wechatPayInfo.timestamp;
			payInfo.packageValue=wechatPayInfo.packageValue;
			payInfo.sign=wechatPayInfo.sign;
			payInfo.extData=wechatPayInfo.extData;
			WechatPayService wechatPayService=new WechatPayService(activity);
			wechatPayService.pay(payInfo);
		}
	}
	
	private class WechatPayInfoDto {
 		private String appid;
		private String noncestr;
		/**
		 * Needed because package cannot be a Java field name; SerializedName binds that JSON key
		 * to this field.
		 */
		@SerializedName("package")
		private String packageValue;
		private String partnerid;
		private String prepayid;
		private String timestamp;
		private String sign;
		private String extData;
	}


}
