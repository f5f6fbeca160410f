/*
 * Gives Java code short names for R.string values. Each field is set once, when the class
 * initialises, and holds the same int as its R counterpart, so passing either name to getString
 * reads the same text. The class is abstract, so it can't be instantiated directly.
 */
package app.config;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int browser_back = R.string.browser_back;
    public static final int browser_forward = R.string.browser_forward;
    public static final int browser_reload = R.string.browser_reload;
    public static final int cancel = R.string.cancel;
    public static final int cashback_lp_url = R.string.cashback_lp_url;
    public static final int credit_bnpl = R.string.credit_bnpl;
    /**
     * The ga_zoom_* entries are plain string ids like the rest; this holder does not format or
     * combine them.
     */
    public static final int ga_zoom_back = R.string.ga_zoom_back;
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int ga_zoom_cancel = R.string.ga_zoom_cancel;
    public static final int ga_zoom_forward = R.string.ga_zoom_forward;
    public static final int ga_zoom_lead_back_action = R.string.ga_zoom_lead_back_action;
    public static final int ga_zoom_lead_browser_nav_action = R.string.ga_zoom_lead_browser_nav_action;
    public static final int ga_zoom_lead_browser_open_label = R.string.ga_zoom_lead_browser_open_label;
    public static final int ga_zoom_open = R.string.ga_zoom_open;
    public static final int ga_zoom_update = R.string.ga_zoom_update;
    public static final int open_in_browser = R.string.open_in_browser;
    /**
     * This holds the same id as LeadStrings.x_cashback_at_brand, so both holders point to one
     * resource, and editing that string changes both.
     */
    public static final int x_cashback_at_brand = R.string.x_cashback_at_brand;
    public static final int yes = R.string.yes;
}
