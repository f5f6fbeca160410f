/*
 * Opens and styles the best-deals screen, a drawer-based activity whose content is a
 * BestDealsFragment returned from createContentFragment. Callers go through launch or
 * launchWithDeals, which pack optional arguments into intent extras and play a slide-in from the
 * right. finish plays the mirror slide-out, and onCreate only restyles the toolbar after the base
 * setup.
 */
package com.galsalin.zoomandroid.bestdeals.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.deals.ui.fragment.BestDealsFragment;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.deals.responsemodel.DealsDTO;

public class ZoomBestDealsActivity extends BaseNavigationDrawerActivity {

    @Override
    public String getCategoryName() {
        return "BestDeals";
    }

    @Override
    public int getCurrentSelectedPosition() {
        return 4;
    }

    @Override
    public boolean shouldShowToolbarTitle() {
        return true;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    /**
     * The int identifier is autoboxed, so a launch through here always carries "page.number"; only
     * the deals payload is left out.
     */
    public static void launch(Activity activity, int identifier, Integer pin, String orderBy, String dir) {
        launchWithDeals(activity,identifier,pin,orderBy,dir,null);
    }

    /**
     * Each extra is written only when its value is present (non-null, or not empty for strings),
     * so the receiving screen must treat a missing key as its default. CLEAR_TOP means an existing
     * instance in the task gets this intent and the screens above it are closed, rather than a new
     * copy being stacked.
     */
    public static void launchWithDeals(Activity activity, Integer identifier, Integer pin, String orderBy, String dir, DealsDTO deals) {
        Intent intent = new Intent(activity, ZoomBestDealsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (deals != null) {
            intent.putExtra("cat_deals", deals);
        }
        if (identifier != null) {
            intent.putExtra("page.number", identifier);
        }
        if(pin != null){
            intent.putExtra("filter.option", pin);
        }
        if(!StringUtils.isEmpty(orderBy)){
            intent.putExtra("sort.order", orderBy);
        }
        if(!StringUtils.isEmpty(dir)){
            intent.putExtra("response.type", dir);
        }

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same color is passed for both toolbar arguments; the title is cleared and the
        // elevation set to zero so the toolbar casts no shadow.
        final int color = androidx.core.content.ContextCompat.getColor(this, R.color.best_deals_color);
        setToolbarColor(color, color);
        setActionBarTitle("");

        ViewUtils.setElevation(getToolbar(), 0);

    }


    @Override
    protected Fragment createContentFragment() {
        return new BestDealsFragment();
    }

}
