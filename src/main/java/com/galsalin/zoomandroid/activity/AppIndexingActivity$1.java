package com.galsalin.zoomandroid.activity;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class AppIndexingActivity$1 implements ResultCallback<Status> {
    final AppIndexingActivity activity;

    final String title;

    AppIndexingActivity$1(AppIndexingActivity appIndexingActivity, String str) {
        activity = appIndexingActivity;
        title = str;
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            Log.d(AppIndexingActivity.TAG, "App Indexing API: Recorded view successfully." + title);
            return;
        }
        Log.e(AppIndexingActivity.TAG, "App Indexing API: There was an error recording view." + status.toString());
    }
}
