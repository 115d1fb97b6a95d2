/*
 * Starts SplashActivity under different stored settings and backend states, and reads which
 * activity it goes on to from Host.started. savedUser creates an account, logs in through the
 * password screen so the user is saved, then resets Host and marks the guide as seen. offer
 * publishes a newer APK and checks the update screen's text. The @After method republishes version
 * "0" so that a publish in one test does not carry into the next.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.update.UpdateXutil3DialogActivity;
import com.ixnolin.consignor.user.fragment.VerificationFragment;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cold start: update check, then guide, welcome or the saved user's silent re-login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private Activity splash;

	@After
	public void reset() {
		Host.reset();
		// The null check covers a test that ended before any backend was set. Version "0" with
		// empty notes and no bytes replaces whatever offer published.
		if (Host.backend != null) Host.backend.publishApk("0", "", false, new byte[0]);
	}

	/** Launches the app; the screen it goes on to, not yet launched. */
	private Intent start() throws Exception {
		splash = Host.launch(new Intent(context, SplashActivity.class));
		// The Intent the splash starts within 5 s, or null when it starts nothing; it is not
		// launched here.
		return Host.started(5000);
	}

	private static String name(Intent intent) {
		// A null Intent gives a null name, so assertNull can test that nothing was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A user who has seen the guide and logged in with the password screen, which saves them. */
	private void savedUser() throws Exception {
		String phone = Host.phone();
		Host.account(phone, "secret1");
		Activity pwd = Host.launch(new Intent(context, PwdLoginActivity.class));
		((EditText) pwd.findViewById(R.id.edit_phone)).setText(phone);
		((EditText) pwd.findViewById(R.id.edit_pwd)).setText("secret1");
		Host.click(pwd.findViewById(R.id.login));
		assertEquals(HomePageActivity.class.getName(), name(Host.started(5000)));
		Host.reset();
		// Clearing the guide flag after the login means the next start() skips the guide and takes
		// the saved-user path.
		SettingsPerf.setIsGuidance(context, false);
	}

	@Test
	public void firstLaunchOpensTheGuide() throws Exception {
		Host.backend(0);
		// With no settings written yet, the splash goes to the guide.
		assertEquals(GuidanceAcitvity.class.getName(), name(start()));
	}

	@Test
	public void guideSeenWithoutUserOpensWelcomeOnOneTapLogin() throws Exception {
		Host.backend(0);
		SettingsPerf.setIsGuidance(context, false);
		// The Intent from start() is launched here so the welcome screen's fragment and buttons
		// can be inspected.
		FragmentActivity welcome = (FragmentActivity) Host.launch(start());
		Fragment shown = welcome.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertTrue(shown instanceof VerificationFragment);
		for (int id : new int[]{R.id.login, R.id.other_login, R.id.other_reg}) {
			assertTrue(shown.getView().findViewById(id).isShown());
		}
	}

	@Test
	public void savedUserIsLoggedInAgain() throws Exception {
		Host.backend(0);
		savedUser();
		assertEquals(HomePageActivity.class.getName(), name(start()));
		assertEquals(context.getString(R.string.login_success), Host.shown());
	}

	@Test
	public void refusedTokenGoesBackToWelcome() throws Exception {
		Host.backend(0);
		savedUser();
		// The saved token is overwritten with "refused". The splash is then expected to go to
		// WelcomeActivity with the change_pwd extra and the login-expired message.
		SettingsPerf.putToken(context, "refused");
		Intent next = start();
		assertEquals(WelcomeActivity.class.getName(), name(next));
		assertEquals("change_pwd", next.getStringExtra("change_pwd"));
		assertEquals("登录已过期，请重新登录", Host.shown());
	}

	/** Publishes a newer version (taken back after the test) and starts the app; the offer it shows. */
	private Activity offer(boolean force) throws Exception {
		// Version 9.9 with its notes, the force flag and a 2048-byte zero-filled body. The guide
		// flag is cleared so that no guide comes between the splash and the offer.
		Host.backend(0).publishApk("9.9", "修复若干问题", force, new byte[2048]);
		SettingsPerf.setIsGuidance(context, false);
		Activity offer = Host.launch(start());
		assertTrue(offer instanceof UpdateXutil3DialogActivity);
		String text = ((TextView) offer.findViewById(R.id.umeng_update_content)).getText().toString();
		assertTrue(text, text.contains("9.9") && text.contains("修复若干问题"));
		return offer;
	}

	@Test
	public void newerVersionIsOfferedAndNotNowGoesOn() throws Exception {
		// Lets the package manager report permission to install packages, so declining is the only
		// thing that stops the update.
		shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
		Host.click(offer(false).findViewById(R.id.umeng_update_id_cancel));
		assertEquals(WelcomeActivity.class.getName(), name(Host.started(1000)));
	}

	@Test
	public void forcedUpdateDeclinedClosesTheApp() throws Exception {
		shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
		Host.click(offer(true).findViewById(R.id.umeng_update_id_cancel));
		// A declined forced update starts no screen within 1 s and finishes the splash itself,
		// unlike the optional case, which goes on to WelcomeActivity.
		assertNull(name(Host.started(1000)));
		assertTrue(splash.isFinishing());
	}
}
