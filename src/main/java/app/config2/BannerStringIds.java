package app.config2;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class BannerStringIds {
    public static final int did_show_x = R.string.did_show_x;
    public static final int ga_category = R.string.ga_category;
    public static final int ga_category_home = R.string.ga_category_home;
    public static final int ga_event_action_click_banner = R.string.ga_event_action_click_banner;
    public static final int ga_event_action_click_cashback = R.string.ga_event_action_click_cashback;
    public static final int would_show_x = R.string.would_show_x;
}
