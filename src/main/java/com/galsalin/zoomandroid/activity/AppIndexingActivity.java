/*
 * Base activity that records page views with Google App Indexing. onCreate builds a
 * GoogleApiClient for AppIndex.API, which onStart connects and onStop disconnects. The protected
 * indexPage method turns an AppIndexingDTO into a schema.org ViewAction, with the web URL and an
 * android-app URI built from the deep link. It starts the action on that client.
 * RecordViewCallback logs whether the view was recorded.
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.galsalin.api.application.core.dto.AppIndexingDTO;
import com.galsalin.zoomandroid.util.StringUtils;

public class AppIndexingActivity extends AppCompatActivity {
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        // On API 11 (Honeycomb) and up the parent-aware four-argument overload is used; below that
        // the three-argument form without a parent is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? super.onCreateView(view, str, context, attributeSet) : super.onCreateView(str, context, attributeSet);
    }

    static final String TAG = AppIndexingActivity.class.getName();
    /**
     * Base app URI; indexPage appends a path derived from the deep link.
     */
    private static final Uri APP_URI = Uri.parse("android-app://com.galsalin.zoomandroid/");
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    protected void indexPage(AppIndexingDTO appindexingDTO) {
        if (this.googleApiClient != null && appindexingDTO != null) {
            String urlDeepLink = appindexingDTO.getDeepLink();
            String viewActionTitle = appindexingDTO.getTitle();
            String viewPageURL = appindexingDTO.getWebURL();
            if (!StringUtils.isNullOrEmpty(viewActionTitle) && !StringUtils.isNullOrEmpty(urlDeepLink) && !StringUtils.isNullOrEmpty(viewPageURL)) {
                Uri webViewURI = Uri.parse(viewPageURL);
                Uri appViewURI = APP_URI.buildUpon().appendEncodedPath(urlDeepLink.replace("http://", "zoom/") + "/").build();
                Action viewAction = Action.newAction("http://schema.org/ViewAction", viewActionTitle, webViewURI, appViewURI);
                Log.e(TAG, appViewURI.getPath());
                // The title is passed along only so the callback can include it in its log line.
                AppIndex.AppIndexApi.start(googleApiClient, viewAction).setResultCallback(new RecordViewCallback(this, viewActionTitle));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.googleApiClient != null) {
            this.googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
    }

    static class RecordViewCallback implements ResultCallback<Status> {
        final AppIndexingActivity activity;

        final String title;

        RecordViewCallback(AppIndexingActivity appIndexingActivity, String str) {
            activity = appIndexingActivity;
            title = str;
        }

        @Override
        public void onResult(Status status) {
            // On success, a debug message with the title is logged. On failure, the status is
            // logged at error level.
            if (status.isSuccess()) {
                Log.d(AppIndexingActivity.TAG, "App Indexing API: Recorded view successfully." + title);
                return;
            }
            Log.e(AppIndexingActivity.TAG, "App Indexing API: There was an error recording view." + status.toString());
        }
    }
}
