package com.galsalin.zoomnetwork.localstorage.user.favorites;

import com.google.gson.x.a;
import com.galsalin.zoomnetwork.localstorage.user.favorites.entity.UserFavorite;

import java.util.List;

// Type token describing a list of favorites for deserialization
public final class UserFavoriteDAO$getAllUserFavorites$1 extends a<List<? extends UserFavorite>> {
    /**
     * Subclassing keeps List<? extends UserFavorite> in the class file, which erasure would
     * otherwise drop.
     */
    UserFavoriteDAO$getAllUserFavorites$1() {}
}
