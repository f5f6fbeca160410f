package com.galsalin.zoomnetwork.localstorage.useralert;

/**
 * Listen to User Alert Queries
 */

public interface UserAlertListener {

    /**
     * No arguments are passed, so these calls report state only, never a result or error detail.
     */
    void onLoading();

    void onSuccess();

    void onFailure();
}
