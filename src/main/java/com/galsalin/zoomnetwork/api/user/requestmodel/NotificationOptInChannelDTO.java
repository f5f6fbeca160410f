/*
 * Holds phone, token, opt-in flag and notification channel; isOptin defaults to false and nothing
 * here sets it.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class NotificationOptInChannelDTO implements Serializable {

    private String phone;
    private boolean isOptin;
    private String token;
    private NotificationChannel notificationChannel;

}
