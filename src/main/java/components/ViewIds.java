package components;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by StoriesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_low = R.color.neutral_low;
}
