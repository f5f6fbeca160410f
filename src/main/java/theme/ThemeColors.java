package theme;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by UserCPFPendingActions.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ThemeColors {
    public static final int neutral_high = R.color.neutral_high;
}
