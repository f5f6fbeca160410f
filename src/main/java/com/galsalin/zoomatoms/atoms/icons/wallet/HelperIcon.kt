package com.galsalin.zoomatoms.atoms.icons.wallet

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import analytics2.AnalyticsHelper
import app.routing.IntentNavigator
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

/**
 * The help icon of the cashout toolbars. The screen puts its cashout area in the tag; a tap
 * sends the help event for that area and opens the cashback FAQ.
 */
class HelperIcon(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setOnClickListener {
            (tag as? AppEvents.Wallet.CashoutArea)?.let { area ->
                AnalyticsHelper.sendEvent(AnalyticsHelper.wallet.clickHelp(area), context)
            }
            IntentNavigator.openDeeplinkWebview(context, CashbackConfigStorage.getCashbackFaqUrls()?.faq)
        }
    }
}
