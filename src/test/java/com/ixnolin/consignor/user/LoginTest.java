/*
 * Drives the app's login routes under Robolectric and checks what each success or refusal leaves
 * behind. Each test first calls Host.backend(0) and usually registers an account with
 * Host.account. It then launches WelcomeActivity and walks to one route by clicking views, with
 * Host.next taking each screen that a click opens. A success ends in assertLoggedIn and a refusal
 * in assertRefused. The code routes read the code the backend recorded through lastCode, and wrong
 * derives one it did not send; Host.reset runs after every test.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.fragment.LoginFragment;
import com.ixnolin.consignor.user.fragment.WelcomeFragment;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One-tap, SMS-code, password and the old form's login, from the welcome screen to home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	private FragmentActivity welcome() throws Exception {
		return (FragmentActivity) Host.launch(new Intent(context, WelcomeActivity.class));
	}

	/**
	 * The welcome screen swaps fragments inside fragment_container on clicks, so callers look the
	 * fragment up again after each click instead of keeping one.
	 */
	private static Fragment shown(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Null-safe so that assertNull(name(Host.started(...))) can check that no activity was started
	 * during the wait.
	 */
	private static String name(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The code with its last digit changed: a code the stand-in did not send. */
	private static String wrong(String code) {
		// Keeps the first five characters and adds one to the sixth modulo 10, so the result
		// always differs in that digit: "123459" gives "123450" and "482731" gives "482732". The
		// code needs at least six characters with a digit sixth, and anything past the sixth is
		// dropped.
		return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
	}

	/** Types the code into the code screen's boxes, as a user does digit by digit. */
	private static void enter(Activity codeScreen, String code) {
		// Box i receives character i, so a six-digit code fills children 0 to 5; the group must
		// have at least as many EditText children as the code has characters.
		ViewGroup boxes = (ViewGroup) codeScreen.findViewById(R.id.v_code);
		for (int i = 0; i < code.length(); i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
	}

	/** Home opens and the user is saved as the next cold start reads them: id and token, LoginUser row. */
	private void assertLoggedIn(User user, String phone) throws Exception {
		// Host.started waits up to 5 s for the next started intent, and only its class name is
		// compared. The LoginUser row is then read from the xUtils database by the user's id. Its
		// pwd holds "*" in each test that calls this, including the SMS route, where no password
		// was typed.
		assertEquals(HomePageActivity.class.getName(), name(Host.started(5000)));
		assertEquals(user.getUsreId(), SettingsPerf.getId(context));
		assertFalse(SettingsPerf.getToken(context).isEmpty());
		LoginUser saved = x.getDb(MyApplication.getInstance().getDaoConfig()).findById(LoginUser.class, user.getUsreId());
		assertEquals(phone, saved.getLoginName());
		assertEquals("*", saved.getPwd());
		assertEquals(context.getString(R.string.login_success), Host.shown());
	}

	/** The message is shown, nothing opens and no user is saved. */
	private void assertRefused(final String message) throws Exception {
		// The waitFor result is ignored so that the assertEquals below reports the actual message
		// on a timeout. The 200 ms window then checks that no screen opened, and an empty
		// SettingsPerf id shows that no user was saved.
		Host.waitFor(() -> message.equals(Host.shown()), 5000);
		assertEquals(message, Host.shown());
		assertNull(name(Host.started(200)));
		assertEquals("", SettingsPerf.getId(context));
	}

	@Test
	public void oneTapLoginUnavailableLeavesTheOtherWays() throws Exception {
		Host.backend(0);
		FragmentActivity welcome = welcome();
		Host.click(shown(welcome).getView().findViewById(R.id.login));
		assertRefused("您当前环境不支持一健登录，请开启手机流量或使用其它登录方式");
		assertFalse(welcome.isFinishing());
		assertTrue(shown(welcome).getView().findViewById(R.id.other_login).isShown());
	}

	/** Types the phone on the phone screen and asks for a code; the code screen its reply opens. */
	private Activity askCode(Activity phoneLogin, String phone) throws Exception {
		// The phone is typed through the decor view so the lookup covers the whole window.
		// Host.next then returns whatever activity the send reply starts within 5 s, which is
		// expected to be the code screen.
		type(phoneLogin.getWindow().getDecorView(), R.id.edit_phone, phone);
		Host.click(phoneLogin.findViewById(R.id.btn_get_code));
		return Host.next(5000);
	}

	@Test
	public void smsCodeLogin() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		User user = Host.account(phone, "secret1");
		FragmentActivity welcome = welcome();
		Host.click(shown(welcome).getView().findViewById(R.id.other_login));
		Activity codeScreen = askCode(Host.next(5000), phone);
		// The sent code's reply opens the code screen once.
		assertNull(name(Host.started(500)));
		assertEquals(context.getString(R.string.message_send_success), Host.shown());
		enter(codeScreen, Host.backend.lastCode(phone));
		assertLoggedIn(user, phone);
		// LoginSucessEvent reaches the main thread on its own, apart from the reply.
		assertTrue(Host.waitFor(() -> welcome.isFinishing() && codeScreen.isFinishing(), 5000));
	}

	@Test
	public void smsCodeLoginRefusesEmptyPhoneAndWrongCode() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.account(phone, "secret1");
		Host.click(shown(welcome()).getView().findViewById(R.id.other_login));
		Activity phoneLogin = Host.next(5000);
		// With edit_phone still empty, the phone screen refuses before asking for a code, and the
		// same screen is then reused by askCode.
		Host.click(phoneLogin.findViewById(R.id.btn_get_code));
		assertRefused("请输入手机号码");
		Activity codeScreen = askCode(phoneLogin, phone);
		enter(codeScreen, wrong(Host.backend.lastCode(phone)));
		assertRefused("验证码错误");
		assertEquals("验证码错误", ((TextView) codeScreen.findViewById(R.id.tv_error)).getText().toString());
		assertEquals(0, ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.v_code)).getChildAt(5)).length());
	}

	/** Welcome → other_login → the phone screen → tv_to_pwd; the password screen. */
	private Activity passwordScreen() throws Exception {
		Host.click(shown(welcome()).getView().findViewById(R.id.other_login));
		Host.click(Host.next(5000).findViewById(R.id.tv_to_pwd));
		return Host.next(5000);
	}

	@Test
	public void passwordLogin() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		User user = Host.account(phone, "secret1");
		Activity pwd = passwordScreen();
		type(pwd.getWindow().getDecorView(), R.id.edit_phone, phone);
		type(pwd.getWindow().getDecorView(), R.id.edit_pwd, "secret1");
		Host.click(pwd.findViewById(R.id.login));
		assertLoggedIn(user, phone);
	}

	@Test
	public void passwordLoginRefusesEmptyFieldAndWrongPassword() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.account(phone, "secret1");
		Activity pwd = passwordScreen();
		type(pwd.getWindow().getDecorView(), R.id.edit_phone, phone);
		// The password field is still empty here, so the screen refuses it; the second attempt
		// keeps the typed phone and sends a password that differs from the account's "secret1".
		Host.click(pwd.findViewById(R.id.login));
		assertRefused("请输入账号、密码");
		type(pwd.getWindow().getDecorView(), R.id.edit_pwd, "secret2");
		Host.click(pwd.findViewById(R.id.login));
		assertRefused("密码错误");
	}

	/** Welcome → other_reg → back_btn → WelcomeFragment → login; the old login form's view. */
	private View loginForm() throws Exception {
		// The old form is reached by going to the registration fragment and back; the instanceof
		// checks confirm that each click swapped the fragment before the next lookup.
		FragmentActivity welcome = welcome();
		Host.click(shown(welcome).getView().findViewById(R.id.other_reg));
		Host.click(shown(welcome).getView().findViewById(R.id.back_btn));
		assertTrue(shown(welcome) instanceof WelcomeFragment);
		Host.click(shown(welcome).getView().findViewById(R.id.login));
		assertTrue(shown(welcome) instanceof LoginFragment);
		return shown(welcome).getView();
	}

	/** Types phone and password into the form and asks for a code; the code the stand-in sent. */
	private String fill(View form, String phone, String pwd) throws Exception {
		type(form, R.id.cell_phone, phone);
		type(form, R.id.pwd, pwd);
		Host.click(form.findViewById(R.id.get_code));
		// Waiting for the send-success toast makes lastCode run after the backend recorded the
		// code; the wait's result is not asserted, so a failed send shows up only in later
		// assertions.
		Host.waitFor(() -> context.getString(R.string.message_send_success).equals(Host.shown()), 5000);
		return Host.backend.lastCode(phone);
	}

	@Test
	public void loginFormWithPasswordAndCode() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		User user = Host.account(phone, "secret1");
		View form = loginForm();
		type(form, R.id.message_code, fill(form, phone, "secret1"));
		Host.click(form.findViewById(R.id.login));
		assertLoggedIn(user, phone);
	}

	@Test
	public void loginFormRefusesBadFieldsWrongPasswordAndCode() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.account(phone, "secret1");
		View form = loginForm();
		// Each attempt below gets one more field right: an empty phone, then a five-character
		// password, then no code, then a wrong password with the right code, and finally the right
		// password with a wrong code.
		Host.click(form.findViewById(R.id.login));
		assertRefused(context.getString(R.string.please_input_correct_tellphone));
		// The code is still requested with the short password, and its value is reused later for
		// both the right-code and the wrong-code attempts.
		String code = fill(form, phone, "12345");
		Host.click(form.findViewById(R.id.login));
		assertRefused(context.getString(R.string.please_input_correct_pwd));
		type(form, R.id.pwd, "secret2");
		Host.click(form.findViewById(R.id.login));
		assertRefused(context.getString(R.string.please_input_meesage));
		type(form, R.id.message_code, code);
		Host.click(form.findViewById(R.id.login));
		assertRefused("密码错误");
		type(form, R.id.pwd, "secret1");
		type(form, R.id.message_code, wrong(code));
		Host.click(form.findViewById(R.id.login));
		assertRefused("验证码错误");
	}
}
