// Stand-in for the Salesforce Marketing Cloud SDK's PushMessageManager (the SDK is not served on
// Maven Central): tells Marketing Cloud pushes apart by the "_sid" payload key ("SFMC"), shows
// them through the SDK's NotificationManager and passes the push token on to registration.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.Map;

public class PushMessageManager {

    private final RegistrationManager registrationManager;
    private final NotificationManager notificationManager;
    private String pushToken;

    public PushMessageManager(RegistrationManager registrationManager, NotificationManager notificationManager) {
        this.registrationManager = registrationManager;
        this.notificationManager = notificationManager;
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && isMarketingCloudPush(message.getData());
    }

    private static boolean isMarketingCloudPush(Map<String, String> data) {
        return data != null && "SFMC".equals(data.get("_sid"));
    }

    /** Shows a Marketing Cloud push; other messages are left alone. Returns whether it was handled. */
    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        return notificationManager.notify(NotificationMessage.fromPayload(message.getData()));
    }

    public void setPushToken(String token) {
        if (token == null || token.isEmpty() || token.equals(pushToken)) {
            return;
        }
        pushToken = token;
        registrationManager.setPushToken(token);
    }
}
