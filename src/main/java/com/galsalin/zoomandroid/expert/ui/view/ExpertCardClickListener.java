/*
 * Handles taps on the expert section. It routes to the expert question screen or the sections list
 * depending on whether the expert has sections, then records an analytics event under the host
 * screen's category.
 */
package com.galsalin.zoomandroid.expert.ui.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.expert.ui.activity.ExpertQuestionActivity;
import com.galsalin.zoomandroid.expert.ui.activity.ExpertSectionsListActivity;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class ExpertCardClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // With no product the tap only records the event. A null sections value opens
        // ExpertQuestionActivity, while any non-null value, even an empty one, opens
        // ExpertSectionsListActivity.
        if (this.productDTO != null) {
            if (this.expert.getSections() == null) {
                ExpertQuestionActivity.launcher.start(this.activity, this.productDTO);
            } else {
                ExpertSectionsListActivity.companion.start(this.activity, this.productDTO);
            }
        }

        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        BaseNavigationDrawerActivity screen = this.activity;

        // The category comes from a string resource formatted with the host's getCategoryName; for
        // example, a CatProdActivity host fills it with "CatProd".
        tracker.trackEvent(screen, screen.getString(R.string.ga_zoom_base_category, screen.getCategoryName()), "falar-com-especialista" ,"clique-falar-com-especialista", null);
    }

    /**
     * All three values are fixed when bindExpert runs, so a later rebind installs a new listener
     * rather than changing this one.
     */
    ExpertCardClickListener(ProductApiBasicDTO productDTO, ExpertDTO expert, BaseNavigationDrawerActivity activity) {
        this.productDTO = productDTO;
        this.expert = expert;
        this.activity = activity;
    }

    final ProductApiBasicDTO productDTO;
    final ExpertDTO expert;
    final BaseNavigationDrawerActivity activity;
}
