/*
 * Covers the welcome page's buttons, logging out, and a stored token the server does not
 * recognise. Home stands in for the home page by counting Message(0) events posted on EventBus,
 * and it is registered only in tests that expect the home page to close. backToLogin checks the
 * common ending. WelcomeActivity is started with the change_pwd extra, Home has seen exactly one
 * close, and the current screen is finishing. reset unregisters Home before Host.reset, so each
 * test starts with a zero count.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.RemarksActivity;
import com.ixnolin.consignor.user.fragment.LoginFragment;
import com.ixnolin.consignor.user.fragment.RegiestFragment;
import com.ixnolin.consignor.user.fragment.WelcomeFragment;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome page's buttons; logging out and a session the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A new Home is made for each test instance, so closes starts at 0 in every test.
	 */
	private final Home home = new Home();

	/** Stands for the home page, which closes on Message(0). */
	public static class Home {
		/**
		 * Counts close events; backToLogin expects exactly 1.
		 */
		int closes;

		/**
		 * EventBus delivers to this method on the main thread by its name, and only message code 0
		 * is counted.
		 */
		public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
			if (message.getMessage() == 0) closes++;
		}
	}

	@After
	public void reset() {
		EventBus.getDefault().unregister(home);
		Host.reset();
	}

	private static Fragment shown(FragmentActivity a) {
		// The fragment currently in the container is the page the welcome screen is showing.
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static View button(FragmentActivity a, int id) {
		return shown(a).getView().findViewById(id);
	}

	/** The screen was told to go back to the login screens and closed the home page and itself. */
	private void backToLogin(Activity screen) throws Exception {
		Intent next = Host.started(5000);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// Both the extra's key and its value are "change_pwd".
		assertEquals("change_pwd", next.getStringExtra("change_pwd"));
		assertEquals(1, home.closes);
		assertTrue(screen.isFinishing());
	}

	/** As after a session ended: the user is still known, so the welcome page shows their login picture. */
	@Test
	public void welcomePageButtons() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		FragmentActivity welcome = (FragmentActivity) Host.launch(new Intent(context, WelcomeActivity.class));
		// other_reg and then back_btn must return to the WelcomeFragment; the same back press
		// follows the login and register pages.
		Host.click(button(welcome, R.id.other_reg));
		Host.click(button(welcome, R.id.back_btn));
		assertTrue(shown(welcome) instanceof WelcomeFragment);
		Host.click(button(welcome, R.id.login));
		assertTrue(shown(welcome) instanceof LoginFragment);
		Host.click(button(welcome, R.id.back_btn));
		Host.click(button(welcome, R.id.regiest));
		assertTrue(shown(welcome) instanceof RegiestFragment);
		Host.click(button(welcome, R.id.back_btn));
		Host.click(button(welcome, R.id.contact_customer));
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + context.getString(R.string.server_phone), dial.getDataString());
	}

	@Test
	public void logoutFromSettings() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		EventBus.getDefault().register(home);
		Activity settings = Host.launch(new Intent(context, SettingActivity.class));
		Host.click(settings.findViewById(R.id.logout));
		backToLogin(settings);
		// Logging out clears the application's user and leaves the stored token as an empty
		// string.
		assertNull(MyApplication.getUser_2());
		assertEquals("", SettingsPerf.getToken(context));
	}

	/** User Business: a logged-in screen whose request the server answers with errCode 1073741831. */
	@Test
	public void unknownSessionGoesBackToLogin() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		// Replaces the stored token with one the server does not know, so the screen's first
		// request gets the session error.
		SettingsPerf.putToken(context, "unknown");
		EventBus.getDefault().register(home);
		Activity wallet = Host.launch(new Intent(context, MyWalletActivity.class));
		backToLogin(wallet);
		assertEquals("登录已过期，请重新登录", Host.shown());
	}

	/** The map Business has its own toLoging. */
	@Test
	public void unknownSessionInMapRequestGoesBackToLogin() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		SettingsPerf.putToken(context, "unknown");
		EventBus.getDefault().register(home);
		// RemarksActivity's request goes through the map package's own handling and must end the
		// same way.
		Activity remarks = Host.launch(new Intent(context, RemarksActivity.class));
		backToLogin(remarks);
		assertEquals("登录已过期，请重新登录", Host.shown());
	}
}
