package com.galsalin.zoomandroid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galsalin.zoomnetwork.api.appconfig.AppConfigAPI;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;

/**
 * Started by the older drawer screens: refreshes the app's configuration (styles, seals) when the
 * stored one is out of date, then stops.
 */
public class ZoomAppConfigService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppConfigStorage.INSTANCE.shouldRefreshAppConfig()) {
            AppConfigAPI.INSTANCE.fetchAppConfig(null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
