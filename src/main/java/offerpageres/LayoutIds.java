package offerpageres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by CheckoutPLAContentView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int checkout_offer_pla_content = R.layout.checkout_offer_pla_content;
}
