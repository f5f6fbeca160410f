package app.ids7;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids of the settings screens.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    public static final int settings_body_item = R.layout.settings_body_item;
    public static final int settings_fragment = R.layout.settings_fragment;
    public static final int settings_hero = R.layout.settings_hero;
    public static final int settings_login_intercept = R.layout.settings_login_intercept;
    public static final int settings_logout_dialog = R.layout.settings_logout_dialog;
}
