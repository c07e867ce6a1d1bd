package com.fast.charge.pro;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import common.AppContext;
import common.AppPreferences;
import common.Logger;

public class MyApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.set(this);
		// Registered before any screen's receiver, so the stored status and last charge time are
		// current when MainActivity reads them for the same broadcast.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				AppPreferences.getInstance().setBatteryStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
				if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
					AppPreferences.getInstance().setLastChargeTime(System.currentTimeMillis());
				}
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/** Writes the event, and its key and value when given, to the log. */
	public static void logEvent(String event, String key, Long value) {
		Logger.info("event " + event + (key == null ? "" : " " + key + "=" + value));
	}
}
