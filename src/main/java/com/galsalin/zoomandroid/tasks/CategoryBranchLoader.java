package com.galsalin.zoomandroid.tasks;

import android.app.Activity;
import android.content.Intent;

import com.galsalin.zoomandroid.util.ActivityAsyncTask;

import app.routing.IntentNavigator;

/**
 * The drawer's categories row: param is the category id of the branch to open (-1 for the
 * root); the categories screen loads and shows that branch.
 */
public class CategoryBranchLoader extends ActivityAsyncTask<Integer, Void, Intent> {

    private final Activity activity;

    public CategoryBranchLoader(Activity activity) {
        super(activity, true);
        this.activity = activity;
    }

    @Override
    protected Intent runInBackground(Integer... params) {
        return IntentNavigator.INSTANCE.categoriesIntent(activity, params[0]);
    }

    @Override
    protected void onResult(Intent intent) {
        activity.startActivity(intent);
    }
}
