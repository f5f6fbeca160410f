/*
 * Hosts the account screen fragment and feeds it four intent extras as arguments: marketplace
 * flag, settings, addresses and authorization. The activity intent is the store for these values.
 * onSaveInstanceState copies them out, and onCreate copies them back into the intent after
 * recreation. A RESULT_OK carrying edited user info rewrites the user name inside the stored
 * settings wrapper.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsWrapperDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class YourAccountActivity extends BaseNavigationDrawerActivity {


    @Override
    public String getScreenName() {
        return "YourAccount";
    }

    @Override
    public int getMenuId() {
        return 7;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        // A fragment already registered under this tag is reused, so recreation does not add a
        // second one. Arguments are attached only to a newly built fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("YourAccountActivity");
        if (fragment == null) {
            fragment = new YourAccountFragment();
            Bundle args = new Bundle();
            args.putString("com.galsalin.zoomandroid.fragment.tag", "YourAccountActivity");
            args.putBoolean("is_mkp_user",getIntent().getBooleanExtra("is_mkp_user",false));
            args.putSerializable("user_settings", getIntent().getSerializableExtra("user_settings"));
            args.putSerializable("user_addresses", getIntent().getSerializableExtra("user_addresses"));
            args.putSerializable("user_authorization", getIntent().getSerializableExtra("user_authorization"));
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // The switch is on the result code, so any request that returns RESULT_OK with the
        // edit-info extra is handled.
        switch (resultCode) {
            case RESULT_OK:
                if(i != null && i.hasExtra("com.galsalin.zoomandroid.activity.edit.info")){
                    UserDTO user = (UserDTO) i.getSerializableExtra("com.galsalin.zoomandroid.activity.edit.info");
                    // Null or empty parts become "", and the two are joined with a space. For
                    // example, first name A with no second name gives "A ".
                    String firstName = StringUtils.isNullOrEmpty(user.getFirstName()) ? "" : user.getFirstName();
                    String lastName = StringUtils.isNullOrEmpty(user.getSecondName()) ? "" : user.getSecondName();
                    UserSettingsWrapperDTO userSettingsWrapper = (UserSettingsWrapperDTO) getIntent().getSerializableExtra("user_settings");
                    // The name is set on the user held by the settings wrapper read from the
                    // intent's user_settings extra.
                    userSettingsWrapper.getUser().setName(firstName.concat(" " + lastName));

                    createFragment();

                }

                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(getString(R.string.menu_your_account));
        hideSearchItem();
        ViewUtils.setElevation(getToolbar(), 0);

        // bundle is non-null only on recreation. Copying the saved values back into the intent
        // means later reads of the intent see the same data as on first launch.
        if(bundle != null && getIntent() != null) {
            getIntent().putExtra("is_mkp_user",bundle.getBoolean("is_mkp_user", false));
            getIntent().putExtra("user_settings", bundle.getSerializable("user_settings"));
            getIntent().putExtra("user_addresses", bundle.getSerializable("user_addresses"));
            getIntent().putExtra("user_authorization", bundle.getSerializable("user_authorization"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the four intent extras into outState before the superclass saves its own state.
        outState.putBoolean("is_mkp_user",getIntent().getBooleanExtra("is_mkp_user", false));
        outState.putSerializable("user_settings", getIntent().getSerializableExtra("user_settings"));
        outState.putSerializable("user_addresses", getIntent().getSerializableExtra("user_addresses"));
        outState.putSerializable("user_authorization", getIntent().getSerializableExtra("user_authorization"));
        super.onSaveInstanceState(outState);
    }
}
