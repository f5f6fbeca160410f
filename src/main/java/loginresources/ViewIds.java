/*
 * Groups view ids under their R names so a screen can look up its widgets through this package.
 * The class only holds static int constants.
 */
package loginresources;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ModalLoginActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    /**
     * findViewById with any of these ids returns null when the inflated hierarchy has no view with
     * that id. The holder cannot check which layout a caller uses.
     */
    public static final int login_close_button = R.id.login_close_button;
    public static final int login_email = R.id.login_email;
    public static final int login_email_continue = R.id.login_email_continue;
    /**
     * The ids come in pairs: an option view and a progress view beside it (email continue,
     * Facebook, Google). The caller decides which of each pair is visible.
     */
    public static final int login_email_continue_progress = R.id.login_email_continue_progress;
    public static final int login_facebook_option = R.id.login_facebook_option;
    public static final int login_google_option = R.id.login_google_option;
    public static final int login_header_separator = R.id.login_header_separator;
    public static final int login_options_activity_subtitle = R.id.login_options_activity_subtitle;
    public static final int login_options_activity_title = R.id.login_options_activity_title;
    public static final int login_options_cashback_label = R.id.login_options_cashback_label;
    public static final int login_options_facebook_option_progress_bar = R.id.login_options_facebook_option_progress_bar;
    public static final int login_options_google_option_progress_bar = R.id.login_options_google_option_progress_bar;
    public static final int login_privacy_politics = R.id.login_privacy_politics;
    public static final int login_scroll = R.id.login_scroll;
    public static final int login_separator_view = R.id.login_separator_view;
}
