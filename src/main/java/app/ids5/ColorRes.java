package app.ids5;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int bg_gray_d3 = R.color.bg_gray_d3;
    public static final int highlight = R.color.highlight;
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_high_dark = R.color.neutral_high_dark;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int neutral_low_medium = R.color.neutral_low_medium;
    public static final int primary = R.color.primary;
}
