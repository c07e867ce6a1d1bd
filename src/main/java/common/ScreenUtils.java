/*
 * Screen sizes from the system display metrics rather than any activity's.
 */
package common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
	public static int getScreenWidthDp() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The cast truncates: 1080 px at density 2.75 is 392.7, giving 392 dp.
		return (int) (metrics.widthPixels / metrics.density);
	}

	public static int getStatusBarHeight() {
		Resources resources = Resources.getSystem();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// Gives 0 when the platform has no status_bar_height dimen.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 rounds the result: 10 dp at density 2.75 is 27.5, which gives 28 px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
