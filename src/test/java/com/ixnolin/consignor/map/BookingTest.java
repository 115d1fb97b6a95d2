/*
 * Books a car from the 找车 tab's booking screen: a verified user fills it through
 * PublishTest.fill(), the test checks the places and goods shown, then sends past the deposit
 * rules dialog and expects the publish success screen.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Booking a car from the 找车 tab. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void bookACar() throws Exception {
		PublishTest.verified(Host.phone());
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.find_car));
		// shown() picks the visible booking button, since several fragments hold views with this
		// id.
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.BookingCar));
		Activity booking = Host.next(5000);
		assertEquals(BookingCar.class, booking.getClass());
		PublishTest.fill(booking);
		assertEquals("广东,深圳,福田区 → 浙江,杭州,上城区 设备", PublishTest.text(booking, R.id.origin_text) + " → "
				+ PublishTest.text(booking, R.id.destination_text) + " " + PublishTest.text(booking, R.id.goods_type_text));
		Host.click(booking.findViewById(R.id.sendAlldrivers));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(booking.findViewById(R.id.sendAlldrivers));
		// Waits up to ten seconds for the success screen, twice the other steps' limit.
		assertEquals(PublishSuccessActivity.class, Host.next(10000).getClass());
	}
}
