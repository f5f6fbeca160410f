package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Dimension ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class DimenRes {
    public static final int default_button_height = R.dimen.default_button_height;
    public static final int font_xs = R.dimen.font_xs;
    public static final int font_xxs = R.dimen.font_xxs;
    public static final int large_button_height = R.dimen.large_button_height;
    public static final int padding_m = R.dimen.padding_m;
    public static final int padding_s = R.dimen.padding_s;
    public static final int padding_xs = R.dimen.padding_xs;
    public static final int small_button_height = R.dimen.small_button_height;
    public static final int tag_button_height = R.dimen.tag_button_height;
}
