/*
 * Checks the app's crash handling: an exception thrown on a new thread must produce a bug report
 * that carries the logged-in user's id and the exception text, and must kill the process.
 */
package com.ixnolin.consignor.utils;

import android.os.Process;

import com.ixnolin.consignor.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

import backend.Deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An uncaught exception is reported with reportBug, then the app's process ends. */
@RunWith(RobolectricTestRunner.class)
public class MyExceptionHandlerTest {

	@After
	public void reset() {
		Host.reset();
	}

	@Test
	public void crashIsReportedThenTheAppEnds() throws Exception {
		Host.backend(0);
		String id = Host.loggedIn(Host.phone(), "secret1").getUsreId();
		// The exception escapes the thread and reaches the default uncaught-exception handler;
		// join returns once the thread has ended.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("运单列表崩溃");
		});
		crash.start();
		crash.join();
		assertTrue(Host.waitFor(() -> Deals.lastBug(Host.backend) != null, 5000));
		Map<String, String> bug = Deals.lastBug(Host.backend);
		assertEquals(id, bug.get("consignorId"));
		assertTrue(bug.get("bugInfo").contains("IllegalStateException: 运单列表崩溃"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
