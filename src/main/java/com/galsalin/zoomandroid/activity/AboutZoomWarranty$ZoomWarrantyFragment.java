package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class AboutZoomWarranty$ZoomWarrantyFragment extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_about_zoom_warranty, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final CustomTypeFaceTextView enterZoom = (CustomTypeFaceTextView) rootView.findViewById(R.id.zoom_warranty_enter_zoom);
        CustomTypeFaceTextView title = (CustomTypeFaceTextView) rootView.findViewById(R.id.zoom_warranty_title);
        ActivityStateHelper activityStateHelper = new ActivityStateHelper(getContext());
        if (activityStateHelper.isLoggedIn()) {
            title.setText(getString(R.string.x_zoom_warranty_is_active, activityStateHelper.getUserName()));
            enterZoom.setVisibility(View.GONE);
        } else {
            enterZoom.setOnClickListener(new AboutZoomWarranty$ZoomWarrantyFragment$1(this));
        }
    }
}
