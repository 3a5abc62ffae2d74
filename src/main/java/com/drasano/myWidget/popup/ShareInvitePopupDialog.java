/*
 * Bottom-styled invite dialog that dims the host activity while shown. It offers sharing to four
 * channels, copying the invite link, or a QR-code page. Callers supply the share data with
 * setShareData, and each channel button hands that map to a ShareAction that ShareActionFactory
 * builds from a channel name. The QR option swaps the dialog content for a second layout and loads
 * the code image from the server. Touches that no child consumes dismiss the dialog, and dismiss
 * restores full opacity.
 */
package com.drasano.myWidget.popup;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.main.ShareActionFactory;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.transaction.ShareAction;
import com.drasano.entity.Member;
import com.drasano.main.R;
import com.drasano.myWidget.MyAlertDialog;
import com.drasano.utils.ShareUrlCreateUtils;

import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShareInvitePopupDialog extends MyAlertDialog {

	@ViewInject(click = "closeBtnOnclick", id = R.id.popup_close_btn)
	private ImageButton popup_close_btn;
	@ViewInject(click = "friendsCirclBtnOnclick", id = R.id.share_friendsCircle_btn)
	private Button share_friendsCircle_btn;
	@ViewInject(click = "wechatBtnOnclick", id = R.id.share_wechat_btn)
	private Button share_wechat_btn;
	@ViewInject(click = "qqBtnOnclick", id = R.id.share_QQ_btn)
	private Button share_QQ_btn;
	@ViewInject(click = "qZoneBtnOnclick", id = R.id.share_QZone_btn)
	private Button share_QZone_btn;
	@ViewInject(click = "copyLinkBtnOnclick", id = R.id.share_copyLink_btn)
	private Button share_copyLink_btn;
	@ViewInject(click = "sweepBtnOnclick", id = R.id.share_sweep_btn)
	private Button share_sweep_btn;
	@ViewInject(id = R.id.share_sweep_img)
	private ImageView share_sweep_img;

	/**
	 * Empty until setShareData replaces it; the copy-link button calls toString on its "TitleUrl"
	 * value, so that entry must be present.
	 */
	HashMap<String, Object> shareMap = new HashMap<String, Object>();

	private BaseActivity activity;

	public ShareInvitePopupDialog(Context context) {
		super(context, R.style.MyDialogStyleBottom);
		this.activity = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_share_invite_activity);
		BaseActivity.initInjectedView(this, getWindow().getDecorView());
		// 加大关闭按钮的触发范围
		setTouchDelegate(popup_close_btn, 100);

		// Only touches that no child view consumes reach this listener, such as taps outside the
		// content; they dismiss a showing dialog, and returning false lets default handling go on.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (ShareInvitePopupDialog.this.isShowing()) {
					ShareInvitePopupDialog.this.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void dismiss() {
		// Restores the full opacity of the host window, which show lowered, before the dialog
		// goes.
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		super.dismiss();
	}

	@Override
	public void show() {
		// Dims the host window to 60 percent opacity while the dialog is up.
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.6f;
		window.setAttributes(lp);
		super.show();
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

	@SuppressLint("NewApi")
	public void copyLinkBtnOnclick(View v) {
		ClipboardManager myClipboard;  
		myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("CopyLink", shareMap.get("TitleUrl").toString());
		myClipboard.setPrimaryClip(myClip);
		activity.showToast("链接已复制");
	}
	
	public void sweepBtnOnclick(View v) {
		// Swaps the content for the QR layout and binds its views again; the close-button field is
		// reset first so that it is bound from the new layout before its touch area is widened.
		setContentView(R.layout.popup_share_sweep_layout);
		popup_close_btn = null;
		BaseActivity.initInjectedView(this, getWindow().getDecorView());
		setTouchDelegate(popup_close_btn, 100);
		FinalBitmap bitmap = FinalBitmap.create(activity);
		// The API base comes from the exam.api system property, with a built-in fallback host; the
		// share URL plus the current user's id is appended as the url parameter.
		String url = System.getProperty("exam.api", "https://api.quizapp.example") + "/img/create_qrcode?is_echo=1" + "&url="
				+ ShareUrlCreateUtils.getShareUrl() + "/?share_uid=" + Member.member.getUserid();
		bitmap.display(share_sweep_img, url);
	}

	public void closeBtnOnclick(View v) {
		dismiss();
	}

	public void setShareData(HashMap<String, Object> shareMap) {
		this.shareMap = shareMap;
	}

	private void share(String shareActionName) {
		ShareAction shareAction = ShareActionFactory.create(shareActionName);
		// No listener is passed, so this dialog shows no progress while sharing.
		shareAction.setPlatformActionListener(null);
		shareAction.doShareAction(shareMap);
	}
}
