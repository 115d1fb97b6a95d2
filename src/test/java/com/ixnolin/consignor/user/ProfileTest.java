/*
 * Exercises profile screens: account management, frequent cities, contact phones, the help and
 * about web pages, feedback, the paid ID-card check and the mileage calculator. Helpers imitate
 * the user. row taps a list row, pick walks the province, city and area lists of the address
 * picker, js calls a method on a WebView's jsObj bridge by reflection, and pay confirms the
 * check's payment dialog. Each test starts the backend with Host.backend(0) and logs in a fresh
 * phone. Screens opened by a tap are then fetched with Host.next or Host.started, and the messages
 * they show are read with Host.shown or Host.toast.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.CalculatingMileageActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.contoller.Controller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account management, help centre, feedback, web pages, the ID-card check, the mileage. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Application context used to build Intents and to read expected messages from string
	 * resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// Runs after each test, so whatever Host set up is reset before the next one.
		Host.reset();
	}

	/** A user's tap on a list row. */
	private static void row(Activity a, int list, int pos) throws Exception {
		// Waits 320 ms of real time before the tap.
		Thread.sleep(320);
		AdapterView<?> v = (AdapterView<?>) a.findViewById(list);
		// getChildAt indexes only the visible children, so the adapter position is shifted by the
		// first visible one; for example, position 5 with row 3 at the top is child 2.
		v.performItemClick(v.getChildAt(pos - v.getFirstVisiblePosition()), pos, pos);
		// The condition is never true, so waitFor spends its full 100 ms, a fixed pause after the
		// tap.
		Host.waitFor(() -> false, 100);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** In the address picker: the province, then the city, then (if given) the area row, as the lists load. */
	private static void pick(int province, int city, int area) throws Exception {
		Activity picker = Host.next(3000);
		assertTrue(picker instanceof SelectAddVActivity);
		// Each list is awaited until it has more children than the wanted index, so that row
		// exists before it is tapped.
		assertTrue(Host.waitFor(() -> ((AdapterView<?>) picker.findViewById(R.id.lv_p)).getChildCount() > province, 5000));
		row(picker, R.id.lv_p, province);
		assertTrue(Host.waitFor(() -> ((AdapterView<?>) picker.findViewById(R.id.lv_c)).getChildCount() > city, 5000));
		row(picker, R.id.lv_c, city);
		// A negative area means the pick ends at the city and the county list is not touched.
		if (area >= 0) {
			assertTrue(Host.waitFor(() -> ((AdapterView<?>) picker.findViewById(R.id.lv_counties)).getChildCount() > area, 5000));
			row(picker, R.id.lv_counties, area);
		}
		// The picker must have finished once the last needed row is tapped.
		assertTrue(picker.isFinishing());
	}

	private static Object bridge(Activity a) {
		// Reads, through Robolectric's WebView shadow, the object the screen registered as the
		// page's jsObj interface.
		return shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("jsObj");
	}

	/** The page calls its jsObj bridge. */
	private static void js(Activity a, String name, String... args) throws Exception {
		Object bridge = bridge(a);
		// Only zero arguments or a single String argument are matched, which is all the bridge
		// calls in these tests use.
		Method m = bridge.getClass().getMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
		// Invoking even a public method throws IllegalAccessException when its class is not
		// public, so access is forced.
		m.setAccessible(true);
		// The cast passes the strings as the argument list rather than as one array argument.
		m.invoke(bridge, (Object[]) args);
		Host.waitFor(() -> false, 100);
	}

	@Test
	public void frequentCitiesComeBackOnTheNextCheckLogin() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		Activity account = Host.launch(new Intent(context, AccountManagementActivity.class));
		// Row 4 of account management opens the frequent-cities screen, and that screen's first
		// row opens the address picker.
		row(account, R.id.mlistView, 4);
		Activity cities = Host.next(3000);
		assertTrue(cities instanceof ConstantCityActivity);
		row(cities, R.id.mlistView, 0);
		// Province 0, city 1 and no area pick the city that later shows as 深圳.
		pick(0, 1, -1);
		assertTrue(Host.current() == cities);
		Host.click(cities.findViewById(R.id.save));
		assertTrue(Host.waitFor(cities::isFinishing, 5000));
		assertTrue(Host.current() == account);
		// The account screen shows the saved city once it has refreshed, which can take up to 3000
		// ms.
		assertTrue(Host.waitFor(() -> Host.texts(account.getWindow().getDecorView()).contains("常用城市 | 深圳"), 3000));
		// A fresh checkLogin reply carries a User whose cities JSON holds the saved city, proving
		// the server stored it.
		assertTrue(((User) Host.call(Controller::checkLogin).obj).getCities().contains("\"name\":\"深圳\""));
	}

	/** A contact phone is changed with the code sent to it; a wrong code is refused. */
	@Test
	public void contactPhoneTakesTheCodeSentToIt() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		// A second fresh phone becomes the new contact number.
		String other = Host.phone();
		Activity phones = Host.launch(new Intent(context, AddTellPhone.class));
		Host.click(phones.findViewById(R.id.phone_layout1));
		Activity submit = Host.next(3000);
		assertTrue(submit instanceof SubmitPhoneNumber);
		type(submit, R.id.cell_phone, other);
		Host.click(submit.findViewById(R.id.get_code));
		assertTrue(Host.waitFor(() -> Host.backend.lastCode(other) != null, 5000));
		String code = Host.backend.lastCode(other);
		// A wrong code is chosen so that it always differs from the sent one.
		type(submit, R.id.message_code, code.equals("000000") ? "111111" : "000000");
		Host.click(submit.findViewById(R.id.submit));
		assertTrue(Host.waitFor(() -> "验证码错误".equals(Host.toast()), 5000));
		type(submit, R.id.message_code, code);
		Host.click(submit.findViewById(R.id.submit));
		// The screen below comes back (singleTask), with the new number.
		Activity updated = Host.next(5000);
		assertSame(phones, updated);
		assertTrue(Host.waitFor(() -> other.equals(text(updated, R.id.phone1)), 5000));
	}

	/** The help page comes from the stand-in; its jumps open their screens, the gated ones only for a verified user. */
	@Test
	public void helpCentreJumps() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		Activity settings = Host.launch(new Intent(context, SettingActivity.class));
		row(settings, R.id.mlistView, 2);
		Activity help = Host.next(3000);
		assertTrue(help instanceof HelperActivity);
		// The help page is loaded from the backend's own URL.
		assertEquals(Host.backend.url() + "/help.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		// For an unverified user, the wallet jump starts no screen within 500 ms and opens a
		// dialog instead.
		js(help, "MyWallet");
		assertNull(Host.started(500));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The password jump is not gated, so it opens the forgot-password screen.
		js(help, "ReviseLoginPassword");
		assertEquals(ForgetPwdActivity.class.getName(), Host.started(3000).getComponent().getClassName());
		// After Host.verified, the same wallet and fleet jumps start their screens.
		Host.verified(Host.phone(), "abc123", new File("src/main/res/mipmap/default_header.png"));
		js(help, "MyWallet");
		assertEquals(MyWalletActivity.class.getName(), Host.started(3000).getComponent().getClassName());
		js(help, "CarTeamAdm");
		assertEquals(CommonDrivers.class.getName(), Host.started(3000).getComponent().getClassName());
	}

	/** An empty text is refused by the screen; a sent one is taken and the text cleared. */
	@Test
	public void feedbackIsSent() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		Activity feedback = Host.launch(new Intent(context, Feedback.class));
		// This opens a dialog listing feedback types, and row 1 is picked from it.
		Host.click(feedback.findViewById(R.id.funditon));
		Dialog types = ShadowDialog.getLatestDialog();
		AdapterView<?> list = (AdapterView<?>) types.findViewById(R.id.mlistView);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.click(feedback.findViewById(R.id.sumbit));
		// Empty content is refused straight away, so this is checked without waiting.
		assertEquals(context.getString(R.string.feedback_isnull), Host.shown());
		type(feedback, R.id.content, "找车太慢");
		Host.click(feedback.findViewById(R.id.sumbit));
		assertTrue(Host.waitFor(() -> context.getString(R.string.submint_success).equals(Host.shown()), 5000));
		// After a successful send, the content field is emptied.
		assertEquals("", text(feedback, R.id.content));
	}

	/** 关于我们 loads the stand-in's page, whose bridge hands it the session, shows sharing and logs in again; 客服电话 goes to the dialer. */
	@Test
	public void aboutPageAndServicePhone() throws Exception {
		Host.backend(0);
		User user = Host.loggedIn(Host.phone(), "abc123");
		Activity settings = Host.launch(new Intent(context, SettingActivity.class));
		row(settings, R.id.mlistView, 4);
		Activity about = Host.next(3000);
		assertTrue(about instanceof UserRuleActivity);
		WebView page = (WebView) about.findViewById(R.id.webview);
		assertEquals(Host.backend.url() + "/about.html", shadowOf(page).getLastLoadedUrl());
		// The bridge answers by loading a javascript: URL that passes the session string to the
		// page's _getConsignorSession.
		js(about, "getConsignorSession");
		String call = shadowOf(page).getLastLoadedUrl();
		// The regex keeps only the quoted argument; (?s) lets the capture span any line breaks in
		// the encoded text.
		String session = call.replaceAll("(?s)^javascript:window.jsObj._getConsignorSession\\('(.*)'\\)$", "$1");
		// The argument is Base64 text, decoded and read as a ConsignorRegUser from the buffer.
		ConsignorRegUser sent = ConsignorRegUser.getRootAsConsignorRegUser(ByteBuffer.wrap(Base64.decode(session, Base64.CRLF)));
		assertEquals(user.getToken(), sent.token());
		assertEquals(user.getMobileNo(), sent.mobileNo());
		// Share info from the page makes the title bar's right-hand button visible.
		js(about, "setShareInfo", "{\"title\":\"运货\",\"content\":\"发货找车\",\"pic\":\"" + Host.backend.url() + "/pic/share.png\",\"shareUrl\":\"" + Host.backend.url() + "/about.html\"}");
		assertTrue(about.findViewById(R.id.title_right).isShown());
		// reLogin sends the user to WelcomeActivity and closes the about page.
		js(about, "reLogin");
		assertEquals(WelcomeActivity.class.getName(), Host.started(3000).getComponent().getClassName());
		assertTrue(about.isFinishing());
		Host.current();
		// Row 5 is the service phone; it opens the dialer with the phone number from resources.
		row(settings, R.id.mlistView, 5);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + context.getString(R.string.server_phone), dial.getDataString());
	}

	/** Confirms the payment dialog of the check when it shows. */
	private static void pay() throws Exception {
		// A one-element array lets the lambda keep the dialog it found.
		final Dialog[] shown = new Dialog[1];
		assertTrue(Host.waitFor(() -> {
			// Among the shown dialogs, the last one still showing that has a determine button is
			// kept.
			for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.determine) != null) shown[0] = d;
			return shown[0] != null;
		}, 5000));
		Host.click(shown[0].findViewById(R.id.determine));
	}

	/** A known verified name and ID number match, after the check is paid; others don't; empty fields are refused. */
	@Test
	public void idCardCheck() throws Exception {
		Host.backend(0);
		// known gets the verified record with the ID number; phone is the account that is logged
		// in and pays for the check.
		String known = Host.phone(), phone = Host.phone();
		Host.verified(known, "abc123", new File("src/main/res/mipmap/default_header.png"));
		Host.loggedIn(phone, "abc123");
		// Credits 20 to the logged-in phone on the backend before the check asks for payment.
		Host.backend.credit(phone, 20);
		// UserCenter's 认证中心 opens it (nothing on screen opens UserCenter: 找车 hides its button).
		row(Host.launch(new Intent(context, UserCenter.class)), R.id.mlistView, 4);
		Activity check = Host.next(3000);
		((android.widget.CheckBox) check.findViewById(R.id.m_ck)).setChecked(true);
		Host.click(check.findViewById(R.id.sumbit));
		assertEquals(context.getString(R.string.please_input_ok_realname), Host.shown());
		type(check, R.id.user_name, "张三");
		// This is the ID number given to accounts made by Host.verified, so together with 张三 it
		// matches the known record.
		type(check, R.id.user_id, "440106199001011234");
		Host.click(check.findViewById(R.id.sumbit));
		pay();
		Activity result = Host.next(8000);
		assertTrue(result instanceof IdentificationResult);
		String shown = Host.texts(result.getWindow().getDecorView());
		// The shown text is the failure message, so a mismatch reports what the result screen
		// actually showed.
		assertTrue(shown, shown.contains("张三") && shown.contains("男") && shown.contains("天河区公安局"));
		// The check screen is still open underneath; changing only the name makes a record that
		// does not match, which is refused after payment.
		type(check, R.id.user_name, "李四");
		Host.click(check.findViewById(R.id.sumbit));
		pay();
		assertTrue(Host.waitFor(() -> context.getString(R.string.check_no_man).equals(Host.shown()), 8000));
	}

	/** The distance between the two picked places' coordinates; nothing picked is refused. */
	@Test
	public void mileage() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		Activity mileage = Host.launch(new Intent(context, CalculatingMileageActivity.class));
		// With nothing picked, the submit is refused at once.
		Host.click(mileage.findViewById(R.id.btn_submit));
		assertEquals("请选择起点和终点", Host.shown());
		Host.click(mileage.findViewById(R.id.start_address));
		// Province 0, city 1, area 1 picks the start that shows as 广东,深圳,福田区; the end is province
		// 1, city 0, area 0.
		pick(0, 1, 1);
		Host.current();
		Host.click(mileage.findViewById(R.id.end_address));
		pick(1, 0, 0);
		Host.current();
		assertEquals("广东,深圳,福田区", text(mileage, R.id.start_address));
		Host.click(mileage.findViewById(R.id.btn_submit));
		// The distance is shown with one decimal and the 公里 suffix.
		assertEquals("1945.1公里", text(mileage, R.id.distance));
	}
}
