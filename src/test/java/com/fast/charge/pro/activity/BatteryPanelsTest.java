/*
 * Checks the home screen's battery panels by sending sticky battery broadcasts before and after
 * launch, then reading view visibility, texts, and the resource ids that images were made from.
 * Unplugged and charging states show different views, and later broadcasts move the charging views
 * through stages by level. Destroying the screen must stop its ring animation, and a status stored
 * without a broadcast must show after resume.
 */
package com.fast.charge.pro.activity;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.battery.saver.ultra.fast.charger.R;

import common.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BatteryPanelsTest extends Harness {
	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Robolectric's shadow records which drawable resource an image was created from, so images
	 * are compared by resource id, not by pixels.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void unpluggedPanelShowsLevelTimeAndSinceCharge() {
		battery(50, 0, BATTERY_STATUS_DISCHARGING);
		start();
		assertEquals(View.GONE, view(R.id.fi).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.fd).getVisibility());
		assertEquals("50", text(R.id.ff));
		// The expected 5 and 0 agree with 50 percent at BatteryEstimate's 6 minutes per percent:
		// 300 minutes, or 5 hours 0 minutes.
		assertEquals("5", text(R.id.fg));
		assertEquals("0", text(R.id.fh));
		assertEquals(activity.getString(R.string.f0), text(R.id.fc));
		assertEquals(R.drawable.gc, image(R.id.fb));
		assertEquals(R.drawable.k7, image(R.id.fa));
		// The plugged broadcast makes MyApp's receiver store the current time as the last charge
		// time, so right after unplugging, the elapsed time is about zero.
		battery(40, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		battery(50, 0, BATTERY_STATUS_DISCHARGING);
		assertEquals(activity.getString(R.string.dt), text(R.id.fe));
		// Backdating the last charge by 6 minutes, 360000 ms, must change this text on the next
		// broadcast.
		AppPreferences.getInstance().setLastChargeTime(System.currentTimeMillis() - 6 * 60 * 1000);
		battery(50, 0, BATTERY_STATUS_DISCHARGING);
		assertEquals(activity.getString(R.string.ds), text(R.id.fe));
	}

	@Test
	public void chargingPanelShowsTimeStagesAndTurningRing() {
		battery(40, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		start();
		assertEquals(View.VISIBLE, view(R.id.fi).getVisibility());
		assertEquals(View.GONE, view(R.id.fd).getVisibility());
		// 01 and 30 agree with the 60 percent left at BatteryEstimate's 1.5 minutes per percent,
		// which is 90 minutes; at 99 percent, 1.5 minutes gives the 00 checked at the end.
		assertEquals("01", text(R.id.fk));
		assertEquals("30", text(R.id.fl));
		assertEquals("Fast Charger", text(R.id.fc));
		assertEquals(R.drawable.jg, image(R.id.fb));
		assertEquals(R.drawable.je, image(R.id.fa));
		assertEquals(R.drawable.j8, image(R.id.fq));
		assertEquals(View.VISIBLE, view(R.id.fo).getVisibility());
		// Robolectric runs each animation's frames as the clock goes, here to the end of a full turn.
		assertEquals(360f, view(R.id.fo).getRotation(), 0f);

		battery(80, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		assertEquals(View.GONE, view(R.id.fo).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.fr).getVisibility());
		assertEquals(R.drawable.j7, image(R.id.fq));
		assertEquals(R.drawable.ja, image(R.id.ft));
		battery(99, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		assertEquals(View.VISIBLE, view(R.id.fu).getVisibility());
		assertEquals(R.drawable.j_, image(R.id.ft));
		assertEquals("00", text(R.id.fk));
	}

	@Test
	public void destroyEndsTheTurningRing() {
		// Frames wait, so the ring is still turning when the screen goes.
		ShadowChoreographer.setPaused(true);
		battery(40, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		start();
		// The animator is read by reflection from the private field ringAnimator1, so renaming
		// that field breaks this test.
		ValueAnimator ring = ReflectionHelpers.getField(activity, "ringAnimator1");
		assertTrue(ring.isRunning());
		controller.pause().stop().destroy();
		assertFalse(ring.isRunning());
	}

	@Test
	public void resumeShowsTheStoredFullStatusWhileCharging() {
		battery(60, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
		start();
		// The status is written straight to the preferences with no broadcast, so the changed
		// images can only come from the screen reading the stored status again on resume.
		AppPreferences.getInstance().setBatteryStatus(BATTERY_STATUS_FULL);
		controller.pause().resume();
		assertEquals(R.drawable.jm, image(R.id.fb));
		assertEquals(R.drawable.jk, image(R.id.fa));
	}
}
