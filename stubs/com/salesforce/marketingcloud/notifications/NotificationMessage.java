package com.salesforce.marketingcloud.notifications;

/**
 * Stand-in for Salesforce Marketing Cloud's notification message (SDK not served).
 */
public class NotificationMessage {
    private final String title;
    private final String url;

    public NotificationMessage(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title() {
        return title;
    }

    public String url() {
        return url;
    }
}
