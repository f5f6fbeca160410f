package app.ids6;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    public static final int neutral_low = R.color.neutral_low;
}
