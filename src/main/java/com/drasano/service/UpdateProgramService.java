/*
 * Downloads a new APK in the background, shows progress in a notification, and moves the finished
 * file to the name given by the static appVersion. onCreate builds the notification. onStart then
 * calls updateAction, which stops early if the name is rejected or the file already exists, and
 * otherwise downloads appVersion.url to a temporary file. The download callback updates the
 * notification and any ProgressShowCallBack. On success it renames the temporary file and stops
 * the service. Clients bind through MyBinder to register a progress callback.
 */
package com.drasano.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.drasano.activity.UpdateSystemNotificationActivity;
import com.drasano.entity.AppVersion;
import com.drasano.main.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateProgramService extends Service {

    private static final String TAG = "UpdateProgramService";
    /**
     * Must be set before the service starts; updateAction and onSuccess both read it directly.
     */
    public static AppVersion appVersion;
    /**
     * True from onStart until the service is destroyed or updateAction finds nothing to download.
     */
    public boolean isNew = false;
    private MyBinder mBinder = new MyBinder();
    private Intent notificationIntent;
    private PendingIntent contentIntent;
    private NotificationManager mNotificationManager;
    private Notification.Builder builder;
    private Notification notification;
    private CharSequence contentTitle = "KK考试APP更新详情：";
    private CharSequence contentText = "下载进度：";
    AjaxCallBack<File> upDownloadCallBack = new AjaxCallBack<File>() {

        // Initialised when the service object is built, not when the download begins, so the
        // reported speed counts time from construction.
        private long startTime = System.currentTimeMillis();

        /**
         * 下载新版本失败，提示出错原因
         *
         * @param t 发生的错误
         * @param errorNo 错误码
         * @param strMsg 错误信息
         */
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            Toast.makeText(getApplicationContext(), "下载更新程序时失败，原因：" + strMsg,
                    Toast.LENGTH_LONG).show();
            System.out.println(t.toString());
            super.onFailure(t, errorNo, strMsg);
        }

        /**
         * 下载过程中不断被调用，更新通知栏进度
         *
         * @param count 总数据长度
         * @param current 已经下载的数据长度
         */
        @Override
        public void onLoading(long count, long current) {
            // Multiplies before dividing so integer division keeps whole percent; for example,
            // 5,242,880 of 20,971,520 bytes gives 25.
            int progress = (int) (current * 100 / count);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String countMb = decimalFormat.format(count / 1024f / 1024f);
            String currentMb = decimalFormat.format(current / 1024f / 1024f);
            long useTime = System.currentTimeMillis() - startTime;
            // Bytes divided by elapsed seconds, then by 1024 twice; for example, 10,485,760 bytes
            // after 4,000 ms gives 2,621,440 bytes/s, shown as 2.50.
            String speedMb = decimalFormat.format(current / (useTime / 1000f)
                    / 1024f / 1024f);
            contentText = "下载进度：" + progress + "%(" + currentMb + "Mb/" + countMb
                    + "Mb)-" + speedMb + "Mb/s";
            builder.setContentText(contentText).setContentIntent(contentIntent);
            notification = builder.build();
            // Reusing id 1 makes each update replace the same notification entry.
            mNotificationManager.notify(1, notification);
            if (null != mProgressShowCallBack) {
                mProgressShowCallBack.upProgress(count, current, contentText
                        .toString());
            }
            super.onLoading(count, current);
        }

        /**
         * 下载新的程序成功
         *
         * @param file 下载后的缓存文件
         */
        @SuppressLint("NewApi")
        public void onSuccess(File file) {
            // Re-resolves the target; null means the name is missing or points outside external
            // storage, so the temporary download is deleted.
            File apkFile = resolveApkFile(appVersion.appAPKFileName);
            if (apkFile == null) {
                file.delete();
                Toast.makeText(getApplicationContext(), "下载更新程序时失败",
                        Toast.LENGTH_LONG).show();
                stopService(new Intent(getApplicationContext(),
                        UpdateProgramService.class));
                return;
            }
            // Moves the temporary download onto the final APK name.
            file.renameTo(apkFile);
            Toast.makeText(getApplicationContext(), "下载成功,请进行替换安装",
                    Toast.LENGTH_SHORT).show();
            contentText = "下载进度：100%(已完成)";
            builder.setContentText(contentText).setContentIntent(contentIntent);
            notification = builder.build();
            mNotificationManager.notify(1, notification);
            if (null != mProgressShowCallBack) {
                mProgressShowCallBack.downloadonSuccess();
            }
            // Stops this same service once the download is finished.
            stopService(new Intent(getApplicationContext(),
                    UpdateProgramService.class));
            super.onSuccess(file);
        }
    };
    private ProgressShowCallBack mProgressShowCallBack = null;

    @SuppressLint("NewApi")
    private void initNotificationInfo() {
        notificationIntent = new Intent(this, UpdateSystemNotificationActivity.class);
        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this);
        builder.setContentTitle(contentTitle).setContentText(contentText)
                .setSmallIcon(icon).setWhen(when);
        notification = builder.build();
    }

    @Override
    public void onCreate() {
        System.out.println("下载更新服务创建了！");
        // Must run before any download, because onLoading and onSuccess use builder and
        // mNotificationManager.
        initNotificationInfo();
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        System.out.println("下载更新服务开始了！");
        isNew = true;
        // Sets isNew before updateAction, which clears it again when no download is started.
        updateAction();
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("下载更新服务被绑定了！");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        System.out.println("下载更新服务销毁了！");
        isNew = false;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("下载更新服务解除绑定了！");
        return super.onUnbind(intent);
    }

    /**
     * 安装包已存在时停止服务，否则开始下载
     *
     * @return 安装包是否已存在
     */
    private boolean updateAction() {
        boolean isSuccess = false;
        // Same check as in onSuccess: a null result stops the service without downloading.
        File file = resolveApkFile(appVersion.appAPKFileName);
        if (file == null) {
            stopSelf();
            isNew = false;
        } else if (file.exists()) {
            stopSelf();
            isNew = false;
            isSuccess = true;
        } else {
            FinalHttp finalHttp = new FinalHttp();
            // Timeout of 60000 ms for the download connection.
            finalHttp.configTimeout(60000);
            // Downloads to a fixed temporary name at the external storage root; onSuccess later
            // renames it.
            finalHttp.download(appVersion.url, new File(Environment.getExternalStorageDirectory(),
                    "drasano.apk.tmp").getAbsolutePath(), upDownloadCallBack);

        }
        return isSuccess;
    }

    /**
     * Returns the named file under external storage only if its canonical path stays inside that
     * directory. A name like ../x.apk canonicalises to the parent directory, fails the prefix
     * test, and returns null, as does a null name or an IOException.
     */
    private static File resolveApkFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File baseDir = Environment.getExternalStorageDirectory();
        File file = new File(baseDir, fileName);
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /storage/0x from matching base
            // /storage/0.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (filePath.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            System.out.println(e.toString());
        }
        return null;
    }

    public void setProgressShowCallBack(ProgressShowCallBack progressShowCallBack) {
        this.mProgressShowCallBack = progressShowCallBack;
    }

    /**
     * upProgress receives the same text shown in the notification, and downloadonSuccess runs
     * after the rename.
     */
    public interface ProgressShowCallBack {
        public void upProgress(long count, long current, String progress);

        public void downloadonSuccess();
    }

    /**
     * Returns the running service itself, so bound clients can call setProgressShowCallBack on it.
     */
    public class MyBinder extends Binder {

        /**
         * 获取Service的方法
         *
         * @return 当前服务
         */
        public UpdateProgramService getService() {
            return UpdateProgramService.this;
        }
    }

}
