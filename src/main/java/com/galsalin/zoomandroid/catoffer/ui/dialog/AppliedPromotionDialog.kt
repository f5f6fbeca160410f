/*
 * Dialog showing an offer's applied promotion dates, title and subtitle, with a button that starts
 * a lead request. show() packs the offer and an optional product into arguments, which setupViews
 * reads back. A LeadFormController is created and initialised in onCreate and released in
 * onDestroy. The lead click passes it, with the offer and product, to LeadDispatcher tagged as an
 * applied-promotion source.
 */
package com.galsalin.zoomandroid.catoffer.ui.dialog

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galsalin.base.presentation.dialog.DefaultDialogOld
import com.galsalin.entities.enums.LeadSourceCaller
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.lead.ui.activity.LeadFormController
import com.galsalin.zoomandroid.util.LeadDispatcher
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomandroid.util.AnalyticsTracker

/**
 * Dialog showing details of the promotion and ability to request for details
 */
class AppliedPromotionDialog : DefaultDialogOld() {

    /**
     * Null until onCreate runs. getLeadController exposes it to callers.
     */
    private var leadController: LeadFormController? = null

    override fun setupViews(v: View) {
        v.findViewById<ImageView>(ViewIds.promotion_dialog_close).setOnClickListener{ this@AppliedPromotionDialog.dismiss() }
        v.findViewById<TextView>(ViewIds.promotion_dialog_action_txt).setOnClickListener{ this@AppliedPromotionDialog.dismiss() }

        // Arguments are set only by show(), so a dialog created another way has no offer here.
        val offerDto: OfferApiDTO = arguments.getSerializable(ARG_OFFER) as OfferApiDTO
        val promotion = offerDto.appliedPromotion

        // The offer must carry an appliedPromotion, or the !! throws. Start and end dates go
        // unformatted into the date_range_x_y string.
        val dateText: String = getString(R.string.date_range_x_y, promotion!!.startDate, promotion.endDate)
        v.findViewById<TextView>(ViewIds.applied_promotion_date).text =dateText
        v.findViewById<TextView>(ViewIds.applied_promotion_title).text = promotion.title
        v.findViewById<TextView>(ViewIds.applied_promotion_subtitle).text = promotion.subtitle
        v.findViewById<TextView>(ViewIds.applied_promotion_lead).setOnClickListener {
            AnalyticsTracker.trackEvent(activity, getString(R.string.ga_zoom_base_category, "AppliedPromotionDialog"),
                    "click-lead", "click-lead", null)
            // Read at click time, and show() may have stored null here.
            val productDTO = arguments.getSerializable(ARG_PRODUCT) as ProductApiBasicDTO?
            LeadDispatcher.dispatch(activity, leadController, offerDto, productDTO, LeadSourceCaller.APPLIED_PROMOTION)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.applied_promotion_dialog, container, false)
    }

    fun getLeadController(): LeadFormController? {
        return leadController
    }

    /**
     * The controller is built per dialog instance, and init() runs before any lead click can reach
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        leadController = LeadFormController(activity)
        leadController?.init()
        AnalyticsTracker.trackScreen("AppliedPromotionDialog", activity)
    }

    override fun onDestroy() {
        // Released before the superclass teardown, matching the init() done in onCreate.
        leadController?.release()
        super.onDestroy()
    }

    companion object LAUNCHER {

        /**
         * Shows the dialog under TAG using the framework android.app.FragmentManager. product may
         * be null.
         */
        fun show(fragmentManager: FragmentManager, promotion: OfferApiDTO, product: ProductApiBasicDTO?) {
            val dialog = AppliedPromotionDialog()
            val args = Bundle()
            args.putSerializable(ARG_OFFER, promotion)
            args.putSerializable(ARG_PRODUCT, product)
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
        }

    }

}

/**
 * File-private keys shared by show() and setupViews. Changing one side without the other loses the
 * value.
 */
private const val ARG_OFFER = "AppliedPromotionOffer"
private const val ARG_PRODUCT = "AppliedPromotionProduct"
private const val TAG = "AppliedPromotionDialog"
