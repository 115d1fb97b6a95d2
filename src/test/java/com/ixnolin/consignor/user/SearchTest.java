/*
 * Searches trucks from the home page's 找车 tab as a verified user. It opens the search screen,
 * enters a plate prefix and a driver name, and checks that the results screen lists a matching
 * driver with a flatbed truck.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.widget.EditText;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.PublishTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching trucks from the 找车 tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void search() throws Exception {
		PublishTest.verified(Host.phone());
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.find_car));
		Host.click(PublishTest.shown(home.getWindow().getDecorView(), R.id.search));
		Activity search = Host.next(5000);
		assertEquals(SearchSource.class, search.getClass());
		((EditText) search.findViewById(R.id.truck_number)).setText("粤");
		((EditText) search.findViewById(R.id.truck_name)).setText("王");
		// The same search id is used both for the tab's button and for the search screen's own
		// submit button.
		Host.click(search.findViewById(R.id.search));
		Activity result = Host.next(5000);
		String rows = MySourcesTest.rows(result, 1);
		assertTrue(rows, rows.contains("王师傅") && rows.contains("平板"));
	}
}
