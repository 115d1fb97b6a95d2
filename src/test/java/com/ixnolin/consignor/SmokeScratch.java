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

	static List<String> frags = new ArrayList<>();
	void run(String name, Runnable r) {
		try {
			frags.clear();
			synchronized (bg) { bg.clear(); }
			r.run();
			idle(Long.getLong("wait", 300));
			synchronized (bg) {
				if (bg.isEmpty()) report.add("OK   " + name + (frags.isEmpty() ? "" : "  frags=" + frags));
				else for (Throwable t : bg) report.add("BG   " + name + "\n    " + describe(t));
			}
		} catch (Throwable t) {
			report.add("FAIL " + name + "\n    " + describe(t));
			if (Boolean.getBoolean("trace")) t.printStackTrace(System.out);
		}
	}

	static final java.util.Map<String, Object[]> EXTRAS = new java.util.HashMap<>();
	static {
		String[] second = {"BuyGoodsSecondInsurance", "BuyGoodsContSecondInsurance", "BuyGoodsLifeSecondInsurance"};
		for (String n : second) EXTRAS.put(n, new Object[]{"goodsInsurance", com.ixnolin.consignor.bean.GoodsInsurance.class});
		for (String n : new String[]{"BuyGoodsThirdSurance", "BuyGoodsContThirdSurance", "BuyGoodsLifeThirdSurance", "BuyPersonalInsuranceLifeThirdStep"})
			EXTRAS.put(n, new Object[]{"InsuranceCommit", com.ixnolin.consignor.bean.InsuranceCommit.class});
		EXTRAS.put("BuyPersonalInsuranceLifeSecondStep", new Object[]{"PersonalInsurance", com.ixnolin.consignor.bean.PersonalInsurance.class});
		EXTRAS.put("AcquaintanceCar", new Object[]{"NearTruck", com.ixnolin.consignor.bean.NearTruck.class});
		for (String n : new String[]{"CompanyDetails", "CompanyProfile", "NewCompanyDetails"})
			EXTRAS.put(n, new Object[]{"FREIGHT_LINE_INFO_BEAN", com.ixnolin.consignor.bean.FreightLineInfoBean.class});
		EXTRAS.put("DownGoodsDetails", new Object[]{"WarehouseInfo", com.ixnolin.consignor.bean.WarehouseInfoBean.class});
		EXTRAS.put("UpdateXutil3DialogActivity", new Object[]{"extra", com.ixnolin.consignor.update.UpdateXutil3FileInfo.class});
		EXTRAS.put("AgreementActivity", new Object[]{"StayOrder", com.ixnolin.consignor.bean.StayOrder.class, "price", com.ixnolin.consignor.bean.Price.class});
		EXTRAS.put("BuildOrder", new Object[]{"StayOrder", com.ixnolin.consignor.bean.StayOrder.class, "price", com.ixnolin.consignor.bean.Price.class});
		EXTRAS.put("BankCarDetails", new Object[]{"wallet", com.ixnolin.consignor.bean.Wallet.class});
		EXTRAS.put("RechargeActivity", new Object[]{"wallet", com.ixnolin.consignor.bean.Wallet.class});
		EXTRAS.put("BftRechargeActivity", new Object[]{"card_no", "6222020200001234567"});
		EXTRAS.put("BillDetailsActivity", new Object[]{"OrderSummary", com.ixnolin.consignor.bean.OderBillBean.class, "OrderSummary_ID", "1"});
		EXTRAS.put("CommentActivity", new Object[]{"OrderSummary", com.ixnolin.consignor.bean.OrderSummary.class, "order", com.ixnolin.consignor.bean.Order.class});
		EXTRAS.put("GrabSingleDialog", new Object[]{"StayOrder", com.ixnolin.consignor.bean.StayOrder.class});
		EXTRAS.put("StayOrderActivity", new Object[]{"StayOrder", com.ixnolin.consignor.bean.StayOrder.class});
		EXTRAS.put("IdentificationResult", new Object[]{"QuerCard", com.ixnolin.consignor.bean.QuerCard.class});
		EXTRAS.put("InformTruckList", new Object[]{"billId", "1", "bill", com.ixnolin.consignor.bean.StayOrder.class});
		EXTRAS.put("InsuranceActivity", new Object[]{"price", com.ixnolin.consignor.bean.Price.class, "order", com.ixnolin.consignor.bean.StayOrder.class, "good", com.ixnolin.consignor.bean.GoodsInsurance.class});
		EXTRAS.put("ReviseGoodsActivity", new Object[]{"bill", com.ixnolin.consignor.bean.StayOrder.class});
		EXTRAS.put("SRPayActivity", new Object[]{"srPay", com.ixnolin.consignor.bean.SRPay.class});
		EXTRAS.put("SearchResult", new Object[]{"SearchData", com.ixnolin.consignor.bean.SearchData.class});
		EXTRAS.put("SelectDate", new Object[]{"title", "选择日期"});
		EXTRAS.put("UserRuleActivity", new Object[]{"title", "规则", "url", "http://127.0.0.1:1/rule.html"});
	}

	static Object fake(Class<?> c, int depth) {
		try {
			Object o = com.google.gson.internal.UnsafeAllocator.create().newInstance(c);
			for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
				for (java.lang.reflect.Field f : k.getDeclaredFields()) {
					if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
					f.setAccessible(true);
					Class<?> t = f.getType();
					String n = f.getName().toLowerCase();
					if (t == String.class) f.set(o, n.equals("origin") || n.equals("destination") ? "广东省,深圳市,南山区" : n.contains("date") || n.contains("time") ? "2024-01-01 10:00:00" : "1");
					else if (t == int.class) f.setInt(o, 1);
					else if (t == long.class) f.setLong(o, 1);
					else if (t == double.class) f.setDouble(o, 1);
					else if (t == float.class) f.setFloat(o, 1);
					else if (t == short.class) f.setShort(o, (short) 1);
					else if (t == byte.class) f.setByte(o, (byte) 1);
					else if (List.class.isAssignableFrom(t)) f.set(o, new ArrayList<>());
					else if (t.getName().startsWith("com.ixnolin") && depth < 3 && !t.isInterface() && !t.isEnum()) f.set(o, fake(t, depth + 1));
				}
			}
			return o;
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	@SuppressWarnings("unchecked")
	@Test
	public void smoke() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((th, ex) -> { synchronized (bg) { bg.add(ex); } });
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, android.os.Bundle b) {
				if (a instanceof FragmentActivity) ((FragmentActivity) a).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
					public void onFragmentResumed(android.support.v4.app.FragmentManager fm, Fragment f) { frags.add(f.getClass().getSimpleName()); }
				}, true);
			}
			public void onActivityStarted(Activity a) { }
			public void onActivityResumed(Activity a) { }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
			public void onActivityDestroyed(Activity a) { }
		});
		String host = System.getProperty("host", "http://127.0.0.1:1");
		if (Boolean.getBoolean("backend")) {
			backend.Backend b = Host.backend(0);
			host = b.url();
			Class<?> ac = Class.forName("backend.Backend$Account");
			java.lang.reflect.Constructor<?> k = ac.getDeclaredConstructor();
			k.setAccessible(true);
			Object a = k.newInstance();
			for (String[] fv : new String[][]{{"phone", "13800000000"}, {"pwd", "123456"}}) { java.lang.reflect.Field f = ac.getDeclaredField(fv[0]); f.setAccessible(true); f.set(a, fv[1]); }
			java.lang.reflect.Field idf = ac.getDeclaredField("id"); idf.setAccessible(true); idf.setLong(a, 1);
			java.lang.reflect.Field bal = ac.getDeclaredField("balance"); bal.setAccessible(true); bal.setDouble(a, 500);
			for (String[] mk : new String[][]{{"byPhone", "13800000000"}, {"byToken", "tok"}}) {
				java.lang.reflect.Field f = backend.Backend.class.getDeclaredField(mk[0]); f.setAccessible(true);
				((java.util.Map<String, Object>) f.get(b)).put(mk[1], a);
			}
		}
		SettingsPerf.putHost(app, host);
		if (!Boolean.getBoolean("nouser")) {
			SettingsPerf.putId(app, "1");
			SettingsPerf.putToken(app, "tok");
			SettingsPerf.putUser(app, "{\"usreId\":\"1\",\"mobileNo\":\"13800000000\",\"token\":\"tok\",\"realName\":\"张三\",\"isAuth\":true,\"isPerfect\":true,\"basePath\":\"" + host + "\",\"companyName\":\"测试\",\"userType\":" + Integer.getInteger("utype", 0) + "}");
			MyApplication.setUser(null);
		}
		if (Boolean.getBoolean("layouts")) {
			Activity la = Robolectric.buildActivity(com.ixnolin.consignor.user.Feedback.class).setup().get();
			android.widget.FrameLayout parent = new android.widget.FrameLayout(la);
			int bad = 0, n = 0;
			for (java.lang.reflect.Field f : R.layout.class.getFields()) {
				String src = "src/main/res/layout/" + f.getName() + ".xml";
				if (!Files.exists(Paths.get(src))) continue;
				n++;
				try {
					boolean merge = new String(Files.readAllBytes(Paths.get(src)), "UTF-8").contains("<merge");
					android.view.LayoutInflater.from(la).inflate(f.getInt(null), merge ? new android.widget.FrameLayout(la) : parent, merge);
				} catch (Throwable t) { bad++; report.add("LAYOUT " + f.getName() + "\n    " + describe(t)); }
			}
			report.add("layouts inflated: " + (n - bad) + " of " + n);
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
					Intent in = new Intent(app, c);
					Object[] ex = EXTRAS.get(c.getSimpleName());
					if (ex != null) for (int i = 0; i < ex.length; i += 2) {
						Object v = ex[i + 1];
						if (v instanceof Class) in.putExtra((String) ex[i], (java.io.Serializable) fake((Class<?>) v, 0));
						else if (v instanceof Integer) in.putExtra((String) ex[i], (Integer) v);
						else in.putExtra((String) ex[i], (String) v);
					}
					if (cls.endsWith("PayActivityNew")) {
						com.ixnolin.consignor.pay.presenter.BondPayPresenter p = new com.ixnolin.consignor.pay.presenter.BondPayPresenter();
						p.setData(app, "100", "1");
						java.lang.reflect.Field f = c.getDeclaredField("sPresenter");
						f.setAccessible(true);
						f.set(null, p);
					}
					Activity act = Robolectric.buildActivity(c, in).setup().get();
					shadowOf(Looper.getMainLooper()).idle();
					for (android.app.Fragment f : act.getFragmentManager().getFragments()) frags.add("app." + f.getClass().getSimpleName());
				} catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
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
		run("AutoInsurance policy tab", () -> { Activity act = Robolectric.buildActivity(com.ixnolin.consignor.insurance.AutoInsurance.class, new Intent(app, com.ixnolin.consignor.insurance.AutoInsurance.class).putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance")).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			for (android.app.Fragment f : act.getFragmentManager().getFragments()) frags.add("app." + f.getClass().getSimpleName()); });
		run("SelectDate time", () -> Robolectric.buildActivity(com.ixnolin.consignor.user.SelectDate.class, new Intent("time").setClass(app, com.ixnolin.consignor.user.SelectDate.class).putExtra("title", "t")).setup());
		int ok = 0;
		StringBuilder sb = new StringBuilder();
		for (String s : report) { sb.append(s).append('\n'); if (s.startsWith("OK")) ok++; }
		sb.append("ok ").append(ok).append(" of ").append(report.size()).append('\n');
		Files.write(Paths.get("/tmp/h9-smoke.txt"), sb.toString().getBytes("UTF-8"));
		System.out.println(sb);
	}
}
