package com.drasano.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity against the stub API server, follows the
 * activities it starts, prints each screen and writes a screenshot of the last one.
 * Run with {@code mvn -B test -Dtest=StartApp}; the PNG goes to {@code start.png} (a setting).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		examserver.ExamServer server = Driver.server();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Driver.topTask(main.getComponent());
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(found.get(0).activityInfo.name);
		List<Activity> screens = new ArrayList<>();
		for (Activity next = Driver.start(launcher, main); next != null; next = Driver.follow()) {
			Driver.settle(1500);
			screens.add(next);
			System.out.print(Driver.describe(next));
		}
		File png = new File(System.getProperty("start.png", "start.png"));
		Driver.screenshot(screens, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
		server.stop();
	}
}
