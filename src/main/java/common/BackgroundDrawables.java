package common;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Backgrounds of the home screen's top bar and footer, in the app's colours. */
public class BackgroundDrawables {
	public static Drawable createTopBackground() {
		return new ColorDrawable(0xFF1565C0);
	}

	public static Drawable createFooterBackground() {
		return new ColorDrawable(0xFF0D47A1);
	}
}
