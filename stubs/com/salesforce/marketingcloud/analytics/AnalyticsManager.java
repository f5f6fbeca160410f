package com.salesforce.marketingcloud.analytics;

/**
 * Stand-in for Salesforce Marketing Cloud's analytics manager (SDK not served).
 */
public interface AnalyticsManager {
    void trackPageView(String url);
}
