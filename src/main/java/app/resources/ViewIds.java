/*
 * Gathers view ids from three groups under one holder: an image alert id, the indications list
 * with its sorter, and the user_alert_item ids. Each field copies the R id of the same name, so a
 * view renamed in its layout must be renamed here too, or this class no longer compiles.
 */
package app.resources;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int image_pan_alert = R.id.image_pan_alert;
    public static final int mgm_indications_recycler_view = R.id.mgm_indications_recycler_view;
    public static final int mgm_indications_sorter_view = R.id.mgm_indications_sorter_view;
    /**
     * From here to the end every entry carries the user_alert_item prefix. Like the rest of the
     * class the entries are in alphabetical order, so a new id goes in by the same order.
     */
    public static final int user_alert_item_adjust_alert = R.id.user_alert_item_adjust_alert;
    public static final int user_alert_item_alert_price = R.id.user_alert_item_alert_price;
    public static final int user_alert_item_delete = R.id.user_alert_item_delete;
    public static final int user_alert_item_disabled_notification_banner = R.id.user_alert_item_disabled_notification_banner;
    /**
     * The banner and its text are two separate ids. Each must match its own view in the layout.
     */
    public static final int user_alert_item_disabled_notification_banner_text = R.id.user_alert_item_disabled_notification_banner_text;
    public static final int user_alert_item_image = R.id.user_alert_item_image;
    public static final int user_alert_item_notification_switch = R.id.user_alert_item_notification_switch;
    public static final int user_alert_item_percent_variation = R.id.user_alert_item_percent_variation;
    public static final int user_alert_item_percent_variation_complement = R.id.user_alert_item_percent_variation_complement;
    public static final int user_alert_item_percent_variation_container = R.id.user_alert_item_percent_variation_container;
    public static final int user_alert_item_price = R.id.user_alert_item_price;
    public static final int user_alert_item_product_info_content = R.id.user_alert_item_product_info_content;
    public static final int user_alert_item_product_name = R.id.user_alert_item_product_name;
    public static final int user_alert_item_product_unavailable = R.id.user_alert_item_product_unavailable;
    public static final int user_alert_item_reached_alert_banner = R.id.user_alert_item_reached_alert_banner;
    public static final int user_alert_item_status_banner = R.id.user_alert_item_status_banner;
    public static final int user_alert_item_tooltip = R.id.user_alert_item_tooltip;
    public static final int user_alert_item_tooltip_icon = R.id.user_alert_item_tooltip_icon;
}
