package common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {
	/** Whether a power source is plugged in, from the sticky ACTION_BATTERY_CHANGED. */
	public static boolean isCharging() {
		Intent intent = AppContext.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}
}
