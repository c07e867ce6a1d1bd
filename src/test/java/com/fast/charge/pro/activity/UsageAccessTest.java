/*
 * Checks usage access at launch. With the op ignored, a UsagePermissionDialog shows and opens the
 * usage settings. When access is granted later, the home screen is started again once. With no
 * mode set, no dialog shows. Modes are set through the shadow AppOpsManager.
 */
package com.fast.charge.pro.activity;

import static android.app.AppOpsManager.MODE_ALLOWED;
import static android.app.AppOpsManager.MODE_IGNORED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.battery.saver.ultra.fast.charger.R;

import common.UsagePermissionDialog;
import common.UsageWatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsageAccessTest extends Harness {
	/**
	 * UsageWatcher keeps one static instance with its listener, so it is released after each test;
	 * otherwise the next test would reuse it.
	 */
	@After
	public void releaseWatcher() {
		UsageWatcher.getInstance(RuntimeEnvironment.getApplication()).release();
	}

	private static void usageAccess(int mode) {
		AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PACKAGE, mode);
		idle();
	}

	@Test
	public void withoutAccessTheDialogOpensUsageSettings() {
		usageAccess(MODE_IGNORED);
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UsagePermissionDialog && dialog.isShowing());
		dialog.findViewById(R.id.usage_settings).performClick();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
	}

	@Test
	public void grantingAccessBringsTheHomeScreenBackOnce() {
		usageAccess(MODE_IGNORED);
		start();
		usageAccess(MODE_ALLOWED);
		Intent intent = next();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Toggling access again must start nothing, so the home screen comes back only for the
		// first grant.
		usageAccess(MODE_IGNORED);
		usageAccess(MODE_ALLOWED);
		assertNull(next());
	}

	@Test
	public void withAccessNoDialogShows() {
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
