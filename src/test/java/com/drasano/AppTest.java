package com.drasano;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.activity.NoNetworkActivity;
import com.drasano.activity.QuestionPaperActivity;
import com.drasano.entity.BannerBar;
import com.drasano.entity.Member;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.main.R;
import com.drasano.myWidget.CountdownView;
import com.drasano.start.Driver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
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

	/**
	 * Stops what the test's screens left running, so nothing of this test posts into the next one,
	 * then closes them while their context is still there (finishing may show a toast).
	 */
	@After
	public void closeScreens() throws Exception {
		stopWidgetThreads();
		awaitRequests();
		BaseActivity.ActivityPools.getInstance().emptyAc();
	}

	/**
	 * Stops the widgets' tick threads (exam clock, Home's auto-advancing pagers, audio progress) as
	 * detaching their views does, the clock without its time-out notice; the interrupt ends a sleep
	 * or a pause at once, so no thread ticks again.
	 */
	private static void stopWidgetThreads() throws Exception {
		for (Thread tick : Thread.getAllStackTraces().keySet()) {
			Class<?> c = tick.getClass();
			if (c.getName().startsWith("com.drasano.myWidget.") && c.getSimpleName().equals("PlayAsyncTask")) {
				Field view = c.getDeclaredField("this$0");
				view.setAccessible(true);
				if (view.get(tick) instanceof CountdownView) {
					((CountdownView) view.get(tick)).setTimeOutCallBack(null);
				}
				Field stop = c.getDeclaredField("isStop");
				stop.setAccessible(true);
				stop.set(tick, true);
				tick.interrupt();
				tick.join();
			}
		}
	}

	/** Waits (up to ten seconds) until the app's requests and image loads in flight have answered into this test. */
	private static void awaitRequests() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 2 && System.currentTimeMillis() < end) {
			boolean busy = Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t.getName().startsWith("Final") && t.getState() == Thread.State.RUNNABLE);
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(20);
		}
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

	/** Clicks the view and starts the screen it asked for. */
	protected static <T extends Activity> T open(Activity from, int id) {
		return open(from.getWindow().getDecorView(), id);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(View from, int id) {
		from.findViewById(id).performClick();
		return (T) Driver.follow();
	}

	/** The question paper the app just opened, once its questions are loaded. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T paper() {
		Activity paper = Driver.follow();
		Driver.waitFor(() -> pager(paper).getAdapter() != null);
		return (T) paper;
	}

	protected static ViewPager pager(Activity paper) {
		return paper.findViewById(R.id.questions_examination_paper);
	}

	protected static View page(Activity paper, int index) {
		ViewPager pager = pager(paper);
		return (View) pager.getAdapter().instantiateItem(pager, index);
	}

	/** The paper's questions, in page order. */
	@SuppressWarnings("unchecked")
	protected static List<QuestionsForm> questions(Activity paper) {
		try {
			Field f = QuestionPaperActivity.class.getDeclaredField("questionsList");
			f.setAccessible(true);
			return (List<QuestionsForm>) f.get(paper);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first banner of that type (url, module) under the view, the view itself included. */
	protected static View banner(View v, String type) {
		if (v.getTag() instanceof BannerBar.Banner && type.equals(((BannerBar.Banner) v.getTag()).bannertype)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = banner(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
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
			return server.store.smsCodes.get(phone);
		}
	}

	/**
	 * A new user signed in through the API, with the classify cfid and all its subjects chosen, and
	 * the token saved where LoginActivity saves it, so the launcher resumes that session.
	 */
	protected String signIn(int cfid) throws Exception {
		String tokey = login(newPhone());
		post("/User/saveCfAndSubcf", "tokey", tokey, "cfid", String.valueOf(cfid));
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
				.putString("saveTokey", tokey).commit();
		return tokey;
	}

	/** A log-in by phone through the API, with an SMS code sent for it and any more form fields; the new token. */
	protected String login(String phone, String... more) throws Exception {
		post("/Send/sendSMS", "mobile", phone);
		String[] form = new String[4 + more.length];
		form[0] = "mobile";
		form[1] = phone;
		form[2] = "captcha";
		form[3] = smsCode(phone);
		System.arraycopy(more, 0, form, 4, more.length);
		return post("/login/mobile_login", form).getAsJsonObject("data").get("tokey").getAsString();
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
