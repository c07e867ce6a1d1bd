/*
 * Home screen that shows the battery state and opens the app's other screens. onCreate binds the
 * views, wires their click listeners, registers a battery-change receiver and requests two ads.
 * The receiver then drives most of the display: it switches between a plugged layout, with a
 * time-to-full estimate and animated charging stages, and an unplugged layout, with percent and
 * time left. onResume and onPause start and stop the spinning icon, and onDestroy unregisters the
 * receiver and ends the ring animators. The update check runs an HTTP request in the background
 * and answers with a snackbar or an update dialog, and onConfirm from UsageWatcher brings this
 * screen back once the usage permission flow reports.
 */
package com.fast.charge.pro.activity;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.battery.saver.ultra.fast.charger.R;
import com.fast.charge.pro.MyApp;
import com.fast.charge.pro.base.ColorBarActivity;
import com.fast.charge.pro.bean.VersionBean;
import com.google.gson.Gson;

import common.AdLoader;
import common.AppContext;
import common.AppPreferences;
import common.BackgroundDrawables;
import common.BackgroundExecutor;
import common.BatteryEstimate;
import common.BatteryUtils;
import common.GiftAdManager;
import common.HttpHelper;
import common.Logger;
import common.ScreenUtils;
import common.UpdateDialog;
import common.UsagePermissionDialog;
import common.UsageWatcher;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements UsageWatcher.Listener because onResume registers this activity with the watcher, so
 * onConfirm below is how the permission watcher reaches this screen.
 */
