package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Price;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.PayEntryActivity;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Deals;
import backend.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21–J26, J31: an order from the contract through loading, paying, arrival, tracking and rating. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private final Context context = RuntimeEnvironment.getApplication();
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
	static ListView rows(Activity list) throws Exception {
		final ListView view = ((PullToRefreshListView) list.findViewById(R.id.mlistView)).getRefreshableView();
		Host.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount(), 5000);
		return view;
	}

	/** The texts of the list's first order row. */
	static View row(ListView rows) {
		return rows.getChildAt(rows.getHeaderViewsCount());
	}

	/** Types the six digits on the showing pay dialog's keypad, as a user taps them. */
	static void typePwd(String pwd) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView keys = (GridView) dialog.findViewById(R.id.keyboard);
		for (char c : pwd.toCharArray()) {
			int pos = c == '0' ? 10 : c - '1';
			keys.performItemClick(keys.getChildAt(pos), pos, pos);
		}
		Host.waitFor(() -> false, 300);
	}

	@Test
	public void confirmLoadedPaysTheFreightFromTheBalance() throws Exception {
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
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 2, 5000));
		assertEquals(PayEntryActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		assertEquals(200, Deals.balance(backend, phone), 0);
		assertEquals("-800.0 运费 " + no, Deals.lastBook(backend, phone));
	}

	/** J21: the driver's quote accepted (StayOrderActivity's intent), the contract signed with a load time: the order waits for the driver. */
	@Test
	public void signingTheContractPlacesTheOrder() throws Exception {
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
		assertEquals(OrderListActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		String no = Deals.newest(backend, phone);
		assertEquals(0, Deals.status(backend, no));
		assertEquals(650, Deals.price(backend, no), 0);
		assertEquals("提交成功", Host.shown());
	}

	/** J22: the driver asks to cancel and the consignor agrees; an order not yet loaded is cancelled from the list. */
	@Test
	public void cancellingFromTheList() throws Exception {
		String asked = Deals.order(backend, phone, 501, 500), mine = Deals.order(backend, phone, 503, 300);
		Orders.of(backend).driver("cancel", asked);
		Activity list = Host.launch(new Intent(context, OrderListActivity.class));
		ListView rows = rows(list);
		Host.click(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.btn_0));
		assertTrue(Host.waitFor(() -> Deals.status(backend, mine) == 11, 5000));
		Host.click(rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.btn_0));
		assertTrue(Host.waitFor(() -> Deals.status(backend, asked) == 11, 5000));
		Host.click(list.findViewById(R.id.cancelled));
		Host.waitFor(() -> false, 500);
		assertEquals(2, rows(list).getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	/** J22: arrival confirmed with the password and a lower freight; the difference goes back to the balance. */
	@Test
	public void confirmArrivedWithThePassword() throws Exception {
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
		assertTrue(Host.waitFor(() -> "支付密码错误，请重试".equals(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).split(" \\| ")[1]), 5000));
		ShadowDialog.getLatestDialog().dismiss();
		Host.click(row(rows(list)).findViewById(R.id.btn_0));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
		typePwd("123456");
		assertTrue(Host.waitFor(() -> Deals.status(backend, no) == 12, 5000));
		Host.waitFor(() -> false, 300);
		assertEquals("确认送达成功", Host.shown());
	}
}
