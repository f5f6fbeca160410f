/*
 * Hosts the checkout offer screen. createFragment copies the offer, an optional PLA flag and an
 * optional product from the launching intent into a CheckoutOfferFragment's arguments, and adds a
 * lead URL built by LeadHelper. onCreate titles and themes the toolbar. onResume empties
 * SessionStore each time the screen comes to the front. finish closes the screen with a slide
 * animation.
 */
package com.galsalin.offerpage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.LeadSourceCaller;
import com.galsalin.zoomnetwork.util.StyleUtil;

import app.format.ViewHelper;

import app.config.LeadHelper;

import commonres.StringIds;

import app.resources7.AnimRes;

import app.session.SessionStore;

import offer.checkout.CheckoutOfferFragment;

public class CheckoutOfferActivity extends BaseFragmentActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(StringIds.buy_at_zoom);
        StyleUtil.INSTANCE.applyThemeColor(this, getToolbar());
        AppConfigStorage appConfigStorage = AppConfigStorage.INSTANCE;
        if (appConfigStorage.getAppConfig() != null && appConfigStorage.getAppConfig().getStyle() != null && appConfigStorage.getAppConfig().getStyle().getToolbarColor() != null) {
            ViewHelper.INSTANCE.tintToolbarChildren(getToolbar(), appConfigStorage.getAppConfig().getStyle().getToolbarColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so session data is
        // cleared both on entry and on return from any screen opened from here.
        SessionStore.clearAll();
    }

    @Override
    public BaseLoadingFragment createFragment() {
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes and returns null.
        if (intent == null) {
            finish();
            return null;
        }
        CheckoutOfferFragment checkoutOfferFragment = new CheckoutOfferFragment();
        Bundle bundle = new Bundle();
        // The offer may arrive under either of two keys. It is stored in the arguments under the
        // same key it came with, so the fragment must check both.
        if (intent.hasExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.activity")) {
            bundle.putSerializable("com.galsalin.zoomandroid.base.activity.checkout.offer.activity", intent.getSerializableExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.activity"));
        } else if (intent.hasExtra("checkout.offer")) {
            bundle.putSerializable("checkout.offer", intent.getSerializableExtra("checkout.offer"));
        } else {
            // With no offer under either key, the user sees an error toast and the activity
            // closes. The fragment returned here has no arguments.
            Toast.makeText(this, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
            finish();
            return checkoutOfferFragment;
        }
        // Optional extras are copied only when present, so the fragment sees a missing key rather
        // than a default value.
        if (intent.hasExtra("checkout.offer.pla")) {
            bundle.putBoolean("checkout.offer.pla", intent.getBooleanExtra("checkout.offer.pla", false));
        }
        if (intent.hasExtra("product")) {
            bundle.putSerializable("product", intent.getSerializableExtra("product"));
        }
        // The source extra falls back to UNKNOW's name when absent. Enum valueOf throws
        // IllegalArgumentException for any string that matches no constant. The offer handed to
        // LeadHelper is always read from the "checkout.offer" key, so it is null when the offer
        // arrived under the long key.
        bundle.putString("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url", LeadHelper.buildLeadUrl(this, LeadSourceCaller.valueOf(intent.getStringExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source") == null ? LeadSourceCaller.UNKNOW.name() : intent.getStringExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source")), intent.getStringExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url"), (OfferApiDTO) intent.getSerializableExtra("checkout.offer"), null, null));
        checkoutOfferFragment.setArguments(bundle);
        return checkoutOfferFragment;
    }

    @Override
    public String getScreenName() {
        return "OfferPage";
    }
}
