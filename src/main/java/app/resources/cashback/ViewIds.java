package app.resources.cashback;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int cashback_item_category_name = R.id.cashback_item_category_name;
    public static final int cashback_item_category_rate = R.id.cashback_item_category_rate;
}
