/*
 * Searches trucks from the 找车 tab. After a verified user picks 广东, 深圳, 福田区 as the start, the list
 * must order drivers nearest first; a truck type and length filter then leaves one driver. That
 * row's call button must start a dial intent, and tapping the row opens the driver's detail with
 * the plate shown. Adding the driver to the fleet only has to produce some message.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.DriverDetail;
import com.ixnolin.consignor.user.MySourcesTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trucks near the picked start city, a driver's detail, calling a driver. */
@RunWith(RobolectricTestRunner.class)
public class FindTrucksTest {
	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void findTrucks() throws Exception {
		PublishTest.verified(Host.phone());
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.find_car));
		Host.click(home.findViewById(R.id.start));
		Activity pick = Host.next(5000);
		PublishTest.item(pick, R.id.lv_p, 0);
		PublishTest.item(pick, R.id.lv_c, 1);
		PublishTest.item(pick, R.id.lv_counties, 1);
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.title_right));
		// The rows' text comes back as one string, so list order is compared through indexOf.
		String rows = MySourcesTest.rows(home, 3);
		// Nearest first: 深圳's driver, then 东莞's, then 广州's; 北京's is beyond the radius.
		assertTrue(rows, rows.indexOf("李师傅") < rows.indexOf("王师傅") && rows.indexOf("王师傅") < rows.indexOf("张师傅"));
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.truckType));
		Activity car = Host.next(5000);
		// Rows 3 and 3 are the type and length that give 冷藏 and 7.6米 in PublishTest.publish().
		PublishTest.item(car, R.id.mgridview, 3);
		PublishTest.item(car, R.id.carlength_gridview, 3);
		Host.click(car.findViewById(R.id.submit));
		assertTrue(MySourcesTest.rows(home, 1).contains("张师傅"));
		MySourcesTest.tap(home, 0, R.id.call_phone);
		// The call button starts the dial intent from the application, where Robolectric records
		// it.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13700000001", dial.getAction() + " " + dial.getData());
		ListView list = MySourcesTest.list(home.getWindow().getDecorView(), R.id.mlistView);
		// Positions count header views, so this taps the one remaining driver row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity driver = Host.next(5000);
		assertEquals(DriverDetail.class, driver.getClass());
		assertTrue(Host.texts(driver.getWindow().getDecorView()).contains("粤A12345"));
		// Adding the driver to the fleet asks the stand-in (its fleet area answers).
		Host.click(driver.findViewById(R.id.add_team));
		// Only that some message appears is checked, not its wording.
		assertTrue(Host.waitFor(() -> Host.shown() != null, 5000));
	}
}
