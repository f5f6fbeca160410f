package app.resources5;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutResources {
    public static final int fragment_user_orders = R.layout.fragment_user_orders;
    public static final int user_order_detail_details = R.layout.user_order_detail_details;
}
