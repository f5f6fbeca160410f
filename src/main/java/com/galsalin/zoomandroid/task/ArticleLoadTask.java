/*
 * Fetches one product's article off the main thread and reports to the listener: onLoadStarted
 * before the fetch, then onArticleLoaded or onArticleLoadFailed. Any exception from the call is
 * caught and kept, so the failure callback receives it; a null answer without an exception also
 * fails, with a null exception.
 */
package com.galsalin.zoomandroid.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.galsalin.api.application.core.dto.ArticleApiDTO;
import com.galsalin.zoomandroid.util.ApiServiceProvider;

/**
 * Loads a product's expert review article through the older API client.
 */
public class ArticleLoadTask extends AsyncTask<Void, Void, ArticleApiDTO> {

    private final int productId;
    private final Activity activity;
    private final ArticleLoadListener listener;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask runs the two in that
     * order.
     */
    private Exception error;

    public ArticleLoadTask(int productId, Activity activity, ArticleLoadListener listener) {
        this.productId = productId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

    @Override
    protected ArticleApiDTO doInBackground(Void... params) {
        try {
            return ApiServiceProvider.getInstance().getProductArticle(productId);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArticleApiDTO article) {
        // Drops both result callbacks once the activity is finishing; with a null activity they
        // always run.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (article != null) {
            listener.onArticleLoaded(article);
        } else {
            // The article argument is always null on this path.
            listener.onArticleLoadFailed(null, error);
        }
    }
}
