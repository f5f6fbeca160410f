/*
 * Gives the older screens static entry points that forward to AnalyticsHelper.INSTANCE: events go
 * through trackEvent, screen views through trackScreen(String, Activity), and the end of a session
 * through trackScreenStop. Most other methods are aliases that call one of these with the same
 * arguments, sometimes reordered, so a change to a base method reaches every alias. The dimension
 * variants set the custom dimension on the helper before the event is sent.
 */
package com.galsalin.zoomandroid.util;

import android.app.Activity;
import android.content.Context;

import abtest.AbTestNames;
import analytics2.AnalyticsHelper;
import zoomkit.shared.analytics.screen.ScreenNamed;

/**
 * The older screens' entry to analytics: each call goes to AnalyticsHelper, which sends it to the
 * trackers. Several names are kept for the same call, as the screens call them.
 */
public final class AnalyticsTracker {

    /**
     * Every method is static; this instance holds no state.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    /**
     * Makes sure the tracker exists before the first hit.
     */
    public static void init(Context context) {
        // The returned tracker is discarded.
        AnalyticsHelper.INSTANCE.getTracker(context);
    }

    /**
     * On resume, the tracker is made ready again for the screen's hits.
     */
    public static void trackResume(Context context) {
        init(context);
    }

    /* Events */

    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        // value may be null, which is what the label-only variants pass.
        AnalyticsHelper.INSTANCE.trackEventWithValue(context, category, action, label, value);
    }

    /**
     * Sets the custom dimension first, so the event goes out with it.
     */
    public static void trackEvent(Context context, String category, String action, String label, Long value,
                                  AbTestNames dimension, String dimensionValue) {
        AnalyticsHelper.INSTANCE.trackCustomDimension(context, dimension, dimensionValue);
        trackEvent(context, category, action, label, value);
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value,
                                  PurchaseType purchaseType, String dimensionValue) {
        // Turns the purchase type into its AbTestNames dimension, then takes the dimension-first
        // path; a null purchaseType throws a NullPointerException here.
        trackEvent(context, category, action, label, value, purchaseType.getDimension(), dimensionValue);
    }

    /**
     * Alias of the purchase-type trackEvent; sendEventWithDimension below behaves the same.
     */
    public static void trackEventWithDimension(Context context, String category, String action, String label,
                                               Long value, PurchaseType purchaseType, String dimensionValue) {
        trackEvent(context, category, action, label, value, purchaseType, dimensionValue);
    }

    public static void sendEventWithDimension(Context context, String category, String action, String label,
                                              Long value, PurchaseType purchaseType, String dimensionValue) {
        trackEvent(context, category, action, label, value, purchaseType, dimensionValue);
    }

    /**
     * sendEvent, hit and event each hand their five arguments to trackEvent unchanged.
     */
    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        trackEvent(context, category, action, label, value);
    }

    public static void hit(Context context, String category, String action, String label, Long value) {
        trackEvent(context, category, action, label, value);
    }

    public static void event(Context context, String category, String action, String label, Long value) {
        trackEvent(context, category, action, label, value);
    }

    /**
     * Both label-only variants send the event with a null value.
     */
    public static void trackEventWithLabel(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label, null);
    }

    public static void trackBasicEvent(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label, null);
    }

    /* Screens */

    public static void trackScreen(String screen, Activity activity) {
        // The only screen-view call into AnalyticsHelper; each screen alias below ends here.
        AnalyticsHelper.INSTANCE.trackScreenView(screen, activity);
    }

    public static void trackVirtualPageView(String screen, Activity activity) {
        trackScreen(screen, activity);
    }

    public static void track(String screen, Activity activity) {
        trackScreen(screen, activity);
    }

    public static void hitScreen(String screen, Activity activity) {
        trackScreen(screen, activity);
    }

    /**
     * The same as trackScreen(String, Activity) with the parameters swapped; overload resolution
     * goes by argument types, so track(activity, name) lands on this form.
     */
    public static void trackScreen(Activity activity, String screen) {
        trackScreen(screen, activity);
    }

    public static void track(Activity activity, String screen) {
        trackScreen(screen, activity);
    }

    /**
     * On start, the screen view is tracked under the screen's own name.
     */
    public static void trackScreenStart(Activity activity, ScreenNamed screen) {
        // The name comes from the ScreenNamed object, so the view is reported under whatever
        // getScreenName returns.
        trackScreen(screen.getScreenName(), activity);
    }

    /**
     * reportActivityStart, activityStarted and trackStart are plain aliases of trackScreenStart.
     */
    public static void reportActivityStart(Activity activity, ScreenNamed screen) {
        trackScreenStart(activity, screen);
    }

    public static void activityStarted(Activity activity, ScreenNamed screen) {
        trackScreenStart(activity, screen);
    }

    public static void trackStart(Activity activity, ScreenNamed screen) {
        trackScreenStart(activity, screen);
    }

    /**
     * On stop, the activity's session ends.
     */
    public static void trackScreenStop(Activity activity) {
        // Only ends the session; no screen or event hit is sent.
        AnalyticsHelper.INSTANCE.endSession(activity);
    }

    /**
     * reportActivityStop, activityStopped and trackStop all end the session through
     * trackScreenStop.
     */
    public static void reportActivityStop(Activity activity) {
        trackScreenStop(activity);
    }

    public static void activityStopped(Activity activity) {
        trackScreenStop(activity);
    }

    public static void trackStop(Activity activity) {
        trackScreenStop(activity);
    }
}
