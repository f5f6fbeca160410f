package com.galsalin.zoomnetwork.util.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galsalin.zoomnetwork.exception.HttpException;

import app.format.ViewHelper;

/**
 * A request run off the main thread, with a progress dialog over the activity while it runs.
 * runInBackground does the work; whatever it throws is kept in exception. On the main thread an
 * HttpException goes to onError first, then onResult always runs (with null after a failure), so
 * screens check exception there.
 */
public abstract class ProgressBarAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected final Activity activity;
    protected final boolean showProgress;
    protected ProgressDialog progressBar;
    protected Exception exception;

    public ProgressBarAsyncTask(Activity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    protected abstract Result runInBackground(Params... params) throws Exception;

    protected abstract void onResult(Result result);

    protected void onError(HttpException exception) {
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && activity != null && !activity.isFinishing()) {
            progressBar = new ProgressDialog(activity);
            progressBar.setCancelable(false);
            progressBar.show();
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return runInBackground(params);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        ViewHelper.instance.dismissDialogSafely(progressBar);
        if (exception instanceof HttpException) {
            onError((HttpException) exception);
        }
        onResult(result);
    }
}
