package notificationres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by NotificationCenterActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int action_settings = R.id.action_settings;
    public static final int notification_center_tablayout = R.id.notification_center_tablayout;
    public static final int notification_center_viewpager = R.id.notification_center_viewpager;
    public static final int toolbar = R.id.toolbar;
}
