/*
 * Presses the home screen's buttons and drawer and checks what each press starts, through intents
 * popped from Robolectric's record of started activities, and in one case through the captured
 * log. Each test starts a fresh screen. Battery broadcasts sent before or between presses set the
 * plug state that the clean panel passes on.
 */
package com.fast.charge.pro.activity;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.battery.saver.ultra.fast.charger.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends Harness {
	@Test
	public void cleanPanelOpensCleanWithTheLastPlugState() {
		battery(40, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		start();
		click(R.id.f9);
		Intent intent = next();
		assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isPlugged", false));
		battery(50, 0, BATTERY_STATUS_DISCHARGING);
		click(R.id.f9);
		// The default true means a missing extra also fails, so the unplugged broadcast must have
		// turned the plug state false.
		assertFalse(next().getBooleanExtra("isPlugged", true));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		start();
		// ids and screens are paired by index and must stay the same length; next pops each
		// started intent, so each following press is checked on its own.
		int[] ids = {R.id.fy, R.id.fz, R.id.g0, R.id.g4, R.id.g6, R.id.ga};
		Class<?>[] screens = {BatteryInformationActivity.class, PowerSettingActivity.class, FastChargeModeActivity.class,
				AdvanceSettingActivity.class, FeedBackActivity.class, TermsActivity.class};
		for (int i = 0; i < ids.length; i++) {
			click(ids[i]);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void menuButtonOpensAndClosesTheDrawer() {
		start();
		DrawerLayout drawer = view(R.id.f6);
		click(R.id.f7);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		click(R.id.f7);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
	}

	/**
	 * DrawerLayout slides with a scroller, so each of the 100 rounds computes a scroll step and
	 * moves the clock 16 ms, 1.6 seconds in all.
	 */
	private static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 100; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void shareOffersTheAppNameAndStoreLink() {
		start();
		click(R.id.g5);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is read from the intent wrapped inside the chooser.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(activity.getString(R.string.app_name)));
		assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
	}

	@Test
	public void rateOpensTheMarketElseTheWebStore() {
		start();
		click(R.id.g7);
		assertEquals("market://details?id=" + PACKAGE, next().getDataString());
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here on, Robolectric throws ActivityNotFoundException for an intent that nothing
		// resolves, so the second press must fall back from the market link to the web link that
		// the browser registered above resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.g7);
		assertEquals(web.getDataString(), next().getDataString());
	}

	@Test
	public void giftAsksForTheGiftAdInTheColourOfE1() {
		start();
		click(R.id.f8);
		String shown = "gift ad show gift_ad color #" + activity.getString(R.string.e1);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(shown)));
	}
}
