package resources9;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by AlertRemovedView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int alert_removed_tag_content = R.id.alert_removed_tag_content;
    public static final int alert_switch_tag = R.id.alert_switch_tag;
    public static final int ll_alert_removed = R.id.ll_alert_removed;
    public static final int subtitle_alert_price = R.id.subtitle_alert_price;
    public static final int tag_content = R.id.tag_content;
}
