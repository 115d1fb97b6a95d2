package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.user.SplashActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Orders;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Start` (not part of the test run). The backend stand-in on
 * 127.0.0.1 (port from -Dport, any free one by default), then the app as Android starts it: the
 * application class, the launcher activity, and each activity the app asks for. A user's taps and
 * typing come from -Dsteps, ';'-separated: "click <view id>", "type <view id> <text>",
 * "swipe <pager id>" (to its next page), "item <list or pager id> <position>", "hold <list id> <position>"
 * (a long press on the list's row), "back" (a showing
 * dialog or popup first), "photo <file>" (the camera's answer), "pick <phone> [name]" (the contacts
 * app's answer), "restart" (the app ended and opened again from the launcher); the other side:
 * "reviewer approve <phone>", "reviewer reject <phone> <reason>", "driver quote <waybill> <price> [<driver>]" (a driver's quote),
 * "driver <accept|load|arrive|cancel|position> <order> [longitude latitude address]"
 * (the driver's side of an order, by its number, id or "last" for the newest); "js <name> [argument]" (the shown
 * web page calls its jsObj bridge); "location <lat> <lng>" (the device's GPS position from then on),
 * "notification" (the user taps the last push notification), "remind pay <order no>", "remind waybill <id>"
 * (the platform reminds the user of an unpaid order, of a waybill waiting for a truck); -Dapk="<version> <log>"
 * publishes a newer version (-Dforce=true: a forced update) before the app starts;
 * in a typed text, {code:<phone>} stands for the SMS code the stand-in sent to that phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private int shown, toasts;

	@Test
	public void start() throws Exception {
		System.out.println("backend: " + Host.backend(Integer.getInteger("port", 0)).url());
		String apk = System.getProperty("apk");
		if (apk != null) {
			String[] v = apk.split(" ", 2);
			Host.backend.publishApk(v[0], v.length > 1 ? v[1] : "", Boolean.getBoolean("force"), ("consignor " + apk).getBytes("UTF-8"));
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
		}
		follow(Host.launch(launcher()));
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split(" ", 3);
			Activity activity = Host.current();
			if (w[0].equals("location") || w[0].equals("notification") || w[0].equals("remind")) {
				System.out.println("> " + step.trim());
				if (w[0].equals("location")) Host.location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
				else if (w[0].equals("remind")) System.out.println("  " + Host.backend.home.remind(w[1], w[2]));
				else if (!JPushInterface.openLast()) System.out.println("  no notification");
				Activity next = Host.next(3000);
				follow(next != null ? next : Host.current());
				continue;
			}
			if (w[0].isEmpty() || activity == null) continue;
			System.out.println("> " + step.trim());
			Activity next = null;
			try {
				next = act(activity, w);
			} catch (SecurityException e) {
				// the app ended its process: noted by the host below
			}
			if (Host.exited) {
				System.out.println("  the app ended its process; Android starts it again with the screen it started last");
				next = Host.restart(Host.lastStarted());
			} else if (next == null) {
				next = Host.next(1500);
			}
			follow(next != null ? next : Host.current());
		}
	}

	/** Does one step; the activity it leads to when the host starts one, else null. */
	private Activity act(Activity activity, String[] w) throws Exception {
		if (w[0].equals("back")) {
			Host.back(activity);
		} else if (w[0].equals("restart")) {
			System.out.println("  the user ends the app and opens it again from the launcher");
			return Host.restart(launcher());
		} else if (w[0].equals("photo")) {
			Host.photo(new File(w[1]));
		} else if (w[0].equals("pick")) {
			Host.pick(w[1], w.length > 2 ? w[2] : w[1]);
		} else if (w[0].equals("driver") && w[1].equals("quote")) {
			String[] q = (w[2] + " 0").split(" ");
			System.out.println("  quoted: " + Host.backend.shipping.driverQuote(Long.parseLong(q[0]), Long.parseLong(q[2]), Double.parseDouble(q[1])));
		} else if (w[0].equals("driver")) {
			String[] a = w.length > 2 ? w[2].split(" ") : new String[]{""};
			System.out.println("  " + Orders.of(Host.backend).driver(w[1], a[0], java.util.Arrays.copyOfRange(a, 1, a.length)));
		} else if (w[0].equals("js")) {
			// The shown page calls its jsObj bridge.
			Object bridge = shadowOf(webView(activity.getWindow().getDecorView())).getJavascriptInterface("jsObj");
			for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
				if (m.getName().equals(w[1]) && m.getParameterCount() == w.length - 2) {
					m.setAccessible(true);
					m.invoke(bridge, (Object[]) java.util.Arrays.copyOfRange(w, 2, w.length));
				}
			}
		} else if (w[0].equals("reviewer")) {
			String[] a = w[2].split(" ", 2);
			if (w[1].equals("approve")) Host.backend.audit.approve(a[0]);
			else Host.backend.audit.reject(a[0], a.length > 1 ? a[1] : "");
		} else if (w[0].equals("scroll")) {
			// the user scrolls the screen until the view is in sight
			View view = activity.findViewById(activity.getResources().getIdentifier(w[1], "id", activity.getPackageName()));
			if (view != null) view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
		} else {
			View view = Host.find(activity, w[1]);
			View below = activity.findViewById(activity.getResources().getIdentifier(w[1], "id", activity.getPackageName()));
			if (view == null && below != null && below.isShown()) {
				// Below the fold of a scrolling screen: the user scrolls to it first.
				below.requestRectangleOnScreen(new android.graphics.Rect(0, 0, below.getWidth(), below.getHeight()), true);
				shadowOf(android.os.Looper.getMainLooper()).idle();
				view = Host.find(activity, w[1]);
			}
			if (view == null) {
				System.out.println("  no view " + w[1] + " on the screen");
			} else if (w[0].equals("swipe")) {
				((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
			} else if (w[0].equals("item")) {
				Host.item(view, Integer.parseInt(w[2]));
			} else if (w[0].equals("hold")) {
				((android.widget.AdapterView<?>) view).getChildAt(Integer.parseInt(w[2])).performLongClick();
			} else if (w[0].equals("type")) {
				String text = w[2].replaceAll("\\{code:(\\d+)}", "" + Host.backend.lastCode(w[2].replaceAll(".*\\{code:(\\d+)}.*", "$1")));
				if (view instanceof TextView) ((TextView) view).setText(text);
				// a row of one-character boxes: the user types into each in turn
				else for (int i = 0; i < text.length(); i++) ((TextView) ((android.view.ViewGroup) view).getChildAt(i)).setText(text.substring(i, i + 1));
			} else {
				Host.click(view);
			}
		}
		return null;
	}

	private static android.webkit.WebView webView(View view) {
		if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
	}

	/** Shows the screen, then each one the app goes on to by itself. */
	private void follow(Activity activity) throws Exception {
		while (activity != null) {
			Host.services();
			Host.waitFor(() -> false, 1500);
			System.out.println("screen " + ++shown + ": " + activity.getClass().getName());
			for (View window : Host.windows(activity)) {
				System.out.println((window == activity.getWindow().getDecorView() ? "  " : "  over it: ") + Host.texts(window));
			}
			if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + Host.shown());
			toasts = ShadowToast.shownToastCount();
			Host.screenshot(activity, new File("target/screens/" + shown + "-" + activity.getClass().getSimpleName() + ".png"));
			activity = Host.next(1500);
		}
	}
}
