/*
 * Opens the catalog product screen through an Intent that can carry a request model, a preloaded
 * result and an initial search. It hosts a CatProdFragment in the navigation drawer frame and
 * copies the cached extras into saved state.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.api.application.core.dto.CatProdResultApiDTO;
import com.galsalin.zoomandroid.fragment.CatProdFragment;
import com.galsalin.zoomandroid.models.CatProdFragmentRequestModel;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

/**
 * Catalog Product View
 */
public class CatProdActivity extends BaseNavigationDrawerActivity {

    /**
     * Used to open activity.
     *
     * @param context used to create Intent and start activity.
     * @param fragmentModel to open the screen with.
     */
    public static void start(Context context,
                             CatProdFragmentRequestModel fragmentModel) {
        // Same as startWithExtras with no preloaded result and no initial search.
        startWithExtras(context, fragmentModel, null, null);
    }

    /**
     * Used to open activity with extras.
     *
     * @param context used to create Intent and start activity.
     * @param fragmentModel to open the screen with.
     * @param catProdResultApiDTO to load filter and list instantly.
     * @param initialSearch initial search for filter.
     */
    public static void startWithExtras(Context context,
                                       CatProdFragmentRequestModel fragmentModel,
                                       CatProdResultApiDTO catProdResultApiDTO,
                                       String initialSearch) {

        Intent actIntent = new Intent(context, CatProdActivity.class);
        // CLEAR_TOP finishes activities above an existing instance, and NEW_TASK lets callers
        // start it from a non-Activity context such as the application.
        actIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Null values and an empty initial search are not added, so code reading these extras must
        // handle them being absent.
        if(fragmentModel != null) {
            actIntent.putExtra("cat.product.req.model",
                    fragmentModel);
        }

        if(catProdResultApiDTO != null) {
            actIntent.putExtra("cat_product", catProdResultApiDTO);
        }

        if (!StringUtils.isEmpty(initialSearch)) {
            actIntent.putExtra("search_shortcut_query", initialSearch);
        }

        context.startActivity(actIntent);
    }

    @Override
	public String getScreenName() {
		// When the filter dialog tracks events on this screen, this name becomes part of the
		// analytics category.
		return "CatProd";
	}

	@Override
	public int getSelectedPosition() {
		return 3;
	}

	@Override
	public boolean hasBackNavigation() {
		return false;
	}

	@Override
    protected Fragment createFragment() {
		return new CatProdFragment();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTopOffset(getToolbar(), 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both serializable extras are copied from the launching Intent into the saved state under
        // the same keys.
        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("cat_product")) {
                outState.putSerializable("cat_product",
                        i.getSerializableExtra("cat_product"));
            }

            if (i.hasExtra("cat.product.req.model")) {
                outState.putSerializable("cat.product.req.model",
                        i.getSerializableExtra("cat.product.req.model"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent actIntent = getIntent();
        // The cached result, if any, supplies the app indexing data passed to indexPage; without
        // one, indexPage receives null.
        CatProdResultApiDTO lastCatProdResult = (CatProdResultApiDTO)
                actIntent.getSerializableExtra("cat_product");
        indexPage(lastCatProdResult != null ? lastCatProdResult.getAppIndexing() : null);
    }
}
