/*
 * Starting the home screen with no saved login token must end on the login screen, the next
 * activity Driver follows to.
 */
package com.drasano;

import static org.junit.Assert.assertTrue;

import com.drasano.activity.HomeActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.start.Driver;

import org.junit.Test;

public class LaunchTest extends AppTest {

	@Test
	public void launcherWithoutSavedTokenLeadsToLogin() {
		Driver.start(HomeActivity.class);
		assertTrue(Driver.follow() instanceof LoginActivity);
	}
}
