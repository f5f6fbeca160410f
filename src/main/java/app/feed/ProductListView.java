/*
 * Product list view that toggles loading, shows an untyped list of items and refreshes.
 */
package app.feed;

import java.util.List;

public interface ProductListView {
    boolean isAdded();

    void showLoading();

    void hideLoading();

    void showItems(List items);

    void refresh();
}
