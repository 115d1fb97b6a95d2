package com.ixnolin.consignor.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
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
		assertTrue(Host.shown(), Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000));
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

	/** Picks province, city and area on the address screen the tap opens and hands its answer back. */
	private void pickAddress(Activity a, int tap) throws Exception {
		Host.click(a.findViewById(tap));
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity picker = Host.launch(request);
		for (int[] pick : new int[][]{{R.id.lv_p, 0}, {R.id.lv_c, 0}, {R.id.lv_counties, 1}}) {
			ListView list = (ListView) picker.findViewById(pick[0]);
			Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pick[1], 5000);
			list.performItemClick(null, pick[1], 0);
		}
		shadowOf(a).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The PICC form filled as a user fills it, the gift left out. */
	private Activity piccForm() throws Exception {
		Activity first = open(R.id.picc_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "11010519491231002X");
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
		return first;
	}

	/** The quote's sheet: its price, then insure, the confirm step with the terms ticked, and the pay step's cashier. */
	private Activity confirm(Activity first, String price) throws Exception {
		Host.click(first.findViewById(R.id.immediate_quotation));
		Dialog sheet = dialogWith(R.id.tv_cost);
		assertEquals("  " + context.getString(R.string.rmb) + price, ((TextView) sheet.findViewById(R.id.tv_cost)).getText().toString());
		Host.click(sheet.findViewById(R.id.sumit_inurance_list));
		Activity second = Host.next(5000);
		((CheckBox) second.findViewById(R.id.m_ck)).setChecked(true);
		Host.click(second.findViewById(R.id.sumit_inurance_list));
		Activity third = Host.next(5000);
		Host.click(third.findViewById(R.id.immediate_pay));
		return Host.next(5000);
	}

	private void assertPaid(Intent next, double balance) {
		assertEquals(PayEntryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(context.getString(R.string.pay_free_success), Host.shown());
		assertEquals(balance, Accounts.balance(Host.backend, phone), 0.001);
	}

	@Test
	public void piccGoodsInsuranceBoughtAndPaidFromBalance() throws Exception {
		buyer();
		// 10 (10,000 yuan) at PICC's comprehensive rate the stand-in holds, 0.0003.
		assertPaid(payFromBalance(confirm(piccForm(), "30.0"), "123456"), 70);
	}

	@Test
	public void chinaContinentGoodsInsuranceWithItsOwnRegions() throws Exception {
		buyer();
		Activity first = open(R.id.cont_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "11010519491231002X");
		// The goods type comes first: choosing it clears the addresses, whose limits differ by type.
		Host.click(first.findViewById(R.id.goods_type));
		tapItems(R.id.mgridview, 1);
		pickAddress(first, R.id.start_address);
		assertEquals("广东,广州,天河区", ((TextView) first.findViewById(R.id.start_address)).getText().toString());
		answer(first, R.id.end_address, Activity.RESULT_OK, address("北京", "北京"));
		answer(first, R.id.stat_time, 1, date(1));
		answer(first, R.id.end_time, 1, date(3));
		type(first, R.id.goods_name, "电脑");
		Host.click(first.findViewById(R.id.drivers_no));
		tapItems(R.id.mgridview, 25, 0, 1, 2, 3, 4, 5);
		Host.click(first.findViewById(R.id.packing_type));
		Activity packing = Host.next(5000);
		AdapterView<?> types = (AdapterView<?>) packing.findViewById(R.id.mgridview);
		Host.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1, 5000);
		types.performItemClick(null, 1, 0);
		shadowOf(first).receiveResult(packing.getIntent(), shadowOf(packing).getResultCode(), shadowOf(packing).getResultIntent());
		type(first, R.id.goods_heavy, "20");
		type(first, R.id.insurance_amount, "20");
		((CheckBox) first.findViewById(R.id.check)).setChecked(false);
		// 20 (10,000 yuan) at China Continent's comprehensive rate, 0.00025.
		assertPaid(payFromBalance(confirm(first, "50.0"), "123456"), 50);
	}
}
