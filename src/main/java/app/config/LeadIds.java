package app.config;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LeadIds {
    public static final int lead_cashback_container = R.id.lead_cashback_container;
    public static final int lead_cashback_value = R.id.lead_cashback_value;
}
