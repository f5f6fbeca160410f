package res;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids of the settings menu.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutResources {
    public static final int account_settings_item = R.layout.account_settings_item;
    public static final int settings_body = R.layout.settings_body;
}
