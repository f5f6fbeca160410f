package app.resources10;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids the recommendation chat reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int neutral_high = R.color.neutral_high;
}
