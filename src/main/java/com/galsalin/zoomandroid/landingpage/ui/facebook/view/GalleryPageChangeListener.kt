/*
 * Sends an analytics event each time the product photo gallery is swiped, with the
 * LandingPageActivity screen name in the category.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import android.app.Activity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomandroid.util.AnalyticsTracker
import core.lib.common.util.KeyboardUtils

class GalleryPageChangeListener(private val activity: Activity) : KeyboardUtils.PageSwipeListener {

    /**
     * Position is ignored, so every swipe sends the same action and label; any other activity type
     * makes the cast throw.
     */
    override fun onPageSwiped(position: Int) {
        AnalyticsTracker.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, (activity as LandingPageActivity).getScreenName()),
                activity.getString(R.string.ga_zoom_prod_overview_photo_swipe_action),
                activity.getString(R.string.ga_zoom_prod_overview_photo_swipe_label), null)
    }
}
