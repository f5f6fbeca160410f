/*
 * Gathers the string resource ids that the settings screens read, each field set from the R.string
 * entry of the same name. It is abstract and has only static fields, so a new id is added as one
 * more field copying its R value.
 */
package app.ids7;

import com.galsalin.zoomandroid.R;

/**
 * String ids of the settings screens.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringRes {
    public static final int empty = R.string.empty;
    public static final int hello_x = R.string.hello_x;
    /**
     * This field and user_doubts_page_url hold resource ids, not text, so callers resolve the
     * string through a Context before using it.
     */
    public static final int settings_ethics_url = R.string.settings_ethics_url;
    public static final int settings_intercept_login_u_bnpl_subtitle = R.string.settings_intercept_login_u_bnpl_subtitle;
    public static final int settings_intercept_login_u_data_subtitle = R.string.settings_intercept_login_u_data_subtitle;
    public static final int settings_intercept_login_u_data_title = R.string.settings_intercept_login_u_data_title;
    public static final int settings_intercept_login_u_orders_subtitle = R.string.settings_intercept_login_u_orders_subtitle;
    public static final int settings_intercept_login_u_orders_title = R.string.settings_intercept_login_u_orders_title;
    public static final int user_account_credit_title = R.string.user_account_credit_title;
    public static final int user_doubts_page_url = R.string.user_doubts_page_url;
}
