package detailsres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by ProductDetailsView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int item_details_line = R.layout.item_details_line;
    public static final int product_details_view = R.layout.product_details_view;
}
