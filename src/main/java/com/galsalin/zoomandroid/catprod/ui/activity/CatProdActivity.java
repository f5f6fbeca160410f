/*
 * Starts and restores the category products screen, a drawer-based activity whose content is a
 * CatProdFragment. launchWithFilters carries an optional request model, an optional earlier result
 * and a non-empty search query as intent extras, while launch sends only the request.
 * onSaveInstanceState copies the "cat_product" and "cat.product.req.model" extras from the
 * launching intent into the saved state under the same keys, so they also appear in the restore
 * bundle.
 */
package com.galsalin.zoomandroid.catprod.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.products.ui.fragment.CatProdFragment;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.catprod.requestmodel.CatProdRequestDTO;
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO;

public class CatProdActivity extends BaseNavigationDrawerActivity {

    public static enum ResultsMode {
        Full,
        ResultsOnly,
        FilterChange
    }

    @Override
    public String getCategoryName() {
        return "CatProd";
    }

    @Override
    public int getCurrentSelectedPosition() {
        return 3;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the slide-in from launchWithFilters: the incoming screen enters from the left
        // and this one leaves to the right.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    public static void launch(final Activity activity, final CatProdRequestDTO catProdRequestDTO) {
        // With null result and query, only the request model, if given, reaches the intent.
        launchWithFilters(activity, catProdRequestDTO, null, null);
    }

    public static void launchWithFilters(final Activity activity, final CatProdRequestDTO catProdRequestDTO, final CatProdResultApiDTO catProductResultDTO, final String searchQuery) {

        // CLEAR_TOP makes an existing CatProdActivity in the task take this intent and closes the
        // screens above it, instead of stacking another copy.
        final Intent intent = new Intent(activity, CatProdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (catProdRequestDTO != null) {
            intent.putExtra("cat.product.req.model", catProdRequestDTO);
        }

        if (catProductResultDTO != null) {
            intent.putExtra("cat_product", catProductResultDTO);
        }

        // An empty or null query writes no "search_shortcut_query" key at all.
        if (!StringUtils.isEmpty(searchQuery)) {
            intent.putExtra("search_shortcut_query", searchQuery);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setElevation(getToolbar(), 0);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The base state is saved first; each key is copied only if the intent has it, read back
        // as Serializable.
        super.onSaveInstanceState(outState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("cat_product")) {
                outState.putSerializable("cat_product", intent.getSerializableExtra("cat_product"));
            }

            if (intent.hasExtra("cat.product.req.model")) {
                outState.putSerializable("cat.product.req.model", intent.getSerializableExtra("cat.product.req.model"));
            }
        }
    }

    @Override
    protected Fragment createContentFragment() {
        return new CatProdFragment();
    }
}
