/*
 * A compound view that inflates the wallet FAQ layout into itself and wires two links. Each link
 * logs an analytics click under the wallet category and then opens a web view deep link. The URL
 * comes from the stored cashback FAQ config, the faq entry for one link and the doubts entry for
 * the other. The contact link is shown or hidden only once, at construction, from the remote flag
 * ENABLE_CUSTOMER_SERVICE, so changing the flag later leaves an existing view as it is. Hosts can
 * also call the open methods directly or hide the FAQ icon.
 */
package com.galsalin.wallet.faq

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

class WalletFAQ(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {

    init {
        // Runs in the constructor, so the inflated children can be found as soon as the view
        // exists.
        setupViews()

    }

    private fun setupViews() {
        addView(View.inflate(context, LayoutIds.wallet_faq, null))

        findViewById<AppCompatTextView>(ResourceIds.wallet_faq_cta).setOnClickListener {
            AnalyticsHelper.trackEvent(
                context,
                context.getString(StringIds.ga_category_wallet),
                context.getString(StringIds.ga_event_action_click_cashback_faq)
            )

            openFaq()
        }

        // Read once here; when the flag is false the contact link is gone and its listener below
        // cannot be reached by a tap.
        val showContact = RemoteConfig.getInstance().getBoolean("ENABLE_CUSTOMER_SERVICE")

        if (showContact) {
            showView(findViewById<AppCompatTextView>(ResourceIds.wallet_chat_cta))
        } else {
            makeGone(findViewById<AppCompatTextView>(ResourceIds.wallet_chat_cta))
        }

        findViewById<AppCompatTextView>(ResourceIds.wallet_chat_cta).setOnClickListener {
            AnalyticsHelper.trackEvent(
                context,
                context.getString(StringIds.ga_category_wallet),
                context.getString(StringIds.ga_event_action_click_cashback_contact)
            )

            openContact()
        }
    }

    fun openContact() {
        // The URL is null when no FAQ URLs are stored, and that null is handed on to the navigator
        // as is.
        IntentNavigator.openDeeplinkWebview(
            context,
            CashbackConfigStorage.getCashbackFaqUrls()?.doubts
        )
    }

    fun openFaq() {
        IntentNavigator.openDeeplinkWebview(
            context,
            CashbackConfigStorage.getCashbackFaqUrls()?.faq
        )
    }

    fun hideFaqIcon() {
        // Hides only the icon; both links stay as they are.
        val imageFilterView = findViewById<ImageFilterView>(ResourceIds.wallet_faq_icon)
        makeGone(imageFilterView)
    }

}
