/*
 * Holds LIMIT_ALERTS, fixed at 50, on a singleton INSTANCE; the private constructor blocks any
 * other instance.
 */
package com.galsalin.zoomnetwork.localstorage.useralert.data;

import org.jetbrains.annotations.NotNull;

public final class UserAlertHelper {

    public static final int LIMIT_ALERTS = 50;

    @NotNull
    public static final UserAlertHelper INSTANCE = new UserAlertHelper();

    private UserAlertHelper() {
    }
}
