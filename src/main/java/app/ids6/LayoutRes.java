package app.ids6;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    public static final int activity_favorites = R.layout.activity_favorites;
    public static final int include_favorite_list_header = R.layout.include_favorite_list_header;
    public static final int include_favorites_product = R.layout.include_favorites_product;
}
