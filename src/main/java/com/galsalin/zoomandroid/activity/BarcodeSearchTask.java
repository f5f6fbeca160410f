/*
 * Runs a search for a scanned code: the code is put in a Bundle as "query_start", the search
 * intent is built off the main thread, and the activity then starts it.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsalin.zoomandroid.util.ActivityAsyncTask;

import app.routing.IntentNavigator;

/**
 * A scanned barcode (EAN, up to 13 digits) searched as the query of the search screen.
 */
class BarcodeSearchTask extends ActivityAsyncTask<String, Void, Intent> {

    private final Activity activity;

    BarcodeSearchTask(Activity activity) {
        super(activity, true);
        this.activity = activity;
    }

    @Override
    protected Intent runInBackground(String... params) {
        // Only params[0] is read, so a call with no argument fails here.
        Bundle args = new Bundle();
        args.putString("query_start", params[0]);
        return IntentNavigator.INSTANCE.algoliaSearchIntent(activity, args);
    }

    @Override
    protected void onResult(Intent intent) {
        activity.startActivity(intent);
    }
}
