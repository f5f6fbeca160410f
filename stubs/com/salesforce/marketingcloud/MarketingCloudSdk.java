package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

/**
 * Stand-in for the Salesforce Marketing Cloud SDK (not served): it never becomes ready, so
 * requestSdk listeners are not called.
 */
public class MarketingCloudSdk {
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    public static boolean isReady() {
        return false;
    }

    public static void requestSdk(WhenReadyListener listener) {
    }

    public MarketingCloudConfig getMarketingCloudConfig() {
        return null;
    }

    public RegistrationManager getRegistrationManager() {
        return null;
    }

    public PushMessageManager getPushMessageManager() {
        return null;
    }

    public AnalyticsManager getAnalyticsManager() {
        return null;
    }
}
