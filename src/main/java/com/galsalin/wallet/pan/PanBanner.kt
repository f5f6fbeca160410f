/*
 * Shows a promotional banner only when the remote config entry "PAN_CASHOUT_INCENTIVE_CONFIGS"
 * parses to PanSettings with enabled set, and hides it otherwise. The config is read once, during
 * construction. When shown, the banner fills its title and subtitle and wires two buttons. Each
 * button logs an analytics event and then opens a deeplink URL taken from the same settings.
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

class PanBanner(context: Context, attributeSet: AttributeSet? = null) : CustomView(context, attributeSet) {

    init {
        // The layout is inflated without a parent and then added as a child, so setupBanner must
        // run after this line for findViewById to find the banner's text views.
        addView(View.inflate(context, LayoutIds.pan_banner, null))
        setupBanner()
    }

    private fun setupBanner() {
        val settings = RemoteConfig.getInstance().getJsonObject("PAN_CASHOUT_INCENTIVE_CONFIGS", PanSettings::class.java)
        // A null result or enabled == false hides the whole view through makeGone, and no
        // listeners are set.
        if (settings != null && settings.enabled) {
            bindSettings(settings)
            showView(this)
        } else {
            makeGone(this)
        }
    }

    private fun bindSettings(settings: PanSettings) {
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_title).text = settings.title
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_subtitle).text = settings.subtitle
        // The listeners capture this one settings instance, so clicks use the URLs read at
        // construction even if the remote config changes later.
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_account_cta).setOnClickListener { onAccountClick(settings) }
        findViewById<AppCompatTextView>(ResourceIds.pan_banner_rules_cta).setOnClickListener { onRulesClick(settings) }
    }

    private fun onAccountClick(settings: PanSettings) {
        // The event label comes from the button's current text at click time. For example, a
        // button showing "Rules" produces the action "click_Rules".
        openLink(findViewById<AppCompatTextView>(ResourceIds.pan_banner_account_cta).text.toString(), settings.account_url)
    }

    private fun onRulesClick(settings: PanSettings) {
        openLink(findViewById<AppCompatTextView>(ResourceIds.pan_banner_rules_cta).text.toString(), settings.account_conditions_url)
    }

    private fun openLink(ctaText: String, url: String) {
        // The event is logged before the deeplink opens, so a click is tracked even if opening the
        // link fails.
        AnalyticsHelper.trackEventWithLabel(context, "pan_banner", "click_${ctaText}", url)
        DeeplinkUtils.openDeeplink(context, url)
    }
}
