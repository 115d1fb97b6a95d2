/*
 * Drives the real-name verification screen under Robolectric through three helpers that must run
 * in order: form opens it, fill types the name and number and feeds a photo to each tapped slot,
 * and send submits and checks the screen closes at auth step 2. The tests then have the backend's
 * audit approve or reject the phone. After approval, a fresh password login carries the verified
 * name, and the wallet button opens MyWalletActivity. After rejection, the reopened form shows the
 * reason and takes a second submission. Host is reset after every test and also partway through
 * one.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.view.MyProgress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name verification: the form with its photos, the reviewer's decision, the gated screens. */
@RunWith(RobolectricTestRunner.class)
public class SingleAutherActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private static final File PHOTO = new File("src/main/res/mipmap/default_header.png");

	@After
	public void reset() {
		Host.reset();
	}

	private Activity form() throws Exception {
		Activity form = Host.launch(new Intent(context, SingleAutherActivity.class));
		// The condition never turns true, so this only lets 300 ms pass while the screen finishes
		// starting, before any field is touched.
		Host.waitFor(() -> false, 300);
		return form;
	}

	/** Types name and number and answers each photo slot's camera with the photo, as the user does. */
	private void fill(Activity form, int slots) throws Exception {
		((EditText) form.findViewById(R.id.edit_name)).setText("张三");
		((EditText) form.findViewById(R.id.edit_no)).setText("440106199001011234");
		int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
		for (int i = 0; i < slots; i++) {
			Host.click(form.findViewById(ids[i]));
			// Tapping a slot must not bring up a new activity within 500 ms; the photo reaches the
			// slot through Host.photo instead.
			assertNull(Host.next(500));
			Host.photo(PHOTO);
			// The upload's progress shows until the stand-in answers.
			Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyProgress && d.isShowing()), 5000);
		}
	}

	/** Sends the form; the screen closes with the user under review. */
	private void send(Activity form) throws Exception {
		Host.click(form.findViewById(R.id.btn_commit));
		Host.waitFor(form::isFinishing, 5000);
		assertTrue(form.isFinishing());
		// Step 2 is the value every successful submission here is expected to leave on the stored
		// user.
		assertEquals(2, MyApplication.getUser_2().getAuthStep());
	}

	/** The wallet button of 我的 on the home screen: the screen it opens, or null when a dialog shows instead. */
	private Intent wallet() throws Exception {
		FragmentActivity home = (FragmentActivity) Host.launch(new Intent(context, HomePageActivity.class));
		Host.click(home.findViewById(R.id.my));
		// This started call takes whatever the 我的 tap launched, so the started call after the
		// wallet tap reports only that tap's result.
		Host.started(300);
		Host.click(home.findViewById(R.id.ll_wallet));
		return Host.started(500);
	}

	@Test
	public void verifiedAfterApprovalOpensTheWallet() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		Activity form = form();
		fill(form, 4);
		send(form);
		// Before approval the wallet button starts nothing; the dialog's view with the "info" tag
		// must hold the under-review string.
		assertNull(wallet());
		assertEquals(context.getString(R.string.theirprofile_to_examine), ((TextView) Host.find(Host.current(), "info")).getText().toString());
		// The reset comes before the approval, so the login below starts from a cleared Host
		// rather than from the screens of the first half.
		Host.reset();
		Host.backend.audit.approve(phone);
		// The next login brings the approval.
		Activity login = Host.launch(new Intent(context, PwdLoginActivity.class));
		((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edit_pwd)).setText("secret1");
		Host.click(login.findViewById(R.id.login));
		assertEquals(HomePageActivity.class.getName(), Host.started(5000).getComponent().getClassName());
		assertTrue(MyApplication.getUser_2().isAuth());
		assertEquals("张三", MyApplication.getUser_2().getRealName());
		// The same button that gave null before approval now starts MyWalletActivity.
		assertEquals(MyWalletActivity.class.getName(), wallet().getComponent().getClassName());
	}

	@Test
	public void rejectedFormShowsTheReasonAndGoesAgain() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		Host.loggedIn(phone, "secret1");
		Activity form = form();
		// With every field empty, the name prompt is the first refusal. With three photos the
		// fourth slot's message shows instead, and the screen stays open.
		Host.click(form.findViewById(R.id.btn_commit));
		assertEquals("请输入名字", Host.shown());
		fill(form, 3);
		Host.click(form.findViewById(R.id.btn_commit));
		assertEquals("请上传门头照或营业执照", Host.shown());
		assertFalse(form.isFinishing());
		fill(form, 4);
		send(form);
		Host.backend.audit.reject(phone, "身份证照片不清晰");
		form = form();
		assertTrue(((TextView) form.findViewById(R.id.auth_state)).getText().toString().contains("身份证照片不清晰"));
		assertTrue(form.findViewById(R.id.btn_commit).isShown());
		// Zero slots means only the two fields are retyped and no photo slot is tapped, yet send
		// still expects the form to close at step 2.
		fill(form, 0);
		send(form);
	}
}
