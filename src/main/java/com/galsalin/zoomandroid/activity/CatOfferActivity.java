/*
 * Drawer screen showing category offers in a CatOfferFragment. The static start methods build the
 * launching intent, adding the request model, a preloaded result and a search query only when each
 * is present. onSaveInstanceState copies the model and result extras into the saved state under
 * the same keys, and onStart passes the result's app-indexing data, or null, to indexPage.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.galsalin.api.application.core.dto.CatOfferResultApiDTO;
import com.galsalin.zoomandroid.fragment.CatOfferFragment;
import com.galsalin.zoomandroid.models.CatOfferFragmentRequestModel;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CatOfferActivity extends BaseNavigationDrawerActivity {

    public static void start(Context context, CatOfferFragmentRequestModel fragmentRequestModel) {
        start(context, fragmentRequestModel, null, null);
    }

    public static void start(Context context, CatOfferFragmentRequestModel fragmentRequestModel,
                             @Nullable CatOfferResultApiDTO catOfferResultApiDTO, @Nullable String query) {
        Intent intent = new Intent(context, CatOfferActivity.class);

        // Clear-top and new-task flags bring an existing instance forward and allow starting from
        // a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (fragmentRequestModel != null) {
            intent.putExtra("cat.offer.req.model", fragmentRequestModel);
        }
        if (catOfferResultApiDTO != null) {
            intent.putExtra("cat_offer", catOfferResultApiDTO);
        }
        // Empty or null queries are not added to the intent.
        if (!StringUtils.isEmpty(query)) {
            intent.putExtra("search_shortcut_query", query);
        }

        context.startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return "CatOffer";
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
        return new CatOfferFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View toolbar = getToolbar();
        // Runs after super.onCreate, where the toolbar is created; it removes the toolbar's
        // shadow.
        ViewUtils.setElevation(toolbar, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The extras are copied under their own keys, so a restored screen sees the same request
        // model and result.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("cat_offer")) {
                outState.putSerializable("cat_offer", intent.getSerializableExtra("cat_offer"));
            }
            if (intent.hasExtra("cat.offer.req.model")) {
                outState.putSerializable("cat.offer.req.model", intent.getSerializableExtra("cat.offer.req.model"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no cat_offer extra, indexPage receives null.
        CatOfferResultApiDTO catOfferResultApiDTO = (CatOfferResultApiDTO) getIntent().getSerializableExtra("cat_offer");
        indexPage(catOfferResultApiDTO != null ? catOfferResultApiDTO.getAppIndexing() : null);
    }
}
