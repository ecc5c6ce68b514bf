// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.Tracker): keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracker for one tracking id. Each hit sent is stored, together with the tracking id and the
 * screen name current at the time, in {@code sentHits} (in the order sent).
 */
public class Tracker {

	private final String trackingId;
	private String screenName;
	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** The screen name that later hits are reported under. */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> stored = new HashMap<String, String>(hit);
		stored.put("trackingId", trackingId);
		if (screenName != null) {
			stored.put("screenName", screenName);
		}
		synchronized (sentHits) {
			sentHits.add(stored);
		}
	}
}
