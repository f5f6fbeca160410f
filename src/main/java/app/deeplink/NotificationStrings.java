/*
 * Supplies the notification screens with string resource ids as int constants taken from R.string;
 * a caller turns one into text through a Context or Resources lookup, which picks the current
 * locale.
 */
package app.deeplink;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class NotificationStrings {
    /**
     * The two tab label ids sit first; new fields keep the alphabetical order.
     */
    public static final int alert_notification_tab = R.string.alert_notification_tab;
    public static final int all_notification_tab = R.string.all_notification_tab;
    public static final int empty = R.string.empty;
    public static final int ga_event_action_marketplace_notification_disabled = R.string.ga_event_action_marketplace_notification_disabled;
    public static final int ga_event_action_notification_promo_messages = R.string.ga_event_action_notification_promo_messages;
    public static final int ga_event_action_price_alert_notification_disabled = R.string.ga_event_action_price_alert_notification_disabled;
    public static final int ga_event_action_promo_notification_disabled = R.string.ga_event_action_promo_notification_disabled;
    public static final int ga_event_action_wallet_notification_disabled = R.string.ga_event_action_wallet_notification_disabled;
    public static final int notification_no_alerts = R.string.notification_no_alerts;
    /**
     * Holds the same int as app.drawable.StringIds.server_issue, since both read
     * R.string.server_issue.
     */
    public static final int server_issue = R.string.server_issue;
}
