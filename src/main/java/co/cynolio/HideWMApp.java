/*
 * Creates one Google Analytics tracker when the process starts and keeps it in static fields, so
 * other code can reach it through getTracker without a Context.
 */
package co.cynolio;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class HideWMApp extends Application {

    public static GoogleAnalytics mAnalytics;
    public static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mAnalytics = GoogleAnalytics.getInstance(this);
        // Queued hits are sent every 1800 seconds, that is, every 30 minutes.
        mAnalytics.setLocalDispatchPeriod(1800);

        mTracker = mAnalytics.newTracker("UA-00000000-0");
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
    }

    /**
     * Obtenemos el objeto del Tracker
     */
    public static Tracker getTracker() {
        return mTracker;
    }
}
