/*
 * Presents an available app update and drives its download and install through
 * UpdateProgramService. When opened with an AppVersion, it shows the title, the notes and the
 * update and later buttons. When opened without one, it takes the version held in the service's
 * static field, binds to the service and shows the progress panel at once. The service reports
 * through ProgressShowCallBack, which is registered on connection and cleared in onDestroy. A
 * finished download swaps the progress bar for the install buttons, and minimumVersionCheck can
 * hide the buttons that dismiss the screen.
 */
package com.drasano.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasano.activity.popup.ApplyPermissionActivity;
import com.drasano.entity.AppVersion;
import com.drasano.main.R;
import com.drasano.service.UpdateProgramService;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

public class UpdateSystemNotificationActivity extends BaseActivity {

	@ViewInject(id = R.id.popup_title_text)
	private TextView popup_title_text;

	@ViewInject(id = R.id.popup_content_text)
	private TextView popup_content_text;

	@ViewInject(click = "laterBtnOnclick", id = R.id.popup_later_btn)
	private Button popup_later_btn;

	@ViewInject(click = "updateBtnOnclick", id = R.id.popup_update_btn)
	private Button popup_update_btn;

	@ViewInject(id = R.id.layout_updateBtnShow)
	private LinearLayout layout_updateBtnShow;

	@ViewInject(id = R.id.layout_updatePanelShow)
	private LinearLayout layout_updatePanelShow;

	@ViewInject(click = "btnToBackstageOnClick", id = R.id.btn_toBackstage)
	private Button btn_toBackstage;

	@ViewInject(id = R.id.text_updateProgramDownload)
	private TextView text_updateProgramDownload;

	@ViewInject(id = R.id.progressBar_updateProgramDownload)
	private ProgressBar progressBar_updateProgramDownload;

	@ViewInject(id = R.id.layout_installBtnShow)
	private LinearLayout layout_installBtnShow;

	@ViewInject(click = "btnInstallOnClick", id = R.id.btn_install)
	private Button btn_install;

	@ViewInject(click = "btnNoInstallOnClick", id = R.id.btn_noInstall)
	private Button btn_noInstall;

	private AppVersion appVersion;

	private UpdateProgramService mUpdateProgramService = null;

	/**
	 * Records whether bindService succeeded, so onDestroy only unbinds a connection that was made.
	 */
	private boolean bound = false;

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The callback is registered first. If the service reports isNew as false, the screen
			// goes straight to the same install state that downloadonSuccess sets.
			mUpdateProgramService = ((UpdateProgramService.MyBinder) service).getService();
			mUpdateProgramService.setProgressShowCallBack(mProgressShowCallBack);
			if(!mUpdateProgramService.isNew) {
				text_updateProgramDownload.setText("下载已完成，是否马上安装？");
				progressBar_updateProgramDownload.setVisibility(View.GONE);
				btn_toBackstage.setVisibility(View.GONE);
				layout_installBtnShow.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

	};

	private UpdateProgramService.ProgressShowCallBack mProgressShowCallBack = new UpdateProgramService.ProgressShowCallBack() {
		@Override
		public void upProgress(long total, long current, String text) {
			text_updateProgramDownload.setText(text);
			// The product is computed in long before the cast. For example, current 500000 of
			// total 2000000 gives 50000000 / 2000000 = 25 percent.
			progressBar_updateProgramDownload.setProgress((int) (current * 100 / total));
		}

		@Override
		public void downloadonSuccess() {
			text_updateProgramDownload.setText("下载已完成，是否马上安装？");
			progressBar_updateProgramDownload.setVisibility(View.GONE);
			btn_toBackstage.setVisibility(View.GONE);
			layout_installBtnShow.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_system_notification_activity);
		// A null message selects the progress mode, which uses the version that openService left
		// in UpdateProgramService.appVersion.
		appVersion = (AppVersion) getMsg();
		if(appVersion == null) {
			appVersion = UpdateProgramService.appVersion;
			bind();
			layout_updateBtnShow.setVisibility(View.GONE);
			layout_updatePanelShow.setVisibility(View.VISIBLE);
		}
		initWidget();
	}

