package searchres;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by HeaderResultView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int neutral_low_dark = R.color.neutral_low_dark;
}
