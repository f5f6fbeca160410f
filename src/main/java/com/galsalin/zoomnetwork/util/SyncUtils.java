/*
 * Holds a sync-time key, a long timeToSync, a preference key and a Context as private fields.
 */
package com.galsalin.zoomnetwork.util;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class SyncUtils {
    @NotNull
    private String KEY_SYNC_TIME;
    private long timeToSync;
    @NotNull
    private String preferenceKey;
    @NotNull
    private Context context;
}
