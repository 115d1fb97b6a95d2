package com.ixnolin.consignor.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.insurance.adpater.GoodsInsuranceAdpater;
import com.ixnolin.consignor.pay.PayEntryActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The insurance home, buying each kind of policy and paying it from the balance, my policies. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String phone;

	@After
	public void reset() {
		Host.reset();
	}

	/** A verified, logged-in user with a payment password set with an SMS code and 100 yuan credited. */
	private void buyer() throws Exception {
		Host.backend(0);
		phone = Host.phone();
		String id = Host.verified(phone, "secret1", new File("src/main/res/mipmap/default_header.png")).getUsreId();
		Host.call(c -> c.getCheckCodeSMS(phone, 3));
		assertEquals(0, Host.call(c -> c.findPaymentPassword(id, "440106199001011234", "123456", Host.backend.lastCode(phone))).what);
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

	/** The date picker's answer, days from now; a later day's pick starts at its midnight, which the forms want 2 hours away. */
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

	/** Picks province, city and area on the address screen the tap opens; the host hands its answer back. */
	private void pickAddress(Activity a, int tap) throws Exception {
		Host.click(a.findViewById(tap));
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity picker = Host.launch(request);
		for (int[] pick : new int[][]{{R.id.lv_p, 0}, {R.id.lv_c, 0}, {R.id.lv_counties, 1}}) {
			ListView list = (ListView) picker.findViewById(pick[0]);
			Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pick[1], 5000);
			list.performItemClick(null, pick[1], 0);
		}
		Host.current();
	}

	/** The PICC form filled as a user fills it, the gift left out. */
	private Activity piccForm() throws Exception {
		Activity first = open(R.id.picc_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "11010519491231002X");
		answer(first, R.id.start_address, Activity.RESULT_OK, address("广东", "广州"));
		answer(first, R.id.end_address, Activity.RESULT_OK, address("北京", "北京"));
		answer(first, R.id.stat_time, 1, date(2));
		answer(first, R.id.end_time, 1, date(4));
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
		assertEquals(balance, Deals.balance(Host.backend, phone), 0.001);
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
		answer(first, R.id.stat_time, 1, date(2));
		answer(first, R.id.end_time, 1, date(4));
		type(first, R.id.goods_name, "电脑");
		Host.click(first.findViewById(R.id.drivers_no));
		tapItems(R.id.mgridview, 25, 0, 1, 2, 3, 4, 5);
		Host.click(first.findViewById(R.id.packing_type));
		Activity packing = Host.next(5000);
		AdapterView<?> types = (AdapterView<?>) packing.findViewById(R.id.mgridview);
		Host.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1, 5000);
		types.performItemClick(null, 1, 0);
		Host.current();
		type(first, R.id.goods_heavy, "20");
		type(first, R.id.insurance_amount, "20");
		((CheckBox) first.findViewById(R.id.check)).setChecked(false);
		// 20 (10,000 yuan) at China Continent's comprehensive rate, 0.00025.
		assertPaid(payFromBalance(confirm(first, "50.0"), "123456"), 50);
	}

	@Test
	public void chinaLifeGoodsInsuranceWithItsGoodsTypes() throws Exception {
		buyer();
		Activity first = open(R.id.life_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "11010519491231002X");
		answer(first, R.id.start_address, Activity.RESULT_OK, address("广东", "广州"));
		answer(first, R.id.end_address, Activity.RESULT_OK, address("北京", "北京"));
		answer(first, R.id.stat_time, 1, date(2));
		type(first, R.id.goods_name, "电脑");
		Host.click(first.findViewById(R.id.packing_type));
		Activity types = Host.next(5000);
		ListView list = (ListView) types.findViewById(R.id.listView);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		list.performItemClick(null, 0, 0);
		Host.current();
		assertEquals("普通货物", ((TextView) first.findViewById(R.id.packing_type)).getText().toString());
		type(first, R.id.goods_heavy, "20");
		type(first, R.id.insurance_amount, "10");
		type(first, R.id.brand_model, "张师傅");
		Host.click(first.findViewById(R.id.immediate_quotation));
		// 10 (10,000 yuan) at China Life's rate, 0.0002; its confirm step goes straight to the cashier.
		Dialog offer = dialogWith(R.id.insure);
		assertEquals("  " + context.getString(R.string.rmb) + "20.0", ((TextView) offer.findViewById(R.id.price)).getText().toString());
		Host.click(offer.findViewById(R.id.insure));
		Activity second = Host.next(5000);
		((CheckBox) second.findViewById(R.id.m_ck)).setChecked(true);
		Host.click(second.findViewById(R.id.sumit_inurance_list));
		assertPaid(payFromBalance(Host.next(5000), "123456"), 80);
		// My policies open a China Life policy's own details page.
		Activity home = Host.launch(new Intent(context, AutoInsurance.class));
		Host.click(home.findViewById(R.id.my_policy_text));
		PullToRefreshListView policies = (PullToRefreshListView) home.findViewById(R.id.mlistView);
		assertTrue(Host.waitFor(() -> policies.getRefreshableView().getAdapter() != null, 5000));
		policies.getRefreshableView().performItemClick(null, 1, 0);
		Activity details = Host.next(5000);
		assertEquals(com.ixnolin.consignor.insurance.goods.newlife.GoodsLifeInsuranceDetails.class, details.getClass());
		assertTrue(Host.waitFor(() -> context.getString(R.string.ok_insurance).equals(((TextView) details.findViewById(R.id.order_state)).getText().toString()), 5000));
	}

	@Test
	public void personalAccidentInsurance() throws Exception {
		buyer();
		Activity first = open(R.id.personal_insurance);
		type(first, R.id.name, "张三");
		type(first, R.id.id_card, "11010519491231002X");
		Host.click(first.findViewById(R.id.drivers_no));
		tapItems(R.id.mgridview, 25, 0, 1, 2, 3, 4, 5);
		answer(first, R.id.start_address, Activity.RESULT_OK, address("广东", "广州"));
		answer(first, R.id.end_address, Activity.RESULT_OK, address("北京", "北京"));
		// One person insured for 200,000 yuan, the one day the form starts with, at 0.000005 a person a day.
		assertPaid(payFromBalance(confirm(first, "1.0"), "123456"), 99);
	}

	/** A PICC policy committed, and paid when a password is given, through the app's Controller as the buying steps send it; its id. */
	private long policy(int departureDays, String pwd) throws Exception {
		final Message[] reply = new Message[1];
		Controller c = new Controller(context, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				reply[0] = Message.obtain(m);
			}
		});
		c.insurancePICCGoodCommit(new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "2", "YDL001", "张三", phone, "纸箱", "电脑",
				"广东,广州", date(departureDays).getStringExtra("date"), "北京,北京", "10", "20件", "粤ABCDEF", "11010519491231002X", ""));
		Host.waitFor(() -> reply[0] != null, 5000);
		long id = ((InsuranceCommit) reply[0].obj).getId();
		if (pwd != null) {
			reply[0] = null;
			c.insurancePICCGoodPay(id, pwd, "1");
			Host.waitFor(() -> reply[0] != null, 5000);
		}
		return id;
	}

	private static GoodsInsuranceAdpater rows(PullToRefreshListView list) {
		ListAdapter a = list.getRefreshableView().getAdapter();
		return (GoodsInsuranceAdpater) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private static void tapRow(PullToRefreshListView list, int row, int button) throws Exception {
		Host.click(rows(list).getView(row, null, list.getRefreshableView()).findViewById(button));
	}

	@Test
	public void myPoliciesCancelDownloadBuyAgainAndSurrender() throws Exception {
		buyer();
		policy(1, "123456");
		policy(1, null);
		Activity home = Host.launch(new Intent(context, AutoInsurance.class));
		Host.click(home.findViewById(R.id.my_policy_text));
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.mlistView);
		assertTrue(Host.waitFor(() -> list.getRefreshableView().getAdapter() != null && rows(list).getCount() == 2, 5000));
		// Newest first: the unpaid one, cancelled from its row.
		tapRow(list, 0, R.id.cancel_order);
		assertTrue(Host.waitFor(() -> rows(list).getCount() == 1, 5000));
		assertEquals("取消成功", Host.shown());
		// The issued one's file, fetched from the stand-in and handed to a viewer.
		tapRow(list, 0, R.id.electronic_insurance_policy);
		final Intent[] viewer = new Intent[1];
		assertTrue(Host.waitFor(() -> (viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
		assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
		assertEquals("application/pdf", viewer[0].getType());
		// Buying again opens the first step filled from the policy.
		tapRow(list, 0, R.id.btn_rebuy);
		assertEquals("电脑", ((TextView) Host.next(5000).findViewById(R.id.goods_name)).getText().toString());
		// Its details; surrendered before the goods leave, the premium back in the balance.
		list.getRefreshableView().performItemClick(null, 1, 0);
		Activity details = Host.next(5000);
		Host.waitFor(() -> details.findViewById(R.id.btn_cancle_insurance).isShown(), 5000);
		assertEquals(context.getString(R.string.ok_insurance), ((TextView) details.findViewById(R.id.order_state)).getText().toString());
		Host.click(details.findViewById(R.id.btn_cancle_insurance));
		Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(Host.waitFor(() -> details.isFinishing(), 5000));
		assertEquals(100, Deals.balance(Host.backend, phone), 0.001);
	}

	@Test
	public void emptyNameOrAmountWrongPasswordAndDepartedGoods() throws Exception {
		buyer();
		Activity first = piccForm();
		type(first, R.id.insurance_amount, "");
		Host.click(first.findViewById(R.id.immediate_quotation));
		assertEquals(context.getString(R.string.please_input_insuranceAmount), Host.shown());
		type(first, R.id.name, "");
		Host.click(first.findViewById(R.id.immediate_quotation));
		assertEquals(context.getString(R.string.please_input_insurance_name), Host.shown());
		type(first, R.id.name, "张三");
		type(first, R.id.insurance_amount, "10");
		// A wrong payment password: the cashier asks again, nothing is paid.
		assertEquals(null, payFromBalance(confirm(first, "30.0"), "654321"));
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
				&& "支付密码错误，请重试".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()), 5000));
		assertEquals(100, Deals.balance(Host.backend, phone), 0.001);
		// Once the goods have left, the policy can no longer be given up.
		long departed = policy(-1, "123456");
		Activity details = Host.launch(new Intent(context, com.ixnolin.consignor.insurance.goods.picc.GoodsInsuranceDetails.class)
				.putExtra("insuranceid", departed));
		Host.waitFor(() -> details.findViewById(R.id.btn_claims).isShown(), 5000);
		assertTrue(!details.findViewById(R.id.btn_cancle_insurance).isShown());
	}
}
