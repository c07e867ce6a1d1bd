/*
 * Screen with no code beyond ColorBarActivity's transparent status bar.
 */
package com.fast.charge.pro.activity;

import com.fast.charge.pro.base.ColorBarActivity;

public class FastChargeModeActivity extends ColorBarActivity {
}
