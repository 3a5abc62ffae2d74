package com.drasano;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.activity.NoNetworkActivity;
import com.drasano.entity.Member;
import com.drasano.main.R;
import com.drasano.start.Driver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import examserver.ExamServer;
import examserver.Store;

/** Base of the job tests: the app against the stub server, with the app's static state of a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));
	protected ExamServer server;

	@Before
	public void freshApp() throws Exception {
		server = Driver.server();
		Constructor<Member> fresh = Member.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		Member.member = fresh.newInstance();
		LoginActivity.isOpen = false;
		NoNetworkActivity.isOpen = false;
		BaseActivity.context = null;
		// The home screen's launcher is on top, so the app's update check stays quiet unless a test
		// puts the app on top.
		Driver.topTask(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
	}

	/** Closes the test's screens while their context is still there (finishing may show a toast). */
	@After
	public void closeScreens() {
		BaseActivity.ActivityPools.getInstance().emptyAc();
	}

	/** The launcher resumed with the saved session, once the current subject is shown. */
	protected static HomeActivity home() {
		HomeActivity home = Driver.start(HomeActivity.class);
		Driver.waitFor(() -> {
			String subject = text(home, R.id.home_subject_select_btn);
			return subject.length() > 0 && !subject.contains("选择");
		});
		return home;
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A new 11-digit phone number. */
	protected static String newPhone() {
		return String.format("139%08d", phones.incrementAndGet() % 100000000);
	}

	/** The code the server texted to that phone. */
	protected String smsCode(String phone) {
		synchronized (server.store) {
			return server.store.smsCodes.get(phone)[0];
		}
	}

	/**
	 * A new user signed in through the API, with the classify cfid and all its subjects chosen, and
	 * the token saved where LoginActivity saves it, so the launcher resumes that session.
	 */
	protected String signIn(int cfid) throws Exception {
		String phone = newPhone();
		post("/Send/sendSMS", "mobile", phone);
		String tokey = post("/login/mobile_login", "mobile", phone, "captcha", smsCode(phone))
				.getAsJsonObject("data").get("tokey").getAsString();
		post("/User/saveCfAndSubcf", "tokey", tokey, "cfid", String.valueOf(cfid));
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
				.putString("saveTokey", tokey).commit();
		return tokey;
	}

	/** The server's record of the user with that token. */
	protected Store.User user(String tokey) {
		synchronized (server.store) {
			return server.store.userByToken(tokey);
		}
	}

	/** Test-only: makes the user VIP for a month, as a paid purchase would. */
	protected void makeVip(String tokey) {
		synchronized (server.store) {
			server.store.userByToken(tokey).vipEnd = LocalDate.now().plusMonths(1);
		}
	}

	/** A form POST to the stub server, as the app sends them; the reply's envelope. */
	protected JsonObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
