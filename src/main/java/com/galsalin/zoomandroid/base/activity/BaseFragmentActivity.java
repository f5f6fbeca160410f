/*
 * Base for fragment activities that reports screen start and stop to analytics and takes the
 * screen name from the subclass's getAnalyticsName. onStop also dismisses progressDialog, so a
 * dialog left open does not outlive the visible screen.
 */
package com.galsalin.zoomandroid.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galsalin.zoomandroid.util.AnalyticsTracker;
import zoomkit.shared.analytics.screen.ScreenNamed;
import core.lib.common.util.KeyboardUtils;

public abstract class BaseFragmentActivity extends FragmentActivity implements ScreenNamed {
    /**
     * Public and possibly null; subclasses assign it, and onStop passes it to dismissSafely
     * whatever its state.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes this twice, once as the activity and once as the ScreenNamed source of the name.
        AnalyticsTracker.INSTANCE.trackScreenStart(this, this);
    }

    @Override
    public String getScreenName() {
        return getAnalyticsName();
    }

    /**
     * Each subclass supplies the name that getScreenName forwards to analytics.
     */
    public abstract String getAnalyticsName();

    @Override
    protected void onStop() {
        super.onStop();
        KeyboardUtils.dialogs.dismissSafely(this.progressDialog);
        AnalyticsTracker.INSTANCE.trackScreenStop(this);
    }
}
