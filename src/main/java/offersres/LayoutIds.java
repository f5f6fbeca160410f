package offersres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by OffersCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int product_page_offers_cell = R.layout.product_page_offers_cell;
}
