/*
 * One process-wide watcher of the usage stats op for this package. getInstance builds it from the
 * first context given and ignores later ones. setListener and start register interest, and each
 * change to the op rechecks the mode and calls onConfirm only when access is allowed. stop ends
 * watching. release drops the listener and the instance, so the next getInstance builds a new
 * watcher.
 */
package common;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** Watches the usage access op, and tells the listener once access is granted. */
public class UsageWatcher implements AppOpsManager.OnOpChangedListener {
	public interface Listener {
		void onConfirm(int level);
	}

	private static UsageWatcher instance;
	private final Context context;
	private final AppOpsManager appOps;
	private Listener listener;

	private UsageWatcher(Context context) {
		this.context = context.getApplicationContext();
		appOps = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
	}

	public static synchronized UsageWatcher getInstance(Context context) {
		if (instance == null) {
			instance = new UsageWatcher(context);
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getPackageName(), this);
	}

	public void stop() {
		appOps.stopWatchingMode(this);
	}

	public void release() {
		listener = null;
		instance = null;
	}

	@Override
	public void onOpChanged(String op, String packageName) {
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
		if (mode == AppOpsManager.MODE_ALLOWED && listener != null) {
			// Here level is always MODE_ALLOWED.
			listener.onConfirm(mode);
		}
	}
}
