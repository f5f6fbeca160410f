/*
 * Hosts the user-review screen for one product inside the navigation-drawer shell. start() puts
 * the product and its id into the launching intent. The content comes from a fresh
 * ProductUserReviewFragment returned by createContentFragment(). onCreate() runs the base setup
 * first, then resets the drawer, hides the search item and sets the title.
 */
package com.galsalin.zoomandroid.productuserreview.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.userreview.ui.fragment.ProductUserReviewFragment;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

public class ProductUserReviewActivity extends BaseNavigationDrawerActivity {


    /**
     * Does nothing when no launching activity is given. The slide animation is set on the caller
     * right after startActivity, so it applies to this transition.
     */
    public static void start(Activity fromActivity, ProductApiBasicDTO product, int productId) {
        if (fromActivity == null) {
            return;
        }

        Intent intent = new Intent(fromActivity, ProductUserReviewActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("product_id", productId);
        fromActivity.startActivity(intent);

        fromActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
        setActionBarTitle(getString(R.string.user_review));
    }

    @Override
    protected Fragment createContentFragment() {
        return new ProductUserReviewFragment();
    }

    @Override
    public String getCategoryName() {
        return "ProductUserReviewActivity";
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }
}
