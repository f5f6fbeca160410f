package res;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by BNPLPhoneValidationActivity, BNPLValidationSuccessActivity, SorterView,
 * TagsView, UserPendingActions.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int bnpl_back = R.id.bnpl_back;
    public static final int bnpl_change_phone = R.id.bnpl_change_phone;
    public static final int bnpl_email = R.id.bnpl_email;
    public static final int bnpl_phone = R.id.bnpl_phone;
    public static final int bnpl_phone_success_continue_btn = R.id.bnpl_phone_success_continue_btn;
    public static final int bnpl_send_sms_new_code = R.id.bnpl_send_sms_new_code;
    public static final int bnpl_sms_validation_error = R.id.bnpl_sms_validation_error;
    public static final int bnpl_validation_email_subtitle = R.id.bnpl_validation_email_subtitle;
    public static final int sorter_impl = R.id.sorter_impl;
    public static final int tags_view_scroll_container = R.id.tags_view_scroll_container;
    public static final int user_actions_click_see = R.id.user_actions_click_see;
    public static final int validate_code_invisible_input = R.id.validate_code_invisible_input;
    public static final int validation_code_progress = R.id.validation_code_progress;
}
