/*
 * Drawer-based screen showing an expert review: start() packs the product, its id and its expert
 * into the intent, onCreate resets the drawer, hides search and sets the title, and
 * createContentFragment supplies an ExpertReviewFragment as the content.
 */
package com.galsalin.zoomandroid.productexpertreview.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.expertreview.ui.fragment.ExpertReviewFragment;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

public class ProductExpertReviewActivity extends BaseNavigationDrawerActivity {

    public static void start(Activity activity, ProductApiBasicDTO mProduct, int productId) {
        // A null activity makes this a no-op, but mProduct must be non-null because getExpert() is
        // called on it below.
        if (activity == null) return;
        final Intent intent = new Intent(activity, ProductExpertReviewActivity.class);
        intent.putExtra("product", mProduct);
        intent.putExtra("product_id", productId);
        intent.putExtra("expert", mProduct.getExpert());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public int getCurrentSelectedPosition() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetDrawer();
        hideSearchItem();
        setActionBarTitle(getString(R.string.specialist_review));
    }

    @Override
    public String getCategoryName() {
        // Unlike ProductDetailsActivity, which returns null, this screen reports a fixed, non-null
        // category name.
        return "OfferPageExpertReview";
    }

    @Override
    protected Fragment createContentFragment() {
        return new ExpertReviewFragment();
    }
}
