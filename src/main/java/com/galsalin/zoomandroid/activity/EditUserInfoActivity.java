/*
 * Hosts EditUserInfoFragment inside the navigation drawer shell so the user can edit account data.
 * createFragment forwards the serializable edit-info extra from the launch intent into the
 * fragment's arguments. The screen shows a toolbar title and back navigation, flattens the toolbar
 * and hides the search item, and slides out when finished.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.fragment.EditUserInfoFragment;
import com.galsalin.zoomandroid.util.ViewUtils;

public class EditUserInfoActivity extends BaseNavigationDrawerActivity {

    @Override
    public String getScreenName() {
        return "MinhaContaEditarDados";
    }

    @Override
    public int getSelectedPosition() {
        return 0;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        EditUserInfoFragment fragment = new EditUserInfoFragment();
        Bundle arguments = new Bundle();
        // Reuses the intent's key as the argument key. If the intent lacks the extra,
        // getSerializableExtra yields null and that null is stored for the fragment.
        arguments.putSerializable("com.galsalin.zoomandroid.activity.edit.info", getIntent().getSerializableExtra("com.galsalin.zoomandroid.activity.edit.info"));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish() so this slide pair replaces the default closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets elevation to 0 so the toolbar casts no shadow over the fragment content below it.
        ViewUtils.setElevation(getToolbar(), 0);
        hideSearchItem();

    }
}
