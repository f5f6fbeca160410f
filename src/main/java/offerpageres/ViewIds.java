package offerpageres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by CheckoutPLAContentView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int checkout_pla_name = R.id.checkout_pla_name;
    public static final int checkout_pla_offer_list_cell = R.id.checkout_pla_offer_list_cell;
    public static final int checkout_pla_percent = R.id.checkout_pla_percent;
}
