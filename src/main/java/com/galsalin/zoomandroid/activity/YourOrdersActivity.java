/*
 * Hosts the order list screen by creating or reusing a tagged YourOrdersFragment. onCreate
 * flattens the toolbar, hides the search item and sets the orders title.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ViewUtils;

public class YourOrdersActivity extends BaseNavigationDrawerActivity {



    @Override
    public String getScreenName() {
        return "SeusPedidos";
    }

    @Override
    public int getSelectedPosition() {
        return 10;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public boolean hasBackNavigation() {
        return false;
    }

    @Override
    protected Fragment createFragment() {
        // Looks up the fragment by tag first so recreation reuses the existing one. Only a new
        // fragment receives the tag argument.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("YourOrdersActivity");
        if (fragment == null) {
            fragment = new YourOrdersFragment();
            Bundle args = new Bundle();
            args.putString("com.galsalin.zoomandroid.fragment.tag", "YourOrdersActivity");
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs even though hasBackNavigation returns false here.
        ViewUtils.setElevation(getToolbar(), 0);
        hideSearchItem();
        // The title comes from the menu_orders string.
        setToolbarTitle(getString(R.string.menu_orders));
    }

}
