/*
 * Two-outcome callback that favorite add and remove operations use to report success or failure.
 */
package com.galsalin.zoomnetwork.localstorage.favorite;

public interface AddFavoriteListener {
    void onSuccess();

    void onFailure();
}
