package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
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
}
