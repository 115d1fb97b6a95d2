package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixnolin.consignor.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Start` (not part of the test run). The backend stand-in on
 * 127.0.0.1 (port from -Dport, any free one by default), then the app as Android starts it: the
 * application class, the launcher activity, and each activity the app asks for. A user's taps and
 * typing come from -Dsteps, ';'-separated: "click <view id>", "type <view id> <text>",
 * "swipe <pager id>" (to its next page), "back", "item <list id> <position>" (a row tapped),
 * "js <name> [argument]" (the shown web page calls its jsObj bridge);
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
			} else if (w[0].equals("js")) {
				Object bridge = shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("jsObj");
				for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
					if (m.getName().equals(w[1]) && m.getParameterCount() == w.length - 2) {
						m.setAccessible(true);
						m.invoke(bridge, (Object[]) Arrays.copyOfRange(w, 2, w.length));
					}
				}
			} else {
				int id = activity.getResources().getIdentifier(w[1], "id", activity.getPackageName());
				View view = activity.findViewById(id);
				// A showing dialog is above the screen: its views first.
				for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing() && d.getOwnerActivity() == activity && d.findViewById(id) != null) view = d.findViewById(id);
				}
				if (view == null || !view.isShown()) {
					System.out.println("  no view " + w[1] + " on the screen");
				} else if (w[0].equals("swipe")) {
					((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
				} else if (w[0].equals("item")) {
					AdapterView<?> list = (AdapterView<?>) view;
					int pos = Integer.parseInt(w[2]);
					list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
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
			WebView page = find(activity.getWindow().getDecorView(), WebView.class);
			if (page != null) System.out.println("  page: " + shadowOf(page).getLastLoadedUrl().split("\n")[0]);
			for (android.app.Dialog d : new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
				if (d.isShowing() && d.getOwnerActivity() == activity) System.out.println("  dialog: " + Host.texts(d.getWindow().getDecorView()));
			}
			Host.screenshot(activity, new File("target/screens/" + shown + "-" + activity.getClass().getSimpleName() + ".png"));
			activity = Host.next(1500);
		}
	}

	/** The first view of the type in the tree, or null. */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
