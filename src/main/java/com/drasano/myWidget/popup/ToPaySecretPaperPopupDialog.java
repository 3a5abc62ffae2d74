/*
 * Shows a payment popup for a paper, with a title, a price prefixed with ￥, WeChat and Alipay
 * buttons that send an order request for the stored ppcfid, and a close button. The last id in
 * layoutStack is the visible page. Every page switch resets the content view and re-runs
 * annotation injection, which binds the fields and click handlers. setPriceInfo works only after
 * onCreate has injected the views, and setPpcfid must come before a pay tap or the request carries
 * 0.
 */
package com.drasano.myWidget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.action.CreateSecretPaperAliPayOrdersAction;
import com.drasano.controller.action.CreateSecretPaperWechatOrdersAction;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ToPaySecretPaperPopupDialog extends MyAlertDialog {

    @ViewInject(id = R.id.topay_paper_title)
    private TextView topay_paper_title;
    @ViewInject(id = R.id.topay_paper_price)
    private TextView topay_paper_price;
    @ViewInject(click = "wechatPayBtnOnclick", id = R.id.topay_wechatPay_btn)
    private Button topay_wechatPay_btn;
    @ViewInject(click = "aliPayBtnOnclick", id = R.id.topay_aliPay_btn)
    private Button topay_aliPay_btn;
    @ViewInject(click = "closeBtnOnclick", id = R.id.popup_close_btn)
    private ImageButton popup_close_btn;
    private ArrayList<Integer> layoutStack = new ArrayList<Integer>();
    private int ppcfid;
    private BaseActivity activity;

    public ToPaySecretPaperPopupDialog(Context context) {
        super(context);
        // The context must be a BaseActivity, because the pay actions need one; any other context
        // throws ClassCastException here.
        this.activity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchPage(R.layout.popup_topay_secret_paper_layout);
    }

    public void setPpcfid(int ppcfid) {
        this.ppcfid = ppcfid;
    }

    public void setPriceInfo(CharSequence title, CharSequence price) {
        topay_paper_title.setText(title);
        topay_paper_price.setText("￥" + price);
    }

    /**
     * Toggles layoutId: an id already in the stack is removed, a new one is pushed, and the new
     * top is shown. Since layoutId is an Integer, remove drops that value rather than an index.
     */
    private void switchPage(Integer layoutId) {
        if (layoutStack.contains(layoutId)) {
            layoutStack.remove(layoutId);
        } else {
            layoutStack.add(layoutId);
        }
        topay_wechatPay_btn = null;
        topay_aliPay_btn = null;
        popup_close_btn = null;
        setContentView(layoutStack.get(layoutStack.size() - 1));
        BaseActivity.initInjectedView(this, getWindow().getDecorView());
        // Runs after injection so it acts on the close button of the page just shown.
        setTouchDelegate(popup_close_btn, 100);
    }

    public void wechatPayBtnOnclick(View v) {
        new CreateSecretPaperWechatOrdersAction(ppcfid, activity).sendRequest();
    }

    public void aliPayBtnOnclick(View v) {
        new CreateSecretPaperAliPayOrdersAction(ppcfid, activity).sendRequest();
    }

    public void closeBtnOnclick(View v) {
        if (layoutStack.size() <= 1) {
            dismiss();
        } else {
            // Passing the top id makes switchPage remove it and show the page below; with stack
            // [A, B], closing leaves [A] and shows A.
            switchPage(layoutStack.get(layoutStack.size() - 1));
        }
    }

}
