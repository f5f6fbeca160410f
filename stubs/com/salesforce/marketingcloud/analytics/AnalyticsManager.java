// Stand-in for the Salesforce Marketing Cloud SDK's AnalyticsManager (the SDK is not served on
// Maven Central): page views are written to the log when analytics are enabled in the config.
package com.salesforce.marketingcloud.analytics;

import android.util.Log;

public class AnalyticsManager {

    private final boolean enabled;

    public AnalyticsManager(boolean enabled) {
        this.enabled = enabled;
    }

    /** A blank url is refused, as the SDK refuses it. */
    public void trackPageView(String url) {
        if (!enabled) {
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("url must not be empty");
        }
        Log.i("SFMC", "page view " + url.trim());
    }
}
