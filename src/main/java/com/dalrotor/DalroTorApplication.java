/*
 * Holds process-wide state that screens reach through static members. onCreate stores the instance
 * and the app name, builds two image display option sets and initializes the shared ImageLoader
 * with the fading set as its default. Fonts, the Volley queue and the analytics trackers are
 * created on first request and reused afterwards. The static getters that read instance, such as
 * getAmazonServerUrlWithServices, depend on onCreate having run first. startPDFActivity hands a
 * local file to whichever app handles PDFs.
 */
package com.dalrotor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalrotor.uecplp.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.HashMap;

/**
 * The application: shared settings (server URL, magazine name), fonts, image options, the Volley
 * queue and the analytics trackers.
 */
public class DalroTorApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private static DalroTorApplication instance;
	private static Typeface fontPSD;
	private static Typeface fontIcons;

	public static String appName;
	public static DisplayImageOptions options;
	public static DisplayImageOptions optionsNoFade;

	private RequestQueue requestQueue;
	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// instance must be set before any static accessor reads it, because
		// getAmazonServerUrlWithServices dereferences it without a null check.
		instance = this;
		appName = getString(R.string.app_name);

		// The two option sets differ only in the 300 ms fade-in. RGB_565 stores two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300)).cacheInMemory(true).cacheOnDisk(true).build();
		optionsNoFade = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader must be initialized once before any displayImage call, so it is done here
		// for every screen. It uses three worker threads and caches each URL at only one size in
		// memory.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
				.defaultDisplayImageOptions(options).build());
	}

	public static DalroTorApplication getInstance() {
		return instance;
	}

	/** The web service's base URL, without a trailing slash. */
	public static String getAmazonServerUrlWithServices() {
		return instance.getString(R.string.server_url);
	}

	public static String getMagazineName(Context context) {
		return context.getString(R.string.magazine_name);
	}

	public static Typeface getFontPSD(Context context) {
		// Created without locking on the first call, then the same Typeface is reused.
		if (fontPSD == null) {
			fontPSD = Typeface.createFromAsset(context.getAssets(), "fonts/mobinteg_icons.ttf");
		}
		return fontPSD;
	}

	public static Typeface getFontIcons(Context context) {
		if (fontIcons == null) {
			fontIcons = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
		}
		return fontIcons;
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		// There is one tracker per enum value, created on first request. The method is
		// synchronized so two threads can't both create it.
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.app_name)));
		}
		return trackers.get(trackerId);
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		// The queue is created on the first request rather than in onCreate.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		// The tag lets callers cancel their requests by tag on the shared queue.
		request.setTag(tag);
		requestQueue.add(request);
	}

	/** Opens a downloaded issue in the device's PDF reader. */
	public static void startPDFActivity(Context context, String itemPath, String title, boolean newTask) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(itemPath)), "application/pdf");
		intent.putExtra(Intent.EXTRA_TITLE, title);
		// A caller that is not an activity, such as the application context, must set NEW_TASK for
		// startActivity to be accepted.
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// If no installed app handles application/pdf, startActivity throws
		// ActivityNotFoundException, and it is not caught here.
		context.startActivity(intent);
	}
}
