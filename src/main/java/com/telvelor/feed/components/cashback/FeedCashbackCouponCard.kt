/*
 * Shows a store card with its coupon count and a cashback amount. Name, count and image are bound
 * at once in `setup`, while the amount comes from `CashbackFormulaAPI` through a callback. The
 * callback reveals the amount when an entry's merchant id matches, and hides the inflated layout
 * on failure or when nothing matches. A tap logs analytics and opens the link, so the click
 * listener is set on this outer view.
 */
package com.telvelor.feed.components.cashback

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.ids.LayoutIds
import app.image.ImageLoader
import app.ui.inflateView
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.CashbackValues
import com.galsalin.zoomnetwork.api.cashback.CashbackFormulaAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import kotlinx.android.synthetic.main.feed_cashback_coupon.view.*

class FeedCashbackCouponCard(
    context: Context,
    attrs: AttributeSet? = null
) : CustomView(context, attrs) {

    private val cardView = inflateView(LayoutIds.feed_cashback_coupon, context)

    init {
        addView(cardView)
    }

    fun setup(
        storeName: String?,
        merchantId: String?,
        cuponCount: Int,
        imageUrl: String?,
        link: String?,
        averageRate: Float?,
        position: Int?
    ) {
        cardView.store_name.text = storeName
        // For example, a count of 3 is shown as "3 cupons".
        cardView.coupon_count.text = "$cuponCount cupons"

        loadCashback(merchantId)


        ImageLoader.loadImage(context, imageUrl, cardView.cashback_store_img)
        setOnClickListener {
            // Only the coupon event depends on a non-null position. The tracked event and the
            // deeplink always run.
            position?.also {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.homeFeed.cashbackCoupon("cashback-coupon-$storeName", it),
                    context
                )
            }
            AnalyticsHelper.trackEventWithValue(
                context = context,
                cat = "home",
                action = "feed-cashback-coupon_click_card",
                label = storeName.toString(),
                intValue = null
            )

            DeeplinkUtils.openDeeplink(context, link)
        }
    }

    private fun loadCashback(merchantId: String?) {
        CashbackFormulaAPI.getCashbackValues(object : ResponseCallback<CashbackValues> {

            // Unlike `FeedCashback`, loading only hides the content and shows no shimmer, while
            // keeping its space.
            override fun onLoading() {
                this@FeedCashbackCouponCard.cardView.cashback_content.makeInvisible()
            }

            override fun onSuccess(data: CashbackValues) {
                bindCashback(data)
            }

            override fun onFailure(exception: HttpException) {
                // Hiding the inflated layout also hides the name and coupon count bound earlier.
                this@FeedCashbackCouponCard.cardView.makeGone()
            }

            private fun bindCashback(data: CashbackValues) {
                // Like `FeedCashback`, this takes the first entry whose merchant id equals
                // `merchantId`, compared with `==`, so null matches only null.
                val merchantCashback = data.merchantValues.find { cashbackMerchantValues ->
                    cashbackMerchantValues.merchantId == merchantId
                }

                merchantCashback?.also {
                    cardView.cashback.text =
                        "${it.formattedCashback} de volta"
                    cardView.cashback_content.showView()
                } ?: run {
                    // No matching entry hides the whole card rather than leaving the cashback area
                    // invisible.
                    this@FeedCashbackCouponCard.cardView.makeGone()
                }

            }


        })
    }
}
