/*
 * Re-exports the string ids this package reads from the app's R class, one static int per R.string
 * entry of the same name, kept in an abstract holder used only for its static fields. Resources or
 * Context.getString resolve these ids into text at run time. The ids are generated by the build,
 * so they can change between builds and are not fit for storing.
 */
package app.resources8;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    /**
     * bank_form_counter is only an id. If its text has format specifiers, getString must get
     * enough arguments or String.format throws MissingFormatArgumentException, while surplus
     * arguments are ignored.
     */
    public static final int bank_form_counter = R.string.bank_form_counter;
    public static final int cashback_agreement_title = R.string.cashback_agreement_title;
    /**
     * desc_1, desc_2, title_1 and title_2 are four separate agreement entries. desc_ names sort
     * before title_ names, and within each pair the digit sets the order.
     */
    public static final int cashback_redeem_agreement_desc_1 = R.string.cashback_redeem_agreement_desc_1;
    public static final int cashback_redeem_agreement_desc_2 = R.string.cashback_redeem_agreement_desc_2;
    public static final int cashback_redeem_agreement_title_1 = R.string.cashback_redeem_agreement_title_1;
    public static final int cashback_redeem_agreement_title_2 = R.string.cashback_redeem_agreement_title_2;
    /**
     * cashout_banner_disabled_redeem and cashout_banner_enabled_redeem are separate ids. A caller
     * picks one by its own condition, and nothing in this holder ties them together.
     */
    public static final int cashout_banner_disabled_redeem = R.string.cashout_banner_disabled_redeem;
    public static final int cashout_banner_enabled_redeem = R.string.cashout_banner_enabled_redeem;
    public static final int empty = R.string.empty;
    public static final int ga_category_cashout_error = R.string.ga_category_cashout_error;
    public static final int ga_category_input_pix_key = R.string.ga_category_input_pix_key;
    public static final int ga_category_wallet = R.string.ga_category_wallet;
    public static final int ga_category_wallet_account = R.string.ga_category_wallet_account;
    public static final int ga_category_welcome_redeem = R.string.ga_category_welcome_redeem;
    public static final int ga_click_wallet_card = R.string.ga_click_wallet_card;
    public static final int ga_event_action_click_cashback_contact = R.string.ga_event_action_click_cashback_contact;
    public static final int ga_event_action_click_cashback_faq = R.string.ga_event_action_click_cashback_faq;
    public static final int ga_event_action_click_cashout_keys_bank = R.string.ga_event_action_click_cashout_keys_bank;
    public static final int ga_event_action_click_close = R.string.ga_event_action_click_close;
    public static final int ga_event_action_click_continue = R.string.ga_event_action_click_continue;
    public static final int ga_event_action_click_continue_form = R.string.ga_event_action_click_continue_form;
    public static final int ga_event_action_click_extract = R.string.ga_event_action_click_extract;
    public static final int ga_event_action_click_purchase_activity = R.string.ga_event_action_click_purchase_activity;
    public static final int ga_event_action_click_wallet_redeem = R.string.ga_event_action_click_wallet_redeem;
    public static final int ga_event_action_confirmed_click_button = R.string.ga_event_action_confirmed_click_button;
    public static final int ga_event_action_wallet_click_button = R.string.ga_event_action_wallet_click_button;
    public static final int ga_event_action_wallet_dados_click_button = R.string.ga_event_action_wallet_dados_click_button;
    public static final int ga_event_action_wallet_resume_banner_autocashout_open_account = R.string.ga_event_action_wallet_resume_banner_autocashout_open_account;
    public static final int ga_event_action_wallet_resume_click_button = R.string.ga_event_action_wallet_resume_click_button;
    public static final int ga_event_action_wallet_review_click_button = R.string.ga_event_action_wallet_review_click_button;
    public static final int ga_labels_available = R.string.ga_labels_available;
    public static final int ga_labels_back_redeem_balance = R.string.ga_labels_back_redeem_balance;
    public static final int ga_labels_back_wallet = R.string.ga_labels_back_wallet;
    public static final int ga_labels_go_home = R.string.ga_labels_go_home;
    public static final int ga_labels_redeem_balance = R.string.ga_labels_redeem_balance;
    public static final int ga_labels_see_more = R.string.ga_labels_see_more;
    public static final int ga_labels_see_receipt = R.string.ga_labels_see_receipt;
    public static final int ga_labels_understand = R.string.ga_labels_understand;
    /**
     * This is the same R entry as app.resources7.StringIds.ga_zoom_base_category, so the two
     * holders yield the same id. It is the only name these two string holders share.
     */
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int ga_zoom_overview_content_swipe_action = R.string.ga_zoom_overview_content_swipe_action;
    /**
     * input_pix_cpf_confirm precedes input_pix_cpf_confirm_title because it is a prefix of it.
     * input_pix_cpf_ precedes input_pix_key_ because c comes before k.
     */
    public static final int input_pix_cpf_confirm = R.string.input_pix_cpf_confirm;
    public static final int input_pix_cpf_confirm_title = R.string.input_pix_cpf_confirm_title;
    public static final int input_pix_key_cpf_change = R.string.input_pix_key_cpf_change;
    public static final int input_pix_key_title = R.string.input_pix_key_title;
    /**
     * wallet_Cashback_redeemed opens the wallet_ group, even before wallet_activity_update. Its
     * capital C puts it first in character-code order, since uppercase letters have lower codes
     * than lowercase ones. R field names are case-sensitive Java identifiers, so this field and
     * the wallet_cashback_ fields are unrelated ids.
     */
    public static final int wallet_Cashback_redeemed = R.string.wallet_Cashback_redeemed;
    public static final int wallet_activity_update = R.string.wallet_activity_update;
    public static final int wallet_ballance = R.string.wallet_ballance;
    public static final int wallet_cashback_approved = R.string.wallet_cashback_approved;
    public static final int wallet_cashback_auto_redeemed = R.string.wallet_cashback_auto_redeemed;
    public static final int wallet_cashback_cancelado = R.string.wallet_cashback_cancelado;
    /**
     * The five wallet_cashback_history_*_desc ids, plus wallet_cashback_history_desc and
     * wallet_cashback_history_empty, are each a separate string. history_desc sorts after
     * history_completed_desc because c comes before d.
     */
    public static final int wallet_cashback_history_canceled_desc = R.string.wallet_cashback_history_canceled_desc;
    public static final int wallet_cashback_history_completed_desc = R.string.wallet_cashback_history_completed_desc;
    public static final int wallet_cashback_history_desc = R.string.wallet_cashback_history_desc;
    public static final int wallet_cashback_history_empty = R.string.wallet_cashback_history_empty;
    public static final int wallet_cashback_history_identified_desc = R.string.wallet_cashback_history_identified_desc;
    public static final int wallet_cashback_history_pending_desc = R.string.wallet_cashback_history_pending_desc;
    public static final int wallet_cashback_history_reedemed_desc = R.string.wallet_cashback_history_reedemed_desc;
    public static final int wallet_cashback_identified = R.string.wallet_cashback_identified;
    public static final int wallet_cashback_pending = R.string.wallet_cashback_pending;
    /**
     * The five wallet_hero_ ids are distinct, and wallet_hero_redeem precedes
     * wallet_hero_redeem_pan because it is a prefix of it.
     */
    public static final int wallet_hero_disable_text = R.string.wallet_hero_disable_text;
    public static final int wallet_hero_pan = R.string.wallet_hero_pan;
    public static final int wallet_hero_redeem = R.string.wallet_hero_redeem;
    public static final int wallet_hero_redeem_pan = R.string.wallet_hero_redeem_pan;
    public static final int wallet_hero_title = R.string.wallet_hero_title;
    public static final int wallet_history_title = R.string.wallet_history_title;
    public static final int wallet_know_desc = R.string.wallet_know_desc;
    public static final int wallet_next_know_more = R.string.wallet_next_know_more;
    public static final int wallet_next_subtitle = R.string.wallet_next_subtitle;
    public static final int wallet_next_wait = R.string.wallet_next_wait;
    public static final int wallet_order_identified_history_empty = R.string.wallet_order_identified_history_empty;
    /**
     * wallet_redeem_empty_button_text and wallet_redeem_filled_button_text are separate ids.
     * Switching a button's label between them needs a fresh getString or setText call with the
     * other id.
     */
    public static final int wallet_redeem_empty_button_text = R.string.wallet_redeem_empty_button_text;
    public static final int wallet_redeem_filled_button_text = R.string.wallet_redeem_filled_button_text;
    /**
     * wallet_toolbar_text ends the list because wallet_t sorts after wallet_r. New entries go at
     * their sorted place, and each field must stay equal to the R entry of the same name.
     */
    public static final int wallet_toolbar_text = R.string.wallet_toolbar_text;
}
