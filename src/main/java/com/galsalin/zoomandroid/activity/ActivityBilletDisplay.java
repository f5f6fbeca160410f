/*
 * Shows a bank billet and picks the viewer by Android version. Below API 21 a
 * BilletWebviewFragment gets both the opener URL and the download URL. From API 21 on a
 * BilletFileViewerFragment gets only the download URL. createFragment copies the values from the
 * launching intent into the fragment's arguments under the same keys. When the intent or a
 * required extra is missing, it finishes the activity and returns null.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.fragment.BilletFileViewerFragment;
import com.galsalin.zoomandroid.fragment.BilletWebviewFragment;

public class ActivityBilletDisplay extends BaseNavigationDrawerActivity {
    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public int getNavigationId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.bank_billet));
        refreshDrawer();
        hideSearchItem();
    }

    @Override
    protected Fragment createFragment() {
        Intent extras = getIntent();
        if (extras == null) {
            // With no intent there is nothing to show; the activity closes and no fragment is
            // returned.
            finish();
            return null;
        }
        Bundle args = new Bundle();
        // Below API 21 (Lollipop) both extras are required; if either one is missing the activity
        // finishes.
        if (Build.VERSION.SDK_INT < 21) {
            if(!extras.hasExtra("com.galsalin.zoomandroid.activity.file.opener.url") || !extras.hasExtra("com.galsalin.zoomandroid.billet.download.url")) {
                finish();
                return null;
            }
            String billetUrl=extras.getStringExtra("com.galsalin.zoomandroid.activity.file.opener.url");
            String billetDownloadUrl=extras.getStringExtra("com.galsalin.zoomandroid.billet.download.url");
            args.putString("com.galsalin.zoomandroid.activity.file.opener.url", billetUrl);
            args.putString("com.galsalin.zoomandroid.billet.download.url", billetDownloadUrl);
            BilletWebviewFragment billetWebviewFragment = new BilletWebviewFragment();
            billetWebviewFragment.setArguments(args);
            return billetWebviewFragment;
        } else if (!extras.hasExtra("com.galsalin.zoomandroid.billet.download.url")) {
            finish();
            return null;
        } else {
            args.putString("com.galsalin.zoomandroid.billet.download.url", extras.getStringExtra("com.galsalin.zoomandroid.billet.download.url"));
            BilletFileViewerFragment fileViewerFragment = new BilletFileViewerFragment();
            fileViewerFragment.setArguments(args);
            return fileViewerFragment;
        }
    }

    @Override
    public String getScreenName() {
        return "BilletDisplay";
    }
}
