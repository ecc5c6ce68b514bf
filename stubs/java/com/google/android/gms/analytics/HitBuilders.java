// Stand-in for Google Play services Analytics (com.google.android.gms.analytics.HitBuilders): builds hits as plain maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders for the hits a {@link Tracker} is sent. A hit is a map of field names to values. */
public class HitBuilders {

	/** A user action: category, action and label. */
	public static class EventBuilder {
		private final Map<String, String> fields = new HashMap<String, String>();

		public EventBuilder() {
			fields.put("hitType", "event");
		}

		public EventBuilder setCategory(String category) {
			fields.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			fields.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			fields.put("label", label);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}

	/** A screen view; the screen is the tracker's current screen name. */
	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("hitType", "appview");
			return fields;
		}
	}
}
