package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galsalin.zoomandroid.R;

/**
 * The older drawer's first-run help, kept in the app's preferences: whether the user has seen the
 * drawer and its account hint. Screens with back navigation keep the drawer closed.
 */
public class DrawerTutorialManager {

    private static DrawerTutorialManager instance;

    public static synchronized DrawerTutorialManager getInstance() {
        if (instance == null) {
            instance = new DrawerTutorialManager();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zoomandroid.drawer.tutorial", Context.MODE_PRIVATE);
    }

    public void setDrawerSeen(Context context, boolean seen) {
        if (context != null) {
            prefs(context).edit().putBoolean("drawerSeen", seen).apply();
        }
    }

    public boolean isHintShown(Context context) {
        return context == null || prefs(context).getBoolean("hintShown", false);
    }

    public void setupDrawer(Context context, ActionBarDrawerToggle toggle, DrawerLayout drawerLayout, Toolbar toolbar,
                            View drawerView, boolean hasBackNavigation) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(hasBackNavigation ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * On a root screen, the first time: the header's balloon takes the user to the account step.
     */
    public void showHint(Context context, View headerView, ActionBarDrawerToggle toggle, boolean hasBackNavigation,
                         final TutorialCallback callback) {
        if (hasBackNavigation || headerView == null || isHintShown(context)) {
            return;
        }
        prefs(context).edit().putBoolean("hintShown", true).apply();
        View balloon = headerView.findViewById(R.id.zg_balloon);
        if (balloon != null) {
            balloon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onHintClicked();
                }
            });
        }
    }
}
