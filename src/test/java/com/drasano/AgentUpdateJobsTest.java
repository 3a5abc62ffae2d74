/*
 * Drives the agent screens and the app's self-update flow under Robolectric, against the stub
 * server that AppTest starts. The agent tests sign in, open the agent screen from Home and then
 * follow each click into the screen it starts through Driver.follow. The update tests put the app
 * on top, send the update-check broadcast with an installed version, and take the update screen
 * the app starts. clickUpdate creates and binds the download service by hand before the tap, and
 * the test runs its start command itself. A finished download is recognised by the progress text
 * reaching DONE, and the file it leaves is found again by a later update.
 */
package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasano.activity.BecomeAgentActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.ReplacePayRequestActivity;
import com.drasano.activity.UpdateSystemNotificationActivity;
import com.drasano.activity.VipReplaceInfoActivity;
import com.drasano.activity.VipReplacePayActivity;
import com.drasano.activity.popup.ApplyPermissionActivity;
import com.drasano.activity.popup.VipReplaceInfoPopupActivity;
import com.drasano.main.R;
import com.drasano.service.CheckUpdateReceiver;
import com.drasano.service.UpdateProgramService;
import com.drasano.start.Driver;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class AgentUpdateJobsTest extends AppTest {
	/**
	 * The download text's final value; each download test polls until the screen shows it rather
	 * than assuming the download ends when the click returns.
	 */
	private static final String DONE = "下载已完成，是否马上安装？";
	/**
	 * The application whose shadow records started activities and services, granted permissions
	 * and posted notifications for these tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Walks pay-on-behalf from the agent screen through the info screen to its popup, then backs
	 * out of every screen.
	 */
	@Test
	public void agentPaysVipOnAStudentsBehalf() throws Exception {
		BecomeAgentActivity agent = agentScreen();
		VipReplacePayActivity pay = open(agent, R.id.agent_vipReplacePay_btn);
		VipReplaceInfoActivity info = open(pay, R.id.replacePay_submit_btn);
		VipReplaceInfoPopupActivity popup = open(info, R.id.replaceInfo_submit_btn);
		// Closing the first popup only finishes it; the info screen stays, so submitting again
		// opens a new popup.
		popup.findViewById(R.id.popup_close_btn).performClick();
		assertTrue(popup.isFinishing());

		info.findViewById(R.id.replaceInfo_submit_btn).performClick();
		popup = (VipReplaceInfoPopupActivity) Driver.follow();
		// Submitting inside the popup turns it into the payment choice. The description must list
		// the three payment texts and must no longer name the submit button.
		popup.findViewById(R.id.replaceInfo_submit_btn).performClick();
		String shown = Driver.describe(popup);
		assertTrue(shown, shown.contains("选择支付方式") && shown.contains("微信支付") && shown.contains("支付宝支付"));
		assertFalse(shown.contains("replaceInfo_submit_btn"));

		// Backs out from the newest screen to the oldest, and each back button finishes only its
		// own screen.
		for (Activity screen : new Activity[] {info, pay, agent}) {
			screen.findViewById(R.id.back_btn).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	/**
	 * Checks how the request list binds open and settled requests, including when views are
	 * reused.
	 */
	@Test
	public void agentSeesPayOnBehalfRequests() throws Exception {
		BecomeAgentActivity agent = agentScreen();
		ReplacePayRequestActivity requests = open(agent, R.id.agent_replacePayRequest_btn);
		ListView list = requests.findViewById(R.id.payRequest_list);
		ListAdapter rows = list.getAdapter();
		// The stub server is expected to return six requests for this user.
		assertEquals(6, rows.getCount());
		View row = null;
		// Rows are bound into reused views, the order reversed so each bind follows another kind.
		for (int i = 5; i >= 0; i--) {
			row = rows.getView(i, row, list);
			TextView status = row.findViewById(R.id.payRequestList_text);
			// Positions 0 and 1 are settled (0 passed, 1 refused); 2 to 5 are still open. For
			// example, i = 3 expects both buttons VISIBLE and the status GONE with empty text.
			boolean open = i > 1;
			assertEquals(open ? View.VISIBLE : View.GONE, row.findViewById(R.id.payRequestList_pass_btn).getVisibility());
			assertEquals(open ? View.VISIBLE : View.GONE, row.findViewById(R.id.payRequestList_refuse_btn).getVisibility());
			assertEquals(open ? View.GONE : View.VISIBLE, status.getVisibility());
			assertEquals(open ? "" : i == 0 ? "已通过" : "已拒绝", status.getText().toString());
			if (!open) {
				// A passed request shows green rgb(22,149,64), and a refused one shows grey
				// rgb(102,102,102).
				assertEquals(i == 0 ? Color.rgb(22, 149, 64) : Color.rgb(102, 102, 102), status.getCurrentTextColor());
			}
		}
		// After the loop, row holds position 0's view, whose info line shows student ID 0.
		assertEquals(" (学员ID：0)", ((TextView) row.findViewById(R.id.payRequestList_info)).getText().toString());
		requests.findViewById(R.id.back_btn).performClick();
		assertTrue(requests.isFinishing());
	}

	/**
	 * Covers the update offered when Home starts: permission request, download, then the install
	 * hand-over and exit.
	 */
	@Test
	public void launcherOffersTheUpdateThatDownloadsAndGoesToTheInstaller() throws Exception {
		signIn(12);
		// AppTest leaves the launcher on top, which keeps the update check quiet, so the app is
		// put on top first.
		appOnTop();
		Driver.start(HomeActivity.class);
		UpdateSystemNotificationActivity update = updateScreen();
		assertEquals("发现新版本 1.1.2", text(update, R.id.popup_title_text));
		assertEquals("1. 修复已知问题\n2. 优化答题体验", text(update, R.id.popup_content_text));
		assertEquals(View.VISIBLE, update.findViewById(R.id.popup_later_btn).getVisibility());

		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		// Without storage permission, the first tap opens ApplyPermissionActivity. Granting in the
		// shadow and delivering request code 1 with both results granted finishes it.
		ApplyPermissionActivity ask = open(update, R.id.popup_update_btn);
		shadowOf(app).grantPermissions(storage);
		ask.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertTrue(ask.isFinishing());
		// Drops the permission screen from the queue so the later getNextStartedActivity returns
		// the installer intent.
		shadowOf(app).clearNextStartedActivities();

		// The second tap, now with permission, starts the download through the service.
		clickUpdate(update);
		Driver.waitFor(() -> DONE.equals(text(update, R.id.text_updateProgramDownload)));
		assertEquals("下载成功,请进行替换安装", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, update.findViewById(R.id.layout_installBtnShow).getVisibility());

		// The app exits after handing over; the exit is stopped here.
		SecurityManager before = System.getSecurityManager();
		// Allows every permission check but turns System.exit into a SecurityException carrying
		// the status, so the install click unwinds back into the test. The previous manager is
		// restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			update.findViewById(R.id.btn_install).performClick();
			fail("the app did not exit");
		} catch (SecurityException e) {
			// The app must exit with status 0 after starting the installer.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The APK is saved in external storage under a name built from the new version, 1.1.2.
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "drasano.1.1.2.apk")), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(update.isFinishing());
	}

	/**
	 * With the minimum version above the installed one, only the update button shows and back does
	 * not close the screen.
	 */
	@Test
	public void minimumVersionAboveTheInstalledOneForcesTheUpdate() {
		Driver.start(BecomeAgentActivity.class);
		UpdateSystemNotificationActivity update = checkUpdate("1.0.0");
		assertEquals(View.VISIBLE, update.findViewById(R.id.popup_update_btn).getVisibility());
		for (int id : new int[] {R.id.popup_later_btn, R.id.btn_toBackstage, R.id.btn_noInstall}) {
			assertEquals(View.GONE, update.findViewById(id).getVisibility());
		}
		update.onBackPressed();
		// onBackPressed must leave the screen open, so the update cannot be skipped.
		assertFalse(update.isFinishing());
	}

	@Test
	public void versionsCompareByPartsWhateverTheirCountOrWidth() {
		Driver.start(BecomeAgentActivity.class);
		// the minimum is 1.0.1
		assertEquals(View.GONE, checkUpdate("0.9.12").findViewById(R.id.popup_later_btn).getVisibility());
		assertEquals(View.VISIBLE, checkUpdate("1.1").findViewById(R.id.popup_later_btn).getVisibility());
	}

	/**
	 * Checks that progress is mirrored in the notification, that the temp file is renamed on
	 * completion, and that a second update reuses the renamed file.
	 */
	@Test
	public void downloadShowsProgressThenRenamesTheFileALaterUpdateFinds() throws Exception {
		// Granted up front, unlike the launcher test, where the first tap stopped at the
		// permission screen.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Driver.start(BecomeAgentActivity.class);
		UpdateSystemNotificationActivity update = checkUpdate("1.0.1");
		TextView text = update.findViewById(R.id.text_updateProgramDownload);
		// Matches a progress text; group 1 is the percentage, followed by sizes in Mb and a speed.
		Pattern progress = Pattern.compile("下载进度：(\\d+)%\\([\\d.]+Mb/[\\d.]+Mb\\)-.+Mb/s");
		// Each progress text the screen shows, with the notification's text at that moment.
		List<String[]> shown = new ArrayList<>();
		// Records each progress text with the notification's text at that moment, so every step
		// can be compared.
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (progress.matcher(s).matches()) {
					shown.add(new String[] {s.toString(), notificationText()});
				}
			}
		});
		clickUpdate(update);
		Driver.waitFor(() -> DONE.equals(text.getText().toString()));
		assertFalse(shown.isEmpty());
		for (String[] both : shown) {
			assertEquals(both[0], both[1]);
		}
		// The last progress text recorded must be at 100%.
		Matcher last = progress.matcher(shown.get(shown.size() - 1)[0]);
		assertTrue(last.matches());
		assertEquals("100", last.group(1));
		assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressBar_updateProgramDownload)).getProgress());
		// Once done, the notification switches to its own completed text, which differs from the
		// screen's last progress text.
		assertEquals("下载进度：100%(已完成)", notificationText());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// Notification id 1's content intent reopens the update screen.
		assertEquals(UpdateSystemNotificationActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		File dir = Environment.getExternalStorageDirectory();
		// The temp file must be gone, renamed to the versioned name, and the renamed file must be
		// exactly 32 × 1024 = 32768 bytes.
		assertFalse(new File(dir, "drasano.apk.tmp").exists());
		assertEquals(32 * 1024, new File(dir, "drasano.1.1.2.apk").length());

		// Declining to install closes the screen but keeps the file.
		update.findViewById(R.id.btn_noInstall).performClick();
		assertTrue(update.isFinishing());
		UpdateSystemNotificationActivity again = checkUpdate("1.0.1");
		UpdateProgramService service = clickUpdate(again);
		// Expected false here, where the first download's renamed file already exists.
		assertFalse(service.isNew);
		// Runs the pending main-looper work, after which the screen must already show DONE and the
		// install button, with no download to wait for.
		Driver.idle();
		assertEquals(DONE, text(again, R.id.text_updateProgramDownload));
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_installBtnShow).getVisibility());
	}

	/**
	 * Signs in a fresh user with classify 12, starts Home and follows the become-agent tap to the
	 * agent screen.
	 */
	private BecomeAgentActivity agentScreen() throws Exception {
		signIn(12);
		HomeActivity home = Driver.start(HomeActivity.class);
		home.findViewById(R.id.home_becomeAgent_Btn).performClick();
		return (BecomeAgentActivity) Driver.follow();
	}

	/** The update check as an installed app of that version asks for it. */
	private UpdateSystemNotificationActivity checkUpdate(String installed) {
		appOnTop();
		// The broadcast goes explicitly to CheckUpdateReceiver, and its extra carries the
		// installed version the check compares.
		app.sendBroadcast(new Intent(app, CheckUpdateReceiver.class).putExtra("appVersionCode", installed));
		return updateScreen();
	}

	/** The app in front, as Android reports it while the app runs. */
	private void appOnTop() {
		Driver.topTask(new ComponentName(app, HomeActivity.class));
	}

	private UpdateSystemNotificationActivity updateScreen() {
		// The check answers asynchronously, so the test polls. Peeking leaves the intent in the
		// queue for follow to start.
		Driver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return (UpdateSystemNotificationActivity) Driver.follow();
	}

	/** Taps update; the system creates and starts the service it asks for and binds it to the screen. */
	private UpdateProgramService clickUpdate(UpdateSystemNotificationActivity update) {
		// Created before the tap so its binder can be registered; the screen's bindService then
		// connects to this same instance.
		ServiceController<UpdateProgramService> service = Robolectric.buildService(UpdateProgramService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateProgramService.class),
				service.get().onBind(null));
		// Cleared so that getNextStartedService returns the service this tap started.
		shadowOf(app).clearStartedServices();
		update.findViewById(R.id.popup_update_btn).performClick();
		assertEquals(UpdateProgramService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Runs onStartCommand with flags 0 and startId 1 on the created instance.
		return service.startCommand(0, 1).get();
	}

	/**
	 * Reads the text of the notification posted with id 1, the one the download updates.
	 */
	private String notificationText() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

}
