package expertres;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by ExpertArticleActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ExpertColors {
    public static final int neutral_high = R.color.neutral_high;
}
