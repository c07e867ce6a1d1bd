package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.battery.saver.ultra.fast.charger.R;
import com.sun.net.httpserver.HttpServer;

import common.UpdateDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends Harness {
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		// Proxy settings are JVM-wide system properties, so they are cleared after every test;
		// otherwise later tests would still be routed here.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Starts the update server stand-in with these versions, and points the app's HTTP at it. */
	private void serve(String versions) throws IOException {
		File file = File.createTempFile("versions", ".properties");
		file.deleteOnExit();
		Files.write(file.toPath(), versions.getBytes("UTF-8"));
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		server = UpdateServer.start(0, file);
		proxy(server.getAddress().getPort());
	}

	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Presses the drawer's update item and waits until a new dialog or the snackbar shows. */
	private void checkUpdate() throws InterruptedException {
		Dialog before = ShadowDialog.getLatestDialog();
		click(R.id.g_);
		// Waits at most 200 rounds of 25 ms, 5 seconds in all; each round runs the main looper so
		// that the callback HttpHelper posts there can show its result.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before && view(R.id.jy) == null; i++) {
			Thread.sleep(25);
			idle();
		}
	}

	private String snackbar() {
		return ((TextView) view(R.id.jy)).getText().toString();
	}

	@Test
	public void newerVersionOpensTheUpdateDialog() throws Exception {
		serve(PACKAGE + "=2");
		start();
		checkUpdate();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
		dialog.findViewById(R.id.update_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(next());
		// The first dialog was dismissed but is still the latest one, so checkUpdate waits for a
		// second dialog.
		checkUpdate();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.update_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=" + PACKAGE, next().getDataString());
	}

	@Test
	public void installedVersionShowsHxInWhiteCentred() throws Exception {
		serve(PACKAGE + "=1");
		start();
		checkUpdate();
		TextView text = view(R.id.jy);
		assertEquals(activity.getString(R.string.hx), snackbar());
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		assertEquals(Gravity.CENTER, text.getGravity());
	}

	@Test
	public void unlistedPackageShowsEr() throws Exception {
		serve("some.other.app=3");
		start();
		checkUpdate();
		assertEquals(activity.getString(R.string.er), snackbar());
	}

	@Test
	public void noServerShowsEr() throws Exception {
		// The socket takes a free port and is closed at once, so nothing listens there and the
		// request fails, which HttpHelper reports as status 0.
		try (ServerSocket socket = new ServerSocket(0)) {
			proxy(socket.getLocalPort());
		}
		start();
		checkUpdate();
		assertEquals(activity.getString(R.string.er), snackbar());
	}
}
