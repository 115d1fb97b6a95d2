/*
 * Tests the start-up update flow end to end. update publishes a newer version, starts
 * SplashActivity, takes the offer screen, republishes the served bytes, taps the update button and
 * runs the services; the tests then check the install intent and the download folder. The offer
 * carries the first publish's MD5, so serving different bytes makes the check fail.
 */
package com.ixnolin.consignor.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.SplashActivity;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's update: 立即更新 downloads the published file from the stand-in, checks its MD5 and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateXutil3ServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// Empties the download folder, so each test's listFiles sees only its own file.
		for (File f : new File(UpdateXutil3Config.getDirPath(context)).listFiles()) f.delete();
		Host.reset();
		// Republishes version 0 with no bytes, so no newer version is on offer for later tests.
		Host.backend.publishApk("0", "", false, new byte[0]);
	}

	/** A newer version published, the app started, its offer taken; the file fetched (or not) by the service. */
	private Activity update(byte[] published, byte[] served) throws Exception {
		Host.backend(0).publishApk("9.9", "修复若干问题", false, published);
		// Grants package-install requests on the shadowed package manager, so the flow can reach
		// the installer.
		shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
		SettingsPerf.setIsGuidance(context, false);
		Host.launch(new Intent(context, SplashActivity.class));
		Activity offer = Host.next(5000);
		// Replaced only after the offer shows, so the offer keeps the first bytes' MD5 while the
		// download gets these.
		Host.backend.publishApk("9.9", "修复若干问题", false, served);
		Host.click(offer.findViewById(R.id.umeng_update_id_ok));
		Host.services();
		return offer;
	}

	@Test
	public void downloadedFileIsInstalled() throws Exception {
		byte[] apk = "新版本安装包".getBytes(StandardCharsets.UTF_8);
		Activity offer = update(apk, apk);
		// The offer finishes after a matching download; on a mismatch it stays open.
		assertTrue(Host.waitFor(offer::isFinishing, 5000));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The folder was emptied before the test, so its only file is the download.
		File file = new File(UpdateXutil3Config.getDirPath(context)).listFiles()[0];
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertTrue(install.getDataString().endsWith(file.getName()));
	}

	/** The server's file changed after the offer: what arrives doesn't match the offered MD5. */
	@Test
	public void fileNotMatchingItsMd5IsRefused() throws Exception {
		Activity offer = update("新版本安装包".getBytes(StandardCharsets.UTF_8), "被篡改的安装包".getBytes(StandardCharsets.UTF_8));
		assertTrue(Host.waitFor(() -> "安装包校验失败，请稍后重试".equals(Host.shown()), 5000));
		// Drains every started intent; none of them may be a view intent.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
		}
		// The mismatching file is deleted, not kept.
		assertEquals(0, new File(UpdateXutil3Config.getDirPath(context)).listFiles().length);
		assertFalse(offer.isFinishing());
	}
}
