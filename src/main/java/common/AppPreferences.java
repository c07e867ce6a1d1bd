/*
 * Singleton over the private "app" preferences, holding the battery status and the last charge
 * time in epoch milliseconds, where 0 means none was stored. Each call looks the preferences up
 * through AppContext, so AppContext.set must run before any call. Writes use apply, and later
 * reads see the new value at once.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

public class AppPreferences {
	private static final AppPreferences INSTANCE = new AppPreferences();

	public static AppPreferences getInstance() {
		return INSTANCE;
	}

	private SharedPreferences preferences() {
		return AppContext.get().getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	public int getBatteryStatus() {
		return preferences().getInt("battery_status", BatteryManager.BATTERY_STATUS_UNKNOWN);
	}

	public void setBatteryStatus(int status) {
		preferences().edit().putInt("battery_status", status).apply();
	}

	public long getLastChargeTime() {
		return preferences().getLong("last_charge_time", 0L);
	}

	public void setLastChargeTime(long time) {
		preferences().edit().putLong("last_charge_time", time).apply();
	}
}
