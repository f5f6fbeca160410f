/*
 * Handles a tap on a landing-page offer row. It logs the lead-button event, asks the render to log
 * the open-store event for this offer and product, then starts the lead flow through
 * LeadDispatcher with LANDING_PAGE as the source.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import android.view.View
import com.galsalin.entities.enums.LeadSourceCaller
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomandroid.lead.ui.activity.LeadFormController
import com.galsalin.zoomandroid.util.LeadDispatcher
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomandroid.util.AnalyticsTracker

internal class LeadButtonClickListener(private val offer: OfferApiDTO,
                              private val render: HeroLandingPageViewRender,
                              private val activity: LandingPageActivity,
                              private val product: ProductApiBasicDTO,
                              private val leadController: LeadFormController?) : View.OnClickListener {

    /**
     * The same string serves as action and label. openStore runs before startLead, so the store
     * event is logged even if starting the lead fails; a null leadController is passed on
     * unchanged.
     */
    override fun onClick(v: View) {
        AnalyticsTracker.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, activity.getScreenName()),
                activity.getString(R.string.ga_zoom_landing_page_lead_button),
                activity.getString(R.string.ga_zoom_landing_page_lead_button), null)

        render.openStore(activity, offer, product)
        LeadDispatcher.startLead(activity, leadController, offer, product, LeadSourceCaller.LANDING_PAGE)
    }
}
