/*
 * Decides whether a search result screen shows sponsored offers and, if it does, passes them to a
 * pager. One inflated layout holds a SponsoredView and a SponsoredList. setup hides both of them
 * when any search filter is active, when the remote flag is off, or when there are no offers.
 * Otherwise it logs analytics for the first offer, shows the list, keeps the single-offer view
 * hidden and binds the pages.
 */
package com.galsalin.search.presentation.result.atomic.sponsored

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import analytics2.AnalyticsHelper

import ids.LayoutIds
import app.ids5.StringIds
import ids.ViewIds

import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper

import abtest.AbTestNames

class SponsoredContainerView(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * Field initializers run in declaration order before init, so the child lookups on the next
     * two lines search the detached inflated tree; init then attaches that tree.
     */
    private val containerView: View = inflate(context, LayoutIds.sponsored_layout, null)
    private val sponsoredView: SponsoredView = containerView.findViewById(ViewIds.sponsored_view)
    private val sponsoredList: SponsoredList = containerView.findViewById(ViewIds.sponsored_list)

    init {
        attachContainer()
    }

    private fun attachContainer () {
        addView(containerView)
    }

    fun setup(
            activity: AppCompatActivity,
            sponsoredOffers: ArrayList<SponsoredHitsDTO>?,
            pageName: String?) {

        // Example: with one active filter, countFilters() returns 1, so both views are hidden even
        // when offers exist.
        if((SearchFiltersHelper.countFilters() > 0) || !RemoteConfig.getInstance().getBoolean("ENABLE_ALGOLIA_SPONSORED_OFFER")) {
            sponsoredList.makeGone()
            sponsoredView.makeGone()
            return
        }

        // A null or empty list returns here, so the read of sponsoredOffers[0] below always has an
        // element.
        if (sponsoredOffers.isNullOrEmpty()) {
            sponsoredList.makeGone()
            sponsoredView.makeGone()
            return
        }

        AnalyticsHelper.instance.apply {
            trackCustomDimension(context, AbTestNames.TEST_NAME, "ENABLE_ALGOLIA_SPONSORED_OFFER")
            // The label carries only the first offer's name, so each setup call logs one event.
            trackEventWithLabel(activity, getSourceScreen(), activity.getString(StringIds.ga_search_sponsored),
                    sponsoredOffers[0].name)
        }
        sponsoredList.apply {
            showView()
        }
        // When the list is shown, the single-offer card stays hidden.
        sponsoredView.makeGone()

        sponsoredList.bindPages(activity, sponsoredOffers, getSourceScreen(), pageName)
    }
}
