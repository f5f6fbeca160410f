/*
 * Opens an offer lead from a link passed in the "URL" extra, taking the offer id from the link's
 * "oid" query parameter or, if that is absent or empty, from "mid". A CustomTabsLeadLauncher is
 * bound in onCreate and unbound in onDestroy. After a 300 ms delay on the main looper, the offer
 * is passed to LeadHelper.startLeadSimple. The activity finishes on every path, so it never stays
 * on screen.
 */
package com.galsalin.zoomandroid.lead

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.config.LeadHelper
import app.lead.CustomTabsLeadLauncher
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller

class LeadActivity : BaseActivity() {

    private var tracker: CustomTabsLeadLauncher? = null

    private fun initTracker() {
        val launcher = CustomTabsLeadLauncher(this)
        tracker = launcher
        launcher.bindCustomTabsService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTracker()
        val deeplink = intent.getStringExtra("URL")
        // A missing or empty URL finishes the activity at once. The launcher is already bound by
        // this point and is released in onDestroy.
        if (deeplink == null || deeplink.isEmpty()) {
            finish()
            return
        }
        var offerId = ""
        val offerParameter = Uri.parse(deeplink).getQueryParameter("oid")
        offerParameter?.let {
            offerId = it
        }
        // "mid" is read only when "oid" is missing or empty. If neither parameter is present,
        // offerId stays "".
        if (offerId.isEmpty()) {
            val modelParameter = Uri.parse(deeplink).getQueryParameter("mid")
            modelParameter?.let {
                offerId = it
            }
        }

        val leadActivity = this
        // The lead starts 300 ms later on the main thread, using the reference captured just
        // above.
        Handler(Looper.getMainLooper()).postDelayed({
            openDeeplink(leadActivity, deeplink, offerId)
        }, 300L)
    }

    private fun openDeeplink(leadActivity: LeadActivity, deeplink: String?, offerId: String) {
        try {
            val offer = OfferApiDTO()
            offer.url = deeplink
            // An empty or non-numeric id such as "" or "abc" makes toInt throw. The catch then
            // finishes the activity without starting a lead.
            offer.id = offerId.toInt()
            LeadHelper.startLeadSimple(
                leadActivity, leadActivity.tracker,
                offer, "", LeadSourceCaller.DEEPLINK
            )
            leadActivity.finish()
        } catch (e: Exception) {
            leadActivity.finish()
        }
    }

    override fun onDestroy() {
        tracker?.unbindCustomTabsService()
        super.onDestroy()
    }

    override fun getScreenName(): String {
        return "l_redirection"
    }
}
