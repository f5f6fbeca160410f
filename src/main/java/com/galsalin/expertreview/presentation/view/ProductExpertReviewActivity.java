/*
 * Hosts the expert review screen. onCreate titles and themes the toolbar, then tints its children
 * with the configured toolbar color when one exists. createFragment supplies a fresh
 * ProductExpertFragment for the base activity to host, and finish closes the screen with a slide
 * animation.
 */
package com.galsalin.expertreview.presentation.view;

import android.os.Bundle;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.util.StyleUtil;

import app.format.ViewHelper;

import app.resources7.AnimRes;

import commonres.StringIds;

import product.expert.ProductExpertFragment;

public class ProductExpertReviewActivity extends BaseFragmentActivity {

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition replaces the exit animation only when it is called right after
        // finish, so it follows super.finish().
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(StringIds.specialist_review);
        StyleUtil.INSTANCE.applyThemeColor(this, getToolbar());
        AppConfigStorage appConfigStorage = AppConfigStorage.INSTANCE;
        // Every link in the config chain may be null; when any link is missing, the tint is
        // skipped and the toolbar keeps the theme color set on the line above.
        if (appConfigStorage.getAppConfig() != null && appConfigStorage.getAppConfig().getStyle() != null && appConfigStorage.getAppConfig().getStyle().getToolbarColor() != null) {
            ViewHelper.INSTANCE.tintToolbarChildren(getToolbar(), appConfigStorage.getAppConfig().getStyle().getToolbarColor());
        }
    }

    @Override
    public String getScreenName() {
        return "OfferPageExpertReview";
    }

    @Override
    public BaseLoadingFragment createFragment() {
        return new ProductExpertFragment();
    }
}
