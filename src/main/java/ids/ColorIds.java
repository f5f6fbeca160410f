package ids;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by AlgoliaSuggestionActivity, PriceHistoryGraph.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int gray_opac_30_color = R.color.gray_opac_30_color;
    public static final int light_grey_9b = R.color.light_grey_9b;
    public static final int neutral_high_medium = R.color.neutral_high_medium;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int primary = R.color.primary;
    public static final int transparent_color = R.color.transparent_color;
}
