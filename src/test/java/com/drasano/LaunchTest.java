package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.main.R;
import com.drasano.start.Driver;

import org.junit.Test;

public class LaunchTest extends AppTest {

	@Test
	public void launcherWithoutSavedTokenLeadsToLogin() {
		Driver.start(HomeActivity.class);
		assertTrue(Driver.follow() instanceof LoginActivity);
	}

	@Test
	public void launcherResumesSavedSession() throws Exception {
		String tokey = signIn(12);
		HomeActivity home = Driver.start(HomeActivity.class);
		TextView subject = home.findViewById(R.id.home_subject_select_btn);
		Driver.waitFor(() -> subject.getText().toString().equals("经济基础知识"));
		assertEquals(tokey, com.drasano.entity.Member.member.getTokey());
	}
}
