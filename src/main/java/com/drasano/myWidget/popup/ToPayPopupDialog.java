/*
 * Payment dialog for a VIP purchase that starts a WeChat or Alipay order for the chosen plan, or
 * opens an agent-payment page. Pages are kept on a stack of layout ids: switchPage pushes an id
 * that is not on the stack, removes one that is, and shows the top. The close button goes back one
 * page, or dismisses the dialog when only one page is left.
 */
package com.drasano.myWidget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasano.activity.BecomeVipActivity;
import com.drasano.controller.action.CreateAliPayOrdersAction;
import com.drasano.controller.action.CreateWechatOrdersAction;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ToPayPopupDialog extends MyAlertDialog {

	public static final int YEAR = 1;
	public static final int MONTH = 2;

	@ViewInject(click = "closeBtnOnclick", id = R.id.popup_close_btn)
	private ImageButton popup_close_btn;

	@ViewInject(click = "wechatPayBtnOnclick", id = R.id.topay_wechatPay_btn)
	private Button topay_wechatPay_btn;
	@ViewInject(click = "aliPayBtnOnclick", id = R.id.topay_aliPay_btn)
	private Button topay_aliPay_btn;
	@ViewInject(click = "agentPayBtnOnclick", id = R.id.topay_agentPay_btn)
	private TextView topay_agentPay_btn;

	/**
	 * The plan sent with each order: MONTH unless setPayType picks YEAR.
	 */
	private int type = MONTH;

	private ArrayList<Integer> layoutStack = new ArrayList<Integer>();
	private BecomeVipActivity activity;

	public ToPayPopupDialog(Context context) {
		super(context);
		activity = (BecomeVipActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchPage(R.layout.popup_topay_layout);
	}
	
	public void setPayType(int type) {
		this.type = type;
	}

	private void switchPage(Integer layoutId) {
		if (layoutStack.contains(layoutId)) {
			// layoutId is an Integer, so this removes that value, not an index; closing from
			// [main, agentpay] removes agentpay and shows main again.
			layoutStack.remove(layoutId);
		} else {
			layoutStack.add(layoutId);
		}
		// The fields are reset before the new layout is set and injected, so each is bound from
		// the page now shown.
		topay_wechatPay_btn = null;
		topay_aliPay_btn = null;
		topay_agentPay_btn = null;
		popup_close_btn = null;
		setContentView(layoutStack.get(layoutStack.size() - 1));
		BecomeVipActivity.initInjectedView(this, getWindow().getDecorView());

		setTouchDelegate(popup_close_btn, 100);
	}

	public void agentPayBtnOnclick(View v) {
		switchPage(R.layout.popup_topay_agentpay_layout);
	}

	public void wechatPayBtnOnclick(View v) {
		new CreateWechatOrdersAction(type, activity).sendRequest();
	}

	public void aliPayBtnOnclick(View v) {
		new CreateAliPayOrdersAction(type, activity).sendRequest();
	}

	public void closeBtnOnclick(View v) {
		if (layoutStack.size() <= 1) {
			dismiss();
		} else {
			switchPage(layoutStack.get(layoutStack.size() - 1));
		}
	}
}
