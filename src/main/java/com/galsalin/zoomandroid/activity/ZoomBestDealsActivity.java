/*
 * Hosts BestDealsFragment inside the navigation drawer activity, reporting the screen name
 * "BestDeals" and drawer position 4, with a toolbar title shown and no back navigation. onCreate
 * runs the base setup first, then sets both toolbar color arguments to best_deals_color, clears
 * the title text and sets the toolbar elevation to 0.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.fragment.BestDealsFragment;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ZoomBestDealsActivity extends BaseNavigationDrawerActivity {
    @Override
    public String getScreenName() {
        return "BestDeals";
    }

    @Override
    public int getSelectedPosition() {
        return 4;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public boolean hasBackNavigation() {
        return false;
    }

    @Override
    protected Fragment createFragment() {
        return new BestDealsFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = ContextCompat.getColor(this, R.color.best_deals_color);
        setToolbarColor(color, color);
        setToolbarTitle("");
        ViewUtils.setElevation(getToolbar(), 0);
    }
}
