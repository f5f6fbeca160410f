// Stand-in for the Salesforce Marketing Cloud SDK's MarketingCloudConfig (the SDK is not served on
// Maven Central): the settings the app builds, checked as the SDK checks them when built.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/**
 * Stores the access token, sender id, mid and both PI settings but offers no accessor for them,
 * unlike the SDK's config, which exposes them.
 */
public class MarketingCloudConfig {

    private final String applicationId;
    private final String accessToken;
    private final String senderId;
    private final String marketingCloudServerUrl;
    private final String mid;
    private final boolean analyticsEnabled;
    private final boolean piAnalyticsEnabled;
    private final boolean useLegacyPiIdentifier;
    private final boolean delayRegistrationUntilContactKeyIsSet;
    private final NotificationCustomizationOptions notificationCustomizationOptions;

    private MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        accessToken = b.accessToken;
        senderId = b.senderId;
        marketingCloudServerUrl = b.marketingCloudServerUrl;
        mid = b.mid;
        analyticsEnabled = b.analyticsEnabled;
        piAnalyticsEnabled = b.piAnalyticsEnabled;
        useLegacyPiIdentifier = b.useLegacyPiIdentifier;
        delayRegistrationUntilContactKeyIsSet = b.delayRegistrationUntilContactKeyIsSet;
        notificationCustomizationOptions = b.notificationCustomizationOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String applicationId() {
        return applicationId;
    }

    public String marketingCloudServerUrl() {
        return marketingCloudServerUrl;
    }

    public boolean analyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean delayRegistrationUntilContactKeyIsSet() {
        return delayRegistrationUntilContactKeyIsSet;
    }

    public NotificationCustomizationOptions notificationCustomizationOptions() {
        return notificationCustomizationOptions;
    }

    public static class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String marketingCloudServerUrl;
        private String mid;
        private boolean analyticsEnabled;
        private boolean piAnalyticsEnabled;
        private boolean useLegacyPiIdentifier = true;
        private boolean delayRegistrationUntilContactKeyIsSet;
        private NotificationCustomizationOptions notificationCustomizationOptions;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String marketingCloudServerUrl) {
            this.marketingCloudServerUrl = marketingCloudServerUrl;
            return this;
        }

        public Builder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean analyticsEnabled) {
            this.analyticsEnabled = analyticsEnabled;
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean piAnalyticsEnabled) {
            this.piAnalyticsEnabled = piAnalyticsEnabled;
            return this;
        }

        public Builder setUseLegacyPiIdentifier(boolean useLegacyPiIdentifier) {
            this.useLegacyPiIdentifier = useLegacyPiIdentifier;
            return this;
        }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean delay) {
            this.delayRegistrationUntilContactKeyIsSet = delay;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            this.notificationCustomizationOptions = options;
            return this;
        }

        /** Throws IllegalStateException when the application id, access token or server url is missing. */
        public MarketingCloudConfig build(Context context) {
            if (applicationId == null || applicationId.trim().isEmpty()) {
                throw new IllegalStateException("applicationId is required");
            }
            if (accessToken == null || accessToken.trim().isEmpty()) {
                throw new IllegalStateException("accessToken is required");
            }
            if (marketingCloudServerUrl == null || marketingCloudServerUrl.trim().isEmpty()) {
                throw new IllegalStateException("marketingCloudServerUrl is required");
            }
            if (notificationCustomizationOptions == null) {
                throw new IllegalStateException("notificationCustomizationOptions is required");
            }
            return new MarketingCloudConfig(this);
        }
    }
}
