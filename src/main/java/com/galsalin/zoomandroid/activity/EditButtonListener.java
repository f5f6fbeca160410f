/*
 * Toggles the fragment's edit mode when an edit button is tapped. It relabels that button, redraws
 * the list and records an analytics event.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

class EditButtonListener implements View.OnClickListener {
    final UserAlertsFragment fragment;
    final TextView button;

    EditButtonListener(UserAlertsFragment uaf, TextView tv) {
        this.fragment = uaf;
        this.button = tv;
    }

    @Override
    public void onClick(View v) {
        // Edit mode lives on the fragment, so the main and sticky buttons share it, though only
        // the tapped button's label changes here.
        fragment.editMode = !fragment.editMode;
        button.setText(fragment.editMode ? fragment.getString(R.string.ok) : fragment.getString(R.string.exclude));
        fragment.adapter.notifyDataSetChanged();
        // The event label is the edit string when entering edit mode and the ok string when
        // leaving it.
        AnalyticsTracker.trackEvent((Activity) v.getContext(),
                fragment.getString(R.string.ga_zoom_base_category,
                        ((BaseNavigationDrawerActivity) fragment.getActivity()).getAnalyticsCategory()),
                fragment.getString(R.string.ga_zoom_edit),
                fragment.editMode ? fragment.getString(R.string.ga_zoom_edit) : fragment.getString(R.string.ga_zoom_ok), null);
    }
}
