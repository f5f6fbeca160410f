package ids;

import com.galsalin.zoomandroid.R;

/**
 * Font ids read by PriceHistoryGraph.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class FontIds {
    public static final int montserrat = R.font.montserrat;
}
