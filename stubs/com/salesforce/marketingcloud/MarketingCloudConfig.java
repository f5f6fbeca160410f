package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/**
 * Stand-in for Salesforce Marketing Cloud's config (SDK not served): holds the values set on it.
 */
public class MarketingCloudConfig {
    private final Builder builder;

    private MarketingCloudConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String applicationId() {
        return builder.applicationId;
    }

    public static class Builder {
        String applicationId;
        String accessToken;
        String senderId;
        String serverUrl;
        String mid;
        boolean analyticsEnabled;
        boolean piAnalyticsEnabled;
        boolean useLegacyPiIdentifier;
        boolean delayRegistrationUntilContactKeyIsSet;
        NotificationCustomizationOptions notificationCustomizationOptions;

        public Builder setApplicationId(String value) { applicationId = value; return this; }

        public Builder setAccessToken(String value) { accessToken = value; return this; }

        public Builder setSenderId(String value) { senderId = value; return this; }

        public Builder setMarketingCloudServerUrl(String value) { serverUrl = value; return this; }

        public Builder setMid(String value) { mid = value; return this; }

        public Builder setAnalyticsEnabled(boolean value) { analyticsEnabled = value; return this; }

        public Builder setPiAnalyticsEnabled(boolean value) { piAnalyticsEnabled = value; return this; }

        public Builder setUseLegacyPiIdentifier(boolean value) { useLegacyPiIdentifier = value; return this; }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean value) {
            delayRegistrationUntilContactKeyIsSet = value;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions value) {
            notificationCustomizationOptions = value;
            return this;
        }

        public MarketingCloudConfig build(Context context) {
            return new MarketingCloudConfig(this);
        }
    }
}
