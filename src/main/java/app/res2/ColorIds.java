package app.res2;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int brand_extra_1 = R.color.brand_extra_1;
    public static final int highlight = R.color.highlight;
    public static final int neutral_high = R.color.neutral_high;
    public static final int positive = R.color.positive;
    public static final int primary = R.color.primary;
}
