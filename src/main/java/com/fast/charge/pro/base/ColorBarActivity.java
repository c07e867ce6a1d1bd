package com.fast.charge.pro.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen. The content draws under a transparent status bar, so the colour of the
 * screen's top fills it.
 */
public class ColorBarActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	/** The view that snackbars attach to: the content frame. */
	protected View getSnackbarParent() {
		return findViewById(android.R.id.content);
	}
}
