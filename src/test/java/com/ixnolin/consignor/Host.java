package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start and the tests: backend on loopback, activities as Android starts them. */
public final class Host {
	public static Backend backend;
	private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
	private static int phones;

	/** Starts the backend stand-in once and points the app's host setting at it; storage is mounted, as on a device. */
	public static Backend backend(int port) throws java.io.IOException {
		if (backend == null) backend = Backend.start(port);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingsPerf.putHost(RuntimeEnvironment.getApplication(), backend.url());
		return backend;
	}

	/** Runs the main looper, its clock going as real time does, until the condition holds; replies arrive on OkHttp's threads. */
	public static boolean waitFor(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.call()) return true;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Creates, starts and resumes the activity an intent names, as the system would. */
	public static Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		launched.add(0, controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The newest launched activity that is still open. */
	public static Activity current() {
		for (ActivityController<? extends Activity> controller : launched) {
			if (!controller.get().isFinishing()) return controller.get();
		}
		return null;
	}

	/** Destroys what a test launched, so no screen stays registered with EventBus, and forgets the cached user. */
	public static void reset() {
		for (ActivityController<? extends Activity> controller : launched) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		launched.clear();
		MyApplication.setUser(null);
	}

	/** Waits for the next activity the app asks to start and launches it; null when none comes. */
	public static Activity next(long millis) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null && next[0].getComponent() != null;
			}
		}, millis);
		return next[0] == null || next[0].getComponent() == null ? null : launch(next[0]);
	}

	/** A user's tap; xUtils drops a second tap on a handler within 300 ms of real time, so taps are spaced. */
	public static void click(View view) throws Exception {
		Thread.sleep(320);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast shown, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts a user sees on the screen, in layout order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (!view.isShown()) return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	/** The view with the id a user sees: shown, not paged or scrolled out of sight; null when none. */
	public static View seen(View v, int id) {
		if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = seen(((ViewGroup) v).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** A phone number no earlier test used; the backend keeps its accounts for the whole run. */
	public static String phone() {
		return String.valueOf(13900000000L + ++phones);
	}

	/** The next activity of the app it asks to start, not launched (so no home screen runs); null when none comes. */
	public static Intent started(long millis) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent() != null, millis);
		return next[0] == null || next[0].getComponent() == null ? null : next[0];
	}

	/** The last toast's text, also when it shows ToastUtil's own view. */
	public static String shown() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null || toast() != null) return toast();
		return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Registers the phone through the app's Controller with the code the stand-in sent; the User, or null when refused. */
	public static User account(String phone, String pwd) throws Exception {
		return account(phone, pwd, 0);
	}

	/** Registers as a person (userType 0) or a company (1). */
	public static User account(String phone, String pwd, int userType) throws Exception {
		final Message[] reply = new Message[1];
		Controller c = new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { reply[0] = Message.obtain(m); }
		});
		c.getCheckCodeSMS(phone, 1);
		waitFor(() -> reply[0] != null, 5000);
		reply[0] = null;
		c.regiest(phone, backend.lastCode(phone), pwd, null, null, null, null, userType);
		waitFor(() -> reply[0] != null, 5000);
		return reply[0] != null && reply[0].what == 0 ? (User) reply[0].obj : null;
	}

	/** A new account, logged in as the login screens leave it: id and token saved, the user set. */
	public static User loggedIn(String phone, String pwd) throws Exception {
		return loggedIn(phone, pwd, 0);
	}

	public static User loggedIn(String phone, String pwd, int userType) throws Exception {
		User user = account(phone, pwd, userType);
		SettingsPerf.putId(RuntimeEnvironment.getApplication(), user.getUsreId());
		SettingsPerf.putToken(RuntimeEnvironment.getApplication(), user.getToken());
		MyApplication.setUser(user);
		return user;
	}
}
