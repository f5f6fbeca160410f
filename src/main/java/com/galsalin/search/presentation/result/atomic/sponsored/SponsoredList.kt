/*
 * Hosts a ViewPager of sponsored offers. The layout is inflated once in init and kept in
 * containerView. bindPages finds the pager and gives it a SponsoredOfferPagerAdapter. The adapter
 * is built on the activity's support fragment manager, with the offers and the screen and page
 * names. bindPages then makes the container visible.
 */
package com.galsalin.search.presentation.result.atomic.sponsored

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import ids.LayoutIds
import ids.ViewIds

import app.sponsored.SponsoredOfferPagerAdapter

import app.ui.showView

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO

class SponsoredList(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    /**
     * This is nullable, but init sets it, so it is non-null whenever bindPages runs.
     */
    private var containerView: View? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        containerView = inflate(context, LayoutIds.sponsored_list_layout, null)
        addView(containerView)
    }

    fun bindPages(
            activity: AppCompatActivity,
            sponsoredOffers: ArrayList<SponsoredHitsDTO>?,
            screenName: String?,
            pageName: String?) {

        // If the layout has no pager with this id, the adapter step is skipped, but the container
        // is still shown.
        val viewPager = containerView?.findViewById<ViewPager>(ViewIds.sponsored_view_pager)
        viewPager?.apply {

            val fragmentManager = activity.supportFragmentManager
            // Each call replaces the adapter, so calling bindPages again rebuilds the pages from
            // the new list.
            adapter = SponsoredOfferPagerAdapter(
                    fragmentManager, sponsoredOffers, screenName, pageName)
        }

        containerView?.showView()
    }
}
