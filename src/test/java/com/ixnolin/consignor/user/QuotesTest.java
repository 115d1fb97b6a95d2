/*
 * Checks that a driver's quote on a published source appears on a company account's quotes page,
 * and that taking it leads to the agreement screen. The test makes a company user, publishes a
 * source through MySourcesTest.publish, and has the backend record a driver quote of 1800. It then
 * opens MySourceList and switches to the QuoteFragment. Tapping the quote opens StayOrderActivity,
 * and its order button opens AgreementActivity.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.PublishTest;
import com.ixnolin.consignor.user.fragment.QuoteFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A driver's quote reaches the quotes page; taking it leads to the agreement. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void quotes() throws Exception {
		// A company account: my sources show the quotes page beside them.
		Gson gson = new Gson();
		// The Gson round trip copies the verified user with userType changed from 0 to 1. The
		// replace only takes effect if the JSON holds exactly "userType":0.
		MyApplication.setUser(gson.fromJson(gson.toJson(PublishTest.verified(Host.phone())).replace("\"userType\":0", "\"userType\":1"), User.class));
		long bill = Long.parseLong(MySourcesTest.publish("广东,广州,天河区", "北京,北京,朝阳区"));
		// The backend must accept a quote of 1800 from driver 0 on the new bill.
		assertTrue(Host.backend.shipping.driverQuote(bill, 0, 1800));
		FragmentActivity sources = (FragmentActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MySourceList.class));
		Host.click(sources.findViewById(R.id.source));
		Fragment quotes = null;
		// The last QuoteFragment among the activity's fragments is kept; it stays null if none is
		// attached.
		for (Fragment f : sources.getSupportFragmentManager().getFragments()) if (f instanceof QuoteFragment) quotes = f;
		ListView list = (ListView) quotes.getView().findViewById(R.id.mlistView);
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
		assertTrue(MySourcesTest.texts(list.getAdapter().getView(0, null, list)).contains("广东,广州,天河区"));
		// Clicking by position with a null view is enough for the list's item listener.
		list.performItemClick(null, 0, 0);
		Activity bill1 = Host.next(5000);
		assertEquals(StayOrderActivity.class, bill1.getClass());
		String rows = MySourcesTest.rows(bill1, 1);
		assertTrue(rows, rows.contains("张师傅") && rows.contains("1800"));
		MySourcesTest.tap(bill1, 0, R.id.down_order);
		assertEquals(AgreementActivity.class, Host.next(5000).getClass());
	}
}
