/*
 * Custom frame layout that inflates a branding content block and, once bindContent is called,
 * fills its title, subtitle and a swipeable carousel from a ContentDTO. The carousel pages come
 * from a CarouselPagerAdapter built on the activity's fragment manager with the content name and
 * the activity's screen name, and page swipes are reported through a SwipeTrackingListener.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ContentDTO
import carousel.CarouselPagerAdapter
import core.lib.common.util.KeyboardUtils

class BrandingContentViewRender(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        // Inflated with a null parent, so the inflated root's own layout params are not applied
        // and the content is added as a single child of this frame.
        addView(View.inflate(context, R.layout.branding_content_landing_page_view_render, null))
    }

    fun bindContent(activity: LandingPageActivity, contentDTO: ContentDTO) {
        rootView.findViewById<TextView>(ViewIds.content_list_title).setText(contentDTO.title)
        rootView.findViewById<TextView>(ViewIds.content_list_subtitle).setText(contentDTO.subtitle)
        val carouselPagerAdapter = CarouselPagerAdapter(activity.supportFragmentManager, contentDTO.items as MutableList<CarouselItemApiDTO>, contentDTO.name, activity.screenName)
        val viewPager = rootView.findViewById<ViewPager>(ViewIds.content_list_view_pager)
        viewPager.adapter = carouselPagerAdapter
        val swipeTrackingListener = SwipeTrackingListener(activity)
        val dotsIndicatorLayout = rootView.findViewById<LinearLayout>(ViewIds.content_list_dots)
        // Pager, adapter, dots layout and swipe listener are handed to
        // KeyboardUtils.setupPageIndicator together, with the dot selector drawable and three
        // integer arguments.
        KeyboardUtils.setupPageIndicator(activity, dotsIndicatorLayout, viewPager, carouselPagerAdapter, swipeTrackingListener,
                R.drawable.dot_inspire_selector, 10, 6, 15)
    }
}
