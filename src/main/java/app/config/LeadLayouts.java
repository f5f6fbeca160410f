package app.config;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LeadLayouts {
    public static final int activity_chorme_secondtoolbar = R.layout.activity_chorme_secondtoolbar;
    public static final int cashback_disabled = R.layout.cashback_disabled;
}
