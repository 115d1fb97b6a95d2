package com.ixnolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.update.UpdateXutil3DialogActivity;
import com.ixnolin.consignor.update.UpdateXutil3FileInfo;
import com.ixnolin.consignor.user.*;
import com.ixnolin.consignor.user.fragment.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewScratch {
	static final String DIR = "/tmp/h12/";

	@After
	public void reset() {
		Host.reset();
	}

	private Activity open(Class<?> c, Intent extra) throws Exception {
		Intent i = extra == null ? new Intent() : extra;
		i.setClass(RuntimeEnvironment.getApplication(), c);
		return Host.launch(i);
	}

	private void shot(Activity a, String name) throws Exception {
		Host.waitFor(() -> false, 600);
		System.out.println("SCREEN " + name + ": " + Host.texts(a.getWindow().getDecorView()));
		Host.screenshot(a, new File(DIR + name + ".png"));
	}

	private void frag(FragmentActivity a, Fragment f, String name) throws Exception {
		a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
		shot(a, name);
	}

	@Test
	public void account() throws Exception {
		Host.backend(0);
		String only = System.getProperty("only", "");
		if (only.isEmpty() || only.contains("splash")) shot(open(SplashActivity.class, null), "splash");
		if (only.isEmpty() || only.contains("guid")) shot(open(GuidanceAcitvity.class, null), "guidance");
		if (only.isEmpty() || only.contains("welcome")) {
			FragmentActivity w = (FragmentActivity) open(WelcomeActivity.class, null);
			shot(w, "w_verification");
			frag(w, new WelcomeFragment(), "w_welcome");
			frag(w, new LoginFragment(), "w_login");
			frag(w, new RegiestFragment(), "w_regiest");
			frag(w, new RegisterOkFragment(), "w_regok");
		}
		if (only.isEmpty() || only.contains("phone")) shot(open(PhoneLoginActivity.class, null), "phone_login");
		if (only.isEmpty() || only.contains("vcode")) shot(open(VerificationCodeActivity.class, new Intent().putExtra("phone", "13900000000")), "vcode");
		if (only.isEmpty() || only.contains("pwd")) shot(open(PwdLoginActivity.class, null), "pwd_login");
		if (only.isEmpty() || only.contains("forget")) shot(open(ForgetPwdActivity.class, null), "forget");
		if (only.isEmpty() || only.contains("rule")) shot(open(UserRuleActivity.class, new Intent().putExtra("title", "用户协议").putExtra("url", "http://127.0.0.1:1/x")), "rule");
		if (only.isEmpty() || only.contains("update")) shot(open(UpdateXutil3DialogActivity.class, new Intent().putExtra(UpdateXutil3DialogActivity.EXTRA,
				new UpdateXutil3FileInfo(false, true, "2.0.1", "http://127.0.0.1:1/a.apk", "修复若干问题", "abc", 12.5))), "update");
		if (only.isEmpty() || only.contains("hint")) shot(open(OrderHintDialog.class, new Intent().putExtra("value", "您有新的运单").putExtra("title", "支付提醒")), "order_hint");
	}

	@Test
	public void loggedIn() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "abc123");
		String only = System.getProperty("only", "");
		if (only.isEmpty() || only.contains("change")) shot(open(ChangePwdActivity.class, null), "change_pwd");
		if (only.isEmpty() || only.contains("setting")) shot(open(SettingActivity.class, null), "setting");
		if (only.isEmpty() || only.contains("grab")) {
			StayOrder o = new StayOrder("B1", "上海市浦东新区", "北京市朝阳区", "厢式货车", 12, 0, 200, 3000, "备注", 0, 0, 0, 0, 0,
					"13900000000", "张三", 3500, 1200000, "日用品", "9.6", null, 0);
			shot(open(GrabSingleDialog.class, new Intent().putExtra("StayOrder", o)), "grab");
		}
		if (only.isEmpty() || only.contains("home")) {
			Activity h = open(HomePageActivity.class, null);
			shot(h, "home0");
			int[] tabs = {R.id.find_car, R.id.special_line, R.id.my};
			for (int i = 0; i < 3; i++) {
				Host.click(h.findViewById(tabs[i]));
				shot(h, "home" + (i + 1));
			}
		}
	}
}