public class MainActivity extends ColorBarActivity implements UsageWatcher.Listener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyApp.logEvent("home_page_show", null, null);
		setContentView (R.layout.a8);
		// The order matters: bindViews fills the view fields that setClickListeners uses, and both
		// must run before the receiver is registered, because a battery-changed broadcast is
		// sticky and can arrive as soon as the receiver is registered, touching those views.
		bindViews();
		setClickListeners();
		registerBatteryReceiver();
		loadAds();
	}


	private void loadAds() {
		// Requests the home_entrance ad at the full screen width in dp by 250, and the back_int ad
		// with default settings; neither request passes a callback.
		AdLoader.getInstance(this).load(this, new AdLoader.Request.Builder(this, "home_entrance").setSize(ScreenUtils.getScreenWidthDp(), 250).build(), null);
		AdLoader.getInstance(this).load(this, new AdLoader.Request.Builder(this, "back_int").build(), null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the spin every time the screen comes back, pairing with stopSpinAnimation in
		// onPause.
		startSpinAnimation();
		// Repeats the receiver's charging-icon choice so the icons match the stored status right
		// after the screen returns, before any new broadcast arrives. Only the charging case is
		// handled here; the unplugged icons stay as the receiver last set them.
		if (BatteryUtils.isCharging()) {
			int battery_status = AppPreferences.getInstance().getBatteryStatus();
			if (battery_status == BatteryManager.BATTERY_STATUS_CHARGING) {
				statusIcon.setImageResource(R.drawable.jg);
				statusIconSmall.setImageResource(R.drawable.je);
			} else if (battery_status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
				statusIcon.setImageResource(R.drawable.jj);
				statusIconSmall.setImageResource(R.drawable.jh);
			} else if (battery_status == BatteryManager.BATTERY_STATUS_FULL) {
				statusIcon.setImageResource(R.drawable.jm);
				statusIconSmall.setImageResource(R.drawable.jk);
			} else {
				statusIcon.setImageResource(R.drawable.hh);
				statusIconSmall.setImageResource(R.drawable.hi);
			}
		}
		GiftAdManager.getInstance().load("gift_ad");
		// The watcher gets this activity as listener and is started before the dialog opens, so
		// that onConfirm can bring this screen back once the permission is granted.
		if (UsagePermissionDialog.shouldShow()) {

			UsageWatcher.getInstance(AppContext.get()).setListener(this);
			UsageWatcher.getInstance(AppContext.get()).start();

			new UsagePermissionDialog(this).show();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Ending the animator stops the endless rotation while the screen is hidden; onResume
		// builds a new one.
		stopSpinAnimation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterBatteryReceiver wraps the call in try/catch, so a receiver that was never
		// registered only produces a log line.
		unregisterBatteryReceiver();
		// The ring animators repeat forever and hold the rings' views, so they end with the screen.
		for (ValueAnimator ringAnimator : new ValueAnimator[] {ringAnimator1, ringAnimator2, ringAnimator3}) {
			if (ringAnimator != null) {
				ringAnimator.end();
			}
		}
	}

	private void bindViews() {
		topLayout = findViewById (R.id.d6);
		cleanLayout = findViewById (R.id.f9);
		topLayout.setBackgroundDrawable (BackgroundDrawables.createTopBackground());

		menuButton = findViewById (R.id.f7);
		drawerLayout = findViewById (R.id.f6);
		// Pushes the drawer down by the status bar height so its top sits below the status bar
		// rather than under it.
		RelativeLayout.LayoutParams drawerParams = (RelativeLayout.LayoutParams)drawerLayout.getLayoutParams();
		drawerParams.topMargin = ScreenUtils.getStatusBarHeight();
		drawerLayout.setLayoutParams(drawerParams);

		spinIcon = findViewById (R.id.f_);
		statusIconSmall = findViewById (R.id.fa);
		titleText = findViewById (R.id.fc);
		statusIcon = findViewById (R.id.fb);
		percentText = findViewById (R.id.ff);
		hoursTextDischarging = findViewById (R.id.fg);
		minutesTextDischarging = findViewById (R.id.fh);
		blockingLayout = findViewById (R.id.g1);

		footerLayout = findViewById (R.id.g2);
		footerLayout.setBackgroundDrawable (BackgroundDrawables.createFooterBackground());
		advancedButton = findViewById (R.id.g4);

		shareButton = findViewById (R.id.g5);
		feedbackButton = findViewById (R.id.g6);
		rateButton = findViewById (R.id.g7);
		updateButton = findViewById (R.id.g_);
		termsButton = findViewById (R.id.ga);

		batteryInfoButton = findViewById (R.id.fy);
		powerSettingButton = findViewById (R.id.fz);
		fastChargeModeButton = findViewById (R.id.g0);

		unpluggedLayout = findViewById (R.id.fd);
		pluggedLayout = findViewById (R.id.fi);
		hoursTextCharging = findViewById (R.id.fk);
		minutesTextCharging = findViewById (R.id.fl);
		iconStep1 = findViewById (R.id.fn);
		iconStep2 = findViewById (R.id.fp);
		iconStep3 = findViewById (R.id.fq);
		iconStep4 = findViewById (R.id.fs);
		iconStep5 = findViewById (R.id.ft);
		statusTimeText = findViewById (R.id.fe);
		ringImage1 = findViewById (R.id.fo);
		ringImage2 = findViewById (R.id.fr);
		ringImage3 = findViewById (R.id.fu);

		giftImage = findViewById (R.id.f8);
		giftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Builds the color by prefixing "#" to the string resource, so that resource must
				// hold a hex color that Color.parseColor accepts, or parsing throws.
				GiftAdManager.getInstance().show("gift_ad", Color.parseColor("#" + getString(R.string.e1)), 2000L);
			}
		});
	}

	private void setClickListeners() {
		cleanLayout.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApp.logEvent("home_button_click", null, null);
				Intent intent = new Intent(MainActivity.this, CleanActivity.class);
				// Passes the last state written by the battery receiver; before the first
				// broadcast arrives it is still false.
				intent.putExtra("isPlugged", plugged);
				startActivity(intent);
			}
		});

		batteryInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApp.logEvent("home_info_click", null, null);
				startActivity(new Intent(MainActivity.this, BatteryInformationActivity.class));
			}
		});
		powerSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApp.logEvent("home_power_click", null, null);
				startActivity(new Intent(MainActivity.this, PowerSettingActivity.class));
			}
		});
		fastChargeModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyApp.logEvent("mode_button_click", "status", 0L);
				startActivity(new Intent(MainActivity.this, FastChargeModeActivity.class));
			}
		});
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the left drawer: if it is open, every open drawer is closed, otherwise
				// the left one opens.
				if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
					drawerLayout.closeDrawers();
				} else {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		// Swallow touches on this layout
		blockingLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning true marks each touch as consumed, so views beneath this layout never
				// receive it.
				return true;
			}
		});
		advancedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, AdvanceSettingActivity.class);
				startActivity(intent);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareApp();
			}
		});
		feedbackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, FeedBackActivity.class);
				startActivity(intent);
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateApp();
			}
		});

		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});
		termsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, TermsActivity.class));

			}
		});
	}

	private void shareApp() {
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Sends the share text as plain text; the store link is built from this app's own package
		// name, and the app name is read from the string resource for both mentions.
		intent.putExtra(Intent.EXTRA_TEXT, "Checkout "
				+ getResources().getString(com.google.android.gms.cover.R.string.app_name)
				+ ", the free app for save your battery with "
				+ getResources().getString(com.google.android.gms.cover.R.string.app_name)
				+ ". https://play.google.com/store/apps/details?id="
				+ getPackageName());
		// Wrapping the intent in a chooser makes the system ask which app to share with each time
		// instead of using a default.
		startActivity(Intent.createChooser(intent, "share "
				+ getResources().getString(com.google.android.gms.cover.R.string.app_name)));
	}

	private void rateApp() {
		try {
			// Tries the market: scheme first; when no installed app handles it, startActivity
			// throws ActivityNotFoundException and the web store page for the same package opens
			// instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	private void checkUpdate() {
		// The HTTP request is started from BackgroundExecutor rather than from the click handler's
		// thread.
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpHelper.getInstance().get("http://update.example/apps/update?chl=GP&pack=" + getPackageName(), new HttpHelper.Callback() {
					@Override
					public void onResponse(int statusCode, final String content) {
						// A status code of 0, an empty body or an answer that can't be read counts
						// as failure and shows the generic er message.
						if (statusCode != 0 && !TextUtils.isEmpty(content)) {
							try {
								Logger.debug(content + "version");
								// The body is parsed as JSON into VersionBean; ret must equal 200
								// for success, and msg then carries the server's version code as
								// an int, handed on as serverVersionCode.
								VersionBean bean = new Gson().fromJson(content, VersionBean.class);
								// A parsed answer with any other ret shows the same er message,
								// with its text made white and centered.
								if (bean.ret != 200) {
									Logger.debug("versionret:" + bean.ret);
									Snackbar snackbar = Snackbar.make(getSnackbarParent(), getResources().getString(R.string.er), Snackbar.LENGTH_SHORT);
									// Looks up the snackbar's text view by R.id.jy to restyle it;
									// showUpdateDialog styles its snackbar the same way.
									TextView textView = snackbar.getView().findViewById(R.id.jy);
									textView.setTextColor(Color.WHITE);
									textView.setGravity(Gravity.CENTER);
									snackbar.show();
								} else {
									Logger.debug("version", "bean.msg:" + bean.msg);
									showUpdateDialog(bean.msg);
								}
							} catch (Exception e) {
								Logger.debug(e);
								Snackbar.make(getSnackbarParent(), getResources().getString(R.string.er), Snackbar.LENGTH_SHORT).show();
							}
						} else {
							Snackbar snackbar = Snackbar.make(getSnackbarParent(), getResources().getString(R.string.er), Snackbar.LENGTH_SHORT);
							snackbar.show();
						}
					}
				});
			}
		});

	}

	private void showUpdateDialog(final int serverVersionCode) {
		try {
			// Reads the installed app's version code; if the lookup throws, versionCode keeps
			// whatever it held before, which is 0 on the first check.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Logger.debug("version", "versionCode:" + versionCode);
		Logger.debug("version", "serverVersion:" + serverVersionCode);
		// An equal or newer installed version shows the hx message; only a strictly larger server
		// code, for example installed 12 against server 13, opens the dialog.
		if (versionCode >= serverVersionCode) {
			Logger.debug("version", "versionCode1:" + versionCode);
			Logger.debug("version", "serverVersion1:" + serverVersionCode);
			Snackbar snackbar = Snackbar.make(getSnackbarParent(), getResources().getString(R.string.hx), Snackbar.LENGTH_SHORT);
			TextView textView = snackbar.getView().findViewById(R.id.jy);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			snackbar.show();

		} else {
			Logger.debug("version", "versionCode2:" + versionCode);
			Logger.debug("version", "serverVersion2:" + serverVersionCode);
			final UpdateDialog dialog = new UpdateDialog(this);
			dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Confirming sends the user to the store page through rateApp, the same route
					// the rate button takes.
					rateApp();
				}
			});
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Sets the dialog window to 306 by 176 dp, converted to pixels, before it is shown.
			dialog.getWindow().setLayout(ScreenUtils.dpToPx(306.0F), ScreenUtils.dpToPx(176.0F));
			dialog.show();
		}
	}

	private void registerBatteryReceiver() {
		try {
			Logger.info("  注册电量变化广播 ");
			// A new receiver is created for each registration, and the field keeps it so
			// unregisterBatteryReceiver removes that same instance.
			batteryReceiver = new BatteryReceiver();
			IntentFilter batteryIntentFilter = new IntentFilter();
			batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReceiver, batteryIntentFilter);
		} catch (Exception e) {
			Logger.info("  注册电量变化广播 失败了 " + e.getMessage());
		}
	}

	private void unregisterBatteryReceiver() {
		try {
			Logger.info("  取消电量广播 ");
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			Logger.info("  取消电量广播 失败了" + e.getMessage());
		}
	}

	private void startSpinAnimation() {
		// Ending a running animator first keeps two animators from rotating spinIcon at once.
		if (spinAnimator != null && spinAnimator.isRunning()) {
			stopSpinAnimation();
		}
		// One full turn from 0 to 360 degrees takes 4000 ms; with a linear interpolator and
		// infinite repeats the icon turns at a steady 90 degrees per second.
		spinAnimator = ValueAnimator.ofInt(0, 360).setDuration(4000L);
		spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int i = (Integer) animation.getAnimatedValue();
				spinIcon.setRotation(i);
			}
		});
		spinAnimator.setInterpolator(new LinearInterpolator());
		spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
		spinAnimator.start();
	}

	private void stopSpinAnimation() {
		if (spinAnimator != null) {
			spinAnimator.end();
			// Clearing the field lets startSpinAnimation see that no animator is active.
			spinAnimator = null;
		}
	}

	@Override
	public void onConfirm(int level) {
		// Posting to the main looper makes the watcher cleanup and the activity start run on the
		// UI thread, whatever thread onConfirm is called on; the level argument is not used.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MyApp.logEvent("usage_confirm", "status", 0L);
				try {
					// Errors from stop and release are logged and ignored so the relaunch below
					// still happens.
					UsageWatcher.getInstance(AppContext.get()).stop();
					UsageWatcher.getInstance(AppContext.get()).release();
				} catch (Exception e) {
					Logger.debug(e);
				}
				Intent intent = new Intent(AppContext.get(), MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in
				// the task, so this screen is shown again instead of stacking on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Receives ACTION_BATTERY_CHANGED and rebuilds the home display from it; it writes plugged,
	 * hours and minutes, which the rest of the activity reads.
	 */
	class BatteryReceiver extends BroadcastReceiver {
		private BatteryReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Whether the device is charging comes from BatteryUtils, not from this intent; only
			// level and scale are read from the broadcast.
			boolean isCharging = BatteryUtils.isCharging();
			Logger.info("xyz 电量变化广播来了");
			Bundle bundle = intent.getExtras();
			int currentLevel = bundle.getInt(BatteryManager.EXTRA_LEVEL);
			int total = bundle.getInt(BatteryManager.EXTRA_SCALE);
			// Level is turned into a whole percent by scaling against EXTRA_SCALE and truncating:
			// level 45 of scale 100 gives 45, and level 3 of scale 4 gives 75.
			float percent = (float) currentLevel / total * 100f;
			int batteryLevelIn = (int) percent;

			if (isCharging) {
				plugged = true;
				// The icon pair depends on the status saved in AppPreferences, with a fallback
				// pair for any other value; this is the same mapping onResume uses.
				int battery_status = AppPreferences.getInstance().getBatteryStatus();
				if (battery_status == BatteryManager.BATTERY_STATUS_CHARGING) {
					statusIcon.setImageResource(R.drawable.jg);
					statusIconSmall.setImageResource(R.drawable.je);
				} else if (battery_status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
					statusIcon.setImageResource(R.drawable.jj);
					statusIconSmall.setImageResource(R.drawable.jh);
				} else if (battery_status == BatteryManager.BATTERY_STATUS_FULL) {
					statusIcon.setImageResource(R.drawable.jm);
					statusIconSmall.setImageResource(R.drawable.jk);
				} else {
					statusIcon.setImageResource(R.drawable.hh);
					statusIconSmall.setImageResource(R.drawable.hi);
				}

				unpluggedLayout.setVisibility(View.GONE);
				pluggedLayout.setVisibility(View.VISIBLE);

				titleText.setText("Fast Charger");
				// Time to full is the missing percent times chargeMinutesPerPercent, truncated: at
				// 70% with a factor of 1.5 that is 30 * 1.5 = 45 minutes, shown as 00 and 45.
				int totalMinutes = (int) ((100 - batteryLevelIn) * BatteryEstimate.chargeMinutesPerPercent);

				if (totalMinutes < 60) {
					hoursTextCharging.setText("00");
					if (totalMinutes < 10) {
						minutesTextCharging.setText("0" + totalMinutes);
					} else {
						minutesTextCharging.setText("" + totalMinutes);
					}
					hours = 0;
					minutes = totalMinutes;
				} else {
					// Longer times split into hours and a remainder: 135 minutes gives hour 2 and
					// minutes 15, shown as 02 and 15. Minutes below ten get a leading zero, so 125
					// minutes shows 02 and 05.
					int hour = totalMinutes / 60;
					int minutes1 = totalMinutes % 60;
					hoursTextCharging.setText("0" + hour);
					if (minutes1 < 10) {
						minutesTextCharging.setText("0" + minutes1);
					} else {
						minutesTextCharging.setText("" + minutes1);
					}
					hours = hour;
					minutes = minutes1;
				}

				// Charging stages: below 80%, below 99%, and full
				if (batteryLevelIn < 80) {
					iconStep1.setImageResource(R.drawable.j9);
					iconStep2.setImageResource(R.drawable.iq);
					iconStep3.setImageResource(R.drawable.j8);
					iconStep4.setImageResource(R.drawable.ir);
					iconStep5.setImageResource(R.drawable.ja);

					ringImage1.setVisibility(View.VISIBLE);
					ringImage2.setVisibility(View.GONE);
					ringImage3.setVisibility(View.GONE);

					// Every stage branch ends all three ring animators before starting a fresh one
					// for the single visible ring, so each broadcast leaves one ring spinning even
					// when the stage has not changed.
					if (ringAnimator1 != null && ringAnimator1.isRunning()) {
						ringAnimator1.end();
					}
					if (ringAnimator2 != null && ringAnimator2.isRunning()) {
						ringAnimator2.end();
					}
					if (ringAnimator3 != null && ringAnimator3.isRunning()) {
						ringAnimator3.end();
					}

					// Each ring turns once per 1000 ms, linearly and without end; onDestroy ends
					// whichever ring animators exist.
					ringAnimator1 = ValueAnimator.ofInt(0, 360).setDuration(1000L);
					ringAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int i = (Integer) animation.getAnimatedValue();
							ringImage1.setRotation(i);
						}
					});
					ringAnimator1.setInterpolator(new LinearInterpolator());
					ringAnimator1.setRepeatCount(ValueAnimator.INFINITE);
					ringAnimator1.start();

				} else if (batteryLevelIn < 99) {
					// 80 to 98 percent lands here, for example 85; stage icons 3 and 4 switch
					// images to mark the second stage.
					iconStep1.setImageResource(R.drawable.j9);
					iconStep2.setImageResource(R.drawable.iq);
					iconStep3.setImageResource(R.drawable.j7);
					iconStep4.setImageResource(R.drawable.iq);
					iconStep5.setImageResource(R.drawable.ja);

					ringImage1.setVisibility(View.GONE);
					ringImage2.setVisibility(View.VISIBLE);
					ringImage3.setVisibility(View.GONE);

					if (ringAnimator1 != null && ringAnimator1.isRunning()) {
						ringAnimator1.end();
					}
					if (ringAnimator2 != null && ringAnimator2.isRunning()) {
						ringAnimator2.end();
					}
					if (ringAnimator3 != null && ringAnimator3.isRunning()) {
						ringAnimator3.end();
					}

					ringAnimator2 = ValueAnimator.ofInt(0, 360).setDuration(1000L);
					ringAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int i = (Integer) animation.getAnimatedValue();
							ringImage2.setRotation(i);
						}
					});
					ringAnimator2.setInterpolator(new LinearInterpolator());
					ringAnimator2.setRepeatCount(ValueAnimator.INFINITE);
					ringAnimator2.start();

				} else {
					// Reached at 99 percent and above; the fifth stage icon changes and the third
					// ring spins.
					iconStep1.setImageResource(R.drawable.j9);
					iconStep2.setImageResource(R.drawable.iq);
					iconStep3.setImageResource(R.drawable.j7);
					iconStep4.setImageResource(R.drawable.iq);
					iconStep5.setImageResource(R.drawable.j_);

					ringImage1.setVisibility(View.GONE);
					ringImage2.setVisibility(View.GONE);
					ringImage3.setVisibility(View.VISIBLE);

					if (ringAnimator1 != null && ringAnimator1.isRunning()) {
						ringAnimator1.end();
					}
					if (ringAnimator2 != null && ringAnimator2.isRunning()) {
						ringAnimator2.end();
					}
					if (ringAnimator3 != null && ringAnimator3.isRunning()) {
						ringAnimator3.end();
					}

					ringAnimator3 = ValueAnimator.ofInt(0, 360).setDuration(1000L);
					ringAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int i = (Integer) animation.getAnimatedValue();
							ringImage3.setRotation(i);
						}
					});
					ringAnimator3.setInterpolator(new LinearInterpolator());
					ringAnimator3.setRepeatCount(ValueAnimator.INFINITE);
					ringAnimator3.start();
				}

			} else {

				// When unplugged, all rings are hidden and their animators ended, so no ring
				// rotation runs while not charging.
				ringImage1.setVisibility(View.GONE);
				ringImage2.setVisibility(View.GONE);
				ringImage3.setVisibility(View.GONE);
				if (ringAnimator1 != null && ringAnimator1.isRunning()) {
					ringAnimator1.end();
				}
				if (ringAnimator2 != null && ringAnimator2.isRunning()) {
					ringAnimator2.end();
				}
				if (ringAnimator3 != null && ringAnimator3.isRunning()) {
					ringAnimator3.end();
				}

				// The battery icon goes by quarter: 25 or less, 26 to 50, 51 to 75, and above 75;
				// for example, 60 uses the third image.
				if (batteryLevelIn <= 25) {
					statusIcon.setImageResource(R.drawable.ge);
				} else if (batteryLevelIn <= 50) {
					statusIcon.setImageResource(R.drawable.gc);
				} else if (batteryLevelIn <= 75) {
					statusIcon.setImageResource(R.drawable.gd);
				} else {
					statusIcon.setImageResource(R.drawable.gb);
				}

				statusIconSmall.setImageResource(R.drawable.k7);

				unpluggedLayout.setVisibility(View.VISIBLE);
				pluggedLayout.setVisibility(View.GONE);

				titleText.setText(getString(R.string.f0));
				percentText.setText("" + batteryLevelIn);

				// Milliseconds since the charge time stored in AppPreferences; more than five
				// minutes (300000 ms) picks the ds message, otherwise dt.
				long changeTime = System.currentTimeMillis() - AppPreferences.getInstance().getLastChargeTime();

				if (changeTime > 1000 * 60 * 5) {
					statusTimeText.setText(getString(R.string.ds));
				} else {
					statusTimeText.setText(getString(R.string.dt));
				}

				// Time left is the percent times dischargeMinutesPerPercent, truncated, and under
				// an hour the hours show 00. Hours and minutes are written as plain numbers: with
				// a factor of 6, 50% gives 300 minutes, shown as 5 and 0.
				int totalMinutes = (int) (batteryLevelIn * BatteryEstimate.dischargeMinutesPerPercent);
				if (totalMinutes < 60) {
					hoursTextDischarging.setText("00");
					minutesTextDischarging.setText("" + totalMinutes);
					hours = 0;
					minutes = totalMinutes;
				} else {
					int hour = totalMinutes / 60;
					int minutes1 = totalMinutes % 60;
					hoursTextDischarging.setText("" + hour);
					minutesTextDischarging.setText("" + minutes1);
					hours = hour;
					minutes = minutes1;
				}
				// The clean button's click handler reads this and forwards it to CleanActivity as
				// isPlugged.
				plugged = false;
			}
		}
	}

	private TextView percentText;
	private TextView hoursTextDischarging;
	private TextView minutesTextDischarging;
	private TextView hoursTextCharging;
	private TextView minutesTextCharging;

	private GifImageView giftImage;

	/**
	 * Held so that the same receiver instance can be unregistered in onDestroy.
	 */
	private BatteryReceiver batteryReceiver;

	private ImageView iconStep1;
	private ImageView iconStep2;
	private ImageView iconStep3;
	private ImageView iconStep4;
	private ImageView iconStep5;
	private TextView statusTimeText;

	private LinearLayout blockingLayout;
	private LinearLayout advancedButton;
	private LinearLayout shareButton;
	private LinearLayout feedbackButton;
	private LinearLayout rateButton;
	private LinearLayout updateButton;
	private LinearLayout termsButton;

	private ImageView spinIcon;

	private RelativeLayout unpluggedLayout;
	private RelativeLayout pluggedLayout;

	private LinearLayout menuButton;
	private RelativeLayout cleanLayout;
	private RelativeLayout footerLayout;
	private RelativeLayout topLayout;
	private LinearLayout batteryInfoButton;
	private LinearLayout powerSettingButton;
	private LinearLayout fastChargeModeButton;
	private ImageView statusIcon;
	private ImageView statusIconSmall;
	private TextView titleText;
	private ImageView ringImage1;
	private ImageView ringImage2;
	private ImageView ringImage3;

	private DrawerLayout drawerLayout;

	/**
	 * Written by the battery receiver on every broadcast, true when charging.
	 */
	private boolean plugged;
	/**
	 * Minutes part of the latest estimate from the receiver, for charging and discharging alike;
	 * hours holds the rest.
	 */
	private int minutes;
	private int hours;
	/**
	 * Installed version code as last read by showUpdateDialog.
	 */
	private int versionCode;
	/**
	 * Drives the spin icon; it is null before the first resume and after each pause.
	 */
	private ValueAnimator spinAnimator;
	/**
	 * One animator per charging stage; after any broadcast at most one of them is running, and
	 * onDestroy ends each one that exists.
	 */
	private ValueAnimator ringAnimator1;
	private ValueAnimator ringAnimator2;
	private ValueAnimator ringAnimator3;


}
