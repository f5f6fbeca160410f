package detailsres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ProductDetailsView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int product_details_container = R.id.product_details_container;
    public static final int product_details_line_name = R.id.product_details_line_name;
    public static final int product_details_line_value = R.id.product_details_line_value;
    public static final int product_details_see_all_details = R.id.product_details_see_all_details;
}
