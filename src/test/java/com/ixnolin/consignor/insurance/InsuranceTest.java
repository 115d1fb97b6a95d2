package com.ixnolin.consignor.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.pay.PayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36-J41: the insurance home, buying each kind of policy and paying it from the balance, my policies. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String phone;

	@After
	public void reset() {
		Host.reset();
	}

	/** A logged-in user with a payment password and 100 yuan credited. */
	private void buyer() throws Exception {
		Host.backend(0);
		phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		Accounts.payPwd(Host.backend, phone, "123456");
		Host.backend.credit(phone, 100);
	}

	/** The insurance home's entry tapped; the first step it opens. */
	private Activity open(int entry) throws Exception {
		Activity home = Host.launch(new Intent(context, AutoInsurance.class));
		Host.click(home.findViewById(entry));
		return Host.next(5000);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps the view and answers the picker it opens as the picker does: its result handed back to the screen. */
	private void answer(Activity a, int tap, int code, Intent data) throws Exception {
		Host.click(a.findViewById(tap));
		shadowOf(a).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), code, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent address(String province, String city) {
		EventProvince p = new EventProvince();
		p.strProvince = province;
		p.strCity = city;
		return new Intent().putExtra("name_pro", p);
	}

	private static Intent date(int days) {
		return new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + days * 86400000L)));
	}

	/** Taps the items of the dialog showing, by position. */
	private static void tapItems(int list, int... positions) throws Exception {
		for (int p : positions) {
			AdapterView<?> items = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(list);
			items.performItemClick(null, p, p);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Dialog dialogWith(int id) throws Exception {
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** The cashier: balance chosen, the payment password typed on its key pad; the screen the payment opens. */
	private Intent payFromBalance(Activity cashier, String pwd) throws Exception {
		Host.waitFor(() -> ((TextView) cashier.findViewById(R.id.balance_money)).getText().toString().contains("100"), 5000);
		Host.click(cashier.findViewById(R.id.submit_payment));
		Dialog pad = dialogWith(R.id.keyboard);
		for (char c : pwd.toCharArray()) {
			((AdapterView<?>) pad.findViewById(R.id.keyboard)).performItemClick(null, c == '0' ? 10 : c - '1', 0);
		}
		return Host.started(5000);
	}

	@Test
	public void piccGoodsInsuranceBoughtAndPaidFromBalance() throws Exception {
		buyer();
		Activity first = open(R.id.picc_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "110101199003071234");
		answer(first, R.id.start_address, Activity.RESULT_OK, address("广东", "广州"));
		answer(first, R.id.end_address, Activity.RESULT_OK, address("北京", "北京"));
		answer(first, R.id.stat_time, 1, date(1));
		answer(first, R.id.end_time, 1, date(3));
		type(first, R.id.goods_name, "电脑");
		Host.click(first.findViewById(R.id.goods_type));
		tapItems(R.id.mgridview, 0);
		Host.click(first.findViewById(R.id.drivers_no));
		tapItems(R.id.mgridview, 25, 0, 1, 2, 3, 4, 5);
		answer(first, R.id.packing_type, Activity.RESULT_OK, new Intent().putExtra("name_result", "纸箱"));
		type(first, R.id.goods_heavy, "20");
		type(first, R.id.insurance_amount, "10");
		((CheckBox) first.findViewById(R.id.check)).setChecked(false);
		Host.click(first.findViewById(R.id.immediate_quotation));
		// 10 (10,000 yuan) at PICC's comprehensive rate the stand-in holds, 0.0003.
		Dialog price = dialogWith(R.id.tv_cost);
		assertTrue(((TextView) price.findViewById(R.id.tv_cost)).getText().toString().endsWith("30.0"));
		Host.click(price.findViewById(R.id.sumit_inurance_list));
		Activity second = Host.next(5000);
		((CheckBox) second.findViewById(R.id.m_ck)).setChecked(true);
		Host.click(second.findViewById(R.id.sumit_inurance_list));
		Activity third = Host.next(5000);
		Host.click(third.findViewById(R.id.immediate_pay));
		assertEquals(PayEntryActivity.class.getName(), payFromBalance(Host.next(5000), "123456").getComponent().getClassName());
		assertEquals(context.getString(R.string.pay_free_success), Host.shown());
		assertEquals(70, Accounts.balance(Host.backend, phone), 0.001);
	}
}
