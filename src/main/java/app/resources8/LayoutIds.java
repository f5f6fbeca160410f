/*
 * Re-exports forty layout ids from the app's R class as static int fields of an abstract holder,
 * each equal to the R.layout entry with the same name. The values are ids for a LayoutInflater or
 * setContentView, not views. They are sorted by character code, so a maintainer can find or insert
 * one at its place.
 */
package app.resources8;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids of the wallet and cashout screens.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int activity_bank_list = R.layout.activity_bank_list;
    public static final int activity_cashout_error = R.layout.activity_cashout_error;
    public static final int activity_cashout_keys = R.layout.activity_cashout_keys;
    public static final int activity_cashout_overview = R.layout.activity_cashout_overview;
    public static final int activity_cashout_phone_validation = R.layout.activity_cashout_phone_validation;
    /**
     * activity_cashout_receipt and fragment_cashout_receipt further down are separate layout ids,
     * as are the input_pix_key, input_pix_message and wallet_extract pairs. Each caller must pick
     * the exact name it inflates.
     */
    public static final int activity_cashout_receipt = R.layout.activity_cashout_receipt;
    public static final int activity_input_pix_key = R.layout.activity_input_pix_key;
    public static final int activity_input_pix_message = R.layout.activity_input_pix_message;
    public static final int activity_wallet_extract = R.layout.activity_wallet_extract;
    public static final int bank_dropdown_item = R.layout.bank_dropdown_item;
    /**
     * cashback_redeem_agreement sorts before its _activity and _page variants because it is their
     * prefix. The cashback_ group precedes cashout_success_fragment because b comes before o.
     */
    public static final int cashback_redeem_agreement = R.layout.cashback_redeem_agreement;
    public static final int cashback_redeem_agreement_activity = R.layout.cashback_redeem_agreement_activity;
    public static final int cashback_redeem_agreement_page = R.layout.cashback_redeem_agreement_page;
    public static final int cashout_success_fragment = R.layout.cashout_success_fragment;
    public static final int dialog_edit_user_data = R.layout.dialog_edit_user_data;
    public static final int fragment_bank_account_form = R.layout.fragment_bank_account_form;
    public static final int fragment_cashout_receipt = R.layout.fragment_cashout_receipt;
    public static final int fragment_input_pix_key = R.layout.fragment_input_pix_key;
    public static final int fragment_input_pix_message = R.layout.fragment_input_pix_message;
    public static final int fragment_wallet_activity_details = R.layout.fragment_wallet_activity_details;
    public static final int fragment_wallet_extract = R.layout.fragment_wallet_extract;
    /**
     * pan_banner and pan_banner_small are two ids, and the shorter name sorts first because it is
     * a prefix of the longer one.
     */
    public static final int pan_banner = R.layout.pan_banner;
    public static final int pan_banner_small = R.layout.pan_banner_small;
    /**
     * wallet_activity is followed by wallet_activity_details_timeline_item and then
     * wallet_automatic_redeem_dialog. After wallet_a, the next characters, c and u, decide that
     * order.
     */
    public static final int wallet_activity = R.layout.wallet_activity;
    public static final int wallet_activity_details_timeline_item = R.layout.wallet_activity_details_timeline_item;
    public static final int wallet_automatic_redeem_dialog = R.layout.wallet_automatic_redeem_dialog;
    public static final int wallet_balance_fragment = R.layout.wallet_balance_fragment;
    public static final int wallet_deals_card = R.layout.wallet_deals_card;
    public static final int wallet_disabled_dialog = R.layout.wallet_disabled_dialog;
    public static final int wallet_extract_item_impl = R.layout.wallet_extract_item_impl;
    public static final int wallet_faq = R.layout.wallet_faq;
    public static final int wallet_filter_item = R.layout.wallet_filter_item;
    public static final int wallet_fragment = R.layout.wallet_fragment;
    public static final int wallet_hero = R.layout.wallet_hero;
    /**
     * wallet_history heads its family, followed by _activity, _cell and _fragment in letter order.
     * wallet_know_dialog and wallet_next_release close the list.
     */
    public static final int wallet_history = R.layout.wallet_history;
    public static final int wallet_history_activity = R.layout.wallet_history_activity;
    public static final int wallet_history_cell = R.layout.wallet_history_cell;
    public static final int wallet_history_fragment = R.layout.wallet_history_fragment;
    public static final int wallet_know_dialog = R.layout.wallet_know_dialog;
    public static final int wallet_next_release = R.layout.wallet_next_release;
}
