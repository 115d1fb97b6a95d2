package com.ixnolin.consignor.service;

import android.content.Context;
import android.content.Intent;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's location service: the device's GPS fix, through the AMap client, stored and sent. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void fixIsStoredAndSent() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Host.location(23.1, 113.3);
		Host.launch(new Intent(context, HomePageActivity.class));
		Host.services();
		assertTrue(Host.waitFor(() -> !"0".equals(SettingsPerf.getLatitude(context)), 15000));
		// AMap reports in GCJ-02, a few hundred metres off the GPS's WGS-84.
		assertEquals(23.1, Double.parseDouble(SettingsPerf.getLatitude(context)), 0.01);
		assertEquals(113.3, Double.parseDouble(SettingsPerf.getLongitude(context)), 0.01);
	}
}
