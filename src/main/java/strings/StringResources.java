package strings;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by UserOrdersActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringResources {
    public static final int user_orders_title = R.string.user_orders_title;
}
