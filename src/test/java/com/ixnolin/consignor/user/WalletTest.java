/*
 * Covers the wallet screens two ways: by tapping their views, and by calling the app's Controller
 * directly through call, which waits for the Handler's reply. user builds the common starting
 * point for most tests: a logged-in user, optionally credited, with payment password 123456 set
 * through an SMS code and one bank card. Its steps must run in that order, because the password
 * call reads the code the SMS request produced. row opens a wallet list entry, and keyIn types a
 * password on the pay dialog's keypad. Screen contents are checked through Host.texts, often with
 * regular expressions over the whole window.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallet, top-up, payment password, bank cards, withdrawal, statements and points. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the view showing the text. */
	private static boolean tap(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	private static boolean shows(String message) throws Exception {
		// Polls for up to 5 s until the latest message Host shows equals the given text.
		return Host.waitFor(() -> message.equals(Host.shown()), 5000);
	}

	/** Calls the app's Controller as a screen does; the reply message. */
	private static Message call(Consumer<Controller> request) throws Exception {
		// A one-element array lets the anonymous Handler store the reply for the waiting lambda.
		final Message[] reply = new Message[1];
		request.accept(new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { reply[0] = Message.obtain(m); }
		}));
		Host.waitFor(() -> reply[0] != null, 5000);
		return reply[0];
	}

	/** A logged-in user with the balance credited, a payment password set with an SMS code, and one card; the card's id. */
	private static String user(double balance) throws Exception {
		String phone = Host.phone();
		String id = Host.loggedIn(phone, "secret1").getUsreId();
		if (balance > 0) Host.backend.credit(phone, balance);
		call(c -> c.getCheckCodeSMS(phone, 3));
		assertEquals(0, call(c -> c.findPaymentPassword(id, "110101199001011234", "123456", Host.backend.lastCode(phone))).what);
		assertEquals(0, call(c -> c.onAddCard("工商银行", "天河支行", "张三", phone, "6222 0000 1111 2222", null)).what);
		return String.valueOf(((GetMoneyBean) call(Controller::getMoney).obj).getCards().get(0).getId());
	}

	private static Activity wallet() throws Exception {
		Activity wallet = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
		// The balance is ready only when the refresh spinner is gone and the money text is
		// non-empty; checking sooner could read an empty field.
		Host.waitFor(() -> wallet.findViewById(R.id.refresh_progress).getVisibility() == View.GONE && !text(wallet, R.id.money).isEmpty(), 5000);
		return wallet;
	}

	/** Taps a row of the wallet's list: 1 top-up, 2 statements, 3 change, 4 forgot payment password, 5 withdraw. */
	private static Activity row(Activity wallet, int position) throws Exception {
		ListView list = (ListView) wallet.findViewById(R.id.mlistView);
		// The same number is passed as both position and id. The activity that the tap opens is
		// returned, waiting up to 3 s.
		list.performItemClick(null, position, position);
		return Host.next(3000);
	}

	/**
	 * Maps each digit to a keypad position: '1' to '9' go to 0 to 8, and '0' goes to 10. For
	 * example, "123456" taps positions 0, 1, 2, 3, 4, 5; position 9 is never tapped.
	 */
	private static void keyIn(Dialog payDialog, String pwd) {
		AdapterView<?> keys = (AdapterView<?>) payDialog.findViewById(R.id.keyboard);
		for (char d : pwd.toCharArray()) {
			int p = d == '0' ? 10 : d - '1';
			keys.performItemClick(null, p, p);
		}
	}

	@Test
	public void walletShowsBalanceAndTopUpAnswersUnpaid() throws Exception {
		Host.backend(0);
		user(100);
		Activity wallet = wallet();
		// The balance is shown with two decimals; the credit of 100 appears as "100.00".
		assertEquals("100.00", text(wallet, R.id.money));
		assertEquals("未开通", text(wallet, R.id.points));
		Host.click(wallet.findViewById(R.id.open));
		Activity rules = Host.next(3000);
		assertEquals(context.getString(R.string.ceb_open), rules.getIntent().getStringExtra("url"));
		Activity recharge = row(wallet, 1);
		assertEquals("100.00", text(recharge, R.id.money));
		type(recharge, R.id.edit_money, "50");
		Host.click(recharge.findViewById(R.id.btn_submit));
		// The top-up of 50 stops at the WeChat check, and after a reset the reopened wallet still
		// shows "100.00".
		assertTrue(shows("请先安装微信"));
		recharge.finish();
		Host.reset();
		assertEquals("100.00", text(wallet(), R.id.money));
	}

	@Test
	public void bankTopUpOffersTheBalanceAndTheCards() throws Exception {
		Host.backend(0);
		user(100);
		Activity recharge = Host.launch(new Intent(context, BftRechargeActivity.class).putExtra(BftRechargeActivity.CARD_NO, "6222000011112222"));
		// The "all" button is tapped on every poll until the amount field reads "100.0". Filling
		// fails until the balance has loaded, and the one-decimal format differs from the wallet's
		// "100.00".
		assertTrue(Host.waitFor(() -> recharge.findViewById(R.id.btn_all).performClick() && "100.0".equals(text(recharge, R.id.edit_money)), 5000));
		Host.click(recharge.findViewById(R.id.rl_bank));
		assertTrue(Host.next(3000) instanceof BankCardListActivity);
	}

	@Test
	public void payPasswordChangedAndResetWithCodes() throws Exception {
		Host.backend(0);
		String card = user(100);
		Activity change = row(wallet(), 3);
		Host.click(change.findViewById(R.id.get_code));
		String mine = com.ixnolin.consignor.MyApplication.getUser_2().getMobileNo();
		assertTrue(Host.waitFor(() -> Host.backend.lastCode(mine) != null, 5000));
		type(change, R.id.oldpwd, "123456");
		type(change, R.id.pwd, "654321");
		type(change, R.id.message_code, Host.backend.lastCode(mine));
		Host.click(change.findViewById(R.id.change));
		assertTrue(Host.waitFor(change::isFinishing, 5000));
		// After the change, the old password 123456 gets what 53 and the new 654321 gets 64. The
		// same pair of replies is checked again after the reset below.
		assertEquals(53, call(c -> c.onWithdrawals("10", card, "0", "123456")).what);
		assertEquals(64, call(c -> c.onWithdrawals("10", card, "0", "654321")).what);
		Activity forget = Host.launch(new Intent(context, ForgetPayPwd.class));
		Host.click(forget.findViewById(R.id.get_code));
		assertTrue(Host.waitFor(() -> Host.backend.lastCode(mine) != null, 5000));
		type(forget, R.id.idcard, "110101199001011234");
		type(forget, R.id.pwd, "112233");
		type(forget, R.id.message_code, Host.backend.lastCode(mine));
		Host.click(forget.findViewById(R.id.change));
		assertTrue(Host.waitFor(forget::isFinishing, 5000));
		assertEquals(53, call(c -> c.onWithdrawals("10", card, "0", "654321")).what);
		assertEquals(64, call(c -> c.onWithdrawals("10", card, "0", "112233")).what);
	}

	@Test
	public void bankCardAddedListedAndDeleted() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity add = Host.launch(new Intent(context, AddBankCardActivity.class));
		Host.click(add.findViewById(R.id.btn_submit));
		assertEquals("请输入银行卡号", Host.shown());
		type(add, R.id.edit_bank_no, "6222000011112222");
		type(add, R.id.edit_bank, "工商银行");
		type(add, R.id.edit_bank_sub, "天河支行");
		type(add, R.id.edit_bank_phone, "13912345678");
		type(add, R.id.edit_bank_name, "张三");
		Host.click(add.findViewById(R.id.edit_bank_city));
		// Confirming the city picker without moving it leaves "深圳" in the city field.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals("深圳", text(add, R.id.edit_bank_city));
		Host.click(add.findViewById(R.id.btn_submit));
		assertTrue(shows("添加成功"));
		Activity withdraw = Host.launch(new Intent(context, WithdrawalsActivity.class));
		// The card shows as the bank name with the last four digits of 6222000011112222 in
		// brackets.
		assertTrue(Host.waitFor(() -> "工商银行(2222)".equals(text(withdraw, R.id.tv_car_no)), 5000));
		Host.click(withdraw.findViewById(R.id.rl_bank));
		Activity list = Host.next(3000);
		ListView cards = (ListView) list.findViewById(R.id.lv);
		assertEquals(1, cards.getAdapter().getCount());
		// A long press opens the delete dialog, and tapping its message view confirms the
		// deletion. The list and getMoney must then both have no cards.
		cards.getChildAt(0).performLongClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).performClick();
		assertTrue(shows("删除成功"));
		assertEquals(0, cards.getAdapter().getCount());
		assertTrue(((GetMoneyBean) call(Controller::getMoney).obj).getCards().isEmpty());
	}

	@Test
	public void withdrawalLowersTheBalanceAndIsRecorded() throws Exception {
		Host.backend(0);
		user(100);
		Activity withdraw = row(wallet(), 5);
		assertTrue(Host.waitFor(() -> "工商银行(2222)".equals(text(withdraw, R.id.tv_car_no)), 5000));
		type(withdraw, R.id.edit_money, "150");
		Host.click(withdraw.findViewById(R.id.btn_submit));
		// 150 against a balance of 100 is refused on the screen itself, before any pay dialog
		// opens.
		assertEquals("提现金额不足", Host.shown());
		type(withdraw, R.id.edit_money, "40");
		Host.click(withdraw.findViewById(R.id.btn_submit));
		keyIn(ShadowDialog.getLatestDialog(), "123456");
		Activity record = Host.next(5000);
		assertTrue(record instanceof WithdrawalsRecordActivity);
		Host.waitFor(() -> Host.texts(record.getWindow().getDecorView()).contains("处理中"), 5000);
		// The record screen's text must contain the withdrawal as "-40.00 | 处理中"; the earlier wait
		// only ensures the list has loaded.
		assertTrue(Host.texts(record.getWindow().getDecorView()).contains("-40.00 | 处理中"));
		Host.reset();
		// 100 minus the 40 withdrawn leaves 60.00.
		assertEquals("60.00", text(wallet(), R.id.money));
	}

	private static ListView rows(Activity a, int id) {
		// The list inside the pull-to-refresh view, where item clicks go.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static String screen(Activity a) {
		// Host.texts flattens the window's text; the tests match " | "-separated entries against
		// it.
		return Host.texts(a.getWindow().getDecorView());
	}

	@Test
	public void statementsListEachLineWithFiltersAndDetails() throws Exception {
		Host.backend(0);
		String card = user(100);
		// The withdrawal goes through Controller so that the statements hold a debit line beside
		// the credit.
		assertEquals(64, call(c -> c.onWithdrawals("40", card, "0", "123456")).what);
		Activity list = row(wallet(), 2);
		ListView lines = rows(list, R.id.mlistView);
		assertTrue(Host.waitFor(() -> screen(list).contains("+100.00"), 5000));
		// Lines run newest first. The withdrawal of 40 leaves 60.00, and the credit of 100 left
		// 100.00; each date is matched as two non-space tokens.
		assertTrue(screen(list).matches(".*提现 \\| \\S+ \\S+ \\| -40.00 \\| 余额: 60.00 \\| 充值 \\| \\S+ \\S+ \\| \\+100.00 \\| 余额: 100.00 .*"));
		Host.click(list.findViewById(R.id.title_right));
		tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收入");
		assertTrue(Host.waitFor(() -> screen(list).contains("+100.00") && !screen(list).contains("-40.00"), 5000));
		// With the 收入 filter on, position 1 opens the +100.00 line's details.
		lines.performItemClick(null, 1, 0);
		Activity details = Host.next(3000);
		assertEquals("+100.00", text(details, R.id.money));
		Activity record = Host.launch(new Intent(context, WithdrawalsRecordActivity.class));
		ListView withdrawals = rows(record, R.id.mlistView);
		assertTrue(Host.waitFor(() -> screen(record).contains("-40.00"), 5000));
		// Position 1 again opens the -40.00 withdrawal, whose detail screen also names it 提现.
		withdrawals.performItemClick(null, 1, 0);
		Activity detail = Host.next(3000);
		assertTrue(Host.waitFor(() -> "-40.00".equals(text(detail, R.id.money)), 5000));
		assertTrue(screen(detail).contains("提现"));
	}

	@Test
	public void pointsListTheBookedLines() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		Host.backend.points(phone, 50, "注册奖励");
		Host.backend.points(phone, -20, "积分抵扣运费");
		Activity points = Host.launch(new Intent(context, IntegralList.class));
		assertTrue(Host.waitFor(() -> screen(points).contains("-20"), 5000));
		// The total 30 is 50 minus 20, and the two booked lines follow newest first with their
		// signed amounts.
		assertTrue(screen(points).matches(".*30分.*积分抵扣运费 \\| \\S+ \\S+ \\| -20 \\| 注册奖励 \\| \\S+ \\S+ \\| \\+50 .*"));
	}

	/** Without a payment password, with a wrong code, a wrong one or more than the balance, nothing is paid out. */
	@Test
	public void payPasswordAndWithdrawalRefusals() throws Exception {
		Host.backend(0);
		String phone = Host.phone(), id = Host.loggedIn(phone, "secret1").getUsreId();
		Host.backend.credit(phone, 100);
		call(c -> c.onAddCard("工商银行", "天河支行", "张三", phone, "6222000011112222", null));
		String card = String.valueOf(((GetMoneyBean) call(Controller::getMoney).obj).getCards().get(0).getId());
		Message none = call(c -> c.onWithdrawals("10", card, "0", "123456"));
		// Before any payment password is set, a withdrawal answers with the set-password message
		// in obj.
		assertEquals("请先设置支付密码", none.obj);
		call(c -> c.getCheckCodeSMS(phone, 3));
		// The wrong code is chosen so it can never equal the real one, whatever code was sent.
		String code = Host.backend.lastCode(phone), wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码错误", call(c -> c.findPaymentPassword(id, "110101199001011234", "123456", wrong)).obj);
		assertEquals(0, call(c -> c.findPaymentPassword(id, "110101199001011234", "123456", code)).what);
		call(c -> c.getCheckCodeSMS(phone, 3));
		// The old password 654321 does not match the 123456 just set, so the change is refused.
		assertEquals("原支付密码错误", call(c -> c.modifyPaymentPassword(id, "654321", "111111", Host.backend.lastCode(phone))).obj);
		// 150 exceeds the credited 100 and is refused with the insufficient-balance message.
		assertEquals("余额不足", call(c -> c.onWithdrawals("150", card, "0", "123456")).obj);
		Activity withdraw = Host.launch(new Intent(context, WithdrawalsActivity.class));
		assertTrue(Host.waitFor(() -> "工商银行(2222)".equals(text(withdraw, R.id.tv_car_no)), 5000));
		type(withdraw, R.id.edit_money, "40");
		Host.click(withdraw.findViewById(R.id.btn_submit));
		keyIn(ShadowDialog.getLatestDialog(), "654321");
		// A wrong password keeps the pay dialog open with the retry text, and the screen does not
		// finish. getMoney below must still report 100.0.
		assertTrue(Host.waitFor(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误，请重试"), 5000));
		assertFalse(withdraw.isFinishing());
		assertEquals(100.0, ((GetMoneyBean) call(Controller::getMoney).obj).getMoney(), 0);
	}
}
