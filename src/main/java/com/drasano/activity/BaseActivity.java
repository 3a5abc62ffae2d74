/*
 * Serves as the base for the app's screens. On create, each activity applies StrictMode, sets up
 * the status bar, forces portrait and records itself in the static context, which the share and
 * login helpers and getScreenMeasure use as the current activity. A static map keyed by class
 * passes one-shot values between screens: openActivity stores a value for the target class, and
 * getMsg reads it once and removes it. ActivityPools tracks activities from first resume until
 * destroy, so exit can finish them all and end the process. It also provides toasts routed to the
 * main thread, larger touch areas and a version string.
 */
package com.drasano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.drasano.main.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalActivity;

@SuppressLint("NewApi")
public class BaseActivity extends FinalActivity {

	/**
	 * Holds at most one pending value per target activity class; reading a value consumes it.
	 */
	private static HashMap<Class<? extends Activity>, Object> msgMap = new HashMap<Class<? extends Activity>, Object>();

	/**
	 * Set in onCreate and onResume, so it points at the most recently created or resumed activity;
	 * volatile so other threads see the latest one.
	 */
	public static volatile Context context;

	/**
	 * Fixed pool of ten worker threads shared by all activities.
	 */
	public static ExecutorService executorService = Executors.newFixedThreadPool(10);
	
	/**
	 * Filled by the first call to getScreenMeasure and reused after that.
	 */
	private static Point screenMeasure = null;
	
	/**
	 * Created with the activity on the main thread, so it posts to the main looper; showToast
	 * compares against it.
	 */
	protected final Handler mHandler = new Handler();

	/**
	 * 获取屏幕尺寸
	 * 使用方法：Point point = BaseActivity.getScreenMeasure();
	 * @return public Point(int width,int height)
	 */
	public static Point getScreenMeasure() {
	    // Reads the screen size through context, so some activity must have run onCreate first;
	    // the first result is returned on every later call.
	    if(screenMeasure == null) {
	    	 @SuppressWarnings("deprecation")
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		     int screenWidth = wm.getDefaultDisplay().getWidth();
		     int screenHigh = wm.getDefaultDisplay().getHeight();
		     screenMeasure = new Point(screenWidth, screenHigh);
	    }
		return screenMeasure;
	}
	

	/**
	 * 获取其他Activity传值
	 * 
	 * @param acCls
	 *            清清除传值
	 * @return Object
	 */
	public Object getMsg(Class<? extends Activity> acCls) {
		// Reads and removes in one step, so a second call for the same class returns null.
		Object obj = msgMap.get(acCls);
		msgMap.remove(acCls);
		return obj;
	}

	/**
	 * 获取其他Activity传值
	 * 
	 * @return Object
	 */
	public Object getMsg() {
		return getMsg(this.getClass());
	}

	/**
	 * sendActivity传值
	 * 
	 * @param acCls
	 * @param obj
	 */
	public void sendMsg(Class<? extends Activity> acCls, Object obj) {
		// A later send replaces an earlier unread value for the same class.
		if (msgMap.containsKey(acCls)) {
			msgMap.remove(acCls);
		}
		msgMap.put(acCls, obj);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStrictMode();
		// Runs inside super.onCreate, before a subclass calls setContentView, which is why the
		// content view's child can still be null.
		initState();
		// Set after window setup so that static helpers called later see this activity.
		context = this;
		// 设置竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		// Registration happens on resume; registerAc ignores duplicates, so repeated resumes add
		// the activity once.
		mAcPools.registerAc(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removed only on destroy, so paused and stopped activities stay in the pool.
		mAcPools.removeAc(this);
	};

	/**
	 * 沉浸状态栏（4.4以上系统有效）
	 * 
	 */
	protected void initState() {
		Window window = getWindow();
		// Colour 0 is fully transparent ARGB, so the bars show the content behind them.
		int color = 0;

		// On Lollipop and later the bars get transparent backgrounds and the layout extends under
		// them; on KitKat the bars are translucent and a spacer view the height of the status bar
		// is appended to the content frame.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
					 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			window.setNavigationBarColor(color);
			
			//获取内容区域的根布局
			ViewGroup contentView = (ViewGroup)this.findViewById(android.R.id.content);
			View childView = contentView.getChildAt(0);
			// Skipped when no layout has been set yet, as happens during onCreate.
			if (childView != null) {
			    childView.setFitsSystemWindows(true);
			}
			
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			ViewGroup contentView = (ViewGroup)this.findViewById(android.R.id.content);
			View childView = contentView.getChildAt(0);
			if (childView != null) {
			    childView.setFitsSystemWindows(true);
			}
			View statusBarView = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getStatusBarHeight(this));
			statusBarView.setLayoutParams(params);
			statusBarView.setBackgroundColor(color);
			contentView.addView(statusBarView);
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context上下文
	 * @return 通知栏高度（像素）
	 */
	@SuppressLint("PrivateApi")
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Gets the internal dimension resource id by reflection; on any failure the stack
			// trace is printed and 0 is returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void setStrictMode() {
		String release = Build.VERSION.RELEASE;
		// Keeps up to three characters of the release, e.g. "4.4.2" becomes "4.4" and 4.4 > 2.3
		// enables the policies, while "10" becomes 10.0; a release whose prefix is not a number
		// throws NumberFormatException out of onCreate.
		String version = release.substring(0, Math.min(3, release.length())).trim();
		float fv = Float.valueOf(version);
		if (fv > 2.3) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// Thread violations are only logged, but a leaked SQLite object kills the process
			// through penaltyDeath.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
	}
	
	
	/**
	 * 系统报错退出
	 */
	protected void exit(String title){
		// The dialog's single button runs click, which finishes every pooled activity and then
		// exits the process.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setPositiveButton("确定", click);
		builder.show();
	}
	
