/*
 * Maps R.id values to short names for Java code. Each public static final field is read from R
 * when the class initialises and equals its R.id counterpart, so findViewById with either name
 * finds the same view.
 */
package app.config;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int back = R.id.back;
    public static final int back_lead = R.id.back_lead;
    public static final int back_text = R.id.back_text;
    public static final int banner_cashback_disabled = R.id.banner_cashback_disabled;
    public static final int banner_cashback_value = R.id.banner_cashback_value;
    public static final int banner_credit_available = R.id.banner_credit_available;
    public static final int banner_switcher = R.id.banner_switcher;
    public static final int forward = R.id.forward;
    /**
     * This holds the same id as LeadIds.lead_cashback_value, so both holders resolve to one view
     * id; renaming it in a layout affects both.
     */
    public static final int lead_cashback_value = R.id.lead_cashback_value;
    public static final int lead_credit_value = R.id.lead_credit_value;
    /**
     * The id names stand as in the layouts, including the numeric suffix.
     */
    public static final int progressBar1 = R.id.progressBar1;
    public static final int reload = R.id.reload;
    public static final int share = R.id.share;
    public static final int slider_banner_cashback_value = R.id.slider_banner_cashback_value;
    public static final int slider_banner_credit_available = R.id.slider_banner_credit_available;
    public static final int warranty_active = R.id.warranty_active;
    public static final int webView = R.id.webView;
}
