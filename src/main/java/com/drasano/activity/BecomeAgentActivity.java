/*
 * Offers two agent options on one screen. Field injection binds the back button and two option
 * buttons by id and routes their clicks to the public methods named in the annotations, so those
 * names must match the method names exactly. The option handlers open the matching screen, and the
 * back handler finishes this one.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 申请成为分销商主Activyt
 */
public class BecomeAgentActivity extends BaseActivity {

	@ViewInject(id = R.id.back_btn, click = "backBtnOnclick")
	private Button back_btn;
	   
	@ViewInject(id = R.id.agent_vipReplacePay_btn, click = "vipReplacePayBtnOnclick")
	private Button agent_vipReplacePay_btn;
	
	@ViewInject(id = R.id.agent_replacePayRequest_btn, click = "replacePayRequestBtnOnclick")
	private Button agent_replacePayRequest_btn; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the content view is what triggers injection of the annotated fields, so the
		// buttons are bound only after this call.
		setContentView(R.layout.become_agent_activity);
	}

	/**
	 * VIP代缴
	 */
	public void vipReplacePayBtnOnclick(View v) {
		// Opens without a message, so the target's getMsg returns null unless a value was sent
		// separately.
		openActivity(VipReplacePayActivity.class);
	}

	/**
	 * 代缴申请
	 */
	public void replacePayRequestBtnOnclick(View v) {
		openActivity(ReplacePayRequestActivity.class);
	}
	
	/**
	 * 返回键
	 */
	public void backBtnOnclick(View v){
		this.finish();
	}
	
}
