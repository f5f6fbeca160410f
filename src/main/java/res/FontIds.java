package res;

import com.galsalin.zoomandroid.R;

/**
 * Font ids read by OfferView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class FontIds {
    public static final int montserrat = R.font.montserrat;
    public static final int montserrat_bold = R.font.montserrat_bold;
}
