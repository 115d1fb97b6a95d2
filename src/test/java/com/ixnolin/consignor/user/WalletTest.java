package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GetMoneyBean;
import com.ixnolin.consignor.user.contoller.Controller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J43–J48: wallet, top-up, payment password, bank cards, withdrawal, statements and points. */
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

	private static boolean shows(String message) throws Exception {
		return Host.waitFor(() -> message.equals(Host.shown()), 5000);
	}

	/** Calls the app's Controller as a screen does; the reply message. */
	private static Message call(Consumer<Controller> request) throws Exception {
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
		Host.waitFor(() -> wallet.findViewById(R.id.refresh_progress).getVisibility() == View.GONE, 5000);
		return wallet;
	}

	/** Taps a row of the wallet's list: 1 top-up, 2 statements, 3 change, 4 forgot payment password, 5 withdraw. */
	private static Activity row(Activity wallet, int position) throws Exception {
		ListView list = (ListView) wallet.findViewById(R.id.mlistView);
		list.performItemClick(null, position, position);
		return Host.next(3000);
	}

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
		assertEquals("100.00", text(wallet, R.id.money));
		Activity recharge = row(wallet, 1);
		assertEquals("100.00", text(recharge, R.id.money));
		type(recharge, R.id.edit_money, "50");
		Host.click(recharge.findViewById(R.id.btn_submit));
		assertTrue(shows("微信支付暂不可用，未支付"));
		recharge.finish();
		Host.reset();
		assertEquals("100.00", text(wallet(), R.id.money));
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
}
