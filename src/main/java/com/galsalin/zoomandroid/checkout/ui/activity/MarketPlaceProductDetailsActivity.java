/*
 * Opens the marketplace product details screen, handing the offer commerce info over as the
 * "offer_commerce_info" extra, and shows a ProductDetailsFragment in a drawer activity with the
 * drawer reset, search hidden and a fixed title.
 */
package com.galsalin.zoomandroid.checkout.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.marketplace.ui.fragment.ProductDetailsFragment;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;

public class MarketPlaceProductDetailsActivity extends BaseNavigationDrawerActivity {

    public static void launch(final Activity activity, final OfferCommerceInfoDTO offerCommerceInfoDTO) {

        // A null activity turns launch into a no-op instead of failing when the Intent is built.
        if (activity == null) {
            return;
        }

        final Intent intent = new Intent(activity, MarketPlaceProductDetailsActivity.class);
        // Unlike the category screens, the extra is written even when null, no task flags are set
        // and no transition is overridden.
        intent.putExtra("offer_commerce_info", offerCommerceInfoDTO);
        activity.startActivity(intent);
    }

    @Override
    public String getCategoryName() {
        return "MarketPlaceProductDetailsActivity";
    }

    @Override
    public int getCurrentSelectedPosition() {
        return 0;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls come after super.onCreate, so they change the screen that the base setup
        // produced.
        resetDrawer();
        hideSearchItem();
        setActionBarTitle(getString(R.string.product_details));

    }

    @Override
    protected Fragment createContentFragment() {
        return new ProductDetailsFragment();
    }

}
