/*
 * Screen contract for a product list: loading state, items, errors and a more-items check.
 */
package app.listing;

import java.util.List;

public interface ProductListView {
    void showLoading();

    void hideLoading();

    void showItems(List items);

    void showError(String message);

    boolean canLoadMore();
}
