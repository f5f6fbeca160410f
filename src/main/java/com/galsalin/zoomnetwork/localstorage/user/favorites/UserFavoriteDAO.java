/*
 * Keeps the user's favorites as one Gson-encoded JSON list under a single key in the default
 * SharedPreferences. Every change reads the whole list with getAllUserFavorites, edits it in
 * memory and writes it all back with saveFavorites. Exceptions from saving and parsing are caught
 * and dropped, so a failed save leaves the stored value as it was and a failed read yields an
 * empty list.
 */
package com.galsalin.zoomnetwork.localstorage.user.favorites;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.x.a;
import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.localstorage.user.favorites.entity.UserFavorite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserFavoriteDAO {

    private static final String PREF_USER_FAVORITES = "ZoomLocalPreferenceUserFavorites";
    public static final UserFavoriteDAO INSTANCE = new UserFavoriteDAO();

    private static final Gson mapper = new Gson();

    /**
     * Fetched during class initialization, so the application context must be obtainable the first
     * time this class is used.
     */
    private static final SharedPreferences sharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(ZoomNetworkApplication.Companion.getAppContext());

    private UserFavoriteDAO() {}

    public final void addFavorite(UserFavorite favorite) {
        // Overwrites the caller's object's creation date with the current time before storing it.
        favorite.setCreationDate(new Date());

        List<UserFavorite> allUserFavorites = getAllUserFavorites();
        // Inserting at index 0 keeps the list newest first. Favorites with the same prodId are not
        // checked for duplicates.
        allUserFavorites.add(0, favorite);

        try {
            saveFavorites(allUserFavorites);
        } catch (Exception e) {
            String tag = "" + UserFavoriteDAO.class.toString();
            String message = "could not save favorite value " + favorite;
        }
    }

    public final void removeFavorite(int prodId) {
        List<UserFavorite> allUserFavorites = getAllUserFavorites();
        for (UserFavorite userFavorite : allUserFavorites) {
            if (userFavorite.getProdId() == prodId) {
                // Only the first favorite with a matching prodId is removed. The break stops the
                // for-each right after the removal, before the iterator can throw
                // ConcurrentModificationException. With no match, the unchanged list is saved
                // again.
                allUserFavorites.remove(userFavorite);
                break;
            }
        }
        try {
            saveFavorites(allUserFavorites);
        } catch (Exception e) {
            String tag = "" + UserFavoriteDAO.class.toString();
            String message = "could not save favorite value with prod id " + prodId;
        }
    }

    public final void clearFavorites() {
        ArrayList<UserFavorite> newList = new ArrayList<>();
        try {
            saveFavorites(newList);
        } catch (Exception e) {
        }
    }

    public final void saveFavorites(List<UserFavorite> favorites) {
        String newValue = mapper.toJson(favorites);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(PREF_USER_FAVORITES, newValue).apply();
    }

    public final List<UserFavorite> getAllUserFavorites() {
        String saved = sharedPreferences.getString(PREF_USER_FAVORITES, null);
        List<UserFavorite> favorites = new ArrayList<>();
        if (saved == null) {
            return favorites;
        }
        try {
            // If parsing throws, the empty list created above is returned instead.
            favorites = mapper.fromJson(saved, new UserFavoriteListType().b());
        } catch (Exception e) {
            String tag = "" + UserFavoriteDAO.class.toString();
            String message = "could not read favorite value " + saved;
        }
        return favorites;
    }

    // Type token describing a list of favorites for deserialization
    public static final class UserFavoriteListType extends a<List<? extends UserFavorite>> {
        UserFavoriteListType() {}
    }
}
