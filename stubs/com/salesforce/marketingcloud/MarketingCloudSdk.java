// Stand-in for the Salesforce Marketing Cloud SDK's MarketingCloudSdk (the SDK is not served on
// Maven Central): the push module the SFMCSdk stand-in starts; requestSdk hands it over once it is
// ready and queues the requests made before.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk implements PushModuleInterface {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager;
    private final PushMessageManager pushMessageManager;
    private final AnalyticsManager analyticsManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        this.config = config;
        this.registrationManager = new RegistrationManager(context, config.delayRegistrationUntilContactKeyIsSet());
        NotificationManager notificationManager =
                new NotificationManager(context, config.notificationCustomizationOptions());
        this.pushMessageManager = new PushMessageManager(registrationManager, notificationManager);
        this.analyticsManager = new AnalyticsManager(config.analyticsEnabled());
    }

    /** Starts the SDK with the config and runs the requests that waited for it. */
    public static void init(Context context, MarketingCloudConfig config) {
        List<WhenReadyListener> toRun;
        synchronized (MarketingCloudSdk.class) {
            if (instance != null) {
                return;
            }
            Context app = context.getApplicationContext();
            instance = new MarketingCloudSdk(app != null ? app : context, config);
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (WhenReadyListener listener : toRun) {
            listener.ready(instance);
        }
    }

    public static synchronized boolean isReady() {
        return instance != null;
    }

    /** Runs the listener now when the SDK is ready, otherwise once it is. */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public MarketingCloudConfig getMarketingCloudConfig() {
        return config;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
