/*
 * Account screen in the navigation drawer: onCreate sets the toolbar title, hides search and
 * flattens the toolbar, while createContentFragment supplies the YourAccountFragment shown as
 * content. When an edit screen returns RESULT_OK with an edited UserDTO, onActivityResult copies
 * the new full name into the user settings carried by this activity's intent and asks for the
 * content fragment again.
 */
package com.galsalin.zoomandroid.youraccount.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.youraccount.ui.fragment.YourAccountFragment;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsWrapperDTO;

public class YourAccountActivity extends BaseNavigationDrawerActivity {

    @Override
    public boolean shouldShowToolbarTitle() {
        return true;
    }

    @Override
    public int getCurrentSelectedPosition() {
        // Fixed drawer position reported to the base class for this screen.
        return 7;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without the edit extra leave the settings untouched.
        if (resultCode == RESULT_OK) {
           if ( data.hasExtra("com.galsalin.zoomandroid.base.activity.edit.info") ) {
                UserDTO result = (UserDTO) data.getSerializableExtra("com.galsalin.zoomandroid.base.activity.edit.info");
                // Null or empty names become empty strings, so a first name of Ann with no last
                // name gives the name "Ann " with a trailing space.
                String firstName = StringUtils.isEmpty(result.getFirstName()) ? "" : result.getFirstName();
                String lastName = StringUtils.isEmpty(result.getLastName()) ? "" : result.getLastName();
                UserSettingsWrapperDTO userSettings = (UserSettingsWrapperDTO) getIntent().getSerializableExtra("user_settings");
                userSettings.getUserSettings().setName(firstName + " " + lastName);
                createContentFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.navdrawer_menu_your_account));
        hideSearchItem();
        ViewUtils.setElevation(getToolbar(), 0);
    }

    @Override
    protected Fragment createContentFragment() {
        String tag = "YourAccountActivity";
        // Reuses a fragment already registered under this tag, so only a missing one is created
        // fresh.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        return new YourAccountFragment();
    }

    @Override
    public String getCategoryName() {
        return "YourAccount";
    }
}
