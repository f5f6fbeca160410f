/*
 * Holds ids of string resources, not the text itself. A caller turns an id into the text for the
 * current locale through a Context or Resources, for example getString(StringRes.free_delivery).
 */
package app.resources12;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringRes {
    public static final int cashback_brand = R.string.cashback_brand;
    /**
     * This reads the same R.string.empty as app.resources2.StringIds.empty, so both fields hold
     * one equal id and either can be used.
     */
    public static final int empty = R.string.empty;
    public static final int free_delivery = R.string.free_delivery;
    public static final int ga_category_home = R.string.ga_category_home;
    public static final int ga_category_hotlink = R.string.ga_category_hotlink;
    public static final int ga_event_action_product_area_click_lead = R.string.ga_event_action_product_area_click_lead;
    public static final int ga_event_action_see_more_product_area_click = R.string.ga_event_action_see_more_product_area_click;
    public static final int ga_zoom_home_hotlink_action = R.string.ga_zoom_home_hotlink_action;
    /**
     * The field and the string resource share this exact spelling, and a rename has to change
     * both.
     */
    public static final int hishlight_store = R.string.hishlight_store;
    public static final int installments_info = R.string.installments_info;
    public static final int no_interest = R.string.no_interest;
    public static final int offer_installments_info = R.string.offer_installments_info;
    public static final int with_interest = R.string.with_interest;
}
