package common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.battery.saver.ultra.fast.charger.R;

/** Offers the newer version: confirm and cancel each run the listener that the caller sets. */
public class UpdateDialog extends Dialog {
	public UpdateDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		findViewById(R.id.update_confirm).setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		findViewById(R.id.update_cancel).setOnClickListener(listener);
	}
}
