/*
 * A dialog that sends the user to the system's usage access settings, together with a check of
 * whether the app's own uid lacks the usage stats op.
 */
package common;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.battery.saver.ultra.fast.charger.R;

/** Asks for usage access, and opens its settings page. */
public class UsagePermissionDialog extends Dialog {
	public UsagePermissionDialog(final Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_usage);
		findViewById(R.id.usage_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed first, so it is already gone when the user comes back
				// from settings.
				dismiss();
				activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
			}
		});
	}

	/** True while the app lacks usage access. */
	public static boolean shouldShow() {
		Context context = AppContext.get();
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// Any mode other than MODE_ALLOWED, MODE_DEFAULT included, counts as lacking access.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
	}
}
