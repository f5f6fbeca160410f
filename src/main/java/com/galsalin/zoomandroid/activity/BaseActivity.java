/*
 * Base FragmentActivity that reports its lifecycle to AnalyticsTracker. onCreate initializes the
 * tracker with the application, and onStart, onResume and onStop report start, resume and stop.
 * Each report runs after the superclass call. The activity passes itself as the AnalyticsScreen.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;

import com.galsalin.zoomandroid.ZoomApplication;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

public abstract class BaseActivity extends FragmentActivity implements AnalyticsScreen {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a ZoomApplication; any other application
        // class throws ClassCastException here.
        AnalyticsTracker.init((ZoomApplication)getApplication());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(getClass().getSimpleName(), "starting analytics");
        AnalyticsTracker.reportActivityStart(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackResume((Context) this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.reportActivityStop(this);
    }
}