	private void initWidget() {
		popup_title_text.setText(appVersion.title);
		popup_content_text.setText(appVersion.content);
		if(minimumVersionCheck(appVersion)) {
			// 最低版本号大于版本号时，隐藏稍后、转到后台和取消安装按钮
			popup_later_btn.setVisibility(View.GONE);
			btn_toBackstage.setVisibility(View.GONE);
			btn_noInstall.setVisibility(View.GONE);
		}
	}

	private void openService() {
		// Stored in the static field that onCreate falls back on when opened without a version.
		// Starting the service, not only binding to it, keeps it running after onDestroy unbinds,
		// so the download can outlive this screen.
		UpdateProgramService.appVersion = appVersion;
		Intent intent = new Intent();
		intent.setClass(this, UpdateProgramService.class);
		startService(intent);
	}

	private void bind() {
		Intent intent = new Intent();
		intent.setClass(this, UpdateProgramService.class);
		bound = bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if(mUpdateProgramService != null) {
			// Cleared before unbinding so the service no longer holds a callback into this
			// finished activity's views.
			mUpdateProgramService.setProgressShowCallBack(null);
		}
		if(bound) {
			unbindService(mServiceConnection);
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击外面不消失
		return true;
	}

	@Override
	public void onBackPressed() {
		// 空，不按返回键消失
	}

	// 转到后台
	public void btnToBackstageOnClick(View v) {
		finish();
	}

	// 安装
	public void btnInstallOnClick(View v) {
		installSystemAction();
	}

	// 取消安装
	public void btnNoInstallOnClick(View v) {
		finish();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void updateBtnOnclick(View v) {
		// Without storage permission only the permission screen opens. With permission, the
		// service is started, then bound, and the view switches to the progress panel.
		if(!checkPermissions()) {
			openActivity(ApplyPermissionActivity.class, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
		}else {
			openService();
			bind();
			layout_updateBtnShow.setVisibility(View.GONE);
			layout_updatePanelShow.setVisibility(View.VISIBLE);
		}
	}

	public void laterBtnOnclick(View v) {
		finish();
	}

	/**
	 * Compares the dot-separated numbers of min_version and appVersionCode part by part, counting
	 * missing parts as 0, and returns true only when min_version is higher. For code 1.2 and min
	 * 1.10, the second parts give 10 - 2 = 8, so the result is true; 2.0 against 2 compares equal
	 * and gives false. Each part must be a decimal integer, or Integer.valueOf throws
	 * NumberFormatException.
	 */
	private boolean minimumVersionCheck(AppVersion appVersion) {
		String[] s = appVersion.appVersionCode.split("\\."), min = appVersion.min_version.split("\\.");
		for(int i = 0; i < s.length || i < min.length; i++) {
			int diff = (i < min.length ? Integer.valueOf(min[i]) : 0) - (i < s.length ? Integer.valueOf(s[i]) : 0);
			if(diff != 0) return diff > 0;
		}
		return false;
	}

	/**
	 * Below Android 6.0 permissions are granted at install time, so the result stays true; from
	 * 6.0 on only WRITE_EXTERNAL_STORAGE is checked.
	 */
	private Boolean checkPermissions() {
		Boolean flag = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(result == PackageManager.PERMISSION_GRANTED) {
				flag = true;
			}else {
				flag = false;
			}
		}
		return flag;
	}

	private void installSystemAction() {
		// Expects the APK at the external storage root under appAPKFileName. It is handed to the
		// installer through an ACTION_VIEW intent with the APK MIME type, after which
		// ActivityPools.destroyAc is called.
		File apk = new File(Environment.getExternalStorageDirectory(), appVersion.appAPKFileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		startActivity(intent);
		ActivityPools.getInstance().destroyAc();
	}
}
