/*
 * Bottom-styled share dialog with a settable heading, an optional content line and four channel
 * buttons. Each button shows a loading dialog and passes the map from setShareData to a
 * ShareAction that ShareActionFactory builds. That action's listener hides the loading dialog on
 * completion, error or cancel, and regaining window focus hides it too. The host activity is
 * dimmed while the dialog shows and restored on dismiss, and a touch that no child consumes
 * dismisses the dialog.
 */
package com.drasano.myWidget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.main.ShareActionFactory;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.ShareAction;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;
import com.drasano.myWidget.MyLoadingDialog;

import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

public class SharePopupDialog extends MyAlertDialog {

	@ViewInject(click = "closeBtnOnclick", id = R.id.popup_close_btn)
	private ImageButton popup_close_btn;

	@ViewInject(id = R.id.share_friendsTitle_text)
	private TextView share_friendsTitle_text;
	@ViewInject(id = R.id.share_friendsContent_text)
	private TextView share_friendsContent_text;

	@ViewInject(click = "friendsCirclBtnOnclick", id = R.id.share_friendsCircle_btn)
	private Button share_friendsCircle_btn;
	@ViewInject(click = "wechatBtnOnclick", id = R.id.share_wechat_btn)
	private Button share_wechat_btn;
	@ViewInject(click = "qqBtnOnclick", id = R.id.share_QQ_btn)
	private Button share_QQ_btn;
	@ViewInject(click = "qZoneBtnOnclick", id = R.id.share_QZone_btn)
	private Button share_QZone_btn;

	HashMap<String, Object> shareMap = new HashMap<String, Object>();
	private BaseActivity activity;
	private MyLoadingDialog loading;
	/**
	 * All four channels share this listener; every outcome only hides the loading dialog, and no
	 * result is handled here.
	 */
	private PlatformActionListener platformActionListener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			loading.dismiss();
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			loading.dismiss();
		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
			loading.dismiss();
		}
	};

	public SharePopupDialog(Context context) {
		super(context, R.style.MyDialogStyleBottom);
		// The context must be a BaseActivity, whose window this dialog dims and restores.
		this.activity = (BaseActivity) context;
		this.loading = new MyLoadingDialog(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_share_activity);
		BaseActivity.initInjectedView(this, getWindow().getDecorView());
		// 加大关闭按钮的触发范围
		setTouchDelegate(popup_close_btn, 100);
		
		// Touches that no child consumes dismiss the dialog; returning false lets default handling
		// continue.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SharePopupDialog.this.isShowing()) {
					SharePopupDialog.this.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void dismiss() {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		super.dismiss();
	}

	@Override
	public void show() {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.6f;
		window.setAttributes(lp);
		super.show();
	}

	@Override
	public void setTitle(CharSequence text) {
		share_friendsTitle_text.setText(text);
	}

	public void setContent(CharSequence text) {
		// Null or empty text hides the content line with GONE, so it takes no layout space; any
		// other text is set and the line made visible.
		if (text != null && !text.equals("")) {
			share_friendsContent_text.setText(text);
			share_friendsContent_text.setVisibility(View.VISIBLE);
		} else
			share_friendsContent_text.setVisibility(View.GONE);
	}

	public void friendsCirclBtnOnclick(View v) {
		share("friendsCircl");
	}

	public void wechatBtnOnclick(View v) {
		share("wechat");
	}

	public void qqBtnOnclick(View v) {
		share("QQ");
	}

	public void qZoneBtnOnclick(View v) {
		share("QZone");
	}

	public void closeBtnOnclick(View v) {
		dismiss();
	}

	public void setShareData(HashMap<String, Object> shareMap) {
		this.shareMap = shareMap;
	}

	private void share(String shareActionName) {
		// Shown first, so that the listener callbacks or a regained focus have a visible loading
		// dialog to hide.
		loading.show();
		loading.setShowText("打开分享中..");
		ShareAction shareAction = ShareActionFactory.create(shareActionName);
		shareAction.setPlatformActionListener(platformActionListener);
		shareAction.doShareAction(shareMap);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus hides a loading dialog that is still showing, even if no listener
		// callback has arrived.
		if ( hasFocus && loading != null && loading.isShowing() ) {
			loading.dismiss();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
