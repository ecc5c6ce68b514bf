package com.daltenix.ga_annotations;

import com.dalrotor.DalroTorApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Single entry point for screen views. Each view goes out through the application's APP_TRACKER,
 * so DalroTorApplication must have been created first.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    private AnalyticsManager() {
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Sets the screen name on the tracker and sends one screen view hit under it.
     */
    public void trackScreen(String screenName) {
        Tracker tracker = DalroTorApplication.getInstance().getTracker(DalroTorApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }
}
