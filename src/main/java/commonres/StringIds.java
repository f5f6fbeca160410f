package commonres;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by CheckoutOfferActivity, ProductExpertReviewActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int buy_at_zoom = R.string.buy_at_zoom;
    public static final int specialist_review = R.string.specialist_review;
}
