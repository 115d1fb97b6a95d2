/*
 * Checks SettingsPerf's host setting and Contsant.appendRequesturl. A missing or whitespace-only
 * host falls back to R.string.host, and request URLs are the host followed by each endpoint string
 * in order.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;

import com.ixnolin.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Every request's address: the host setting, falling back to R.string.host, joined with the endpoint. */
@RunWith(RobolectricTestRunner.class)
public class RequestUrlTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void blankHostSettingFallsBackToTheResourceHost() {
		assertEquals(context.getString(R.string.host), SettingsPerf.getHost(context));
		// A host of only spaces is treated as unset.
		SettingsPerf.putHost(context, "  ");
		assertEquals(context.getString(R.string.host), SettingsPerf.getHost(context));
		SettingsPerf.putHost(context, "http://127.0.0.1:9/");
		assertEquals("http://127.0.0.1:9/", SettingsPerf.getHost(context));
	}

	@Test
	public void requestUrlJoinsHostAndEndpoints() {
		SettingsPerf.putHost(context, "http://127.0.0.1:9");
		assertEquals("http://127.0.0.1:9" + context.getString(R.string.checkLogin),
				Contsant.appendRequesturl(context, R.string.checkLogin));
		// Several endpoint ids are joined in the order given, with no separator added between them
		// or after the host.
		assertEquals("http://127.0.0.1:9" + context.getString(R.string.getCity) + context.getString(R.string.getArea),
				Contsant.appendRequesturl(context, R.string.getCity, R.string.getArea));
	}
}
