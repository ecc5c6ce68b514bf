/*
 * Activity subclass with no members of its own.
 */
package com.dalrotor.scanner;

import android.app.Activity;

public class ZBarScannerActivity extends Activity {
}
