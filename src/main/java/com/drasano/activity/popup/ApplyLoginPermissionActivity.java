/*
 * Requests the permissions handed in through getMsg as soon as it opens, and stays open until
 * READ_PHONE_STATE is granted. If the first result is a denial, a hint layout appears. Its close
 * button tries to finish again, and its settings button opens this app's system settings page.
 * Every route to finish goes through the overridden finish, which saves the device id to the
 * "Login" preferences before closing. Back presses never close the popup: one press shows a toast,
 * and a second press within a second calls exit.
 */
package com.drasano.activity.popup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.BaseActivity;
import com.drasano.main.R;
import com.drasano.utils.PreferencesSetManager;

import net.tsz.afinal.annotation.view.ViewInject;

public class ApplyLoginPermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

	private static final int PERMISSIONS_REQUEST_CODE = 1;
	private static final String PACKAGE_URL_SCHEME = "package:";
	@ViewInject(id = R.id.hint_layout)
	private LinearLayout hint_layout;
	@ViewInject(id = R.id.close_text, click = "closeBtnOnclick")
	private TextView close_text;
	@ViewInject(id = R.id.setting_text, click = "settingBtnOnclick")
	private TextView setting_text;

	/**
	 * Any finish call ends up here, including the close button and a granted result. Below Android
	 * M the check always passes, so the popup closes at once. On M and above it stays open with a
	 * toast until the phone-state permission is held.
	 */
	@Override
	public void finish() {
		if (checkPermissions()) {
			setImei();
			super.finish();
		} else {
			showToast("请允许当前操作必须权限，才能进行下一步操作！");
		}
	}

	@Override
	public void onBackPressed() {
		long nowTime = System.currentTimeMillis();
		// time starts at 0, so the first press always shows the toast. For example, presses at t
		// and t+600 ms call exit, but a second press at t+1500 ms only shows the toast again and
		// resets time.
		if (nowTime - time >= 1000) {
			time = nowTime;
			showToast("连按2次退出APP!");
		} else {
			exit("您确定要退出APP？");
		}
	}

	/**
	 * Time in milliseconds of the last back press that showed the toast.
	 */
	private long time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.popup_apply_login_permission_activity);
		// The message passed to this activity must be a String array of permission names, or the
		// cast throws.
		String[] permissions = (String[]) getMsg();
		ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (PERMISSIONS_REQUEST_CODE == requestCode) {
			// Only the first permission's result is looked at. A denial, or an interrupted request
			// with no results, reveals the hint with its close and settings buttons.
			if (grantResults.length == 0 || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
				hint_layout.setVisibility(View.VISIBLE);
			} else {// 获取权限成功
				finish();
			}
		}
	}

	public void closeBtnOnclick(View view) {
		finish();
	}

	@SuppressLint("InlinedApi")
	public void settingBtnOnclick(View view) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" URI points the settings screen at this app.
		Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * 检查读取电话状态权限
	 *
	 * @return Boolean 返回类型
	 */
	private Boolean checkPermissions() {
		Boolean back = true;
		// Below M, permissions are granted at install, so back stays true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
			if (readPhoneState == PackageManager.PERMISSION_GRANTED) {
				back = true;
				// 具有权限
			} else {
				back = false;
			}
		}
		return back;
	}

	/**
	 * Called only from finish after checkPermissions passes, because getDeviceId needs
	 * READ_PHONE_STATE. The id is stored under the key "imei".
	 */
	private void setImei(){
		PreferencesSetManager setManager = new PreferencesSetManager(this);
		setManager.load("Login");
		TelephonyManager telephonyManage = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManage.getDeviceId();
		setManager.setPreferencesValue("imei", imei);
	}
}
