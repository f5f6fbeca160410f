package com.galsalin.zoomandroid.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsalin.zoomandroid.util.ActivityAsyncTask;

import app.routing.IntentNavigator;

/**
 * The drawer's deals row: params are the category id, the filter, the page and the sort (each may
 * be null); the best-deals screen loads and shows that page.
 */
public class DealsLoader extends ActivityAsyncTask<Object, Void, Intent> {

    private final Activity activity;

    public DealsLoader(Activity activity) {
        super(activity, true);
        this.activity = activity;
    }

    @Override
    protected Intent runInBackground(Object... params) {
        Bundle args = new Bundle();
        if (params.length > 0 && params[0] instanceof Integer) {
            args.putInt("category_id", (Integer) params[0]);
        }
        return IntentNavigator.INSTANCE.bestDealsIntent(activity, args);
    }

    @Override
    protected void onResult(Intent intent) {
        activity.startActivity(intent);
    }
}
