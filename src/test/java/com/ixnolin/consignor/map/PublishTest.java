/*
 * Publishes a shipment from the 发货 tab and holds helpers the other tests in this package share.
 * verified() sets up the backend and a logged-in verified user, home() launches the home, item(),
 * place() and shown() drive pickers and lists, and fill() enters a whole shipment. publish()
 * checks the summary line, the success screen, the user's sources and the place history. The other
 * test walks the checks in order: origin, quantity, deposit format, then a valid deposit opening
 * the cashier.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.pay.PayActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publishing a shipment to the market from the 发货 tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	@After
	public void reset() {
		Host.reset();
	}

	/** A verified user, logged in. */
	public static User verified(String phone) throws Exception {
		// The backend is set up before the login that uses it.
		Host.backend(0);
		User user = Host.loggedIn(phone, "abc123");
		// Verification is set only on the local user object, which is then installed as the
		// application's user.
		user.setIsAuth(true);
		MyApplication.setUser(user);
		return user;
	}

	/** The home screen. */
	public static Activity home() throws Exception {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
	}

	/** A tap on a row of a list or grid, once it has that many rows. */
	public static void item(Activity a, int id, int pos) throws Exception {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		// Waits until the adapter holds row pos; pos 3 needs a count of at least 4.
		assertTrue(Host.waitFor(() -> v.getAdapter() != null && v.getAdapter().getCount() > pos, 5000));
		Thread.sleep(320);
		// The row view comes from the adapter rather than the laid-out children, with its own
		// position and id as a real tap would pass.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, v.getAdapter().getItemId(pos));
		// The condition never holds, so this only lets the tap's effects run for 100 ms.
		Host.waitFor(() -> false, 100);
	}

	/** The view with the id that is on the screen (a screen of several fragments holds several). */
	public static android.view.View shown(android.view.View root, int id) {
		// A hidden fragment's view with the same id does not match, and the search goes on past
		// it.
		if (root.getId() == id && root.isShown()) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			android.view.View v = shown(((ViewGroup) root).getChildAt(i), id);
			if (v != null) return v;
		}
		return null;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks province, city and area on the region screen the view opens. */
	static void place(Activity a, int view, int p, int c, int area) throws Exception {
		Host.click(a.findViewById(view));
		Activity pick = Host.next(5000);
		item(pick, R.id.lv_p, p);
		item(pick, R.id.lv_c, c);
		item(pick, R.id.lv_counties, area);
		// The picker closes itself after the area is chosen; this fails if the third pick did not
		// take.
		assertTrue(pick.isFinishing());
		Host.results();
	}

	/** Origin, destination, goods type, truck type and length, quantity and freight, as a user fills them. */
	static void fill(Activity home) throws Exception {
		// Rows 0,1,1 and 4,0,1 give 广东,深圳,福田区 and 浙江,杭州,上城区, as publish() asserts.
		place(home, R.id.origin, 0, 1, 1);
		place(home, R.id.destination, 4, 0, 1);
		Host.click(home.findViewById(R.id.goods_type));
		item(Host.next(5000), R.id.mgridview, 1);
		Host.results();
		Host.click(home.findViewById(R.id.need_car));
		Activity car = Host.next(5000);
		// Rows 3 and 3 give 冷藏 and 7.6米 in the summary publish() checks.
		item(car, R.id.mgridview, 3);
		item(car, R.id.carlength_gridview, 3);
		Host.click(car.findViewById(R.id.submit));
		((EditText) home.findViewById(R.id.weight_et)).setText("12");
		((EditText) home.findViewById(R.id.fee_et)).setText("3000");
	}

	@Test
	public void publish() throws Exception {
		verified(Host.phone());
		Activity home = home();
		fill(home);
		Host.click(home.findViewById(R.id.memo_et));
		Activity memo = Host.next(5000);
		ViewGroup tags = (ViewGroup) memo.findViewById(R.id.tagview);
		// The memo screen loads its tags after opening; the fifth, tapped next, is 急走.
		assertTrue(Host.waitFor(() -> tags.getChildCount() == 5, 5000));
		Host.click(tags.getChildAt(4));
		Host.click(memo.findViewById(R.id.btn));
		assertEquals("广东,深圳,福田区 → 浙江,杭州,上城区 设备 冷藏 7.6米  急走", text(home, R.id.origin_text) + " → "
				+ text(home, R.id.destination_text) + " " + text(home, R.id.goods_type_text) + " " + text(home, R.id.need_car_text)
				+ " " + text(home, R.id.memo_et));
		// The first tap shows the deposit rules once.
		Host.click(home.findViewById(R.id.sendAlldrivers));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(home.findViewById(R.id.sendAlldrivers));
		Activity done = Host.next(5000);
		assertEquals(PublishSuccessActivity.class, done.getClass());
		// The published waybill is in the user's sources, and the picked places head the picker's history.
		Host.click(home.findViewById(R.id.source));
		// The sources tab must list the new waybill by its destination.
		assertTrue(Host.waitFor(() -> Host.texts(home.getWindow().getDecorView()).contains("浙江,杭州,上城区"), 5000));
		Host.click(home.findViewById(R.id.origin));
		Activity pick = Host.next(5000);
		// The place just published is the picker's only history entry, and tapping it sets the
		// origin back.
		assertTrue(Host.waitFor(() -> ((AdapterView<?>) pick.findViewById(R.id.mgridview_history)).getCount() == 1, 5000));
		item(pick, R.id.mgridview_history, 0);
		assertEquals("广东,深圳,福田区", text(home, R.id.origin_text));
	}

	@Test
	public void publishNeedsOriginAndQuantityAndADepositOpensTheCashier() throws Exception {
		verified(Host.phone());
		Activity home = home();
		Host.click(home.findViewById(R.id.sendAlldrivers));
		// With nothing filled, the origin is the first thing checked.
		assertEquals("请选择出发地", Host.shown());
		fill(home);
		((EditText) home.findViewById(R.id.weight_et)).setText("");
		Host.click(home.findViewById(R.id.sendAlldrivers));
		// With everything else filled, an empty quantity is refused next.
		assertEquals("请输入重量或体积", Host.shown());
		((EditText) home.findViewById(R.id.weight_et)).setText("12");
		((EditText) home.findViewById(R.id.bond)).setText(".");
		Host.click(home.findViewById(R.id.sendAlldrivers));
		// The deposit rules show at the first send that gets past the form checks, before the
		// deposit's format is checked.
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(home.findViewById(R.id.sendAlldrivers));
		assertEquals("请输入正确的保证金", Host.shown());
		((EditText) home.findViewById(R.id.bond)).setText("200");
		Host.click(home.findViewById(R.id.sendAlldrivers));
		// A valid deposit opens the cashier instead of the success screen, and nothing else opens
		// after it.
		assertEquals(PayActivityNew.class, Host.next(5000).getClass());
		assertNull(Host.next(200));
	}
}
