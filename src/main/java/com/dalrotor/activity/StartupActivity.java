package com.dalrotor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalrotor.asyncs.CannonData;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Locale;

/**
 * The launcher: registers for push messages, then loads all content through CannonData, which
 * opens the home screen and finishes this screen.
 */
public class StartupActivity extends Activity {

	public static Context c;
	public static String regid = "";
	public static String lang;
	// No location is read: 0.0 makes the map use its own starting point.
	public static double lat = 0.0;
	public static double lng = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		c = this;
		lang = Locale.getDefault().getLanguage();
		// A notification's tap brings its own push target (none for a plain message).
		if (getIntent().hasExtra("gcm")) {
			DataHolder.gcm = getIntent().getBooleanExtra("gcm", false);
			DataHolder.type = getIntent().getStringExtra("type");
			DataHolder.id = getIntent().getStringExtra("id");
			DataHolder.link = getIntent().getStringExtra("link");
		}
		try {
			regid = GoogleCloudMessaging.getInstance(this).register(getString(R.string.gcm_sender_id));
		} catch (IOException e) {
			e.printStackTrace();
		}
		new CannonData().LoginService("", "", this);
	}
}
