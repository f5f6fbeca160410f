package app.drawable;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int ga_login_confirmation_code_modal = R.string.ga_login_confirmation_code_modal;
    public static final int ga_login_invalid_code = R.string.ga_login_invalid_code;
    public static final int ga_login_timeout_code_modal = R.string.ga_login_timeout_code_modal;
    public static final int ga_login_warning_code_modal = R.string.ga_login_warning_code_modal;
    public static final int login_code_validation_code_problem = R.string.login_code_validation_code_problem;
    public static final int login_code_validation_subtitle = R.string.login_code_validation_subtitle;
    public static final int security_freeze = R.string.security_freeze;
    public static final int server_issue = R.string.server_issue;
    public static final int user_doubts_page_url = R.string.user_doubts_page_url;
}
