/*
 * Shows marketplace product details in a ProductDetailsFragment under a themed toolbar. Callers
 * start it with launch, which puts the OfferCommerceInfoDTO into the intent. createFragment passes
 * the fragment no arguments, so the DTO is available only through the activity's intent.
 */
package com.galsalin.offerpage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.util.StyleUtil;

import offerres.StringIds;

import offerfragments.ProductDetailsFragment;

public class MarketPlaceProductDetailsActivity extends BaseFragmentActivity {

    private final String tag = "MarketPlaceProductDetailsActivity";

    public static void launch(Activity activity, OfferCommerceInfoDTO offerCommerceInfoDTO) {
        // A null activity makes launch do nothing rather than throw.
        if (activity == null) return;

        Intent intent = new Intent(activity, MarketPlaceProductDetailsActivity.class);
        // The DTO goes into the intent as an extra under "offer_commerce_info".
        intent.putExtra("offer_commerce_info", offerCommerceInfoDTO);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(StringIds.offerpage_product_details);
        StyleUtil.INSTANCE.applyThemeColor(this, getToolbar());
    }

    @Override
    public String getScreenName() {
        return "MarketPlaceProductDetailsActivity";
    }

    @Override
    public BaseLoadingFragment createFragment() {
        return new ProductDetailsFragment();
    }
}
