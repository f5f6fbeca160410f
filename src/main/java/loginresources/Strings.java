/*
 * Holds string resource ids under the same names they have in the app's R class, so callers can
 * reach them through this package instead of importing R. Each field is a static int constant, and
 * the class only groups them.
 */
package loginresources;

import com.galsalin.zoomandroid.R;

/**
 * Strings read by ModalLoginActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Strings {
    /**
     * Each value is only a resource id. It becomes text only when it is passed to a Context or
     * Resources lookup, so storing or comparing these ints says nothing about the text.
     */
    public static final int ga_login_enter_email = R.string.ga_login_enter_email;
    public static final int ga_login_facebook = R.string.ga_login_facebook;
    public static final int ga_login_google = R.string.ga_login_google;
    public static final int ga_login_send_email = R.string.ga_login_send_email;
    public static final int ga_login_social_media_options = R.string.ga_login_social_media_options;
    public static final int ga_zoom_api_login_virtual_src_id_name = R.string.ga_zoom_api_login_virtual_src_id_name;
    public static final int ga_zoom_api_login_virtual_src_id_validation = R.string.ga_zoom_api_login_virtual_src_id_validation;
    public static final int google_token_issue = R.string.google_token_issue;
    public static final int login_cashback_subtitle_text = R.string.login_cashback_subtitle_text;
    public static final int login_cashback_title_text = R.string.login_cashback_title_text;
    public static final int server_issue = R.string.server_issue;
}
