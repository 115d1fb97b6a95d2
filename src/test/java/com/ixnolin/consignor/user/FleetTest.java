/*
 * Drives the fleet screens against the backend from Host.backend(0). CommonDrivers lists the
 * fleet, AddDrivers adds or edits a driver, SearchDrivers finds registered drivers, and the batch
 * screen hands checked drivers to BookingCar. Plate, type and length are entered through dialog
 * grids, so fill answers each dialog in turn with pick and opened. rows and row read the driver
 * list after a short pause.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.map.BookingCar;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fleet of drivers: add, list, search, remove, batch dispatch. */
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
		// Builds each entry's view to read its text, because the grid may not have laid out its
		// children.
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.mgridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString().equals(entry)) {
				// Passes a null view and id 0, so the pick relies on the position alone.
				grid.performItemClick(null, i, 0);
				return;
			}
		}
		// An entry missing from the grid fails the test at once rather than after a timeout.
		throw new AssertionError("no " + entry);
	}

	/** The showing dialog's grid once it opens (the lists come from the stand-in). */
	private static boolean opened(int times) {
		// The shown-dialog count separates a newly opened grid from one just closed, which stays
		// the latest until replaced.
		return ShadowDialog.getShownDialogs().size() >= times && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Fills the add-driver screen: name and phone unless picked, plate by its keypad, type and length by their lists. */
	private void fill(Activity add, String name, String phone, String plate) throws Exception {
		if (name != null) type(add, R.id.name, name);
		if (phone != null) type(add, R.id.call_phone, phone);
		Host.click(add.findViewById(R.id.drivers_no));
		// Each plate character is one keypad tap read through R.id.province, so 粤A12345 takes
		// seven taps.
		for (char c : plate.toCharArray()) pick(R.id.province, String.valueOf(c));
		// Baseline for the next two dialogs: the type list opens at shown + 1 and the length list
		// at shown + 2.
		int shown = ShadowDialog.getShownDialogs().size();
		Host.click(add.findViewById(R.id.car_nad_carlength));
		Host.waitFor(() -> opened(shown + 1), 5000);
		// Choosing the type opens the length list next.
		pick(R.id.text, "厢式");
		Host.waitFor(() -> opened(shown + 2), 5000);
		pick(R.id.text, "6.8米");
	}

	/** The rows' texts of the screen's driver list. */
	private static String rows(Activity a) throws Exception {
		// The condition never holds, so this only lets 300 ms pass for the list to refresh.
		Host.waitFor(() -> false, 300);
		return Host.texts(((PullToRefreshListView) a.findViewById(R.id.mlistView)).getRefreshableView());
	}

	/** The row of the screen's driver list that shows the text. */
	private static View row(Activity a, String text) throws Exception {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.mlistView)).getRefreshableView();
		Host.waitFor(() -> false, 300);
		// Only laid-out children are scanned, so a row scrolled off screen reads as absent.
		for (int i = 0; i < list.getChildCount(); i++) if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		return null;
	}

	@Test
	public void addDriverThenDispatchToTheFleet() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity fleet = Host.launch(new Intent(context, CommonDrivers.class));
		Host.click(fleet.findViewById(R.id.search));
		Activity add = Host.next(5000);
		Host.click(add.findViewById(R.id.fleet_add_man));
		// Opens the contact picker, and Host.pick returns a number and a name, so fill leaves
		// those two fields untouched.
		Host.next(500);
		Host.pick("13700000001", "张师傅");
		fill(add, null, null, "粤A12345");
		Host.click(add.findViewById(R.id.save));
		assertTrue(Host.waitFor(add::isFinishing, 5000));
		assertEquals("添加成功", Host.shown());
		Host.waitFor(() -> rows(fleet).contains("张师傅"), 5000);
		// The row separates name, plate and the fields after them with " | ".
		assertTrue(rows(fleet), rows(fleet).contains("张师傅 | 粤A12345 | "));
		assertTrue(rows(fleet), rows(fleet).contains("厢式 | 6.8米"));

		Host.click(fleet.findViewById(R.id.title_right_text));
		Activity batch = Host.next(5000);
		Host.waitFor(() -> rows(batch).contains("张师傅"), 5000);
		// check_all selects every driver; with one in the fleet, TRUCK_IDS holds a single id with
		// no separator.
		Host.click(batch.findViewById(R.id.check_all));
		Host.click(batch.findViewById(R.id.bookingCar));
		Intent booking = Host.started(5000);
		assertEquals(BookingCar.class.getName(), booking.getComponent().getClassName());
		assertEquals("501", booking.getStringExtra(BatchDownOrders.TRUCK_IDS));
	}

	@Test
	public void addRefusesAPhoneNoDriverHasAndAShortPlate() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity add = Host.launch(new Intent(context, AddDrivers.class));
		// No driver has 13700009999, so saving is refused with that message.
		fill(add, "孙师傅", "13700009999", "粤A12345");
		Host.click(add.findViewById(R.id.save));
		Host.waitFor(() -> "该手机号未注册司机".equals(Host.shown()), 5000);
		assertEquals("该手机号未注册司机", Host.shown());
		add = Host.launch(new Intent(context, AddDrivers.class));
		type(add, R.id.name, "张师傅");
		type(add, R.id.call_phone, "13700000001");
		Host.click(add.findViewById(R.id.drivers_no));
		// Five characters only; back_btn closes the keypad and keeps the short plate.
		for (char c : "粤A123".toCharArray()) pick(R.id.province, String.valueOf(c));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.back_btn));
		Host.click(add.findViewById(R.id.save));
		// The short plate is refused with please_input_driviers_no, and the screen stays open.
		assertEquals(context.getString(R.string.please_input_driviers_no), Host.shown());
		assertFalse(add.isFinishing());
	}

	@Test
	public void searchedDriverJoinsTheFleetAndIsRemoved() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity search = Host.launch(new Intent(context, SearchDrivers.class));
		type(search, R.id.search_edit, "李");
		// Searching 李 lists 李师傅 but not 张师傅.
		Host.waitFor(() -> row(search, "李师傅") != null, 5000);
		assertEquals(null, row(search, "张师傅"));
		Host.click(row(search, "李师傅").findViewById(R.id.appointment));
		Host.waitFor(() -> "添加成功".equals(Host.shown()), 5000);
		// Once added, the row's button reads appointment_down_order.
		assertTrue(Host.texts(row(search, "李师傅")).contains(context.getString(R.string.appointment_down_order)));

		Activity fleet = Host.launch(new Intent(context, CommonDrivers.class));
		Host.waitFor(() -> row(fleet, "李师傅") != null, 5000);
		assertTrue(Host.texts(row(fleet, "李师傅")).contains("高栏 | 9.6米"));
		Host.click(row(fleet, "李师傅").findViewById(R.id.delete));
		// Removal asks for confirmation first, and the positive button confirms it.
		Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.waitFor(() -> row(fleet, "李师傅") == null, 5000);
		// A fresh screen loads the list again after a 1000 ms wait, so the removal must hold there
		// too and not only in the first list.
		Activity again = Host.launch(new Intent(context, CommonDrivers.class));
		Host.waitFor(() -> false, 1000);
		assertEquals(null, row(again, "李师傅"));
	}

	/** AddDrivers edits a fleet driver it is given; no screen of the app gives it one, so the test does. */
	@Test
	public void editKeepsTheNewDetails() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Activity add = Host.launch(new Intent(context, AddDrivers.class));
		fill(add, "王师傅", "13700000003", "粤S34567");
		Host.click(add.findViewById(R.id.save));
		Activity fleet = Host.launch(new Intent(context, CommonDrivers.class));
		Host.waitFor(() -> row(fleet, "王师傅") != null, 5000);
		ListView list = ((PullToRefreshListView) fleet.findViewById(R.id.mlistView)).getRefreshableView();
		// The first data row comes after the header views, so its index is getHeaderViewsCount().
		Activity edit = Host.launch(new Intent(context, AddDrivers.class).putExtra("Friend", (Friend) list.getItemAtPosition(list.getHeaderViewsCount())));
		type(edit, R.id.name, "王小二");
		// The dead weight 12 comes back in the row as 12.0吨.
		type(edit, R.id.edit_dead_weight, "12");
		Host.click(edit.findViewById(R.id.save));
		Host.waitFor(() -> "修改成功".equals(Host.shown()), 5000);
		// The fleet screen launched earlier refreshes to show the new name.
		Host.waitFor(() -> row(fleet, "王小二") != null, 5000);
		assertTrue(Host.texts(row(fleet, "王小二")).contains("厢式 | 6.8米 | 12.0吨"));
	}
}
