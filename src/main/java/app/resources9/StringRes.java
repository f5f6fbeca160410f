/*
 * Holds string resource ids: each public static final int copies the R.string entry of the same
 * name, so callers read the id from this holder rather than from R. The class is abstract and has
 * nothing but these constants, so it serves only as a namespace. Each field is set once, when the
 * class is initialized, and never changes afterwards. To add a name, add a field of that exact
 * name that reads the matching R.string entry.
 */
package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringRes {
    /**
     * The fields are kept in alphabetical order of their names. A duplicate name would not
     * compile, so this order mainly makes a missing entry easy to spot.
     */
    public static final int accessibility_save_product_description = R.string.accessibility_save_product_description;
    public static final int accessibility_saved_product_description = R.string.accessibility_saved_product_description;
    public static final int add_cpf_request_markdown = R.string.add_cpf_request_markdown;
    public static final int alert_setter_adjust = R.string.alert_setter_adjust;
    public static final int alert_setter_current_alert = R.string.alert_setter_current_alert;
    public static final int alert_setter_how_much = R.string.alert_setter_how_much;
    public static final int alert_setter_lowest_price = R.string.alert_setter_lowest_price;
    public static final int alert_setter_msg_higher = R.string.alert_setter_msg_higher;
    public static final int alert_setter_msg_lower = R.string.alert_setter_msg_lower;
    public static final int alert_success_msg = R.string.alert_success_msg;
    public static final int cashback_active = R.string.cashback_active;
    public static final int cashback_inactive = R.string.cashback_inactive;
    public static final int cnpj = R.string.cnpj;
    public static final int cons_title_dialog = R.string.cons_title_dialog;
    public static final int cpf = R.string.cpf;
    public static final int do_login = R.string.do_login;
    public static final int do_login_activate_cashback = R.string.do_login_activate_cashback;
    public static final int enter = R.string.enter;
    public static final int enter_bold = R.string.enter_bold;
    public static final int enter_brand_bold = R.string.enter_brand_bold;
    public static final int favorites_error = R.string.favorites_error;
    public static final int favorites_touch_point_title = R.string.favorites_touch_point_title;
    public static final int favorites_touch_point_title_remove = R.string.favorites_touch_point_title_remove;
    /**
     * From here through ga_zoom_base_category, the ga_ ids are grouped by the next part of their
     * names: category, event action, event, labels and zoom base.
     */
    public static final int ga_category_banner_pan_alert = R.string.ga_category_banner_pan_alert;
    public static final int ga_category_banner_pan_prod = R.string.ga_category_banner_pan_prod;
    public static final int ga_category_banner_pan_serp = R.string.ga_category_banner_pan_serp;
    public static final int ga_category_header = R.string.ga_category_header;
    public static final int ga_category_price_alert_modal = R.string.ga_category_price_alert_modal;
    public static final int ga_category_price_history_card = R.string.ga_category_price_history_card;
    public static final int ga_category_product = R.string.ga_category_product;
    public static final int ga_event_action_banner_pan_click_alert = R.string.ga_event_action_banner_pan_click_alert;
    public static final int ga_event_action_banner_pan_click_prod = R.string.ga_event_action_banner_pan_click_prod;
    public static final int ga_event_action_banner_pan_click_serp = R.string.ga_event_action_banner_pan_click_serp;
    public static final int ga_event_action_banner_pan_view_alert = R.string.ga_event_action_banner_pan_view_alert;
    public static final int ga_event_action_banner_pan_view_prod = R.string.ga_event_action_banner_pan_view_prod;
    public static final int ga_event_action_banner_pan_view_serp = R.string.ga_event_action_banner_pan_view_serp;
    public static final int ga_event_action_click_cashback_stripe = R.string.ga_event_action_click_cashback_stripe;
    public static final int ga_event_action_click_create_alert = R.string.ga_event_action_click_create_alert;
    public static final int ga_event_action_click_edit_alert = R.string.ga_event_action_click_edit_alert;
    public static final int ga_event_action_click_remove_product = R.string.ga_event_action_click_remove_product;
    public static final int ga_event_action_click_save_product = R.string.ga_event_action_click_save_product;
    public static final int ga_event_action_open_price_alert_modal = R.string.ga_event_action_open_price_alert_modal;
    public static final int ga_event_action_open_price_history = R.string.ga_event_action_open_price_history;
    public static final int ga_event_action_rating_view_area = R.string.ga_event_action_rating_view_area;
    public static final int ga_event_action_sort_click_button = R.string.ga_event_action_sort_click_button;
    public static final int ga_event_action_sort_view_buttons = R.string.ga_event_action_sort_view_buttons;
    public static final int ga_event_action_specialist_click_link = R.string.ga_event_action_specialist_click_link;
    public static final int ga_event_action_specialist_view_area = R.string.ga_event_action_specialist_view_area;
    public static final int ga_event_cashback_stripe_view_stripe = R.string.ga_event_cashback_stripe_view_stripe;
    /**
     * Each value is only an id. Reading the text still needs a Context or Resources lookup, such
     * as getString with this int.
     */
    public static final int ga_labels_banner_pan = R.string.ga_labels_banner_pan;
    public static final int ga_labels_banner_pan_alert = R.string.ga_labels_banner_pan_alert;
    public static final int ga_labels_logged = R.string.ga_labels_logged;
    public static final int ga_labels_not_logged = R.string.ga_labels_not_logged;
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int in_feedback_negative = R.string.in_feedback_negative;
    public static final int in_feedback_positive = R.string.in_feedback_positive;
    public static final int pros_title_dialog = R.string.pros_title_dialog;
    public static final int rg = R.string.rg;
    public static final int see_full_analysis = R.string.see_full_analysis;
    public static final int zip = R.string.zip;
}
