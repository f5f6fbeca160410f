package offers;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by CreditOfferCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int credit_offer_cell = R.layout.credit_offer_cell;
}
