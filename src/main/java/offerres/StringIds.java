package offerres;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by MarketPlaceProductDetailsActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int offerpage_product_details = R.string.offerpage_product_details;
}
