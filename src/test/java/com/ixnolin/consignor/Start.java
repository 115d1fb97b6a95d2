package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;

import com.ixnolin.consignor.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=Start` (not part of the test run). The backend stand-in on
 * 127.0.0.1 (port from -Dport, any free one by default), then the app as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		System.out.println("backend: " + Host.backend(Integer.getInteger("port", 0)).url());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Activity activity = Host.launch(intent);
		for (int n = 1; activity != null; n++) {
			Host.waitFor(() -> false, 1000);
			String name = activity.getClass().getName();
			System.out.println("screen " + n + ": " + name + "\n  " + Host.texts(activity.getWindow().getDecorView()));
			Host.screenshot(activity, new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
			activity = Host.next(5000);
		}
	}
}
