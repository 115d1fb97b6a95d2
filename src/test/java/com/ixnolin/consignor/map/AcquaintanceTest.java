/*
 * Drives the direct-order flow under Robolectric, from the home screen's truck search to a chosen
 * driver's order screen. order() walks the start-city picker and driver list to that screen,
 * fill() enters places, goods, arrival day, quantity, freight and offline payment, and placed()
 * submits past the one-time deposit rules dialog. The tests then check what the backend received,
 * follow an offline order through the driver's accept, load and arrive steps to the user's
 * confirmation and payment, and check the invoice threshold and the saved invoice details. reset()
 * runs after every test.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.MySourcesTest;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.user.OrdersTest;
import com.squareup.timessquare.CalendarCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Deals;
import backend.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A direct order to a driver found on the 找车 tab, with invoice details. */
@RunWith(RobolectricTestRunner.class)
public class AcquaintanceTest {
	@After
	public void reset() {
		// Runs after each test, so the next test builds its phone, backend and screens through
		// Host anew.
		Host.reset();
	}

	/** The driver nearest 深圳福田's order screen, from the trucks list and the driver's detail. */
	static Activity order() throws Exception {
		// The truck search and driver list need a logged-in, verified user, and verified() also
		// sets up the backend.
		PublishTest.verified(Host.phone());
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.find_car));
		// shown() is needed because the home holds several fragments with a view of this id, and
		// only the visible one opens the picker.
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.start));
		Activity pick = Host.next(5000);
		// Rows 0, 1 and 1 are the ones place() uses for the 广东,深圳,福田区 origin elsewhere in this
		// package.
		PublishTest.item(pick, R.id.lv_p, 0);
		PublishTest.item(pick, R.id.lv_c, 1);
		PublishTest.item(pick, R.id.lv_counties, 1);
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.title_right));
		// Waits for the three nearest drivers, so the tap below lands on the first one.
		MySourcesTest.rows(home, 3);
		ListView list = MySourcesTest.list(home.getWindow().getDecorView(), R.id.mlistView);
		// List positions count header views, so passing the header count picks the first driver
		// row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity driver = Host.next(5000);
		Host.click(driver.findViewById(R.id.appointment_order));
		Activity order = Host.next(5000);
		assertEquals(AcquaintanceCar.class, order.getClass());
		return order;
	}

	/** The first day the calendar lets a user pick. */
	static View day(View v) {
		// A cell counts only when it can be picked and lies in the shown month, so greyed days
		// from the months around it are skipped.
		if (v instanceof CalendarCellView && ((CalendarCellView) v).isSelectable() && ((CalendarCellView) v).isCurrentMonth()) return v;
		// Depth-first in child order, so the first pickable cell in layout order wins; the loop
		// does not run for a view that is not a group.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View d = day(((ViewGroup) v).getChildAt(i));
			if (d != null) return d;
		}
		return null;
	}

	/** Places, goods type, arrival day, quantity, freight and offline payment. */
	static void fill(Activity order) throws Exception {
		PublishTest.place(order, R.id.origin, 0, 1, 1);
		PublishTest.place(order, R.id.destination, 4, 0, 1);
		Host.click(order.findViewById(R.id.goods_type));
		PublishTest.item(Host.next(5000), R.id.mgridview, 1);
		Host.results();
		Host.click(order.findViewById(R.id.need_car));
		Activity date = Host.next(5000);
		// The calendar fills in after the screen opens, so this waits until a pickable day exists
		// before tapping it.
		assertTrue(Host.waitFor(() -> day(date.getWindow().getDecorView()) != null, 5000));
		Host.click(day(date.getWindow().getDecorView()));
		Host.results();
		((EditText) order.findViewById(R.id.weight_et)).setText("10");
		((EditText) order.findViewById(R.id.fee_et)).setText("60");
		Host.click(order.findViewById(R.id.pay_mode_t));
		// Chooses the offline option; the offline test relies on it when it looks for "线下支付" in
		// the order list.
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.line_donw));
	}

	/** The filled order, of that many tons and freight difference, sent past the deposit rules shown once; the order screen, closed. */
	static Activity placed(String tons, String diff) throws Exception {
		Activity order = order();
		fill(order);
		((EditText) order.findViewById(R.id.weight_et)).setText(tons);
		((EditText) order.findViewById(R.id.edit_diff)).setText(diff);
		Host.click(order.findViewById(R.id.sendAlldrivers));
		// The first send only shows the deposit rules; closing them and tapping again is what
		// sends the order.
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(order.findViewById(R.id.sendAlldrivers));
		// The order screen finishing is the sign that the send went through.
		assertTrue(Host.waitFor(order::isFinishing, 5000));
		return order;
	}

	@Test
	public void directOrder() throws Exception {
		placed("10", "");
		assertEquals("发布成功", Host.shown());
		// fill() sets no truck length, so this checks the value the order screen sends on its own
		// for the chosen driver.
		assertEquals("9.6", Deals.sent(Host.backend, Deals.newest(Host.backend, MyApplication.getUser_2().getMobileNo()), "truckLength"));
	}

	/**
	 * An offline direct order, once loaded, is confirmed through its contract at once, with no cashier; its freight is
	 * the whole one (7 tons at 60 and 12 more), and its arrival, at that unit price rounded to the fen, keeps it.
	 */
	@Test
	public void offlineOrderIsConfirmedLoadedWithoutTheCashierAndArrivesAtItsWholeFreight() throws Exception {
		Activity order = placed("7", "12");
		String no = Deals.newest(Host.backend, MyApplication.getUser_2().getMobileNo());
		// Driver-side accept and load go straight to the backend, so the order reaches the user's
		// list already loaded.
		Orders.of(Host.backend).driver("accept", no);
		Orders.of(Host.backend).driver("load", no);
		Activity list = Host.launch(new Intent(order, OrderListActivity.class));
		Host.click(OrdersTest.row(OrdersTest.rows(list)).findViewById(R.id.btn_0));
		Activity agreement = Host.next(5000);
		// The condition never holds, so this only pauses a second for the agreement screen to
		// settle before commit.
		Host.waitFor(() -> false, 1000);
		Host.click(agreement.findViewById(R.id.btn_commit));
		// Loaded and on its way with nothing paid: an online order would wait at the cashier.
		assertTrue(Host.waitFor(() -> Deals.status(Host.backend, no) == 2, 5000));
		Orders.of(Host.backend).driver("arrive", no);
		// Sets the pay password that typePwd("123456") must match later.
		Deals.payPwd(Host.backend, MyApplication.getUser_2().getMobileNo(), "123456");
		Activity arrived = Host.launch(new Intent(order, OrderListActivity.class).putExtra("reload", true));
		// Whole freight is 7 tons at 60, which is 420, plus the difference of 12, giving 432.0.
		assertTrue(Host.waitFor(() -> Host.texts(OrdersTest.row(OrdersTest.rows(arrived))).contains("432.0(线下支付)"), 5000));
		Host.click(OrdersTest.row(OrdersTest.rows(arrived)).findViewById(R.id.btn_0));
		// The unit price is 432 / 7 = 61.714…, rounded to the fen as 61.71.
		assertEquals("61.71", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_price_money)).getText().toString());
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
		OrdersTest.typePwd("123456");
		assertTrue(Host.waitFor(() -> Deals.status(Host.backend, no) == 12, 5000));
		Activity done = Host.launch(new Intent(order, OrderListActivity.class).putExtra("reload", true));
		// After payment the reloaded row still shows the same whole freight.
		assertTrue(Host.waitFor(() -> Host.texts(OrdersTest.row(OrdersTest.rows(done))).contains("432.0(线下支付)"), 5000));
	}

	@Test
	public void invoiceNeedsTheLeastFreightAndItsDetailsAreKeptForNextTime() throws Exception {
		Activity order = order();
		fill(order);
		((EditText) order.findViewById(R.id.fee_et)).setText("40");
		Host.click(order.findViewById(R.id.invoice_t));
		// fill() entered 10 tons, so 40 a ton makes 400, below the 500.0 in the message, and the
		// invoice is refused.
		assertEquals("运费低于500.0无法开发票", Host.shown());
		((EditText) order.findViewById(R.id.fee_et)).setText("60");
		// At 60 a ton the freight is 600, so the switch turns on and the second tap opens the
		// invoice form.
		Host.click(order.findViewById(R.id.invoice_t));
		Host.click(order.findViewById(R.id.invoice_t_t));
		Activity bill = Host.next(5000);
		String[][] fields = {{"name", "李四"}, {"phone", "13600000000"}, {"detailed_address", "天河路1号"}, {"added_value_bill_title", "广州某某贸易有限公司"},
				{"bill_number", "91440101MA5XXXXXXX"}, {"value_detailed_address", "天河路2号"}, {"bank_name", "工商银行天河支行"}, {"bank_number", "6222000000000000"}};
		// Each pair is a view id name and its text; getIdentifier turns the name into the id at
		// run time.
		for (String[] f : fields) ((EditText) bill.findViewById(bill.getResources().getIdentifier(f[0], "id", bill.getPackageName()))).setText(f[1]);
		PublishTest.place(bill, R.id.comment_address, 0, 0, 1);
		PublishTest.place(bill, R.id.address, 0, 0, 1);
		Host.click(bill.findViewById(R.id.m_ck));
		Host.click(bill.findViewById(R.id.confirm));
		Host.results();
		assertEquals("广州某某贸易有限公司", PublishTest.text(order, R.id.invoice_title));
		Host.click(order.findViewById(R.id.sendAlldrivers));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(order.findViewById(R.id.sendAlldrivers));
		assertTrue(Host.waitFor(order::isFinishing, 5000));
		// The next order's invoice form lists the details sent; deleting them empties the list.
		Activity next = Host.launch(order.getIntent());
		Host.click(next.findViewById(R.id.invoice_t_t));
		Host.click(Host.next(5000).findViewById(R.id.title_right));
		Activity history = Host.next(5000);
		assertTrue(MySourcesTest.rows(history, 1).contains("广州某某贸易有限公司"));
		// The title button switches the history into editing, then row 0's icon asks for deletion,
		// confirmed with the dialog's positive button.
		Host.click(history.findViewById(R.id.title_right));
		MySourcesTest.tap(history, 0, R.id.iv);
		Host.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertTrue(Host.waitFor(() -> MySourcesTest.list(history.getWindow().getDecorView(), R.id.mlistView).getAdapter().getCount() == 0, 5000));
	}
}
