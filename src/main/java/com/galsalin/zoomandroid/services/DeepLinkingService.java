/*
 * Hands a deep-link URL from the intent's "zoomandroid.services.deep.link.url" extra to the API
 * provider on the worker thread, together with activity state and display info. onStartCommand
 * tags each intent with its start id so that onHandleIntent can stop the service for that id once
 * handling ends.
 */
package com.galsalin.zoomandroid.services;

import android.app.IntentService;
import android.content.Intent;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.ViewUtils;

public class DeepLinkingService extends IntentService
{
    public String logTag = DeepLinkingService.class.getSimpleName();
    private static final String START_ID_EXTRA = "zoomandroid.services.deep.link.start.id";
    public DeepLinkingService()
    {
        super(DeepLinkingService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            // The start id travels inside the intent because onHandleIntent does not receive it.
            intent.putExtra(START_ID_EXTRA, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            ApiServiceProvider.getInstance().handleDeepLink(intent.getStringExtra("zoomandroid.services.deep.link.url"), new ActivityStateHelper(getApplicationContext()), ViewUtils.getDisplayInfo(getApplicationContext()), getApplicationContext());
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // stopSelf with a start id stops the service only if no newer start request has arrived
        // since; without an intent, -1 is passed.
        stopSelf(intent != null ? intent.getIntExtra(START_ID_EXTRA, -1) : -1);
    }

}
