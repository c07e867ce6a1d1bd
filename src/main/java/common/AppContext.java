package common;

import android.content.Context;

/** The application context, set by the Application in onCreate. */
public class AppContext {
	private static Context context;

	public static void set(Context c) {
		context = c.getApplicationContext();
	}

	public static Context get() {
		return context;
	}
}
