/*
 * Holds colour resource ids, including toolbar, neutral, state and transparent colours, each read
 * from the same-named R.color entry. These are ids to resolve through Resources or
 * ContextCompat.getColor, not colour values to paint directly.
 */
package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    /**
     * app_toolbar_color, neutral_high, neutral_low, neutral_low_light, neutral_low_medium and
     * positive also appear in app.resources2.ColorIds with the same R sources, so the values
     * match.
     */
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int app_toolbar_icon_color = R.color.app_toolbar_icon_color;
    public static final int app_toolbar_icon_color_dark = R.color.app_toolbar_icon_color_dark;
    public static final int highlight = R.color.highlight;
    public static final int light_grey_b7 = R.color.light_grey_b7;
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_high_light = R.color.neutral_high_light;
    public static final int neutral_low = R.color.neutral_low;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int neutral_low_medium = R.color.neutral_low_medium;
    public static final int positive = R.color.positive;
    public static final int primary = R.color.primary;
    public static final int transparent_color = R.color.transparent_color;
    public static final int warning = R.color.warning;
}
