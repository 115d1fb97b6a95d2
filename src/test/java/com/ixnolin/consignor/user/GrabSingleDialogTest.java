package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrdersByConsignorIdResult;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.Deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A driver's quote pushed to the home, taken in GrabSingleDialog: the bond paid from the balance, an order for that driver. */
@RunWith(RobolectricTestRunner.class)
public class GrabSingleDialogTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String phone;

	@After
	public void reset() {
		Host.reset();
	}

	/** A verified user with the balance, home open, and a driver quoting on their waybill: the dialog the push opens. */
	private Activity quoted(double balance) throws Exception {
		Host.backend(0);
		phone = Host.phone();
		Host.verified(phone, "secret1", new File("src/main/res/mipmap/default_header.png"));
		Deals.payPwd(Host.backend, phone, "123456");
		Host.backend.credit(phone, balance);
		Host.launch(new Intent(context, HomePageActivity.class));
		// The home asks the system for its permissions first.
		Host.next(1000);
		Host.backend.shipping.driverQuote(Deals.waybill(Host.backend, phone, "广州市", "深圳市"), 501, 750);
		Activity grab = Host.next(5000);
		assertTrue(grab instanceof GrabSingleDialog);
		assertEquals("广州市", ((TextView) grab.findViewById(R.id.start_address)).getText().toString());
		assertEquals("深圳市", ((TextView) grab.findViewById(R.id.end_address)).getText().toString());
		return grab;
	}

	/** Price and bond typed, 立即 tapped, the payment password typed into the dialog and confirmed. */
	private void accept(Activity grab, String pwd) throws Exception {
		((EditText) grab.findViewById(R.id.price)).setText("750");
		((EditText) grab.findViewById(R.id.bond)).setText("100");
		Host.click(grab.findViewById(R.id.immediately_after));
		Dialog pay = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) pay.findViewById(R.id.password)).getChildAt(0)).setText(pwd);
		Host.click(pay.findViewById(R.id.confirm_btn));
	}

	/** The user's orders as the order list asks for them. */
	private List<OrderSummary> orders() throws Exception {
		return ((OrdersByConsignorIdResult) Host.call(c -> c.getWaybillOrdersByConsignorId(SettingsPerf.getId(context), 0, 0, 10, 0)).obj).getOrderSummarys();
	}

	@Test
	public void quoteTakenBecomesAnUnpaidOrder() throws Exception {
		Activity grab = quoted(500);
		accept(grab, "123456");
		assertTrue(Host.waitFor(grab::isFinishing, 5000));
		assertEquals("报价成功", Host.shown());
		assertEquals(1, orders().size());
		assertEquals("张师傅", orders().get(0).getDriverName());
		assertEquals(400, Deals.balance(Host.backend, phone), 0.001);
	}

	@Test
	public void wrongPasswordAsksAgainAndShortBalanceIsRefused() throws Exception {
		Activity grab = quoted(50);
		accept(grab, "654321");
		assertTrue(Host.waitFor(() -> "支付密码错误".equals(Host.shown()), 5000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		accept(grab, "123456");
		assertTrue(Host.waitFor(() -> "余额不足".equals(Host.shown()), 5000));
		assertFalse(grab.isFinishing());
		assertEquals(0, orders().size());
	}
}
