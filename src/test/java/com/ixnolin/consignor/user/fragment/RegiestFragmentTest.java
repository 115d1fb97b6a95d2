/*
 * Walks the registration flow as a user does: from WelcomeActivity's other_reg button to
 * RegiestFragment, then to RegisterOkFragment and the home screen. Each action's result is read as
 * the toast it produces, through answer, which returns null when no toast comes. The first test
 * checks that a registration saves the login in the xUtils database and the settings. The other
 * two check refusals by the form and by the backend, each ending with no stored id.
 */
package com.ixnolin.consignor.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register: Welcome → VerificationFragment other_reg → RegiestFragment, to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RegiestFragmentTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private FragmentActivity welcome;

	@After
	public void reset() {
		Host.reset();
	}

	private Fragment shown() {
		return welcome.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** The register form as a user reaches it. */
	private View form() throws Exception {
		welcome = (FragmentActivity) Host.launch(new Intent(context, WelcomeActivity.class));
		Host.click(shown().getView().findViewById(R.id.other_reg));
		assertTrue(shown() instanceof RegiestFragment);
		return shown().getView();
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** Taps the view; the text of the toast that answers, or null when none comes. */
	private static String answer(View view) throws Exception {
		// The toast count before the tap tells a new toast apart from older ones. After up to 5 s
		// the result is the latest toast text, or null if the count did not grow.
		final int before = ShadowToast.shownToastCount();
		Host.click(view);
		Host.waitFor(() -> ShadowToast.shownToastCount() > before, 5000);
		return ShadowToast.shownToastCount() > before ? Host.shown() : null;
	}

	/** Types the phone and asks for a code; the answer shown. */
	private static String askCode(View form, String phone) throws Exception {
		type(form, R.id.cell_phone, phone);
		return answer(form.findViewById(R.id.get_code));
	}

	/** Fills the rest and taps register; the answer shown. */
	private static String register(View form, String code, String pwd, boolean agreed) throws Exception {
		type(form, R.id.message_code, code);
		type(form, R.id.pwd, pwd);
		((CheckBox) form.findViewById(R.id.m_ck)).setChecked(agreed);
		return answer(form.findViewById(R.id.regiest));
	}

	@Test
	public void newPhoneGetsAnAccountAndGoesHome() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		View form = form();
		assertEquals(context.getString(R.string.message_send_success), askCode(form, phone));
		// The SMS code is read from the backend's last code for this phone, just as a user would
		// read it.
		assertEquals(context.getString(R.string.regiest_success), register(form, Host.backend.lastCode(phone), "secret1", true));
		Host.waitFor(() -> shown() instanceof RegisterOkFragment, 1000);
		assertTrue(shown() instanceof RegisterOkFragment);
		// The user id saved in the settings finds the stored LoginUser. Its login name must equal
		// the phone, its password must be kept only as "*", and a token must be saved.
		LoginUser saved = x.getDb(MyApplication.getInstance().getDaoConfig()).findById(LoginUser.class, SettingsPerf.getId(context));
		assertEquals(phone, saved.getLoginName());
		assertEquals("*", saved.getPwd());
		assertFalse(SettingsPerf.getToken(context).isEmpty());
		Host.click(shown().getView().findViewById(R.id.btn_to_home));
		assertEquals(HomePageActivity.class.getName(), Host.started(1000).getComponent().getClassName());
	}

	/** Refused by the form itself: nothing is sent, the form stays. */
	@Test
	public void formRefusesBadFieldsBeforeSending() throws Exception {
		Host.backend(0);
		View form = form();
		// Each line fixes the field that failed before, so the next check is reached: a ten-digit
		// phone, a five-character password, the recommender "0769", then the agreement left
		// unchecked.
		type(form, R.id.cell_phone, "1390000000");
		assertEquals(context.getString(R.string.tellPhone_Error), register(form, "", "secret1", true));
		type(form, R.id.cell_phone, Host.phone());
		assertEquals(context.getString(R.string.pwd_length_error), register(form, "", "12345", true));
		type(form, R.id.recommend, "0769");
		assertEquals(context.getString(R.string.recommend_error), register(form, "", "secret1", true));
		type(form, R.id.recommend, "");
		assertEquals(context.getString(R.string.please_reader_ok) + context.getString(R.string.good_jr_net),
				register(form, "", "secret1", false));
		assertTrue(shown() instanceof RegiestFragment);
		// An empty stored id means no login was saved.
		assertEquals("", SettingsPerf.getId(context));
	}

	/** Refused by the stand-in with its message: a wrong or missing code, a taken phone; no account is made. */
	@Test
	public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
		Host.backend(0);
		String phone = Host.phone(), taken = Host.phone();
		assertNotNull(Host.account(taken, "secret1"));
		View form = form();
		assertEquals("该手机号已注册", askCode(form, taken));
		assertEquals("该手机号已注册", register(form, "123456", "secret1", true));
		askCode(form, phone);
		String code = Host.backend.lastCode(phone);
		// Bumps the last digit by one, modulo 10, so the code always differs. For example,
		// "123459" becomes "123450".
		String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
		assertEquals("验证码错误", register(form, wrong, "secret1", true));
		assertEquals("验证码错误", register(form, "", "secret1", true));
		assertTrue(shown() instanceof RegiestFragment);
		assertEquals("", SettingsPerf.getId(context));
		// Creating an account for this phone still succeeds, since the refused attempts made none.
		assertNotNull(Host.account(phone, "secret1"));
	}
}
