/*
 * Turns an update-check broadcast into a CheckUpdateAction request carrying the intent's
 * appVersionCode extra. It does so only while BaseActivity.context is set and the front task's top
 * activity belongs to package com.drasano.main; otherwise it just logs a line.
 */
package com.drasano.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.action.CheckUpdateAction;

/**
 * 检查升级的接收器
 */
public class CheckUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == BaseActivity.context) {
            System.out.println("APP已退出，升级广播停止");
        } else if (!isRunningForeground(context)) {
            System.out.println("APP并不是当前活动的");
        } else {
            String appVersionCode = intent.getStringExtra("appVersionCode");
            new CheckUpdateAction(appVersionCode).sendRequest();
        }

    }

    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single front task; get(0) throws if the list comes back empty.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals("com.drasano.main")) {
            return true;
        }
        return false;
    }
}
