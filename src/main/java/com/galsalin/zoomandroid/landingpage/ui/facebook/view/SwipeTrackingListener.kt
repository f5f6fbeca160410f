/*
 * Page-swipe listener that sends one analytics event for each swipe reported to it; only the
 * category is formatted with the activity's screen name, action and label are fixed resources, and
 * the swiped position is not sent.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomandroid.util.AnalyticsTracker
import core.lib.common.util.KeyboardUtils

internal class SwipeTrackingListener(private val activity: LandingPageActivity) : KeyboardUtils.PageSwipeListener {
    override fun onPageSwiped(position: Int) {
        AnalyticsTracker.trackEvent(activity,
                activity.getString(R.string.ga_zoom_base_category, activity.screenName),
                activity.getString(R.string.ga_zoom_catprod_overview_content_swipe_action),
                activity.getString(R.string.ga_zoom_catprod_overview_content_swipe_label),
                null)
    }
}
