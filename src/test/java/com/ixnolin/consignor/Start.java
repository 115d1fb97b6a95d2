package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=Start` (not part of the test run). The backend stand-in on
 * 127.0.0.1 (port from -Dport, any free one by default), then the app as Android starts it: the
 * application class, the launcher activity, and each activity the app asks for. A user's taps and
 * typing come from -Dsteps, ';'-separated: "click <view id>", "type <view id> <text>",
 * "swipe <pager id>" (to its next page), "back";
 * in a typed text, {code:<phone>} stands for the SMS code the stand-in sent to that phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private int shown;

	@Test
	public void start() throws Exception {
		System.out.println("backend: " + Host.backend(Integer.getInteger("port", 0)).url());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		follow(Host.launch(intent));
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split(" ", 3);
			Activity activity = Host.current();
			if (w[0].isEmpty() || activity == null) continue;
			System.out.println("> " + step.trim());
			if (w[0].equals("back")) {
				activity.onBackPressed();
			} else {
				View view = Host.seen(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(w[1], "id", activity.getPackageName()));
				if (view == null || !view.isShown()) {
					System.out.println("  no view " + w[1] + " on the screen");
				} else if (w[0].equals("swipe")) {
					((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
				} else if (w[0].equals("type")) {
					((TextView) view).setText(w[2].replaceAll("\\{code:(\\d+)}", "" + Host.backend.lastCode(w[2].replaceAll(".*\\{code:(\\d+)}.*", "$1"))));
				} else {
					Host.click(view);
				}
			}
			Activity next = Host.next(1500);
			follow(next != null ? next : Host.current());
		}
	}

	/** Shows the screen, then each one the app goes on to by itself. */
	private void follow(Activity activity) throws Exception {
		while (activity != null) {
			Host.waitFor(() -> false, 1500);
			System.out.println("screen " + ++shown + ": " + activity.getClass().getName() + "\n  " + Host.texts(activity.getWindow().getDecorView()));
			Host.screenshot(activity, new File("target/screens/" + shown + "-" + activity.getClass().getSimpleName() + ".png"));
			activity = Host.next(1500);
		}
	}
}
