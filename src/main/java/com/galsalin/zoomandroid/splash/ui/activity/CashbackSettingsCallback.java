/*
 * Saves the cashback account settings fetched during splash startup through CashbackConfigStorage.
 * Loading and failure notifications do nothing, so a failed request leaves any previously stored
 * config untouched.
 */
package com.galsalin.zoomandroid.splash.ui.activity;

import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.util.ResponseCallback;

class CashbackSettingsCallback implements ResponseCallback {

    final ZoomSplashActivity splashActivity;

    CashbackSettingsCallback(ZoomSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onLoading() {

    }

    public void onCashbackSettings(CashbackAccSettingsDTO response) {
        CashbackConfigStorage.INSTANCE.saveConfig(response);
    }

    @Override
    public void onSuccess(Object response) {
        // The untyped response is cast to the settings DTO before it is persisted.
        onCashbackSettings((CashbackAccSettingsDTO) response);
    }

    @Override
    public void onFailure(HttpException error) {

    }
}
