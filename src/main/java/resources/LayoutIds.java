/*
 * Collects layout resource ids for screens that take them from the resources package. Each field
 * copies the R.layout value of the same name, so callers refer to resources.LayoutIds instead of
 * R. It is an abstract class with only static constants, so it carries no state and needs no call
 * order; reading a field is all a caller does. The package also has LayoutResources and Layouts,
 * which hold other layout ids the same way. Other packages declare their own LayoutIds, so a
 * caller importing more than one must qualify it.
 */
package resources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids of the credit, search, questions-and-answers, offer and onboarding screens.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * The fields are kept in alphabetical order of name, which groups them by prefix: the
     * question-and-answer activities come first, then the long bnpl run.
     */
    public static final int activity_all_questions = R.layout.activity_all_questions;
    public static final int activity_bankform_keys = R.layout.activity_bankform_keys;
    public static final int activity_question_answers = R.layout.activity_question_answers;
    public static final int algolia_expert_card = R.layout.algolia_expert_card;
    public static final int bank_dropdown_item = R.layout.bank_dropdown_item;
    /**
     * From here to bnpl_validation_email_success every id carries the bnpl prefix; a new bnpl
     * layout belongs inside this run to keep the alphabetical order.
     */
    public static final int bnpl_billet_generator_activity = R.layout.bnpl_billet_generator_activity;
    public static final int bnpl_contract_analysis_card = R.layout.bnpl_contract_analysis_card;
    public static final int bnpl_contract_canceled_card = R.layout.bnpl_contract_canceled_card;
    public static final int bnpl_contract_card = R.layout.bnpl_contract_card;
    public static final int bnpl_contract_doc_activity = R.layout.bnpl_contract_doc_activity;
    public static final int bnpl_contract_payed_installments_activity = R.layout.bnpl_contract_payed_installments_activity;
    public static final int bnpl_contracts_activity = R.layout.bnpl_contracts_activity;
    public static final int bnpl_credit_activity = R.layout.bnpl_credit_activity;
    public static final int bnpl_credit_contract_success_activity = R.layout.bnpl_credit_contract_success_activity;
    public static final int bnpl_credit_deny_activity = R.layout.bnpl_credit_deny_activity;
    public static final int bnpl_credit_finalizing_activity = R.layout.bnpl_credit_finalizing_activity;
    public static final int bnpl_credit_formalizer_activity = R.layout.bnpl_credit_formalizer_activity;
    public static final int bnpl_credit_info = R.layout.bnpl_credit_info;
    public static final int bnpl_credit_simulation_summary_activity = R.layout.bnpl_credit_simulation_summary_activity;
    public static final int bnpl_credit_simulation_summary_bank_info_item = R.layout.bnpl_credit_simulation_summary_bank_info_item;
    public static final int bnpl_credit_simulation_summary_info_item = R.layout.bnpl_credit_simulation_summary_info_item;
    public static final int bnpl_credit_success = R.layout.bnpl_credit_success;
    public static final int bnpl_fragment_bank_account_form = R.layout.bnpl_fragment_bank_account_form;
    public static final int bnpl_installment_billet_detail = R.layout.bnpl_installment_billet_detail;
    public static final int bnpl_summary_installments_status_item = R.layout.bnpl_summary_installments_status_item;
    public static final int bnpl_user_address_form = R.layout.bnpl_user_address_form;
    public static final int bnpl_user_data_form = R.layout.bnpl_user_data_form;
    public static final int bnpl_validation_email_activity = R.layout.bnpl_validation_email_activity;
    public static final int bnpl_validation_email_success = R.layout.bnpl_validation_email_success;
    /**
     * The two filter ids sit together: the facet content and the large filter list fragment.
     */
    public static final int filter_facet_content = R.layout.filter_facet_content;
    public static final int fragment_algolia_large_filter_list = R.layout.fragment_algolia_large_filter_list;
    /**
     * Each R.layout name here must match a file in the app's layout resources, so deleting that
     * file breaks compilation of this line.
     */
    public static final int fragment_checkout_offer = R.layout.fragment_checkout_offer;
    public static final int fragment_transference_keys = R.layout.fragment_transference_keys;
    public static final int offerpage_yellow_warning_balloon_center = R.layout.offerpage_yellow_warning_balloon_center;
    public static final int onboarding_step_fragment = R.layout.onboarding_step_fragment;
    public static final int product_best_deal_hero = R.layout.product_best_deal_hero;
    public static final int product_hightlight_fragment = R.layout.product_hightlight_fragment;
    /**
     * The three search ids cover the coupon item, the coupon view and the filter pill.
     */
    public static final int search_coupon_item = R.layout.search_coupon_item;
    public static final int search_coupon_view = R.layout.search_coupon_view;
    public static final int search_filter_pill = R.layout.search_filter_pill;
    public static final int update_pending_info = R.layout.update_pending_info;
    public static final int user_bnpl_cpf_pending = R.layout.user_bnpl_cpf_pending;
}
