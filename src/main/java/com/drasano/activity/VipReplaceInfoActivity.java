/*
 * Shows the VIP replacement info screen; submit opens VipReplaceInfoPopupActivity and back closes
 * the screen.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drasano.activity.popup.VipReplaceInfoPopupActivity;
import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class VipReplaceInfoActivity extends BaseActivity {
	
	/**
	 * Clicks are bound by the method names in these annotations, so each string must match a
	 * public method below.
	 */
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;
	@ViewInject(click = "submitBtnOnclick", id = R.id.replaceInfo_submit_btn)
	private Button replaceInfo_submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_replace_info_activity);
	}
	
	public void submitBtnOnclick(View v) {
		openActivity(VipReplaceInfoPopupActivity.class);
	}
	
	public void backBtnOnclick(View v) {
		finish();
	}

}
