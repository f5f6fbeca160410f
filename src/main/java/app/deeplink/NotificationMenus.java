package app.deeplink;

import com.galsalin.zoomandroid.R;

/**
 * Menu ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class NotificationMenus {
    public static final int notification_settings = R.menu.notification_settings;
}
