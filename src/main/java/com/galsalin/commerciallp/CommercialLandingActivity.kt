/*
 * Shows a landing page: the URL extra of the launching intent is parsed for its last path segment,
 * which becomes the page term, and for an optional channel query parameter, and both are passed as
 * arguments to a LandingFragment that replaces the layout's fragment container.
 */
package com.galsalin.commerciallp

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.config.LeadHelper
import app.resources12.LandingFragment
import components.LayoutIds
import components.ResourceIds
import app.resources12.StringRes
import com.galsalin.base.presentation.activity.BaseActivity

class CommercialLandingActivity : BaseActivity(){
    private var pageSlug : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment
        var leadChannel: String? = null

        setContentView(LayoutIds.activity_commercial_landing)
        val toolbar = findViewById<Toolbar>(ResourceIds.landing_page_toolbar)
        initActionBar(toolbar, StringRes.empty)

        // With no URL extra both values stay null; e.g. a URL ending in /promo/summer whose
        // channel parameter is app gives term summer and lead channel app.
        val url = intent.extras?.getString("deeplink.webview.url")
        url?.let {
            val it = Uri.parse(it)
            pageSlug = it.lastPathSegment
            it.getQueryParameter(LeadHelper.channelParam)?.let {
                leadChannel = it
            }
        }

        fragment = LandingFragment()
        val args = Bundle()
        args.putString("term", pageSlug)
        leadChannel?.let { args.putString("lead_channel", leadChannel) }

        fragment.arguments = args
        fragmentTransaction.replace(ResourceIds.landing_page_fragment, fragment)
        fragmentTransaction.commit()
    }

    override fun getScreenName(): String {
        return "landing_page"
    }
}
