/*
 * Refreshes the logged-in user's basic info through the API provider at most once every ten
 * minutes. Each handled intent compares the current time with a timestamp kept in default shared
 * preferences. When more than the interval has passed and a logged-in user has an account id, it
 * calls updateBasicUserInfo and then stores the new timestamp. Exceptions go to the crash reporter
 * instead of propagating.
 */
package com.galsalin.zoomandroid.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.StringUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class BasicUserInfoService extends IntentService
{
    private static final String logTag = BasicUserInfoService.class.getSimpleName();
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10);
    
    public BasicUserInfoService()
    {
        super(BasicUserInfoService.class.getSimpleName());
    }

    /**
     * Returns 0 when no update has ever been saved, which makes the first check pass.
     */
    private long getLastUpdateTime(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("zoom.app.basic.user.info.last.update"))
        {
            return preferences.getLong("zoom.app.basic.user.info.last.update", 0L);
        }
        else
        {
            return 0L;
        }
    }

    private void saveLastUpdateTime(long millis, Context context)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("zoom.app.basic.user.info.last.update", millis).apply();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            Context applicationContext = getApplicationContext();

            long currentMillis = Calendar.getInstance().getTimeInMillis();
            // Example: a last update at t and now at t + 300,000 ms gives 300,000, which is not
            // above 600,000, so nothing happens; at t + 600,001 ms the update runs.
            if (currentMillis - getLastUpdateTime(applicationContext) > UPDATE_INTERVAL_MS)
            {
                ActivityStateHelper activityStateHelper = new ActivityStateHelper(applicationContext);

                String accountId = activityStateHelper.getAccountId();
                if (!StringUtils.isEmpty(accountId) && activityStateHelper.isUserLoggedIn())
                {
                    ApiServiceProvider.getInstance().updateBasicUserInfo(activityStateHelper, applicationContext);
                    // The timestamp is saved only after the update call returns, so a logged-out
                    // user or a call that throws leaves the old time and the next intent checks
                    // again.
                    saveLastUpdateTime(currentMillis, applicationContext);
                }
            }
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }
    }
}
