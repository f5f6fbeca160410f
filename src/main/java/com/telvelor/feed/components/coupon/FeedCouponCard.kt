/*
 * Shows one store's coupon summary card, filling the store name, a coupon count label and the
 * store image into an inflated layout. A click on the whole card sends up to two analytics events
 * and then opens the store deeplink, so setup must run before the card is clickable.
 */
package com.telvelor.feed.components.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.ids.LayoutIds
import ids.ViewIds

import app.image.ImageLoader

import analytics2.AnalyticsHelper

import app.ui.inflateView

import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class FeedCouponCard(context: Context, attrs: AttributeSet? = null): CustomView(context, attrs) {
    private val rootView: View = inflateView(LayoutIds.feed_coupon_card, context)

    init {
        this.addView(rootView)
    }

    /**
     * Each call replaces the click listener, so the latest arguments win; the count label reads,
     * for example, "3 cupons" for 3, with no singular form.
     */
    fun setup(storeName: String?, quantityOfCoupons:Int, storeImageUrl:String?, storeDeeplink:String?, cardValue:Int?){

        rootView.findViewById<AppCompatTextView>(ViewIds.store_name).text = storeName
        rootView.findViewById<AppCompatTextView>(ViewIds.coupon_count).text = "${quantityOfCoupons} cupons"

        ImageLoader.loadImage(context,storeImageUrl,rootView.findViewById<AppCompatImageView>(ViewIds.store_img))

        this.setOnClickListener {
            // The coupon event needs a numeric value, so it is skipped when cardValue is null,
            // while the click tracking and the deeplink still run.
            if (cardValue != null) {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.getHomeFeed()
                        .coupon("cupons-${storeName}", cardValue), it.context
                )
            }

            // storeName.toString() turns a null name into the text "null" instead of failing.
            AnalyticsHelper.trackEventWithValue(
                it.context,
                "home",
                "feed-coupon_click_card",
                storeName.toString(),
                null
            )

            DeeplinkUtils.openDeeplink(it.context, storeDeeplink)
        }
    }
}
