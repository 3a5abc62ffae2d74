package com.drasano;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.entity.Member;
import com.drasano.start.Driver;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: the app against the stub server, with the app's static state of a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected examserver.ExamServer server;

	@Before
	public void freshApp() throws Exception {
		server = Driver.server();
		Constructor<Member> fresh = Member.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		Member.member = fresh.newInstance();
		LoginActivity.isOpen = false;
		BaseActivity.context = null;
		BaseActivity.ActivityPools.getInstance().emptyAc();
	}
}
