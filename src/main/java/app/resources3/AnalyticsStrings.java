/*
 * Holds string resource ids, and despite the class name not all are analytics labels. The ga_
 * fields sit beside display strings such as bank_billet, deals_name and the cashback seal texts.
 * Each field is an int read from the same-named R.string entry and is turned into text at run time
 * through a Context or Resources.
 */
package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AnalyticsStrings {
    /**
     * This is equal to app.resources5.StringIds.bank_billet, because both read
     * R.string.bank_billet.
     */
    public static final int bank_billet = R.string.bank_billet;
    public static final int compare_in_x_stores = R.string.compare_in_x_stores;
    public static final int deals_name = R.string.deals_name;
    public static final int ga_category_filters_search = R.string.ga_category_filters_search;
    public static final int ga_category_offer_view = R.string.ga_category_offer_view;
    public static final int ga_category_promotion_condition_modal = R.string.ga_category_promotion_condition_modal;
    public static final int ga_category_wallet_account = R.string.ga_category_wallet_account;
    public static final int ga_category_wallet_automatic_pan = R.string.ga_category_wallet_automatic_pan;
    public static final int ga_event_action_filter_horizontal = R.string.ga_event_action_filter_horizontal;
    public static final int ga_event_action_filter_price_horizontal = R.string.ga_event_action_filter_price_horizontal;
    /**
     * The field reads R.string with this exact spelling, so any rename must change the string
     * resource and this line together.
     */
    public static final int ga_event_action_modal_undestand_wallet_resume_click_button = R.string.ga_event_action_modal_undestand_wallet_resume_click_button;
    public static final int ga_event_action_prod_best_dial_click_conditions = R.string.ga_event_action_prod_best_dial_click_conditions;
    public static final int ga_event_action_prod_click_info_not_ok = R.string.ga_event_action_prod_click_info_not_ok;
    public static final int ga_event_action_prod_click_info_ok = R.string.ga_event_action_prod_click_info_ok;
    public static final int ga_event_action_prod_close = R.string.ga_event_action_prod_close;
    public static final int ga_event_action_prod_modal_best_deal_click_cash = R.string.ga_event_action_prod_modal_best_deal_click_cash;
    public static final int ga_event_action_prod_modal_best_deal_click_installments = R.string.ga_event_action_prod_modal_best_deal_click_installments;
    /**
     * Each ga_ value here is a resource id. The event text sent anywhere is whatever getString
     * returns for it in the current locale.
     */
    public static final int ga_event_action_wallet_enable_cashout_automatico_click_button = R.string.ga_event_action_wallet_enable_cashout_automatico_click_button;
    public static final int ga_labels_best_deal = R.string.ga_labels_best_deal;
    public static final int ga_labels_close = R.string.ga_labels_close;
    public static final int prod_modular_price_suggestion_description = R.string.prod_modular_price_suggestion_description;
    public static final int zoom_cashback_seal_prod = R.string.zoom_cashback_seal_prod;
    public static final int zoom_cashback_seal_value = R.string.zoom_cashback_seal_value;
}
