package app.config;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LeadColors {
    public static final int app_toolbar_color = R.color.app_toolbar_color;
}
