/*
 * Re-exports the string ids this package reads from the app's R class, one static int per R.string
 * entry of the same name, in an abstract holder used only for its static fields. Each value is an
 * id, not text, and callers resolve it through Resources or Context.getString. Every name must
 * match a string resource the build generates, or the code stops compiling. The ids come from the
 * build, so they can differ between builds and should not be stored outside the running app.
 */
package app.resources7;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    /**
     * The postal code hint and label are separate entries, so each needs its own lookup. Swapping
     * them still compiles, because both fields are plain ints.
     */
    public static final int checkout_postal_code_text_hint = R.string.checkout_postal_code_text_hint;
    public static final int checkout_postal_code_text_label = R.string.checkout_postal_code_text_label;
    /**
     * This is the same R entry as app.resources8.StringIds.ga_zoom_base_category, so both holders
     * give the same int and either can be read. Renaming the resource means updating both holders.
     */
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int ga_zoom_checkout_change_cep_action = R.string.ga_zoom_checkout_change_cep_action;
    public static final int ga_zoom_checkout_change_cep_label = R.string.ga_zoom_checkout_change_cep_label;
    public static final int ga_zoom_checkout_erro_cep_invalid = R.string.ga_zoom_checkout_erro_cep_invalid;
    public static final int ga_zoom_checkout_erro_cep_label = R.string.ga_zoom_checkout_erro_cep_label;
    public static final int ga_zoom_checkout_offer_amount_action = R.string.ga_zoom_checkout_offer_amount_action;
    public static final int ga_zoom_checkout_offer_see_detail = R.string.ga_zoom_checkout_offer_see_detail;
    public static final int ga_zoom_checkout_offer_sku_action = R.string.ga_zoom_checkout_offer_sku_action;
    public static final int ga_zoom_checkout_offer_sku_balloon = R.string.ga_zoom_checkout_offer_sku_balloon;
    public static final int ga_zoom_checkout_offer_sku_disp = R.string.ga_zoom_checkout_offer_sku_disp;
    public static final int ga_zoom_checkout_offer_sku_indisp = R.string.ga_zoom_checkout_offer_sku_indisp;
    public static final int ga_zoom_checkout_offer_sku_reload = R.string.ga_zoom_checkout_offer_sku_reload;
    public static final int ga_zoom_checkout_purchase_action = R.string.ga_zoom_checkout_purchase_action;
    public static final int ga_zoom_checkout_purchase_label = R.string.ga_zoom_checkout_purchase_label;
    /**
     * ga_zoom_less and ga_zoom_more are distinct ids. They sit between the checkout group and the
     * prod group because ga_zoom_l and ga_zoom_m sort after ga_zoom_c and before ga_zoom_p.
     */
    public static final int ga_zoom_less = R.string.ga_zoom_less;
    public static final int ga_zoom_more = R.string.ga_zoom_more;
    public static final int ga_zoom_prod_photo_action = R.string.ga_zoom_prod_photo_action;
    public static final int ga_zoom_prod_share_action = R.string.ga_zoom_prod_share_action;
    public static final int ga_zoom_prod_used_modal = R.string.ga_zoom_prod_used_modal;
    public static final int ga_zoom_prod_used_modal_response = R.string.ga_zoom_prod_used_modal_response;
    public static final int ga_zoom_prod_used_modal_response_negative = R.string.ga_zoom_prod_used_modal_response_negative;
    public static final int ga_zoom_prod_used_modal_response_positive = R.string.ga_zoom_prod_used_modal_response_positive;
    /**
     * in_billet and in_pix sit between the ga_ names and the offerpage_ names because the list
     * follows character order, and i sorts after g and before o.
     */
    public static final int in_billet = R.string.in_billet;
    public static final int in_pix = R.string.in_pix;
    public static final int offerpage_back_to_top = R.string.offerpage_back_to_top;
    /**
     * Only the id is held here. If the resource text has more format specifiers than the arguments
     * passed to getString, String.format throws MissingFormatArgumentException, and surplus
     * arguments are ignored, so each caller must match what the text expects.
     */
    public static final int offerpage_card_price_x_in_y_instalments = R.string.offerpage_card_price_x_in_y_instalments;
    public static final int offerpage_cash_payment_in_billet_or_card = R.string.offerpage_cash_payment_in_billet_or_card;
    public static final int offerpage_cash_payment_in_card_or_pix = R.string.offerpage_cash_payment_in_card_or_pix;
    public static final int offerpage_checkout_amount_changed = R.string.offerpage_checkout_amount_changed;
    public static final int offerpage_checkout_offer_store_x_info = R.string.offerpage_checkout_offer_store_x_info;
    public static final int offerpage_checkout_product_details_sold_by_x = R.string.offerpage_checkout_product_details_sold_by_x;
    public static final int offerpage_checkout_product_price_increased = R.string.offerpage_checkout_product_price_increased;
    public static final int offerpage_checkout_product_price_lowered = R.string.offerpage_checkout_product_price_lowered;
    public static final int offerpage_checkout_rating = R.string.offerpage_checkout_rating;
    public static final int offerpage_continue_reading = R.string.offerpage_continue_reading;
    public static final int offerpage_estimate_shipping_html = R.string.offerpage_estimate_shipping_html;
    public static final int offerpage_free_shipping_in_x_html = R.string.offerpage_free_shipping_in_x_html;
    public static final int offerpage_free_shipping_verify_html = R.string.offerpage_free_shipping_verify_html;
    public static final int offerpage_minus_parentheses_percent = R.string.offerpage_minus_parentheses_percent;
    public static final int offerpage_offer_details = R.string.offerpage_offer_details;
    public static final int offerpage_one_day_shipping_for_x_html = R.string.offerpage_one_day_shipping_for_x_html;
    public static final int offerpage_one_day_shipping_verify_html = R.string.offerpage_one_day_shipping_verify_html;
    public static final int offerpage_payment_dialog_card = R.string.offerpage_payment_dialog_card;
    public static final int offerpage_payment_ra = R.string.offerpage_payment_ra;
    public static final int offerpage_payment_zg = R.string.offerpage_payment_zg;
    public static final int offerpage_payment_zg_see_offers_from_store = R.string.offerpage_payment_zg_see_offers_from_store;
    public static final int offerpage_return_policy_contact_number = R.string.offerpage_return_policy_contact_number;
    public static final int offerpage_return_policy_contact_number_underline = R.string.offerpage_return_policy_contact_number_underline;
    /**
     * offerpage_return_policy_contact_number sorts before its _underline variant, and both come
     * before offerpage_return_policy_underline, since at the first differing character c comes
     * before u.
     */
    public static final int offerpage_return_policy_underline = R.string.offerpage_return_policy_underline;
    public static final int offerpage_see_instalments = R.string.offerpage_see_instalments;
    /**
     * offerpage_server_issue and server_issue further down are separate R entries with separate
     * ids, so changing the text of one leaves the other as it is.
     */
    public static final int offerpage_server_issue = R.string.offerpage_server_issue;
    public static final int offerpage_shipping_calc_html = R.string.offerpage_shipping_calc_html;
    public static final int offerpage_shipping_for_x_in_y_html = R.string.offerpage_shipping_for_x_in_y_html;
    public static final int offerpage_shipping_to_x_html = R.string.offerpage_shipping_to_x_html;
    public static final int offerpage_store = R.string.offerpage_store;
    public static final int offerpage_the_service_in_your_region = R.string.offerpage_the_service_in_your_region;
    public static final int offerpage_x_a_prazo = R.string.offerpage_x_a_prazo;
    public static final int offerpage_x_times_on_card = R.string.offerpage_x_times_on_card;
    public static final int offerpage_x_times_y_no_interest_on_card_z_total_split = R.string.offerpage_x_times_y_no_interest_on_card_z_total_split;
    public static final int offerpage_x_times_y_on_card = R.string.offerpage_x_times_y_on_card;
    public static final int offerpage_zoom_cashback_mkp_value = R.string.offerpage_zoom_cashback_mkp_value;
    /**
     * offerpage_zoom_offer_store_1 sorts before offerpage_zoom_offer_store_title because the digit
     * 1 has a lower character code than t.
     */
    public static final int offerpage_zoom_offer_store_1 = R.string.offerpage_zoom_offer_store_1;
    public static final int offerpage_zoom_offer_store_title = R.string.offerpage_zoom_offer_store_title;
    /**
     * The ra_desc and zg_desc entries are the last offerpage_ names. ra sorts before zg, and both
     * follow zoom_offer_store_title because r comes after o.
     */
    public static final int offerpage_zoom_reclame_aqui_dialog_ra_desc = R.string.offerpage_zoom_reclame_aqui_dialog_ra_desc;
    public static final int offerpage_zoom_reclame_aqui_dialog_zg_desc = R.string.offerpage_zoom_reclame_aqui_dialog_zg_desc;
    public static final int ops = R.string.ops;
    public static final int qtd_x = R.string.qtd_x;
    public static final int rating_panel_dislike_tell_us_more = R.string.rating_panel_dislike_tell_us_more;
    public static final int see_details = R.string.see_details;
    public static final int server_issue = R.string.server_issue;
    public static final int specialist_max_message = R.string.specialist_max_message;
    public static final int total_x = R.string.total_x;
    /**
     * x_unit is the last field, because in character order x follows t and total_x therefore comes
     * before it. A new name goes at its sorted place rather than at the end.
     */
    public static final int x_unit = R.string.x_unit;
}
