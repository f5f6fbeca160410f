/*
 * Callback for a list of search hits: it reports a click on a hit, a change to a hit's favorite
 * flag, and whether items can be selected at all.
 */
package app.productcard;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;

/**
 * Listener for search item click
 */

public interface SearchItemListener {
    boolean isSelectable();
    void onItemClick(SearchHitDTO data);
    void onItemFavoriteChanged(SearchHitDTO data, boolean isFavorite);
}
