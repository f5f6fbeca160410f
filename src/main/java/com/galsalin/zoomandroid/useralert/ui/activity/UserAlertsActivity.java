/*
 * Hosts the user alerts fragment in a single-fragment activity with a titled toolbar. It forwards
 * activity results to the fragment in the container and clears the cached last search string on
 * every resume. It plays a slide-to-the-right animation when finished, and keeps a map-backed
 * cache of view lookups by id.
 */
package com.galsalin.zoomandroid.useralert.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomandroid.R;

import app.alerts.UserAlertsFragment;
import app.routing.VersionCache;
import analytics2.AnalyticsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserAlertsActivity extends BaseFragmentActivity {

    @Override
    public BaseLoadingFragment createFragment() {
        // The toolbar title is set as part of creating the fragment, before it is returned.
        setupToolbar(R.string.alert_notification_tab);
        return new UserAlertsFragment();
    }

    @Override
    public String getScreenName() {
        AnalyticsHelper.instance.getAlert();

        return "alerts-created";
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this pair replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also reach the fragment in R.id.container, so requests it started get their
        // answers; nothing is forwarded when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VersionCache.put("last_search_string", "");
    }

    public Map cachedViews = (Map)(new LinkedHashMap());

    /**
     * Returns the cached view for the id, or else looks it up. Only non-null results are cached,
     * so a view that is not found is searched for again on every call.
     */
    public View _$_findCachedViewById(int key) {
        Map cachedViews = this.cachedViews;
        View result = (View) cachedViews.get(key);
        if (result == null) {
            result = this.findViewById(key);
            if (result != null) {
                cachedViews.put(key, result);
            }
        }
        return result;
    }
}
