/*
 * Shows a popup whose submit button replaces the whole content with the payment-method layout
 * inside the same activity, and whose close button finishes it.
 */
package com.drasano.activity.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.drasano.activity.BaseActivity;
import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class VipReplaceInfoPopupActivity extends BaseActivity {

	@ViewInject(id=R.id.replaceInfo_submit_btn,click="submitBtnOnclick")
	private Button replaceInfo_submit_btn;
	
	@ViewInject(id=R.id.popup_close_btn,click="closeBtnOnclick")
	private ImageButton popup_close_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_vip_replace_info_activity);
	}

	public void submitBtnOnclick(View v){
		// No new activity is started, so the back stack is unchanged and finish closes this popup.
		setContentView(R.layout.popup_topay_method_layout);
	}
	
	public void closeBtnOnclick(View v){
		finish();
	}
}
