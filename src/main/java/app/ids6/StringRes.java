/*
 * Exposes string resource ids as static int fields, each assigned from the R.string field of the
 * same name, so code can reach them through this holder rather than through R. The class is
 * abstract and holds only static fields, so it is read and never instantiated.
 */
package app.ids6;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringRes {
    /**
     * Points at the same R.string.empty id as the empty field of the settings holder in app.ids7,
     * so both holders yield one id.
     */
    public static final int empty = R.string.empty;
    public static final int ga_favorites_card = R.string.ga_favorites_card;
    public static final int ga_favorites_delete = R.string.ga_favorites_delete;
    public static final int ga_favorites_delete_scroll = R.string.ga_favorites_delete_scroll;
    public static final int ga_favorites_edit = R.string.ga_favorites_edit;
    public static final int ga_favorites_list = R.string.ga_favorites_list;
    public static final int ga_favorites_ok = R.string.ga_favorites_ok;
    public static final int ga_favorites_option = R.string.ga_favorites_option;
    public static final int ga_favorites_product_card = R.string.ga_favorites_product_card;
    public static final int in_1_store = R.string.in_1_store;
    public static final int in_x_stores = R.string.in_x_stores;
    public static final int no_favorites_found = R.string.no_favorites_found;
    public static final int product_removed = R.string.product_removed;
    public static final int x_saved_products = R.string.x_saved_products;
}
