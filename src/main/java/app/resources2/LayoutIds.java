/*
 * Holds layout resource ids for bank-list, bank-item, credit and form screens, as well as several
 * dialogs, each a public static final int set from the same-named R.layout entry. The fields are
 * plain constants read statically, with no state or call order. Other packages declare their own
 * LayoutIds with different members, so the import picks the set.
 */
package app.resources2;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * Every line has the same form, and the right-hand name decides which layout is referenced.
     * The left-hand name only decides what callers write.
     */
    public static final int activity_bank_account_list = R.layout.activity_bank_account_list;
    public static final int activity_bankform_list = R.layout.activity_bankform_list;
    public static final int bank_item = R.layout.bank_item;
    public static final int bnpl_available_credit_banner = R.layout.bnpl_available_credit_banner;
    public static final int bnpl_contract_details_activity = R.layout.bnpl_contract_details_activity;
    public static final int bnpl_contract_success_details_activity = R.layout.bnpl_contract_success_details_activity;
    public static final int bnpl_cpf = R.layout.bnpl_cpf;
    public static final int bnpl_credit_analysis_activity = R.layout.bnpl_credit_analysis_activity;
    public static final int bnpl_credit_available = R.layout.bnpl_credit_available;
    public static final int bnpl_credit_available_dialog = R.layout.bnpl_credit_available_dialog;
    public static final int bnpl_credit_available_pan_dialog = R.layout.bnpl_credit_available_pan_dialog;
    public static final int bnpl_credit_pre_approved = R.layout.bnpl_credit_pre_approved;
    /**
     * The expiration picker and the installments picker on the next line are two separate layout
     * entries, and each field reads only its own one.
     */
    public static final int bnpl_credit_simulation_expiration_dialog_picker = R.layout.bnpl_credit_simulation_expiration_dialog_picker;
    public static final int bnpl_credit_simulation_installments_dialog_picker = R.layout.bnpl_credit_simulation_installments_dialog_picker;
    public static final int bnpl_credit_simulation_summary_dialog = R.layout.bnpl_credit_simulation_summary_dialog;
    public static final int bnpl_credit_simulation_summary_info_item = R.layout.bnpl_credit_simulation_summary_info_item;
    public static final int bnpl_installment_card = R.layout.bnpl_installment_card;
    public static final int bnpl_installments_dialog = R.layout.bnpl_installments_dialog;
    public static final int bnpl_installments_dialog_item = R.layout.bnpl_installments_dialog_item;
    public static final int bnpl_not_available = R.layout.bnpl_not_available;
    public static final int bnpl_phone_form_activity = R.layout.bnpl_phone_form_activity;
    public static final int bnpl_user_document_form = R.layout.bnpl_user_document_form;
    public static final int bnpl_user_nationality_dialog = R.layout.bnpl_user_nationality_dialog;
    public static final int fragment_bank_list = R.layout.fragment_bank_list;
    /**
     * A layout added to res/layout can only be reached through this holder once a line like this
     * one names it.
     */
    public static final int pix_type_dialog = R.layout.pix_type_dialog;
    public static final int update_user_cpf_form = R.layout.update_user_cpf_form;
}
