/*
 * Dialog offering a button that opens the become-VIP screen through the host BaseActivity, and a
 * close button.
 */
package com.drasano.myWidget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.BecomeVipActivity;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class LimitNumberPopupDialog extends MyAlertDialog {

	@ViewInject(id = R.id.popup_close_btn, click = "closeBtnOnclick")
	private ImageButton popup_close_btn;

	@ViewInject(id = R.id.popup_becomeVip_btn, click = "becomeVipBtnOnclick")
	private Button popup_becomeVip_btn;

	private BaseActivity activity;

	public LimitNumberPopupDialog(Context context) {
		super(context);
		// The context has to be a BaseActivity, because openActivity is later called on it.
		activity = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_limit_number_layout);
		BaseActivity.initInjectedView(this, getWindow().getDecorView());
		// Injection runs before the touch delegate is set, so popup_close_btn is already bound
		// when its touch area is widened.
		setTouchDelegate(popup_close_btn, 100);
	}

	public void becomeVipBtnOnclick(View v) {
		activity.openActivity(BecomeVipActivity.class);
		dismiss();
	}

	public void closeBtnOnclick(View v) {
		dismiss();
	}
}
