package com.galsalin.zoomandroid.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.network.ApiError;

/**
 * AsyncTask of the older screens: runInBackground runs off the main thread, onResult gets its
 * answer on the main thread, onError an ApiError the call threw (any failure is kept in error).
 * Screens may instead override doInBackground/onPostExecute themselves. With a progress dialog
 * asked for, a spinner shows from the start until the answer (or a cancel) arrives.
 */
public abstract class ActivityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final String logTag = ActivityAsyncTask.class.getSimpleName();

    // private: the screens' anonymous tasks read their own "activity" fields
    private final Activity owner;
    private final ProgressDialog progressDialog;
    /** What runInBackground threw, if anything. */
    protected Exception error;

    public ActivityAsyncTask(Activity activity, boolean showProgress) {
        this.owner = activity;
        if (showProgress && activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.old_task_loading));
            progressDialog.setCancelable(false);
        } else {
            progressDialog = null;
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    protected Result runInBackground(Params... params) throws Exception {
        return null;
    }

    protected void onResult(Result result) {
    }

    /** An ApiError thrown by runInBackground; onResult is then not called. */
    protected void onError(ApiError error) {
        Log.e(logTag, "api error " + error.getCode(), error);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null && !owner.isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return runInBackground(params);
        } catch (ApiError e) {
            error = e;
        } catch (Exception e) {
            error = e;
            Log.e(logTag, "task failed", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        ViewUtils.dismissDialog(progressDialog);
        if (owner != null && owner.isFinishing()) {
            return;
        }
        if (error instanceof ApiError) {
            onError((ApiError) error);
        } else {
            onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        ViewUtils.dismissDialog(progressDialog);
    }
}