	protected void exit() {
		exit("系统初始化完成,需要重启软件!");
	}
	
	DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mAcPools.destroyAc();
		}
	};
	
	/**
	 * Every BaseActivity shares the single pool instance.
	 */
	private ActivityPools mAcPools = ActivityPools.getInstance();

	public static class ActivityPools {

		/**
		 * Static and kept in registration order, so the last element is the most recently
		 * registered activity.
		 */
		private static final ArrayList<Activity> activityList = new ArrayList<Activity>();

		private static ActivityPools _instance;

		private ActivityPools() {
		}

		public static ActivityPools getInstance() {
			if (_instance == null) {
				_instance = new ActivityPools();
			}
			return _instance;
		}

		public void registerAc(Activity ac) {
			if (!activityList.contains(ac)) {
				activityList.add(ac);
			}
			System.out.println("add acPOOLS:" + activityList.size());
		}

		public void removeAc(Activity ac) {
			if (activityList.contains(ac)) {
				activityList.remove(ac);
			}
			System.out.println("remove acPOOLS:" + activityList.size());
		}
		
		/**
		 * 获取activityList中最后一个Activity实例
		 * 
		 * @return Activity
		 */
		public Activity getLastActivity() {
			// Returns null when the list is empty.
			return activityList.size() <= 0 ? null : activityList.get(activityList
					.size() - 1);
		}

		public void emptyAc() {
			// Removing through the iterator lets the list shrink during the loop without
			// ConcurrentModificationException; the later onDestroy calls to removeAc then find
			// nothing to remove.
			Iterator<Activity> it = activityList.iterator();
			while (it.hasNext()) {
				Activity ac = it.next();
				it.remove();
				ac.finish();
			}
		}

		public void destroyAc() {
			System.out.println("销毁"); 
			emptyAc();
			// The list is empty after emptyAc, so the process exits with status 0.
			if(activityList.isEmpty()) System.exit(0);
		}
	}
	
	/**
	 * 活动跳转
	 * 
	 * @param outgoingActivity 即将跳到的界面
	 */
	public void openActivity(Class<? extends Activity> outgoingActivity,Object msgValue) {
		// A null value sends nothing and leaves any earlier unread value for that class in place.
		if (msgValue != null) {
			this.sendMsg(outgoingActivity, msgValue);
		}
		
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, outgoingActivity);
		startActivity(intent);
	}
	
	/**
	 * 活动跳转
	 * 
	 * @param outgoingActivity 即将跳到的界面
	 */
	public void openActivity(Class<? extends Activity> outgoingActivity) {
		openActivity(outgoingActivity,null);
	}
	
	
	@SuppressLint("InflateParams")
	public void showToast(final String msg) {
		// On the main thread the toast is shown directly; from any other thread the call re-posts
		// itself there.
		if (Looper.myLooper() == mHandler.getLooper()) {
			Toast toast = new Toast(this);
			toast.setGravity(Gravity.CENTER, 0, 0);  
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);   // 创建一个inflater
			View v = inflater.inflate(R.layout.template_toast_layout , null);
			toast.setView(v);
			toast.setText(msg);
			toast.show();	
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showToast(msg);
				}
			});
		}
		
	}
	
	/**
	 * 为View设置扩大触摸区域（对于过小的按钮在屏幕分辨率不高的情况下不方便点击）
	 * 
	 * @param:delegateView要设置的对象
	 * @param:expandTouchWidth扩大的宽度(正数)
	 */
	public void setTouchDelegate(View delegateView, int expandTouchWidth) {
		ViewGroup parentView = (ViewGroup) delegateView.getParent();
		// Does nothing for a view that has no parent yet; a new delegate replaces any the parent
		// already had.
		if (parentView != null) {
			Rect bounds = new Rect();
			// The hit rect is in the parent's coordinates, as TouchDelegate expects; e.g. a 40x40
			// view at (100,100) with width 10 gets a touch area from (90,90) to (150,150).
			delegateView.getHitRect(bounds);

			bounds.top -= expandTouchWidth;
			bounds.left -= expandTouchWidth;
			bounds.bottom += expandTouchWidth;
			bounds.right += expandTouchWidth;

			TouchDelegate touchDelegate = new TouchDelegate(bounds,
					delegateView);
			parentView.setTouchDelegate(touchDelegate);
		}

	}
	
	public String getAppVersion() {
		String existEdition = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.drasano.main", 0);
			// Joins name and code with a dot, e.g. name "1.2" and code 5 give "1.2.5"; returns an
			// empty string if the package is not found.
			existEdition = info.versionName + "." + info.versionCode; // 版本名
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return existEdition;
	}
	
	
}
