/*
 * Resolves the app's distribution channel through three lookups: a static in-memory value, the
 * "channel" key in the "Login" preferences, then a scan of the installed APK's META-INF entries. A
 * scanned result is written back to preferences so later launches skip the scan. It also reads a
 * stored imei value from the same preferences.
 */
package com.drasano.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.drasano.activity.BaseActivity;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	private static String channel = null;

	public static String readChannel(Context context, String filename) {
		String result = null;
		// Once set, the static value answers every later call for the life of the process.
		if (channel != null && !channel.equals("")) {
			result = channel;
		} else {
			PreferencesSetManager setManager = new PreferencesSetManager(context);
			setManager.load("Login");
			channel = setManager.getPreferencesValue("channel", "");
			// The preferences default is "", so an empty string means the channel was never
			// stored.
			if (channel == null || "".equals(channel)) {
				// 从APK的META-INF目录中读取渠道号
				String condition = "META-INF/" + filename;
				ApplicationInfo appinfo = context.getApplicationInfo();
				String sourceDir = appinfo.sourceDir;
				ZipFile zipfile = null;
				try {
					zipfile = new ZipFile(sourceDir);
					Enumeration<?> entries = zipfile.entries();
					while (entries.hasMoreElements()) {
						ZipEntry entry = ((ZipEntry) entries.nextElement());
						String entryName = entry.getName();
						// The first entry containing the prefix wins, and the prefix is cut out:
						// filename "ch_" and entry "META-INF/ch_abc" give "abc".
						if (entryName.contains(condition)) {
							channel = entryName.replace(condition, "");
							break;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (zipfile != null)
						try {
							zipfile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				// With no matching entry the channel is still "", so "0" is stored instead.
				if (channel == null || channel.length() <= 0){
					channel = "0";
				}
				setManager.setPreferencesValue("channel", channel);
			}
			result = channel;
		}
		return result;
	}
	
	/**
	 * Returns "" when no imei has been stored.
	 */
	static public String readImei() {
		PreferencesSetManager setManager = new PreferencesSetManager(BaseActivity.context);
		setManager.load("Login");
		String imei = setManager.getPreferencesValue("imei", "");
		System.out.println("imei:"+imei);
		return imei;
	}
}
