/*
 * Fills the product group card with images from the user's saved alerts. A tap logs analytics when
 * an order is set and opens the user alert screen. The card hides itself when the repository
 * reports no alerts or sends a message instead of data.
 */
package com.telvelor.feed.components.productgroup.alerts

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.format.Callback
import app.format.FormatUtils
import app.routing.IntentNavigator
import app.ui.makeGone
import com.telvelor.feed.components.productgroup.FeedProdGroupView
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO

class FeedAlerts constructor(context: Context, attrs: AttributeSet? = null) :
    FeedProdGroupView(context, attrs) {

    override fun getActionTitle(): String = "Ver produtos"

    private var alertList: List<UserAlertDTO.AlertContentDTO>? = null

    override fun onItemClicked() {
        order?.let {
            AnalyticsHelper.also { analytics ->
                analytics.sendEvent(analytics.homeFeed.alerts(it), context)
                analytics.trackEventWithValue(
                    this.context,
                    "home",
                    "feed_alerts_click_card",
                    "",
                    null
                )
            }
        }
        IntentNavigator.openUserAlert(this.context)
    }

    override fun loadItems() {
        UserAlertRepository.getAllAlerts(object : Callback {
            override fun onValue(value: Any?) {
                // The value is cast to UserAlertDTO, so any other non-null type throws
                // ClassCastException.
                val dto = value as UserAlertDTO?
                if (dto?.content.isNullOrEmpty()) {
                    view.makeGone()
                    return
                }
                this@FeedAlerts.alertList = dto?.content
                // Alerts with blank image links are dropped before the four-slot limit applies.
                // For example, five alerts with two blank links yield three images, and if every
                // link is blank the content is still shown with no slot filled.
                dto?.content?.let { list ->
                    loadImages(list.filter { !FormatUtils.isBlank(it.productImageLink) }.map { it.productImageLink!! })
                }
            }

            // Loading changes nothing; visibility is decided only by onValue and onMessage.
            override fun onLoading() {

            }

            override fun onMessage(msg: String?) {
                view.makeGone()
            }
        })
    }
}
