/*
 * Holds string resource ids that are read through this holder, from labels to URLs and a provider
 * authority. Each field is an int naming an R.string entry, so the text is loaded at run time
 * through a Context or Resources, which chooses the version for the device locale. The same id
 * appears under other holders where they read the same R entry. Examples are cpf in
 * app.resources4.StringIds and empty in app.resources12.StringRes.
 */
package app.resources2;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int address = R.string.address;
    public static final int anticipate = R.string.anticipate;
    public static final int bank_form_counter = R.string.bank_form_counter;
    public static final int birth_date = R.string.birth_date;
    /**
     * The name is taken exactly as it appears in the string resource, and changing it on only one
     * side stops this line compiling.
     */
    public static final int bnpl_anal_desc = R.string.bnpl_anal_desc;
    public static final int bnpl_anal_title = R.string.bnpl_anal_title;
    public static final int bnpl_approved = R.string.bnpl_approved;
    public static final int bnpl_approved_msg = R.string.bnpl_approved_msg;
    public static final int bnpl_banner_pay_installment = R.string.bnpl_banner_pay_installment;
    public static final int bnpl_banner_x_late = R.string.bnpl_banner_x_late;
    public static final int bnpl_canceled = R.string.bnpl_canceled;
    public static final int bnpl_canceled_number = R.string.bnpl_canceled_number;
    public static final int bnpl_contract_document = R.string.bnpl_contract_document;
    public static final int bnpl_credit_available = R.string.bnpl_credit_available;
    public static final int bnpl_credit_available_desc = R.string.bnpl_credit_available_desc;
    public static final int bnpl_credit_deny_desc = R.string.bnpl_credit_deny_desc;
    public static final int bnpl_credit_finalizing_desc = R.string.bnpl_credit_finalizing_desc;
    public static final int bnpl_credit_info_title = R.string.bnpl_credit_info_title;
    public static final int bnpl_credit_offer_desc = R.string.bnpl_credit_offer_desc;
    public static final int bnpl_due_tomorrow = R.string.bnpl_due_tomorrow;
    /**
     * Left as spelled, since it must match the R.string entry name character for character.
     */
    public static final int bnpl_error_sutitle = R.string.bnpl_error_sutitle;
    public static final int bnpl_error_title = R.string.bnpl_error_title;
    public static final int bnpl_in_day = R.string.bnpl_in_day;
    public static final int bnpl_in_day_msg = R.string.bnpl_in_day_msg;
    public static final int bnpl_new = R.string.bnpl_new;
    public static final int bnpl_not_available_desc = R.string.bnpl_not_available_desc;
    public static final int bnpl_not_available_title = R.string.bnpl_not_available_title;
    public static final int bnpl_offer_credit = R.string.bnpl_offer_credit;
    public static final int bnpl_overdue_installment = R.string.bnpl_overdue_installment;
    public static final int bnpl_pan_delayed_days = R.string.bnpl_pan_delayed_days;
    public static final int bnpl_pay_now = R.string.bnpl_pay_now;
    public static final int bnpl_payed_installments = R.string.bnpl_payed_installments;
    public static final int bnpl_pending_opt_in = R.string.bnpl_pending_opt_in;
    public static final int bnpl_pending_text = R.string.bnpl_pending_text;
    public static final int bnpl_update = R.string.bnpl_update;
    public static final int bnpl_validation_email_subtitle = R.string.bnpl_validation_email_subtitle;
    public static final int bnpl_validation_phone_subtitle = R.string.bnpl_validation_phone_subtitle;
    /**
     * This holds the same id as app.resources4.StringIds.cpf, because both read R.string.cpf.
     */
    public static final int cpf = R.string.cpf;
    public static final int credit_simulation_success_amount = R.string.credit_simulation_success_amount;
    public static final int credit_simulation_title = R.string.credit_simulation_title;
    public static final int due_date_month = R.string.due_date_month;
    /**
     * This is equal to app.resources12.StringRes.empty. Both point at one string resource, so any
     * change to that resource's text shows through both.
     */
    public static final int empty = R.string.empty;
    /**
     * This is only the id of the string that holds the authority. The authority text comes from
     * getString with this id, and it has to equal the authority declared for the provider for a
     * lookup by authority to find it.
     */
    public static final int file_provider_authority_bnpl = R.string.file_provider_authority_bnpl;
    public static final int full_name = R.string.full_name;
    public static final int ga_event_action_click_cashout_keys_bank = R.string.ga_event_action_click_cashout_keys_bank;
    public static final int ga_event_action_click_cashout_keys_pix = R.string.ga_event_action_click_cashout_keys_pix;
    public static final int gender = R.string.gender;
    /**
     * The URL itself lives in the string resource, so changing it means editing that resource, not
     * this field. This field and user_doubts_page_url below each read their own entry.
     */
    public static final int help_url = R.string.help_url;
    public static final int occupation = R.string.occupation;
    public static final int ok = R.string.ok;
    public static final int permission_camera_rationale = R.string.permission_camera_rationale;
    public static final int permission_denied_explanation = R.string.permission_denied_explanation;
    public static final int permission_rationale = R.string.permission_rationale;
    public static final int pick_installment_subtitle = R.string.pick_installment_subtitle;
    public static final int retry = R.string.retry;
    public static final int rg = R.string.rg;
    public static final int salary = R.string.salary;
    public static final int see_details = R.string.see_details;
    public static final int share_action = R.string.share_action;
    public static final int transference_keys_amount_value = R.string.transference_keys_amount_value;
    public static final int update_pending_opt_in = R.string.update_pending_opt_in;
    public static final int user_account_credit_title = R.string.user_account_credit_title;
    /**
     * This is the last entry in alphabetical order, and adding a field keeps that order only by
     * convention.
     */
    public static final int user_doubts_page_url = R.string.user_doubts_page_url;
}
