package app.ids;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    public static final int neutral_high = R.color.neutral_high;
    public static final int primary = R.color.primary;
}
