/*
 * Shows the VIP replacement payment screen; submit moves on to VipReplaceInfoActivity and back
 * closes this one.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class VipReplacePayActivity extends BaseActivity {

	/**
	 * Each click string names the public handler method below and must change together with it.
	 */
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;
	@ViewInject(click = "submitBtnOnclick", id = R.id.replacePay_submit_btn)
	private Button replacePay_submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_replace_pay_activity);
	}

	public void submitBtnOnclick(View v) {
		openActivity(VipReplaceInfoActivity.class);
	}

	public void backBtnOnclick(View v) {
		finish();
	}

}
