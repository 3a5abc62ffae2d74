/*
 * Wraps ConnectivityManager checks for Wi-Fi, mobile data and any active network. When no active
 * network exists, it shows a yes/no dialog that can open the wireless settings screen. Each check
 * fetches the connectivity service again from the context given at construction, which is also
 * used to build the dialog and start the settings activity.
 */
package com.drasano.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 
 * @see 检测网络
 * 
 */
public class NetworkUtils {

	private Context mContext;

	public NetworkUtils(Context context) {
		mContext = context;
	}

	/**
	 * 判断wifi是否可用
	 * 
	 * @return
	 */
	public boolean isWifiConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when Wi-Fi is connected; the mobile check below works the same way.
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断数据连接是否可用
	 * 
	 * @return
	 */
	public boolean isMobileNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without that network type, and that counts as not
		// connected.
		NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo == null || !mobileNetworkInfo.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断网络连接是否可用
	 * 
	 * @return
	 */
	public boolean hasActivityNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only null is tested, so an active network that exists but is not yet connected still
		// returns true.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 弹出对话框
	 */
	public void setNetworkDialog() {
		// One listener serves both dialog buttons and tells them apart by the button constant.
		android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:// "是"按钮打开网络设置
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					mContext.startActivity(intent);
					break;
				// With no break, "否" falls through to default, so it and any other button only
				// dismiss the dialog.
				case DialogInterface.BUTTON_NEGATIVE:// "否"

				default:
					dialog.dismiss();
					break;
				}
			}
		};
		// When a network is available the method does nothing, so callers can invoke it
		// unconditionally.
		if (!hasActivityNetwork()) {
			new AlertDialog.Builder(mContext).setTitle("没有可用的网络").setMessage("是否对网络进行设置?")
					.setPositiveButton("是", listener).setNegativeButton("否", listener).show();
		}
	}
}
