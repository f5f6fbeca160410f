package app.favorites.ui;

import android.view.View;

/**
 * Receives clicks on list items and requests to remove an item from the list.
 */
public interface ItemActionListener {
    /**
     * Both calls identify the item only by its position in the list.
     */
    void onItemClick(View view, int position);
    void remove(int position);
}
