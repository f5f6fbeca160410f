package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for Salesforce Marketing Cloud's push manager (SDK not served): a push is one of its
 * own when its data carries the "_sid" key with value "SFMC", as the SDK marks them.
 */
public abstract class PushMessageManager {
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    public abstract boolean handleMessage(RemoteMessage message);

    public abstract void setPushToken(String token);
}
