package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.BookingCar;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J54: the fleet of drivers: add, list, search, remove, batch dispatch. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the entry of the showing dialog's grid, as a user picks from it. */
	private static void pick(int id, String entry) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.mgridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString().equals(entry)) {
				grid.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no " + entry);
	}

	/** The showing dialog's grid once it opens (the lists come from the stand-in). */
	private static boolean opened(int times) {
		return ShadowDialog.getShownDialogs().size() >= times && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Fills the add-driver screen: name, phone, plate by its keypad, type and length by their lists. */
	private void fill(Activity add, String name, String phone, String plate) throws Exception {
		type(add, R.id.name, name);
		type(add, R.id.call_phone, phone);
		Host.click(add.findViewById(R.id.drivers_no));
		for (char c : plate.toCharArray()) pick(R.id.province, String.valueOf(c));
		int shown = ShadowDialog.getShownDialogs().size();
		Host.click(add.findViewById(R.id.car_nad_carlength));
		Host.waitFor(() -> opened(shown + 1), 5000);
		pick(R.id.text, "厢式");
		Host.waitFor(() -> opened(shown + 2), 5000);
		pick(R.id.text, "6.8米");
	}

	/** The rows' texts of the screen's driver list. */
	private static String rows(Activity a) throws Exception {
		Host.waitFor(() -> false, 300);
		return Host.texts(((PullToRefreshListView) a.findViewById(R.id.mlistView)).getRefreshableView());
	}

	@Test
	public void addDriverThenDispatchToTheFleet() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity fleet = Host.launch(new Intent(context, CommonDrivers.class));
		Host.click(fleet.findViewById(R.id.search));
		Activity add = Host.next(5000);
		fill(add, "张师傅", "13700000001", "粤A12345");
		Host.click(add.findViewById(R.id.save));
		assertTrue(Host.waitFor(add::isFinishing, 5000));
		assertEquals("添加成功", Host.shown());
		Host.waitFor(() -> rows(fleet).contains("张师傅"), 5000);
		assertTrue(rows(fleet), rows(fleet).contains("张师傅 | 粤A12345 | "));
		assertTrue(rows(fleet), rows(fleet).contains("厢式 | 6.8米"));

		Host.click(fleet.findViewById(R.id.title_right_text));
		Activity batch = Host.next(5000);
		Host.waitFor(() -> rows(batch).contains("张师傅"), 5000);
		Host.click(batch.findViewById(R.id.check_all));
		Host.click(batch.findViewById(R.id.bookingCar));
		Intent booking = Host.started(5000);
		assertEquals(BookingCar.class.getName(), booking.getComponent().getClassName());
		assertEquals("501", booking.getStringExtra(BatchDownOrders.TRUCK_IDS));
	}
}
