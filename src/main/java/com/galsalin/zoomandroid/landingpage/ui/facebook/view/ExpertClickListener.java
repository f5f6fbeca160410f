/*
 * Click handler for an expert block that sends the user either to the expert question screen or to
 * the expert sections list for the given product. It then records a click event whose category is
 * the base category formatted with the screen name it was constructed with.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.app.Activity;
import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.expert.ui.activity.ExpertQuestionActivity;
import com.galsalin.zoomandroid.expert.ui.activity.ExpertSectionsListActivity;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class ExpertClickListener implements View.OnClickListener {
    final Activity activity;
    final ExpertDTO expert;
    final ProductApiBasicDTO productDto;
    final String screenName;

    ExpertClickListener(ExpertDTO expertDTO, Activity activity, ProductApiBasicDTO productApiBasicDTO, String screenName) {
        this.expert = expertDTO;
        this.activity = activity;
        this.productDto = productApiBasicDTO;
        this.screenName = screenName;
    }

    @Override
    public final void onClick(View view) {
        // Without sections (or without an expert) the user goes straight to asking a question
        if ((expert != null ? expert.getSections() : null) == null) {
            ExpertQuestionActivity.launcher.start(activity, productDto);
        } else {
            // Any non-null sections value leads here, even an empty one.
            ExpertSectionsListActivity.companion.start(activity, productDto);
        }
        // Tracking runs after the navigation is started, and the action and the label both use the
        // same literal.
        AnalyticsTracker.INSTANCE.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, screenName), "clique-especialista", "clique-especialista", null);
    }
}
