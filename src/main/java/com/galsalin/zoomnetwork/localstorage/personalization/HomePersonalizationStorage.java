/*
 * Singleton that clears the stored home personalization through HomePersonalizationPreferences.
 * Any exception is printed and swallowed, so callers never see a failure and cannot tell whether
 * the clear happened.
 */
package com.galsalin.zoomnetwork.localstorage.personalization;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class HomePersonalizationStorage {

    @NotNull
    public static final HomePersonalizationStorage INSTANCE = new HomePersonalizationStorage();

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private static final long HOME_PERSONALIZATION_CACHE_TIME = TimeUnit.MINUTES.toMillis(10);

    public final void clearPersonalization() {
        try {
            HomePersonalizationPreferences.INSTANCE.clearHomePersonalization();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private HomePersonalizationStorage() {
    }
}
