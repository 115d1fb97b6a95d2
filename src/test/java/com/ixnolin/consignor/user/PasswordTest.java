/*
 * Drives the forgot-password and change-password screens under Robolectric and then checks the
 * outcome by logging in directly through the app's Controller. Each test starts the backend with
 * Host.backend(0) and makes an account on a fresh Host.phone(). Screens are filled through type,
 * pressed through Host.click, and awaited with Host.waitFor, because the server replies arrive
 * asynchronously. A password change is proven by login returning 1 for the old password and 0 for
 * the new one.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.contoller.Controller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forgot password, change password: afterwards the new password logs in and the old one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * Application context from Robolectric, used to build Intents and to read expected messages
	 * from the same string resources the screens use.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// Runs after every test, so whatever was set up through Host is reset before the next test
		// starts.
		Host.reset();
	}

	/**
	 * Sets the field text directly, as typing would; the view must be an EditText or the cast
	 * throws.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in through the app's Controller as the password screen does: 0 logged in, 1 refused. */
	private static int login(String phone, String pwd) throws Exception {
		// A one-element array lets the anonymous handler store its result. It keeps a
		// Message.obtain copy because Android recycles the original once handleMessage returns.
		final Message[] reply = new Message[1];
		new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { reply[0] = Message.obtain(m); }
		}).loginByToken(null, null, null, phone, pwd, null);
		// Polls for up to 5000 ms until the handler has stored a reply.
		Host.waitFor(() -> reply[0] != null, 5000);
		return reply[0].what;
	}

	/** On the forgot-password screen: asks for a code, then submits the ID number's last six, the new password and that code or a wrong one. */
	private static void forget(Activity forget, String phone, String card, String pwd, boolean rightCode) throws Exception {
		type(forget, R.id.cell_phone, phone);
		Host.click(forget.findViewById(R.id.get_code));
		// The backend having a code for this phone proves that the get-code press reached it.
		assertTrue(Host.waitFor(() -> Host.backend.lastCode(phone) != null, 5000));
		String code = Host.backend.lastCode(phone);
		type(forget, R.id.user_card, card);
		type(forget, R.id.pwd, pwd);
		// A wrong code is chosen so that it always differs from the real one: "111111" if the sent
		// code is "000000", otherwise "000000".
		type(forget, R.id.message_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
		Host.click(forget.findViewById(R.id.change));
	}

	/**
	 * Fills the old, new and repeated passwords and presses change without waiting; callers wait
	 * for whichever outcome they expect.
	 */
	private static void change(Activity change, String old, String pwd, String repeat) throws Exception {
		type(change, R.id.oldpwd, old);
		type(change, R.id.new_pwd, pwd);
		type(change, R.id.repeat_new_pwd, repeat);
		Host.click(change.findViewById(R.id.change));
	}

	/** A verified user gives the last six characters of the ID number (Host.verified's 440106199001011234); others are refused. */
	@Test
	public void forgotPasswordSetsANewOne() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		// "123456" is a wrong ID suffix for this account; the right last six are "011234".
		Host.verified(phone, "old123", new File("src/main/res/mipmap/default_header.png"));
		// With no current user, the password login screen opens as it would for someone logged
		// out.
		MyApplication.setUser(null);
		Activity pwdLogin = Host.launch(new Intent(context, PwdLoginActivity.class));
		Host.click(pwdLogin.findViewById(R.id.tv_forget));
		Activity screen = Host.next(3000);
		assertTrue(screen instanceof ForgetPwdActivity);
		forget(screen, phone, "123456", "new456", true);
		// The first submit uses the wrong ID suffix, so the server answers with the ID-mismatch
		// message shown here.
		assertTrue(Host.waitFor(() -> "身份证号码与账户不符".equals(Host.shown()), 5000));
		// Only the ID field is corrected; the phone, new password and code typed earlier stay
		// filled, so the second submit reuses the same code.
		type(screen, R.id.user_card, "011234");
		Host.click(screen.findViewById(R.id.change));
		// Success closes the forgot-password screen.
		assertTrue(Host.waitFor(screen::isFinishing, 5000));
		assertEquals(context.getString(R.string.pwd_change_success), Host.shown());
		assertEquals(1, login(phone, "old123"));
		assertEquals(0, login(phone, "new456"));
	}

	@Test
	public void forgotPasswordNeedsTheCodeSent() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.account(phone, "old123");
		Activity screen = Host.launch(new Intent(context, ForgetPwdActivity.class));
		forget(screen, phone, "123456", "new456", false);
		// The wrong code is refused with this message, the screen stays open, and the old password
		// still logs in.
		assertTrue(Host.waitFor(() -> "验证码错误".equals(Host.shown()), 5000));
		assertFalse(screen.isFinishing());
		assertEquals(0, login(phone, "old123"));
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "old123");
		Activity settings = Host.launch(new Intent(context, SettingActivity.class));
		ListView rows = (ListView) settings.findViewById(R.id.mlistView);
		// Checking the label at index 3 first means that, if the rows move, the test fails on the
		// label instead of opening the wrong screen.
		assertEquals("修改登录密码", rows.getAdapter().getItem(3));
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		Activity screen = Host.next(3000);
		assertTrue(screen instanceof ChangePwdActivity);
		change(screen, "old123", "new456", "new456");
		// After a successful change, the screen sends the user back to WelcomeActivity and
		// finishes itself.
		Intent next = Host.started(5000);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals(1, login(phone, "old123"));
		assertEquals(0, login(phone, "new456"));
	}

	/** A repeat that differs is stopped on the screen; a wrong old password is refused by the server. Both keep the user logged in. */
	@Test
	public void changePasswordRefusals() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "old123");
		Activity screen = Host.launch(new Intent(context, ChangePwdActivity.class));
		change(screen, "old123", "new456", "new457");
		// Checked right after the click without waiting, because the mismatch is caught on the
		// screen before any request is sent.
		assertEquals(context.getString(R.string.pwd_not_equals), Host.shown());
		change(screen, "wrong1", "new456", "new456");
		assertTrue(Host.waitFor(() -> "原密码错误".equals(Host.shown()), 5000));
		// No screen is started within 1500 ms, so the refusal did not send the user back to login.
		assertNull(Host.started(1500));
		assertFalse(screen.isFinishing());
		assertEquals(0, login(phone, "old123"));
	}
}
