/*
 * Reacts to instance ID token rotation by recording an APP_OPEN event through ActivityStateHelper
 * and then calling LeadTracker.refresh. An exception from either is logged and reported to the
 * crash reporter rather than thrown out of the callback.
 */
package com.galsalin.zoomandroid.services;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.state.AppEventType;
import com.galsalin.zoomandroid.util.LeadTracker;

/**
 * Called when tokens are rotated.
 */

public class GcmTokenUpdate extends InstanceIDListenerService
{
    private static final String logTag = GcmTokenUpdate.class.getSimpleName();

    @Override
    public void onTokenRefresh()
    {
        try
        {
            Context context = getApplicationContext();
            ActivityStateHelper activityStateHelper = new ActivityStateHelper(context);
            // The event is tracked first, so a failure there skips the refresh as well.
            activityStateHelper.trackEvent(context, AppEventType.APP_OPEN);
            LeadTracker.refresh(context);
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
            Log.e(logTag, "could not save installation", e);
        }
    }

}
