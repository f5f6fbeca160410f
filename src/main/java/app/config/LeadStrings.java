package app.config;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LeadStrings {
    public static final int x_cashback_at_brand = R.string.x_cashback_at_brand;
}
