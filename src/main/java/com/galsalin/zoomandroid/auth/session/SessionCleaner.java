package com.galsalin.zoomandroid.auth.session;

import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository;
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository;

/**
 * Run before a newly logged-in user is stored: drops the cached data of the previous account
 * (favorites and price alerts), so it cannot mix with the new one.
 */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clear() {
        FavoriteRepository.INSTANCE.clearCache();
        UserAlertRepository.INSTANCE.clearCache();
    }
}
