/*
 * Non-instantiable singleton reached through INSTANCE; it declares no other members.
 */
package com.galsalin.zoomnetwork.util;

import org.jetbrains.annotations.NotNull;

public final class ThreadUtils {
    @NotNull
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    private ThreadUtils() {
    }
}
