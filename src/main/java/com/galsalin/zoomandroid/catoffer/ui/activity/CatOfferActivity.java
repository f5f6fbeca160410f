/*
 * Starts and restores the category offers screen, a drawer-based activity whose content is a
 * CatOfferFragment. launchWithFilters carries an optional request model, an optional earlier
 * result and a non-empty search query as intent extras, while launch sends only the request.
 * onSaveInstanceState copies the request and result extras from the launching intent into the
 * saved state under the same keys, so they also appear in the restore bundle.
 */
package com.galsalin.zoomandroid.catoffer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.offers.ui.fragment.CatOfferFragment;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.catoffer.requestmodel.CatOfferRequestDTO;
import com.galsalin.zoomnetwork.api.catoffer.responsemodel.CatOfferResultApiDTO;

public class CatOfferActivity extends BaseNavigationDrawerActivity {

    @Override
    public String getCategoryName() {
        return "CatOffer";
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
        // Mirror of the slide-in used by launchWithFilters.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    /**
     * Passing null for the result and the query means neither "cat_offer" nor
     * "search_shortcut_query" is set.
     */
    public static void launch(final Activity activity, final CatOfferRequestDTO catOfferRequestDTO) {
        launchWithFilters(activity, catOfferRequestDTO, null, null);
    }

    public static void launchWithFilters(final Activity activity, final CatOfferRequestDTO catOfferRequestDTO, final CatOfferResultApiDTO catOfferResultDTO, final String searchQuery) {

        // CLEAR_TOP means an existing CatOfferActivity in the task receives this intent and the
        // screens above it are closed, rather than a second copy being stacked.
        final Intent intent = new Intent(activity, CatOfferActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (catOfferRequestDTO != null) {
            intent.putExtra("cat.offer.req.model", catOfferRequestDTO);
        }

        if (catOfferResultDTO != null) {
            intent.putExtra("cat_offer", catOfferResultDTO);
        }

        // An empty query adds no extra, so the screen sees the same intent as a plain launch.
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
        // super runs first so the base state is saved before these keys are added; only keys
        // present in the intent are copied, and they are read back as Serializable.
        super.onSaveInstanceState(outState);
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
    protected Fragment createContentFragment() {
        return new CatOfferFragment();
    }
}
