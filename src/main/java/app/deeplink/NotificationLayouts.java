package app.deeplink;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class NotificationLayouts {
    public static final int activity_notification_center = R.layout.activity_notification_center;
    public static final int fragment_notification_center = R.layout.fragment_notification_center;
    public static final int item_notification_center = R.layout.item_notification_center;
    public static final int notification_option_warning_dialog = R.layout.notification_option_warning_dialog;
    public static final int notification_settings_view = R.layout.notification_settings_view;
}
