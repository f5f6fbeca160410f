package res;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by SettingsBody.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringResources {
    public static final int app_name = R.string.app_name;
    public static final int brand_orders = R.string.brand_orders;
    public static final int cupons = R.string.cupons;
    public static final int settings_body_items_credit = R.string.settings_body_items_credit;
    public static final int settings_body_items_my_data = R.string.settings_body_items_my_data;
    public static final int settings_body_items_notifications = R.string.settings_body_items_notifications;
    public static final int settings_body_items_products = R.string.settings_body_items_products;
}
