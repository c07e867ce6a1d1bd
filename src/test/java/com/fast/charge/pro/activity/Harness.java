/*
 * Shared base of the home screen tests. battery sends a sticky battery intent and runs the main
 * looper, start launches MainActivity through create, start and resume, and next pops the next
 * activity the app started. battery may run before start, because the sticky intent is still there
 * for receivers registered later.
 */
package com.fast.charge.pro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the home screen as the app does, and feeds the app sticky battery broadcasts. */
abstract class Harness {
	/**
	 * The application id the tests expect in store links and in usage op checks.
	 */
	static final String PACKAGE = "com.battery.saver.ultra.fast.charger";
	MainActivity activity;
	ActivityController<MainActivity> controller;

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	static void battery(int level, int plugged, int status) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		idle();
	}

	/**
	 * Returns null when no further activity was started, which tests use to assert that nothing
	 * opened.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
