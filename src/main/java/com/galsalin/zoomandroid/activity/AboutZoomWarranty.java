package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.galsalin.zoomandroid.R;

public class AboutZoomWarranty extends BaseNavigationDrawerActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected Fragment createFragment() {
        return new AboutZoomWarranty$ZoomWarrantyFragment();
    }

    @Override
    public int getNavigationId() {
        return 8;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSearchItem();
        refreshDrawer();
        setToolbarTitle(getString(R.string.zoom_warranty));
    }

    @Override
    public String getScreenName() {
        return "AboutZoomWarranty";
    }
}
