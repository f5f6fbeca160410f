/*
 * Holds colour resource ids copied from R.color. These are resource ids, not ARGB colour values,
 * so each must be resolved through Resources or ContextCompat.getColor before it is drawn. If one
 * is used directly as a colour int, the id number itself is painted as a colour.
 */
package app.resources2;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int critical = R.color.critical;
    public static final int critical_light = R.color.critical_light;
    public static final int green_brand = R.color.green_brand;
    /**
     * app.resources3.ColorIds and app.resources12.ColorIds also carry neutral_high, and
     * app.resources3.ColorIds also has app_toolbar_color. All read the same R.color entries, so
     * the values are equal across the holders.
     */
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_high_medium = R.color.neutral_high_medium;
    public static final int neutral_low = R.color.neutral_low;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int neutral_low_medium = R.color.neutral_low_medium;
    public static final int positive = R.color.positive;
    public static final int positive_dark = R.color.positive_dark;
    public static final int positive_light = R.color.positive_light;
    public static final int secondary = R.color.secondary;
    public static final int secondary_medium = R.color.secondary_medium;
    public static final int white = R.color.white;
}
