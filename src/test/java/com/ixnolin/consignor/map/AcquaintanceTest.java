package com.ixnolin.consignor.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.MySourcesTest;
import com.squareup.timessquare.CalendarCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: a direct order to a driver found on the 找车 tab, with invoice details. */
@RunWith(RobolectricTestRunner.class)
public class AcquaintanceTest {
	@After
	public void reset() {
		Host.reset();
	}

	/** The driver nearest 深圳福田's order screen, from the trucks list and the driver's detail. */
	static Activity order() throws Exception {
		PublishTest.verified(Host.phone());
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.find_car));
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.start));
		Activity pick = Host.next(5000);
		PublishTest.item(pick, R.id.lv_p, 0);
		PublishTest.item(pick, R.id.lv_c, 1);
		PublishTest.item(pick, R.id.lv_counties, 1);
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.title_right));
		MySourcesTest.rows(home, 3);
		ListView list = MySourcesTest.list(home.getWindow().getDecorView(), R.id.mlistView);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity driver = Host.next(5000);
		Host.click(driver.findViewById(R.id.appointment_order));
		Activity order = Host.next(5000);
		assertEquals(AcquaintanceCar.class, order.getClass());
		return order;
	}

	/** The first day the calendar lets a user pick. */
	static View day(View v) {
		if (v instanceof CalendarCellView && ((CalendarCellView) v).isSelectable() && ((CalendarCellView) v).isCurrentMonth()) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View d = day(((ViewGroup) v).getChildAt(i));
			if (d != null) return d;
		}
		return null;
	}

	/** Places, goods type, arrival day, quantity, freight and offline payment. */
	static void fill(Activity order) throws Exception {
		PublishTest.place(order, R.id.origin, 0, 1, 1);
		PublishTest.place(order, R.id.destination, 4, 0, 1);
		Host.click(order.findViewById(R.id.goods_type));
		PublishTest.item(Host.next(5000), R.id.mgridview, 1);
		Host.results();
		Host.click(order.findViewById(R.id.need_car));
		Activity date = Host.next(5000);
		assertTrue(Host.waitFor(() -> day(date.getWindow().getDecorView()) != null, 5000));
		Host.click(day(date.getWindow().getDecorView()));
		Host.results();
		((EditText) order.findViewById(R.id.weight_et)).setText("10");
		((EditText) order.findViewById(R.id.fee_et)).setText("60");
		Host.click(order.findViewById(R.id.pay_mode_t));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.line_donw));
	}

	@Test
	public void directOrder() throws Exception {
		Activity order = order();
		fill(order);
		Host.click(order.findViewById(R.id.sendAlldrivers));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_icon_white));
		Host.click(order.findViewById(R.id.sendAlldrivers));
		assertTrue(Host.waitFor(order::isFinishing, 5000));
		assertEquals("发布成功", Host.shown());
	}
}
