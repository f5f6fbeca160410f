/*
 * Screen that shows the notification center as swipeable tabs. The toolbar and title are set up,
 * then a ViewPager is given a NotificationCenterPagerAdapter built with this activity and its
 * fragment manager. A TabLayout is bound to that same pager. Views are looked up through a small
 * per-activity id cache.
 */
package com.galsalin.zoomandroid.notificationcenter.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseActivity;
import com.galsalin.zoomandroid.notifications.pager.adapter.NotificationCenterPagerAdapter;

import java.util.HashMap;

public final class NotificationCenterActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbar);
        initActionBar(toolbar, Integer.valueOf(R.string.notifications));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        NotificationCenterPagerAdapter adapter = new NotificationCenterPagerAdapter(this, supportFragmentManager, 2);
        ViewPager notification_center_viewpager = (ViewPager) findCachedView(ViewIds.notification_center_viewpager);
        // Binding the tabs to the same pager keeps tab taps and swipes in step.
        notification_center_viewpager.setAdapter(adapter);
        ((TabLayout) findCachedView(ViewIds.notification_center_tablayout))
                .setupWithViewPager((ViewPager) findCachedView(ViewIds.notification_center_viewpager));
    }

    @Override
    public String getScreenTitle() {
        return "Notifications";
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-back animation as the screen closes.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
    }

    private HashMap _$_findViewCache;

    /**
     * Looks up each id once and keeps the View. A null result is stored too, so that id is looked
     * up again on the next call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View contentView = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (contentView == null) {
            contentView = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), contentView);
        }
        return contentView;
    }
}
