/*
 * Wraps AsyncTask so subclasses write only the blocking work and the outcome handlers. Any
 * exception from executeInBackground is caught and stored, then onPostExecute routes it: status
 * 411 opens a login-changed warning screen, and status 410 marks the version outdated in
 * VersionCache and opens the home screen. Other HTTP errors go to onHttpFailure, other exceptions
 * to onFailure, and success to onResult.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.exception.HttpException;

import app.routing.IntentNavigator;
import app.routing.VersionCache;

public abstract class ZoomApiTaskV2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Stays null on success, which is how onPostExecute tells success from failure.
     */
    protected Exception exception;

    @Override
    protected Result doInBackground(Params... queries) {
        try {
            return executeInBackground(queries);
        } catch (Exception e) {
            // Returning null means the result passed to the failure handlers is always null.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (exception != null) {
            if (exception instanceof HttpException) {
                if (((HttpException) exception).getStatusCode() == 411) {
                    // Any failure to start the warning screen is swallowed, and no handler runs in
                    // this case.
                    try {
                        Context context = ZoomNetworkApplication.Companion.getContext();
                        Intent i = IntentNavigator.INSTANCE.loginChangedWarningIntent(context);
                        context.startActivity(i);
                    } catch (Exception e) { /* no concern */ }

                } else if (((HttpException) exception).getStatusCode() == 410) {
                    // The key is put just below, so a later 410 that finds it in the cache returns
                    // without any navigation or handler call.
                    if (VersionCache.get(VersionCache.outdatedVersionKey) != null) {
                        /* Already being warned */
                        return;
                    }

                    Context context = ZoomNetworkApplication.Companion.getContext();
                    VersionCache.put(VersionCache.outdatedVersionKey, true);
                    context.startActivity(IntentNavigator.INSTANCE.homeIntent(context));
                } else {
                    onHttpFailure(result, (HttpException) exception);
                }
            } else {
                onFailure(exception);
            }
        } else {
            onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        // onStart runs on the UI thread before the background work begins.
        super.onPreExecute();
        onStart();
    }

    protected abstract void onStart();

    protected abstract Result executeInBackground(Params... queries) throws java.io.IOException;

    protected abstract void onResult(Result result);

    protected abstract void onFailure(Exception e);

    protected abstract void onHttpFailure(Result fallback, HttpException e);
}
