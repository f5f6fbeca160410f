/*
 * Shows an adult-content confirmation screen and returns the user's choice to the launching
 * activity. onClickAdult puts the string true or false in the result extra and closes.
 * findViewCached memoizes findViewById lookups in a lazily created map, so the toolbar lookup in
 * onStart is not repeated on later restarts.
 */
package com.galsalin.zoomandroid.adult.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseActivity;

import zoomkit.shared.analytics.screen.ScreenNamed;

import java.util.HashMap;

public final class AdultActivity extends BaseActivity implements ScreenNamed {
    private HashMap viewCache;

    @Override
    public String getScreenTitle() {
        return "AdultWarning";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_adultcheck);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; after the first lookup the toolbar view comes from the cache.
        initActionBar((Toolbar) findViewCached(ViewIds.adult_toolbar), null);
    }

    public final void onClickAdult(View view) {
        Intent intent = new Intent();
        // Only the view with id yes_button yields true; any other clicked view yields false.
        intent.putExtra("result", view.getId() == R.id.yes_button ? "true" : "false");
        // The caller sees success even when the user declines.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public String getScreenName() {
        // The analytics screen name reuses the title.
        return getScreenTitle();
    }

    public View findViewCached(int viewId) {
        // The map is created on the first call rather than at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // A null result is also stored, but this check treats it as a miss, so such an id is
        // looked up again on each call.
        if (view != null) {
            return view;
        }
        View foundView = findViewById(viewId);
        this.viewCache.put(viewId, foundView);
        return foundView;
    }
}
