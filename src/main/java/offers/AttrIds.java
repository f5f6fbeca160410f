package offers;

import com.galsalin.zoomandroid.R;

/**
 * Attribute ids read by CreditOfferCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AttrIds {
    public static final int creditBannerType = R.attr.creditBannerType;
}
