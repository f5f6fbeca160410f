/*
 * Favorite storage contract: add and remove report their outcome through an AddFavoriteListener,
 * while isFavorite returns its answer directly.
 */
package com.galsalin.zoomnetwork.localstorage.favorite.data;

import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener;

public interface FavoriteRepositoryContract {

    void addFavorite(Integer itemId, Double itemPrice, AddFavoriteListener listener);

    boolean isFavorite(Integer itemId);

    void removeFavorite(Integer id, AddFavoriteListener listener);

}
