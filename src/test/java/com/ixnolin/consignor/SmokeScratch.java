package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeScratch {
	static List<String> report = new ArrayList<>();
	static List<Throwable> bg = new ArrayList<>();

	static String describe(Throwable t) {
		StringBuilder sb = new StringBuilder();
		Throwable root = t;
		while (root.getCause() != null && root.getCause() != root) root = root.getCause();
		for (Throwable x : new Throwable[]{t, root}) {
			sb.append(x.getClass().getName()).append(": ").append(String.valueOf(x.getMessage()).split("\n")[0]);
			int n = 0;
			for (StackTraceElement e : x.getStackTrace()) {
				String c = e.getClassName();
				if (c.startsWith("com.ixnolin") || c.startsWith("com.lidroid") || c.startsWith("com.bigkoo") || c.startsWith("me.kaede")
						|| c.startsWith("com.lhh") || c.startsWith("com.dalimao") || c.startsWith("cn.j") || c.startsWith("com.baidu")) {
					sb.append("\n      at ").append(e);
					if (++n >= 3) break;
				}
			}
			if (root == t) break;
			sb.append("\n    root: ");
		}
		return sb.toString();
	}

	static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		} while (System.currentTimeMillis() < end);
	}

	void run(String name, Runnable r) {
		try {
			synchronized (bg) { bg.clear(); }
			r.run();
			idle(Long.getLong("wait", 300));
			synchronized (bg) {
				if (bg.isEmpty()) report.add("OK   " + name);
				else for (Throwable t : bg) report.add("BG   " + name + "\n    " + describe(t));
			}
		} catch (Throwable t) {
			report.add("FAIL " + name + "\n    " + describe(t));
			if (Boolean.getBoolean("trace")) t.printStackTrace(System.out);
		}
	}

	@Test
	public void smoke() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((th, ex) -> { synchronized (bg) { bg.add(ex); } });
		android.app.Application app = RuntimeEnvironment.getApplication();
		String host = System.getProperty("host", "http://127.0.0.1:1");
		if (Boolean.getBoolean("backend")) host = Host.backend(0).url();
		SettingsPerf.putHost(app, host);
		if (!Boolean.getBoolean("nouser")) {
			SettingsPerf.putId(app, "1");
			SettingsPerf.putToken(app, "tok");
			SettingsPerf.putUser(app, "{\"usreId\":\"1\",\"mobileNo\":\"13800000000\",\"token\":\"tok\",\"realName\":\"张三\",\"isAuth\":true,\"isPerfect\":true,\"basePath\":\"" + host + "\",\"companyName\":\"测试\",\"userType\":0}");
			MyApplication.setUser(null);
		}
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		Matcher m = Pattern.compile("<activity android:name=\"\\.([^\"]+)\"").matcher(manifest);
		String only = System.getProperty("only");
		while (m.find()) {
			final String cls = "com.ixnolin.consignor." + m.group(1);
			if (only != null && !cls.matches(".*(" + only + ").*")) continue;
			run(cls, () -> {
				try {
					@SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
					Robolectric.buildActivity(c, new Intent(app, c)).setup();
				} catch (ClassNotFoundException e) { throw new RuntimeException(e); }
			});
		}
		if (only == null || "HomePageActivity".matches(only) || only.contains("Home")) {
			final HomePageActivity[] home = new HomePageActivity[1];
			run("HomePageActivity (for tabs)", () -> home[0] = Robolectric.buildActivity(HomePageActivity.class).setup().get());
			for (int i = 0; i < 4; i++) {
				final int tab = i;
				if (home[0] != null) run("HomePageActivity tab " + i, () -> { home[0].setTabSelection(tab); shadowOf(Looper.getMainLooper()).idle(); });
			}
		}
		if (only == null || only.contains("Welcome")) {
			String[] frags = {"VerificationFragment", "WelcomeFragment", "LoginFragment", "RegiestFragment"};
			final FragmentActivity[] w = new FragmentActivity[1];
			run("WelcomeActivity (for fragments)", () -> w[0] = (FragmentActivity) Robolectric.buildActivity(com.ixnolin.consignor.user.WelcomeActivity.class).setup().get());
			for (String f : frags) {
				if (w[0] != null) run("WelcomeActivity fragment " + f, () -> {
					try {
						Fragment fr = (Fragment) Class.forName("com.ixnolin.consignor.user.fragment." + f).newInstance();
						w[0].getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fr).commit();
						shadowOf(Looper.getMainLooper()).idle();
					} catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
				});
			}
		}
		int ok = 0;
		StringBuilder sb = new StringBuilder();
		for (String s : report) { sb.append(s).append('\n'); if (s.startsWith("OK")) ok++; }
		sb.append("ok ").append(ok).append(" of ").append(report.size()).append('\n');
		Files.write(Paths.get("/tmp/h9-smoke.txt"), sb.toString().getBytes("UTF-8"));
		System.out.println(sb);
	}
}
