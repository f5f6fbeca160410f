/*
 * Compact version of the same banner. It reads the same remote config key, so it shows or hides
 * under the same condition as the full banner. It binds only a title and the two buttons, with no
 * subtitle. It logs clicks under its own analytics category, "pan_banner_small". Unlike the full
 * banner, its constructor takes an AttributeSet with no default, so it needs the two-argument form
 * used when inflating from XML.
 */
package com.galsalin.wallet.pan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.pan.PanSettings
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class PanBannerSmall(context: Context, attributeSet: AttributeSet?) : CustomView(context, attributeSet) {

    init {
        // Inflates the small layout. It uses the same view IDs as the full banner, so the bind
        // code below relies on those IDs existing in this layout too.
        addView(View.inflate(context, LayoutIds.pan_banner_small, null))
        setupBanner()
    }

    private fun setupBanner() {
        val settings = RemoteConfig.getInstance().getJsonObject("PAN_CASHOUT_INCENTIVE_CONFIGS", PanSettings::class.java)
        // Missing or disabled settings hide the view, and the buttons then get no click listeners.
        if (settings != null && settings.enabled) {
            bindSettings(settings)
            showView(this)
        } else {
            makeGone(this)
        }
    }

    private fun bindSettings(settings: PanSettings) {
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_title).text = settings.title
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_account_cta).setOnClickListener { onAccountClick(settings) }
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_rules_cta).setOnClickListener { onRulesClick(settings) }
    }

    private fun onAccountClick(settings: PanSettings) {
        // The button text is read when it is tapped, so the logged action follows whatever label
        // the layout shows.
        openLink(findViewById<AppCompatTextView>(ResourceIds.pan_banner_account_cta).text.toString(), settings.account_url)
    }

    private fun onRulesClick(settings: PanSettings) {
        openLink(findViewById<AppCompatTextView>(ResourceIds.pan_banner_rules_cta).text.toString(), settings.account_conditions_url)
    }

    private fun openLink(ctaText: String, url: String) {
        // The category differs from the full banner's, so clicks from the two variants can be told
        // apart in analytics.
        AnalyticsHelper.trackEventWithLabel(context, "pan_banner_small", "click_${ctaText}", url)
        DeeplinkUtils.openDeeplink(context, url)
    }
}
