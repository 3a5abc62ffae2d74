/*
 * Requests the permissions passed in through getMsg and usually closes as soon as the result
 * arrives. It stays open only when the first permission is denied and Android would no longer show
 * a rationale. In that case it shows a hint whose settings button opens this app's details page.
 * finish is not overridden here, so the close button always dismisses the popup whatever the
 * permission state.
 */
package com.drasano.activity.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.BaseActivity;
import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class ApplyPermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

	private static final int PERMISSIONS_REQUEST_CODE = 1;
	private static final String PACKAGE_URL_SCHEME = "package:";
	@ViewInject(id = R.id.hint_layout)
	private LinearLayout hint_layout;
	@ViewInject(id = R.id.close_text, click = "closeBtnOnclick")
	private TextView close_text;
	@ViewInject(id = R.id.setting_text, click = "settingBtnOnclick")
	private TextView setting_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.popup_apply_permission_activity);
		String[] permissions = (String[]) getMsg();
		ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked. Another request code, an interrupted request with no
		// results or a granted first permission closes the popup at once.
		if (PERMISSIONS_REQUEST_CODE == requestCode && grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
			// shouldShowRequestPermissionRationale returns false once the user has denied and
			// chosen not to be asked again. Only then can the permission come from settings alone,
			// so the hint is shown. An ordinary denial just closes the popup.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
				hint_layout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		} else
			finish();
	}

	/**
	 * Closes without checking any permission.
	 */
	public void closeBtnOnclick(View view) {
		finish();
	}

	@SuppressLint("InlinedApi")
	public void settingBtnOnclick(View view) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
		intent.setData(uri);
		startActivity(intent);
	}
}
