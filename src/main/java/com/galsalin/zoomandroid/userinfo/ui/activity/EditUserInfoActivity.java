/*
 * Hosts the edit-user-data screen in the navigation-drawer shell. It forwards the serializable
 * value passed under the edit-info key of the launching intent to EditUserInfoFragment as that
 * fragment's arguments. Once the base setup has run, the toolbar is made visible and the search
 * item hidden.
 */
package com.galsalin.zoomandroid.userinfo.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.edituserinfo.ui.fragment.EditUserInfoFragment;
import com.galsalin.zoomandroid.util.ViewUtils;

public class EditUserInfoActivity extends BaseNavigationDrawerActivity {
    @Override
    protected Fragment createContentFragment() {
        Fragment fragment = new EditUserInfoFragment();
        Bundle bundle = new Bundle();
        // The same key is used for the intent extra and the fragment argument. If the extra is
        // absent, the argument is stored as null.
        bundle.putSerializable("com.galsalin.zoomandroid.base.activity.edit.info", getIntent().getSerializableExtra("com.galsalin.zoomandroid.base.activity.edit.info"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getCategoryName() {
        return "MinhaContaEditarDados";
    }

    @Override
    public boolean shouldShowToolbarTitle() { return true; }

    @Override
    public int getCurrentSelectedPosition() {
        return 0;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(), so every finish, including back navigation, slides this screen
        // out to the right.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setVisibility(getToolbar(), 0);
        hideSearchItem();
    }
}
