/*
 * Writes to the Android log under the FastCharger tag, or under a tag the caller gives; throwables
 * are logged with their stack trace.
 */
package common;

import android.util.Log;

public class Logger {
	private static final String TAG = "FastCharger";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(Throwable e) {
		Log.d(TAG, e.toString(), e);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
