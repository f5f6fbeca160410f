package app.resources8;

import com.galsalin.zoomandroid.R;

/**
 * Color ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int brand_extra_2_dark = R.color.brand_extra_2_dark;
    public static final int critical = R.color.critical;
    public static final int highlight = R.color.highlight;
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_high_dark = R.color.neutral_high_dark;
    public static final int neutral_low = R.color.neutral_low;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int positive = R.color.positive;
    public static final int primary = R.color.primary;
    public static final int wallet_text_color_1 = R.color.wallet_text_color_1;
    public static final int warning = R.color.warning;
}
