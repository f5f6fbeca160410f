/*
 * Shows a free-shipping conditions dialog when a shipping row is tapped, then logs the tap. The
 * click writes a fixed Portuguese title and description into the label's shippingAction, opens
 * ShippingDialogs with it and sends an analytics event; the activity must be a
 * LandingPageActivity, since both steps cast to it.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import android.app.Activity
import android.view.View
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomandroid.shipping.ui.dialog.ShippingDialogs
import com.galsalin.zoomnetwork.sharedmodels.ShippingActionDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomandroid.util.AnalyticsTracker

internal class FreeShippingClickListener(private val shippingLabel: ShippingLabelDTO,
                                  private val activity: Activity) : View.OnClickListener {

    /**
     * The action is stored on the shared shippingLabel, so the DTO keeps it after the click. The
     * event label is actionLabel lower-cased with spaces turned into hyphens, e.g. "Frete Gratis"
     * becomes "frete-gratis"; a null actionLabel throws at the !!.
     */
    override fun onClick(v: View) {
        val action = ShippingActionDTO()
        action.title = "Condições para Frete Grátis"
        action.description = "Frete grátis para região Sudeste e Sul do Brasil. Demais regiões devem consultar o valor no site."

        shippingLabel.shippingAction = action

        ShippingDialogs.show((activity as LandingPageActivity).supportFragmentManager, shippingLabel.shippingAction!!)

        AnalyticsTracker.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, (activity as LandingPageActivity).getScreenName()),
                activity.getString(R.string.ga_zoom_landing_page_free_shipping),
                shippingLabel.actionLabel!!.toLowerCase().replace(" ", "-"), null)
    }
}
