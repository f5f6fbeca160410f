/*
 * Holds the settings tab's view ids as constants. Each one is the R id of the same name, so
 * renaming a view in its layout means renaming it here as well, or this class no longer compiles.
 */
package app.res;

import com.galsalin.zoomandroid.R;

/**
 * View ids of the settings tab.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    /**
     * Each field copies the R value, so reading an id here or through R gives the same number.
     */
    public static final int app_version = R.id.app_version;
    public static final int login_settings_hero = R.id.login_settings_hero;
    public static final int settings_container = R.id.settings_container;
    public static final int settings_ethic_channel = R.id.settings_ethic_channel;
    public static final int settings_fragment_scroll = R.id.settings_fragment_scroll;
    public static final int settings_message_view_pager = R.id.settings_message_view_pager;
    public static final int settings_message_view_pager_dots = R.id.settings_message_view_pager_dots;
    public static final int settings_user_doubts = R.id.settings_user_doubts;
    public static final int settings_user_logout = R.id.settings_user_logout;
    public static final int settings_user_privacy_policy = R.id.settings_user_privacy_policy;
    public static final int settings_user_terms = R.id.settings_user_terms;
    public static final int settings_user_warranty = R.id.settings_user_warranty;
    public static final int user_settings_body = R.id.user_settings_body;
}
