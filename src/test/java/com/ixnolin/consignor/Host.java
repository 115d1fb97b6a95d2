package com.ixnolin.consignor;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start and the tests: backend on loopback, activities as Android starts them. */
public final class Host {
	public static Backend backend;
	private static Location fix;
	private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
	private static int phones;
	private static final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();

	/** Starts the backend stand-in once and points the app's host setting at it; storage is mounted, as on a device; its pushes go to the push service. */
	public static Backend backend(int port) throws java.io.IOException {
		if (backend == null) {
			backend = Backend.start(port);
			trapExit();
		}
		backend.pusher = JPushInterface::deliver;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A device has an id; the web pages' session carries it.
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
		SettingsPerf.putHost(RuntimeEnvironment.getApplication(), backend.url());
		return backend;
	}

	/**
	 * Runs the main looper, its clock going as real time does, until the condition holds; replies arrive on OkHttp's
	 * threads. The time is counted in the loop's own steps: the clock a test reads is the looper's, which other code may move on.
	 */
	public static boolean waitFor(Callable<Boolean> done, long millis) throws Exception {
		for (long waited = 0; waited < millis; waited += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (fix != null) located();
			if (done.call()) return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Creates and starts each service the app asked to start, as the system would. */
	public static void services() throws Exception {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildService(type, i).create().startCommand(0, 1);
		}
	}

	/** The device's position from now on: location allowed, GPS on, each request for it answered with a fresh fix. */
	public static void location(double lat, double lng) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(5);
		fix.setAltitude(20);
		fix.setSpeed(1);
		fix.setBearing(10);
		Bundle satellites = new Bundle();
		satellites.putInt("satellites", 8);
		fix.setExtras(satellites);
	}

	private static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static void located() {
		if (shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() || System.currentTimeMillis() - fix.getTime() < 100) return;
		shadowOf(locations()).simulateLocation(fresh());
	}

	/** The fix as the GPS reports it now, a second after the one before. */
	private static synchronized Location fresh() {
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(Math.max(SystemClock.elapsedRealtimeNanos(), fix.getElapsedRealtimeNanos() + 1000000000L));
		return new Location(fix);
	}

