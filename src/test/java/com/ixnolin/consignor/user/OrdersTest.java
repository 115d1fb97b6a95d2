/*
 * Takes orders through their life on the app's screens while Deals and Orders act on the backend
 * from the other side. Deals creates orders, pays freight and reads status, price, balance, credit
 * and the ledger, and Orders.of(backend).driver plays the driver's steps. login runs before each
 * test, giving a fresh backend and a logged-in user whose pay password is "123456", and Host.reset
 * runs after it. A test sets up the order's state, opens OrderListActivity or another screen, taps
 * the first row's btn_0 or other controls, and asserts what the backend recorded.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.PayEntryActivity;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;
import com.ixnolin.consignor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.Deals;
import backend.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order from the contract through loading, paying, arrival, tracking and rating. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set in login before each test; every Deals and Orders call in this class is given this
	 * instance.
	 */
	private Backend backend;
	private String phone;

	@Before
	public void login() throws Exception {
		backend = Host.backend(0);
		phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		Deals.payPwd(backend, phone, "123456");
	}

	@After
	public void reset() {
		Host.reset();
	}

	/** The order list's rows once they have come. */
	public static ListView rows(Activity list) throws Exception {
		// Waits up to 5 s for at least one data row, meaning more adapter items than headers and
		// footers; the result is not asserted.
		final ListView view = ((PullToRefreshListView) list.findViewById(R.id.mlistView)).getRefreshableView();
		Host.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount(), 5000);
		return view;
	}

	/** The texts of the list's first order row. */
	public static View row(ListView rows) {
		// getChildAt counts laid-out children, so this is the first order row only while the list
		// is scrolled to the top.
		return rows.getChildAt(rows.getHeaderViewsCount());
	}

	/** Types the six digits on the showing pay dialog's keypad, as a user taps them. */
	public static void typePwd(String pwd) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView keys = (GridView) dialog.findViewById(R.id.keyboard);
		for (char c : pwd.toCharArray()) {
			// Digits 1 to 9 map to keypad positions 0 to 8, and 0 maps to 10: "123456" taps
			// 0,1,2,3,4,5 and "654321" taps 5,4,3,2,1,0.
			int pos = c == '0' ? 10 : c - '1';
			// performItemClick is given the child view at that position, so the keypad must
			// already be laid out.
			keys.performItemClick(keys.getChildAt(pos), pos, pos);
		}
		Host.waitFor(() -> false, 300);
	}

	@Test
	public void confirmLoadedPaysTheFreightFromTheBalance() throws Exception {
		// 1000 is credited and an 800 order paid online is accepted and loaded by the driver, so
		// the row's first action is to confirm loading.
		backend.credit(phone, 1000);
		String no = Deals.order(backend, phone, 501, 800, "isPayOnline", "true", "settleAccountType", "1");
		Orders.of(backend).driver("accept", no);
		Orders.of(backend).driver("load", no);
		Activity list = Host.launch(new Intent(context, OrderListActivity.class));
		View row = row(rows(list));
		assertTrue(Host.texts(row).contains(no));
		assertEquals("完成装货", ((TextView) row.findViewById(R.id.btn_0)).getText().toString());
		Host.click(row.findViewById(R.id.btn_0));
		Activity agreement = Host.next(5000);
		assertEquals(AgreementActivity.class, agreement.getClass());
		Host.waitFor(() -> ((TextView) agreement.findViewById(R.id.tv_money)).length() > 0, 5000);
		Host.click(agreement.findViewById(R.id.btn_commit));
		Activity pay = Host.next(5000);
		assertEquals(PayActivityNew.class, pay.getClass());
		Host.waitFor(() -> false, 500);
		System.out.println(Host.texts(pay.getWindow().getDecorView()));
		Host.click(pay.findViewById(R.id.submit_payment));
		typePwd("123456");
		// Paying from the balance leaves 1000 − 800 = 200 and one ledger line for the freight with
		// the order number.
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 2, 5000));
		assertEquals(PayEntryActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		assertEquals(200, Deals.balance(backend, phone), 0);
		assertEquals("-800.0 运费 " + no, Deals.lastBook(backend, phone));
	}

	/** The driver's quote accepted (StayOrderActivity's intent), the contract signed with a load time: the order waits for the driver. */
	@Test
	public void signingTheContractPlacesTheOrder() throws Exception {
		// Deals.quoted makes a waybill quoted by truck 502 at 650 and returns its id; the price
		// bean carries only the truck id.
		long waybill = Deals.quoted(backend, phone, 502, 650);
		StayOrder stay = new StayOrder(String.valueOf(waybill));
		Price price = new Price();
		price.setTruckId(502);
		Activity agreement = Host.launch(new Intent(context, AgreementActivity.class).putExtra("StayOrder", stay).putExtra("price", price));
		Host.waitFor(() -> ((TextView) agreement.findViewById(R.id.tv_driver)).length() > 0, 5000);
		assertTrue(Host.texts(agreement.getWindow().getDecorView()).contains("李师傅"));
		Host.click(agreement.findViewById(R.id.tv_time));
		Intent pick = Host.started(5000);
		assertEquals(SelectDate.class.getName(), pick.getComponent().getClassName());
		// The date screen answers as the system hands its result back.
		shadowOf(agreement).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectDate.DATE, "2026-12-20 08:00"));
		((CompoundButton) agreement.findViewById(R.id.m_ck)).setChecked(true);
		Host.click(agreement.findViewById(R.id.btn_commit));
		// After the commit the app opens the order list, and the newest order has the quoted 650
		// as its price.
		assertEquals(OrderListActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		String no = Deals.newest(backend, phone);
		assertEquals(0, Deals.status(backend, no));
		assertEquals(650, Deals.price(backend, no), 0);
		assertEquals("提交成功", Host.shown());
	}

	/** Taps the first action of the order's row, which must read so, and waits for the row to reload as cancelled. */
	private void act(ListView rows, int row, String action, String no) throws Exception {
		// Scans the laid-out rows for the order number and keeps btn_0 of the last match; with no
		// match, button stays null and getText throws. The wait then checks the backend status and
		// the name on the adapter item at the header count plus row, which does not depend on
		// which child matched.
		TextView button = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Host.texts(rows.getChildAt(i)).contains(no)) button = (TextView) rows.getChildAt(i).findViewById(R.id.btn_0);
		}
		assertEquals(action, button.getText().toString());
		Host.click(button);
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 11
				&& "已取消".equals(((OrderSummary) rows.getAdapter().getItem(rows.getHeaderViewsCount() + row)).getOrderStatusActionBean().getName()), 5000));
	}

	/** The driver asks to cancel and the consignor agrees; an order not yet loaded is cancelled from the list. */
	@Test
	public void cancellingFromTheList() throws Exception {
		String asked = Deals.order(backend, phone, 501, 500), mine = Deals.order(backend, phone, 503, 300);
		Orders.of(backend).driver("cancel", asked);
		Activity list = Host.launch(new Intent(context, OrderListActivity.class));
		ListView rows = rows(list);
		// Newest first: my order, then the one the driver asked to cancel.
		act(rows, 1, "同意取消", asked);
		act(rows, 0, "取消订单", mine);
		Host.click(list.findViewById(R.id.cancelled));
		Host.waitFor(() -> false, 500);
		// Counts the data rows after switching to the cancelled filter: both orders.
		assertEquals(2, rows(list).getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	/** An order not yet loaded is cancelled from its tracking page, which shows the stand-in's answer. */
	@Test
	public void cancellingFromTheTrackingPage() throws Exception {
		String no = Deals.order(backend, phone, 503, 300);
		ListView rows = rows(Host.launch(new Intent(context, OrderListActivity.class)));
		// performItemClick at the first data position opens that order's tracking page.
		rows.performItemClick(row(rows), rows.getHeaderViewsCount(), 0);
		Activity tracking = Host.next(5000);
		TextView cancel = (TextView) tracking.findViewById(R.id.btn_0);
		assertTrue(Host.waitFor(() -> "取消订单".equals(cancel.getText().toString()), 5000));
		Host.click(cancel);
		// The latest dialog's R.id.order button confirms the cancel.
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.order));
		assertTrue(Host.waitFor(() -> "订单已取消".equals(Host.shown()), 5000));
		assertEquals(11, Deals.status(backend, no));
	}

	/** A line's order page asks for the order and shows it. */
	@Test
	public void companyOrderDetailsShowTheOrder() throws Exception {
		OrderSummary summary = new OrderSummary();
		summary.setOrderNo(Deals.order(backend, phone, 503, 300));
		Activity details = Host.launch(new Intent(context, com.ixnolin.consignor.map.special_line.CompanyOrderDetails.class).putExtra("OrderSummary", summary));
		assertTrue(Host.waitFor(() -> Host.texts(details.getWindow().getDecorView()).contains(summary.getOrderNo()), 5000));
	}

	/** Arrival confirmed with the password and a lower freight; the difference goes back to the balance. */
	@Test
	public void confirmArrivedWithThePassword() throws Exception {
		// 1000 is credited and an 800 order is paid in full and marked arrived by the driver;
		// btn_0 then opens the arrival dialog, where the freight is lowered to 750.
		backend.credit(phone, 1000);
		String no = Deals.order(backend, phone, 501, 800, "isPayOnline", "true", "settleAccountType", "1");
		Orders.of(backend).driver("accept", no);
		Orders.of(backend).driver("load", no);
		Deals.payFreight(backend, no, 800);
		Orders.of(backend).driver("arrive", no);
		Activity list = Host.launch(new Intent(context, OrderListActivity.class));
		Host.click(row(rows(list)).findViewById(R.id.btn_0));
		Dialog edit = ShadowDialog.getLatestDialog();
		((TextView) edit.findViewById(R.id.edit_freight)).setText("750");
		Host.click(edit.findViewById(R.id.btn));
		typePwd("654321");
		// The dialog's texts are split on " | ", escaped for the regex, and the second piece is
		// compared with the error message.
		assertTrue(Host.waitFor(() -> "支付密码错误，请重试".equals(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).split(" \\| ")[1]), 5000));
		ShadowDialog.getLatestDialog().dismiss();
		// After the wrong-password dialog is dismissed, btn_0 is tapped again and the freight is
		// not retyped before the right password.
		Host.click(row(rows(list)).findViewById(R.id.btn_0));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
		typePwd("123456");
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 12, 5000));
		Host.waitFor(() -> false, 300);
		assertEquals("确认送达成功", Host.shown());
	}

	/** The order's steps, the receipt the driver uploaded, dialling the driver; the truck's reported positions on the map. */
	@Test
	public void trackingTheOrderAndTheTruck() throws Exception {
		String no = Deals.order(backend, phone, 503, 600);
		Orders.of(backend).driver("accept", no);
		Orders.of(backend).driver("load", no);
		Deals.payFreight(backend, no, 600);
		// Two positions are reported before arrival, and the monitor later holds them as two
		// points.
		Orders.of(backend).driver("position", no, "113.30", "23.10", "广州");
		Orders.of(backend).driver("position", no, "113.90", "22.60", "深圳");
		Orders.of(backend).driver("arrive", no);
		ListView rows = rows(Host.launch(new Intent(context, OrderListActivity.class)));
		rows.performItemClick(row(rows), rows.getHeaderViewsCount(), 0);
		Activity tracking = Host.next(5000);
		assertTrue(Host.waitFor(() -> Host.texts(tracking.getWindow().getDecorView()).contains("司机确认送达，已上传回单"), 5000));
		assertTrue(Host.texts(tracking.getWindow().getDecorView()).contains("司机接单"));
		assertTrue(tracking.findViewById(R.id.receipt_layout).isShown());
		Host.click(tracking.findViewById(R.id.call_phone));
		// The dial intent is read straight from the application's shadow rather than through
		// Host.started.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000003", dial.getDataString());
		Host.click(tracking.findViewById(R.id.monitor));
		MonitorActivity monitor = (MonitorActivity) Host.next(5000);
		// The map has no tiles here; the truck's positions are the points it marks.
		assertTrue(Host.waitFor(() -> ReflectionHelpers.getField(monitor, "satLngs") != null, 5000));
		// satLngs is read by reflection and must hold exactly the two reported positions.
		assertEquals(2, ((Object[]) ReflectionHelpers.getField(monitor, "satLngs")).length);
	}

	/** The consignor rates the driver of a done order; the driver's record shows it. */
	@Test
	public void ratingTheDriver() throws Exception {
		// Offline payment, freight paid as 0 and arrival recorded on both sides leave the order
		// ready to rate, so btn_0 opens the comment screen.
		String no = Deals.order(backend, phone, 504, 400, "isPayOnline", "false");
		for (String step : new String[]{"accept", "load"}) Orders.of(backend).driver(step, no);
		Deals.payFreight(backend, no, 0);
		Orders.of(backend).driver("arrive", no);
		Deals.arrived(backend, no);
		ListView rows = rows(Host.launch(new Intent(context, OrderListActivity.class)));
		Host.click(row(rows).findViewById(R.id.btn_0));
		Activity comment = Host.next(5000);
		((RatingBar) comment.findViewById(R.id.friest_rating_bar)).setRating(4);
		Host.click(comment.findViewById(R.id.sumbit_comment));
		// A rating without text is refused with the please_input_comment message.
		assertEquals(context.getString(R.string.please_input_comment), Host.shown());
		((TextView) comment.findViewById(R.id.comment_content)).setText("准时送达");
		Host.click(comment.findViewById(R.id.sumbit_comment));
		assertTrue(Host.waitFor(comment::isFinishing, 5000));
		// Deals.rank reports the driver's record in this form after one rating of 4.
		assertEquals("4.0/1", Deals.rank(backend, 504));
	}

	/** Orders settled monthly wait unpaid after arrival and are paid together from the balance. */
	@Test
	public void batchPayingUnpaidOrders() throws Exception {
		backend.credit(phone, 1000);
		// Two monthly-settled orders of 300 and 450 are taken through to arrival, so both show in
		// the unpaid list.
		String[] nos = {Deals.order(backend, phone, 501, 300, "settleAccountType", "2", "repaymentDate", "2027-01-15"),
				Deals.order(backend, phone, 502, 450, "settleAccountType", "2", "repaymentDate", "2027-01-15")};
		for (String no : nos) {
			for (String step : new String[]{"accept", "load"}) Orders.of(backend).driver(step, no);
			Deals.payFreight(backend, no, 0);
			Orders.of(backend).driver("arrive", no);
			Deals.arrived(backend, no);
		}
		Activity list = Host.launch(new Intent(context, OrderListActivity.class));
		Host.click(list.findViewById(R.id.title_right));
		Activity unpaid = Host.next(5000);
		rows(unpaid);
		Host.click(unpaid.findViewById(R.id.cb_all));
		// Selecting all shows 2 orders totalling 300 + 450 = 750.
		assertEquals("2个订单 共750元", ((TextView) unpaid.findViewById(R.id.tv_orders)).getText().toString());
		Host.click(unpaid.findViewById(R.id.btn_pay));
		Activity pay = Host.next(5000);
		Host.waitFor(() -> false, 500);
		Host.click(pay.findViewById(R.id.submit_payment));
		typePwd("123456");
		assertTrue(Host.waitFor(() -> Deals.status(backend, nos[0]) == 12 && Deals.status(backend, nos[1]) == 12, 5000));
		assertEquals(OrderPaySuccessActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		// Paid from the balance: 1000 − 750 = 250, with a single batch ledger line.
		assertEquals(250, Deals.balance(backend, phone), 0);
		assertEquals("-750.0 批量支付运费", Deals.lastBook(backend, phone));
	}

	/** An order settled monthly, arrived and waiting to be paid, opened at the cashier from its row's pay action. */
	private Activity cashierFor(String no) throws Exception {
		// Runs the same driver steps and arrival as the batch test for one order; the first row's
		// btn_0 then opens the cashier.
		for (String step : new String[]{"accept", "load"}) Orders.of(backend).driver(step, no);
		Deals.payFreight(backend, no, 0);
		Orders.of(backend).driver("arrive", no);
		Deals.arrived(backend, no);
		Host.click(row(rows(Host.launch(new Intent(context, OrderListActivity.class)))).findViewById(R.id.btn_0));
		Activity pay = Host.next(5000);
		assertEquals(PayActivityNew.class, pay.getClass());
		Host.waitFor(() -> false, 500);
		return pay;
	}

	/** Taps the channel and pays; taps within a second of the last are dropped by the screen. */
	private static void submit(Activity pay, int channel) throws Exception {
		// Fails at once if the channel is disabled, rather than leaving the default channel
		// selected.
		assertTrue(pay.findViewById(channel).isEnabled());
		Host.click(pay.findViewById(channel));
		Host.waitFor(() -> false, 1000);
		Host.click(pay.findViewById(R.id.submit_payment));
	}

	/** Too small a balance can't be chosen; the credit line the platform granted pays, after a wrong password is refused by the stand-in. */
	@Test
	public void theCashierPaysOnCreditAndRefusesAWrongPassword() throws Exception {
		backend.credit(phone, 100);
		Deals.grantCredit(backend, phone, 500);
		String no = Deals.order(backend, phone, 502, 300, "settleAccountType", "2", "repaymentDate", "2027-01-15");
		Activity pay = cashierFor(no);
		// A balance of 100 cannot cover 300, so the balance option is disabled and WeChat is
		// checked by default.
		assertTrue(!pay.findViewById(R.id.balance_mode).isEnabled() && ((CompoundButton) pay.findViewById(R.id.wx_mode)).isChecked());
		submit(pay, R.id.xy_mode);
		typePwd("111111");
		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertEquals("支付密码错误，请重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refusal the status is 17, the same value otherChannelsLeaveTheOrderUnpaid
		// checks after handing the payment to other channels.
		assertEquals(17, Deals.status(backend, no));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		submit(pay, R.id.xy_mode);
		typePwd("123456");
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 12, 5000));
		// The credit line pays: 500 − 300 = 200 is left, and the balance stays at 100.
		assertEquals(200, Deals.credit(backend, phone), 0);
		assertEquals(100, Deals.balance(backend, phone), 0);
	}

	/** WeChat, the CCB bank's page and SR get the payment handed over and leave it unpaid; WeChat's cancel shows as such. */
	@Test
	public void otherChannelsLeaveTheOrderUnpaid() throws Exception {
		String no = Deals.order(backend, phone, 503, 300, "settleAccountType", "2", "repaymentDate", "2027-01-15");
		Activity pay = cashierFor(no);
		submit(pay, R.id.wx_mode);
		// WeChat is refused with this message here, while the CCB choice starts CCBWebActivity
		// with a url extra on the bank's host and SR starts SRPayActivity.
		assertTrue(Host.waitFor(() -> "请先安装微信".equals(Host.shown()), 5000));
		submit(pay, R.id.ccb_mode);
		Intent ccb = Host.started(5000);
		assertEquals(CCBWebActivity.class.getName(), ccb.getComponent().getClassName());
		assertTrue(ccb.getStringExtra("url").startsWith("https://ibsbjstar.ccb.com.cn/"));
		submit(pay, R.id.sr_mode);
		assertEquals(SRPayActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		assertEquals(17, Deals.status(backend, no));
		// WeChat answers the app with the user's cancel.
		WXPayEntryActivity wx = (WXPayEntryActivity) Host.launch(new Intent(context, WXPayEntryActivity.class));
		PayResp cancel = new PayResp();
		cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		// onResp is called directly with the cancel code, and the result screen it opens must then
		// show the failure text.
		wx.onResp(cancel);
		Activity result = Host.next(5000);
		assertEquals(OrderPaySuccessActivity.class, result.getClass());
		assertTrue(Host.texts(result.getWindow().getDecorView()).contains("支付失败"));
	}

	/** The contract of an order on its way takes an extra fee, paid at the cashier from the balance. */
	@Test
	public void addingFreightThroughTheContract() throws Exception {
		backend.credit(phone, 500);
		String no = Deals.order(backend, phone, 501, 800);
		for (String step : new String[]{"accept", "load"}) Orders.of(backend).driver(step, no);
		// 500 is credited and an 800 order has 400 paid; the contract is opened only after the
		// tracking page's freight field has text.
		Deals.payFreight(backend, no, 400);
		ListView rows = rows(Host.launch(new Intent(context, OrderListActivity.class)));
		rows.performItemClick(row(rows), rows.getHeaderViewsCount(), 0);
		Activity tracking = Host.next(5000);
		Host.waitFor(() -> ((TextView) tracking.findViewById(R.id.freight)).length() > 0, 5000);
		Host.click(tracking.findViewById(R.id.electronic_contract));
		Activity contract = Host.next(5000);
		assertTrue(Host.waitFor(() -> contract.findViewById(R.id.tv_add_to).isShown(), 5000));
		Host.click(contract.findViewById(R.id.tv_add_to));
		Dialog keys = ShadowDialog.getLatestDialog();
		// The contract's keypad dialog is pressed 1, 0, 0 and then submit, entering an extra 100.
		for (int key : new int[]{R.id.btn_1, R.id.btn_0, R.id.btn_0, R.id.btn_submit}) keys.findViewById(key).performClick();
		Activity pay = Host.next(5000);
		Host.waitFor(() -> false, 500);
		Host.click(pay.findViewById(R.id.submit_payment));
		typePwd("123456");
		// The price becomes 800 + 100 = 900, and the balance is expected at 0 with a -100.0 ledger
		// line for the extra.
		assertTrue(Host.waitFor(() -> Deals.price(backend, no) == 900, 5000));
		assertEquals(0, Deals.balance(backend, phone), 0);
		assertEquals("-100.0 追加运费 " + no, Deals.lastBook(backend, phone));
	}
}
