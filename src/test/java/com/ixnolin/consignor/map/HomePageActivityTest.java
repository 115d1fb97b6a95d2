/*
 * Checks the home shell against a backend holding the user's data. The first test checks the
 * message badge and the counts stored for it, the start of LocationService, and a token that
 * changes once the main looper's clock passes 960 seconds. The other tests raise pushes from the
 * backend. With the home open, they must store a waybill reminder and open the hint and pay
 * screens, and a tapped notification must open an action_pay screen. With the app closed, a tapped
 * notification goes through the splash, which logs in, opens the home and shows the order hint.
 * name() reduces started intents to class names.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.LoginUser;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.service.LocationService;
import com.ixnolin.consignor.user.OrderHintDialog;
import com.ixnolin.consignor.user.OrderTracking;
import com.ixnolin.consignor.user.PayOrderListActivity;
import com.ixnolin.consignor.user.SplashActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.time.Duration;

import backend.Deals;
import backend.Orders;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: badges from the user's own waybills and orders, the token timer, the location service and pushes. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	private static String name(Intent intent) {
		// Gives null when nothing was started, so a missing service or screen fails the equality
		// check rather than throwing.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void homeCountsOwnQuotesAndUnpaidOrdersAndRefreshesItsToken() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		long w = Deals.waybill(Host.backend, phone, "广州市", "深圳市");
		// Two quotes on the user's own waybill and, below, one arrived order are what the badge
		// counts.
		Host.backend.shipping.driverQuote(w, 0, 780);
		Host.backend.shipping.driverQuote(w, 0, 750);
		Deals.arrived(Host.backend, Deals.order(Host.backend, phone, 501, 700, "settleAccountType", "2"));
		String other = Host.phone();
		Host.account(other, "secret1");
		// A quote on another account's waybill, which must not add to this user's badge.
		Host.backend.shipping.driverQuote(Deals.waybill(Host.backend, other, "广州市", "佛山市"), 0, 300);
		Activity home = Host.launch(new Intent(context, HomePageActivity.class));
		TextView badge = (TextView) home.findViewById(R.id.message);
		assertTrue(Host.waitFor(() -> badge.isShown(), 5000));
		// Two own quotes plus one unpaid order make 3.
		assertEquals("3", badge.getText().toString());
		// The split is stored too: one in the order message count and one unpaid waybill order on
		// the application.
		assertEquals(1, SettingsPerf.getOrderMsgCount(context));
		assertEquals(1, MyApplication.getInstance().getNoPaymentWaybillOrderCount());
		assertEquals(LocationService.class.getName(), name(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()));
		String token = SettingsPerf.getToken(context);
		// Moves the main looper's clock on 960 seconds so the token timer fires; the new token
		// arrives asynchronously, hence the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(960));
		assertTrue(Host.waitFor(() -> !token.equals(SettingsPerf.getToken(context)), 5000));
	}

	@Test
	public void pushesOpenWhatTheHomeOpens() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		long w = Deals.waybill(Host.backend, phone, "广州市", "深圳市");
		Activity home = Host.launch(new Intent(context, HomePageActivity.class));
		Host.backend.home.remind("waybill", String.valueOf(w));
		// A waybill reminder must be saved to the local xUtils database as a StayOrder keyed by
		// the waybill's id.
		assertTrue(Host.waitFor(() -> x.getDb(MyApplication.getInstance().getDaoConfig()).findById(StayOrder.class, String.valueOf(w)) != null, 5000));
		String no = Deals.order(Host.backend, phone, 501, 750, "settleAccountType", "2");
		Orders.of(Host.backend).driver("accept", no);
		Activity hint = Host.next(5000);
		assertEquals("司机接单", ((TextView) hint.findViewById(R.id.value)).getText().toString());
		Host.click(hint.findViewById(R.id.order));
		// The hint's order button must open tracking for the same order number.
		Intent tracking = Host.started(1000);
		assertEquals(OrderTracking.class.getName(), name(tracking));
		assertEquals(no, tracking.getStringExtra("orderNo"));
		Deals.arrived(Host.backend, no);
		Host.backend.home.remind("pay", no);
		Activity pay = Host.next(5000);
		assertEquals("支付提醒", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
		Host.click(pay.findViewById(R.id.order));
		assertEquals(PayOrderListActivity.class.getName(), name(Host.started(1000)));
		// The user taps the reminder's notification while the home is open.
		assertTrue(JPushInterface.openLast());
		assertEquals("action_pay", Host.next(1000).getIntent().getAction());
		// After the tap the application's registered home is not the instance this test launched.
		assertTrue(home != MyApplication.getInstance().getActivity(HomePageActivity.class.getName()));
	}

	@Test
	public void notificationOpenedWithTheAppClosedLogsInThroughTheSplash() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		User user = Host.loggedIn(phone, "secret1");
		// Saved credentials let the splash log in with no input.
		x.getDb(MyApplication.getInstance().getDaoConfig()).saveOrUpdate(new LoginUser(user.getUsreId(), phone, "secret1"));
		// Turns off the guidance screens so the splash goes straight on to login.
		SettingsPerf.setIsGuidance(context, false);
		String no = Deals.order(Host.backend, phone, 501, 750);
		Orders.of(Host.backend).driver("accept", no);
		// The never-true condition just gives the accept push 300 ms to arrive before its
		// notification is opened.
		Host.waitFor(() -> false, 300);
		assertTrue(JPushInterface.openLast());
		Activity splash = Host.next(2000);
		assertTrue(splash instanceof SplashActivity);
		Intent hint = Host.next(5000).getIntent();
		assertEquals(OrderHintDialog.class.getName(), name(hint));
		assertEquals(no, hint.getStringExtra("orderNo"));
		// Logging in through the splash also leaves a home registered under the order hint.
		assertNotNull(MyApplication.getInstance().getActivity(HomePageActivity.class.getName()));
	}
}
