// Stand-in for the Salesforce Marketing Cloud SDK's NotificationMessage (the SDK is not served on
// Maven Central): the notification a Marketing Cloud push carries, read from its payload.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public class NotificationMessage {

    private final String id;
    private final String title;
    private final String alert;
    private final String url;

    public NotificationMessage(String id, String title, String alert, String url) {
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.url = url;
    }

    /** "_m" is the message id, "title" and "alert" the texts, "_od" the url opened on tap. */
    public static NotificationMessage fromPayload(Map<String, String> data) {
        return new NotificationMessage(data.get("_m"), data.get("title"), data.get("alert"), data.get("_od"));
    }

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public String alert() {
        return alert;
    }

    public String url() {
        return url;
    }
}
