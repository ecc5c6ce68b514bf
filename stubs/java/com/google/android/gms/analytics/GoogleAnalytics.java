// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.GoogleAnalytics): hands out Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point that makes a {@link Tracker} for a tracking id. Nothing is sent anywhere: each tracker
 * keeps the hits it was given.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	/** One instance per process; the stand-in needs nothing from the context. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
