package com.galsalin.zoomandroid.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galsalin.api.application.core.dto.CommentApiDTO;
import com.galsalin.zoomandroid.util.ApiServiceProvider;

import java.util.List;

/**
 * Loads one page of a product's comments for the comments tab: params are the product id, the
 * offset (comments already shown) and the sort order. An empty page marks the comments exhausted.
 */
class CommentsLoadTask extends AsyncTask<Object, Void, List<CommentApiDTO>> {

    private final ProductActivityComments fragment;

    CommentsLoadTask(ProductActivityComments fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;
    }

    @Override
    protected List<CommentApiDTO> doInBackground(Object... params) {
        try {
            return ApiServiceProvider.getInstance().getComments((Integer) params[0], (Integer) params[1], (String) params[2]);
        } catch (Exception e) {
            Log.e(fragment.TAG, "comments failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CommentApiDTO> comments) {
        fragment.loading = false;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (comments != null && comments.isEmpty()) {
            fragment.commentsExhausted = true;
        } else if (comments != null) {
            fragment.commentsAdapter.addComments(comments);
        }
    }
}