	/**
	 * The device's GPS: once it has a fix, a new request for it is answered at once, as a GPS locked on does,
	 * so a client that also tries network locating (no cell or Wi-Fi data on this host) gets the GPS fix first.
	 */
	@Implements(LocationManager.class)
	public static class Gps extends ShadowLocationManager {
		@Implementation
		protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
			super.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
			if (fix != null && LocationManager.GPS_PROVIDER.equals(provider)) listener.onLocationChanged(fresh());
		}
	}

	/** Creates, starts and resumes the activity an intent names, as the system would; null for another app's, which is printed. */
	public static Activity launch(Intent intent) throws Exception {
		Class<?> type = app(intent);
		if (type == null) {
			outside(intent);
			return null;
		}
		Activity open = reuse(type, intent);
		if (open != null) return open;
		// The screen below goes to the background, as on a device, and comes back in current().
		Activity below = current();
		for (ActivityController<? extends Activity> c : launched) {
			if (c.get() == below && paused.add(c)) c.pause();
		}
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
		launched.add(0, controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/**
	 * Android's part for a launch mode and FLAG_ACTIVITY_CLEAR_TOP: the open instance of the activity comes to the
	 * front with onNewIntent, the screens above it finished (with CLEAR_TOP alone it is finished too and made anew);
	 * null when a new instance is to be made.
	 */
	private static Activity reuse(Class<?> type, Intent intent) throws Exception {
		int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		boolean top = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean clear = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		List<Activity> above = new ArrayList<>();
		for (ActivityController<? extends Activity> c : new ArrayList<>(launched)) {
			if (c.get().isFinishing()) continue;
			if (c.get().getClass() == type && (clear || top && above.isEmpty())) {
				for (Activity a : above) a.finish();
				if (!top && mode != ActivityInfo.LAUNCH_SINGLE_TASK) {
					c.get().finish();
					current();
					return null;
				}
				boolean below = paused.remove(c);
				current();
				c.newIntent(intent);
				if (below) c.resume();
				shadowOf(Looper.getMainLooper()).idle();
				return c.get();
			}
			above.add(c.get());
		}
		return null;
	}

	/**
	 * The newest launched activity that is still open, back in the foreground; those the app finished are destroyed,
	 * as the system does, their result first handed to the one below when it asked for one.
	 */
	public static Activity current() {
		for (ActivityController<? extends Activity> controller : new ArrayList<>(launched)) {
			if (!controller.get().isFinishing()) {
				if (paused.remove(controller)) controller.resume();
				return controller.get();
			}
			Activity done = controller.get();
			for (ActivityController<? extends Activity> below : launched.subList(launched.indexOf(controller) + 1, launched.size())) {
				if (below.get().isFinishing()) continue;
				try {
					shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (RuntimeException e) {
					// started without asking for a result
				}
				break;
			}
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already destroyed
			}
			launched.remove(controller);
		}
		return null;
	}

	/** Destroys what a test launched, so no screen stays registered with EventBus, and forgets the cached user. */
	public static void reset() {
		// The app's requests in flight are answered while its screens still stand, so no reply lands in the next test.
		try {
			Field client = com.ixnolin.consignor.utils.OkHttpUtil.class.getDeclaredField("mOkHttpClient");
			client.setAccessible(true);
			okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
			waitFor(() -> calls.runningCallsCount() == 0, 3000);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (ActivityController<? extends Activity> controller : launched) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		launched.clear();
		paused.clear();
		MyApplication.setUser(null);
		fix = null;
	}

	/** Hands each activity that closed with a result to the one under it, as the system does. */
	public static void results() {
		current();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the next activity the app asks to start and launches it; null when none comes or another app's was asked
	 * for. A permission request on the way (the system's dialog) is passed by.
	 */
	public static Activity next(long millis) throws Exception {
		results();
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				do next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				while (next[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
				return next[0] != null;
			}
		}, millis);
		if (next[0] == null) return null;
		// Started together just before it (startActivities): that one goes first, under it.
		Intent under = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (under != null && app(under) != null && !under.getComponent().equals(next[0].getComponent())) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		return launch(next[0]);
	}

	/** The app's own activity class an intent names, or null when it goes to another app. */
	private static Class<?> app(Intent intent) {
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) return null;
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** A request to another app (dialer, browser, WeChat, camera, contacts): printed; a camera or contacts request waits for the user's answer. */
	private static void outside(Intent intent) {
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return;
		System.out.println("  to another app: " + intent.getAction() + " " + (intent.getDataString() == null ? "" : intent.getDataString() + " ")
				+ (intent.getComponent() == null ? "" : intent.getComponent().flattenToShortString() + " ") + (intent.getExtras() == null ? "" : intent.getExtras()));
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) {
			request = intent;
			requester = current();
		}
	}

	private static Intent request;
	private static Activity requester;

	/** The camera's answer to the waiting request: the photo file written to the asked output, RESULT_OK. */
	public static void photo(File photo) throws Exception {
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out);
		o.write(Files.readAllBytes(photo.toPath()));
		o.close();
		answer(null);
	}

	/** The contacts app's answer to the waiting pick: a contact with the phone (named by the phone when no name is given). */
	public static void pick(final String phone, final String name) throws Exception {
		final String[] columns = {"_id", "display_name", "contact_id", "data1", "has_phone_number"};
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(new Object[]{1, name, 1, phone, 1});
				return c;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		answer(new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)));
	}

	private static void answer(Intent data) {
		Intent asked = request;
		request = null;
		shadowOf(requester).receiveResult(asked, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's windows over the activity, its own first, then the dialogs and popups it shows, the top one last. */
	public static List<View> windows(Activity activity) throws Exception {
		Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> all = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
		View decor = activity.getWindow().getDecorView();
		List<View> shown = new ArrayList<>();
		shown.add(decor);
		for (View v : all.subList(all.indexOf(decor) + 1, all.size())) {
			Context c = v.getContext();
			while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
			if (v.isShown() && !(c instanceof Activity && ((Activity) c).isFinishing())) shown.add(v);
		}
		return shown;
	}

	/** The view with the id name on the screen, the top window first; null when none shows. */
	public static View find(Activity activity, String id) throws Exception {
		int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
		List<View> windows = windows(activity);
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = seen(windows.get(i), res);
			if (v == null) v = below(windows.get(i), res);
			if (v != null) return v;
		}
		return null;
	}

	/** A view on a page that scrolls, below the fold: the user scrolls it into sight. */
	private static View below(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
			shadowOf(Looper.getMainLooper()).idle();
			return v.getGlobalVisibleRect(new Rect()) ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = below(((ViewGroup) v).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the item at the position of the list (or pager) in or at the view. */
	public static void item(View view, int position) throws Exception {
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			pager.setCurrentItem(position, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) click(pager.getChildAt(i));
			}
			return;
		}
		View list = list(view);
		Thread.sleep(320);
		if (list instanceof com.squareup.timessquare.CalendarPickerView) {
			// a calendar: the position-th day a user can pick
			List<View> days = new ArrayList<>();
			days(list, days);
			click(days.get(position));
		} else if (list instanceof RecyclerView) {
			RecyclerView rv = (RecyclerView) list;
			rv.scrollToPosition(position);
			shadowOf(Looper.getMainLooper()).idle();
			rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
			rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
			rv.findViewHolderForAdapterPosition(position).itemView.performClick();
		} else {
			AdapterView<?> av = (AdapterView<?>) list;
			View row = av.getChildAt(position - av.getFirstVisiblePosition());
			av.performItemClick(row != null ? row : av.getAdapter().getView(position, null, av), position, av.getAdapter().getItemId(position));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View list(View view) {
		if (view instanceof AdapterView || view instanceof RecyclerView) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View l = list(((ViewGroup) view).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/** The back key on the top window: a dialog or popup closes as it would, else the activity goes back. */
	public static void back(Activity activity) throws Exception {
		List<View> windows = windows(activity);
		View top = windows.get(windows.size() - 1);
		if (top == activity.getWindow().getDecorView()) {
			activity.onBackPressed();
		} else {
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the app asked to end its process (System.exit), since the last restart. */
	public static boolean exited;

	/** The app's own System.exit ends no run: it is noted and the host does the rest ({@link #restart}). */
	@SuppressWarnings("removal")
	private static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkPermission(Permission p, Object context) {
			}

			public void checkExit(int status) {
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().startsWith("com.ixnolin.consignor.") && !e.getClassName().startsWith(Host.class.getName())) {
						exited = true;
						throw new SecurityException("the app ended its process");
					}
				}
			}
		});
	}

	/**
	 * The app's process ends and Android starts it anew with the intent: its activities and their
	 * registrations are gone, the cached user too (the saved one stays); the device keeps its position.
	 */
	public static Activity restart(Intent intent) throws Exception {
		Location device = fix;
		reset();
		fix = device;
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		exited = false;
		return launch(intent);
	}

	/** The last activity the app asked to start and not yet started (the host hands them newest first), or null. */
	public static Intent lastStarted() {
		Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return last;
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

	/** The texts a user sees on the screen, in layout order; a web view shows its page's address. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (!view.isShown()) return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof WebView) sb.append("page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(" | ");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	private static void days(View v, List<View> days) {
		if (v instanceof com.squareup.timessquare.CalendarCellView && ((com.squareup.timessquare.CalendarCellView) v).isSelectable()
				&& ((com.squareup.timessquare.CalendarCellView) v).isCurrentMonth()) days.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) days(((ViewGroup) v).getChildAt(i), days);
	}

	/** The view with the id a user sees: shown and in sight (not on a pager's other page), else shown (scrolled to); null when none. */
	public static View seen(View v, int id) {
		View in = seen(v, id, true);
		return in != null ? in : seen(v, id, false);
	}

	private static View seen(View v, int id, boolean inSight) {
		if (v.getId() == id && v.isShown() && (!inSight || v.getGlobalVisibleRect(new Rect()))) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = seen(((ViewGroup) v).getChildAt(i), id, inSight);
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
		c.regiest(phone, backend.lastCode(phone), pwd, null, JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), null, null, userType);
		waitFor(() -> reply[0] != null, 5000);
		return reply[0] != null && reply[0].what == 0 ? (User) reply[0].obj : null;
	}

	/** Calls the app's Controller with a handler; the first reply's message. */
	public static Message call(java.util.function.Consumer<Controller> request) throws Exception {
		final Message[] reply = new Message[1];
		request.accept(new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { reply[0] = Message.obtain(m); }
		}));
		waitFor(() -> reply[0] != null, 5000);
		return reply[0];
	}

	/** A logged-in account whose verification the reviewer approved, sent through the app's Controller with the photo for each slot. */
	public static User verified(String phone, String pwd, File photo) throws Exception {
		loggedIn(phone, pwd);
		String[] paths = new String[4];
		for (int i = 0; i < 4; i++) {
			final int type = i + 1;
			paths[i] = ((com.ixnolin.consignor.bean.UploadPhotoBean) call(c -> c.commonuploadPhoto(photo, String.valueOf(type))).obj).getPicPath();
		}
		call(c -> c.consignorCommitAuditInfo("张三", "440106199001011234", paths[0], paths[1], paths[2], paths[3]));
		backend.audit.approve(phone);
		User user = (User) call(Controller::checkLogin).obj;
		MyApplication.setUser(user);
		return user;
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
