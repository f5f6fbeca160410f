/*
 * Drawer-based screen that shows a product's details: start() launches it with the product in the
 * intent, onCreate resets the drawer, hides search and sets the title, and createContentFragment
 * supplies a ProductDetailsFragment as its content.
 */
package com.galsalin.zoomandroid.productdetails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.details.ui.fragment.ProductDetailsFragment;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

public class ProductDetailsActivity extends BaseNavigationDrawerActivity {

    public static void start(Activity activity, ProductApiBasicDTO productApiBasicDTO) {
        // A null activity makes start() a no-op, while a null product is simply stored as the
        // "product" extra.
        if (activity == null) return;
        final Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("product", productApiBasicDTO);
        activity.startActivity(intent);
        // Slides the new screen in from the right; it follows startActivity so that it applies to
        // that transition.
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
        setActionBarTitle(getString(R.string.product_details));
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    protected Fragment createContentFragment() {
        return new ProductDetailsFragment();
    }
}
