/*
 * Fills the name and description views of a product-details layout from the offer object on the
 * host activity's intent. It plugs into BaseLoadingFragment by returning its layout, no loading
 * layout, and empty retry and swipe-refresh hooks.
 */
package offerfragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;

/**
 * Product details of a marketplace offer: the offer's name and description, read from the
 * "offer_commerce_info" extra that MarketPlaceProductDetailsActivity.launch puts on the intent.
 */
public class ProductDetailsFragment extends BaseLoadingFragment {

    @Override
    protected int setContentView() {
        return R.layout.offerpage_product_details;
    }

    /**
     * A null loading layout gives no separate loading view.
     */
    @Override
    protected Integer setLoadingContentView() {
        return null;
    }

    @Override
    protected void onErrorClickRetryLoading() {
    }

    @Override
    protected boolean enableSwipeRefresh() {
        return false;
    }

    @Override
    protected void onSwipeRefresh() {
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, boolean init) {
        // The value comes from the activity's intent, not from fragment arguments. The cast throws
        // if the extra is a Serializable of another type.
        OfferCommerceInfoDTO offer = (OfferCommerceInfoDTO) requireActivity().getIntent().getSerializableExtra("offer_commerce_info");
        // Without the extra, both views keep whatever the layout sets.
        if (offer == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.offerpage_product_details_name)).setText(offer.getOfferName());
        ((TextView) view.findViewById(R.id.offerpage_product_details_description)).setText(offer.getOfferDescription());
    }
}
