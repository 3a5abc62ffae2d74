package com.drasano.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import examserver.ExamServer;

/**
 * Runs the app under Robolectric as Android would: starts activities, follows the ones they start,
 * lets the main looper deliver what the app's worker threads post, and shows what is on screen.
 */
public class Driver {
	private static ExamServer server;

	/**
	 * The stub API server, started once on a free port; the app is pointed at it. Each Robolectric
	 * sandbox (one per graphics mode) has its own, so the app is pointed at this one on each call.
	 */
	public static synchronized ExamServer server() {
		if (server == null) {
			server = ExamServer.start(0);
		}
		System.setProperty("exam.api", "http://127.0.0.1:" + server.port());
		return server;
	}

	/** Sets the task the system reports on top (Robolectric reports none by default). */
	public static void topTask(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** The next activity the app asked to start, started; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app work until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the app work for the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The activity's name, then each visible view's id name and text, a line each. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = null;
		if (view.getId() != View.NO_ID) {
			try {
				name = view.getResources().getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				name = null;
			}
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		if (name != null || (text != null && text.length() > 0)) {
			out.append("  ").append(name == null ? "-" : name);
			if (text != null && text.length() > 0) {
				out.append(": ").append(text.toString().replace('\n', ' '));
			}
			out.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the windows of the screens not finished, the later over the earlier, into a PNG file. */
	public static void screenshot(List<Activity> screens, File png) throws IOException {
		View last = screens.get(screens.size() - 1).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(last.getWidth(), 1), Math.max(last.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (Activity screen : screens) {
			if (!screen.isFinishing()) {
				screen.getWindow().getDecorView().draw(canvas);
			}
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
