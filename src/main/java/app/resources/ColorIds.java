package app.resources;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int neutral_high = R.color.neutral_high;
    public static final int secondary = R.color.secondary;
}
