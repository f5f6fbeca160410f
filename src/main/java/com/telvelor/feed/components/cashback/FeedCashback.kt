/*
 * Shows a store cashback card. Image, name and an optional background colour are bound at once in
 * `setup`. The cashback amount is fetched through `CashbackFormulaAPI` and bound when the callback
 * answers. While loading, the callback shows a shimmer. When an entry's merchant id matches, it
 * writes the "de volta" text and reveals the content. On failure or when nothing matches, it hides
 * the whole inflated layout. The click handler reads the cashback text at tap time, so analytics
 * carry whatever amount has been bound by then.
 */
package com.telvelor.feed.components.cashback

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.format.FormatUtils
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
import kotlinx.android.synthetic.main.feed_cashback_card.view.*

class FeedCashback(
    context: Context,
    attrs: AttributeSet? = null
) : CustomView(context, attrs) {

    private val cardView = inflateView(LayoutIds.feed_cashback_card, context)


    init {
        addView(cardView)
    }

    fun setup(
        merchantId: String?,
        storeSlug: String?,
        storeName: String?,
        imageUrl: String?,
        link: String?,
        colorHex: String?,
        position: Int?,
    ) {
        // The fetch starts first. Its callbacks toggle `cashback_content`, `cashback_loading` and
        // the layout's visibility on their own, separately from the fields set below.
        loadCashback(merchantId)

        ImageLoader.loadImage(context, imageUrl, cardView.cashback_store_img)
        // A blank name hides the label instead of leaving an empty line.
        if (!FormatUtils.isBlank(storeName)) {
            cardView.store_name.text = storeName
        } else {
            cardView.store_name.makeGone()
        }

        // A non-blank value must be a colour string `Color.parseColor` accepts, such as "#00A86B".
        // Otherwise that call throws `IllegalArgumentException`.
        if (!FormatUtils.isBlank(colorHex)) {
            cardView.cashback_content.setBackgroundColor(Color.parseColor(colorHex))
        }

        setOnClickListener {
            position?.also {
                // The label joins the slug and the current cashback text. For example, slug "loja"
                // and text "5% de volta" give "loja-5% de volta".
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.homeFeed.cashbackLead(
                        storeName.orEmpty(), "$storeSlug-${cardView.cashback.text}", it
                    ),
                    context
                )
                AnalyticsHelper.trackEventWithValue(
                    context = context,
                    cat = "home",
                    action = "feed_landingpage_click_card",
                    label = "$storeSlug-${cardView.cashback.text}",
                    intValue = null
                )
            }

            DeeplinkUtils.openDeeplink(context, link)
        }
    }

    // Comparing `merchantId` with `==` means a null id matches only an entry whose id is also
    // null.
    private fun loadCashback(merchantId: String?) {
        CashbackFormulaAPI.getCashbackValues(object : ResponseCallback<CashbackValues> {

            // The content is made invisible rather than gone, so it keeps its space while the
            // shimmer shows in its place.
            override fun onLoading() {
                this@FeedCashback.cardView.cashback_content.makeInvisible()
                this@FeedCashback.cardView.cashback_loading.showView()
                this@FeedCashback.cardView.cashback_loading.startShimmer()
            }

            override fun onSuccess(data: CashbackValues) {
                bindCashback(data)
            }

            // On failure the shimmer stops and the inflated layout is hidden, while this outer
            // view stays in the hierarchy.
            override fun onFailure(exception: HttpException) {
                this@FeedCashback.cardView.cashback_loading.stopShimmer()
                this@FeedCashback.cardView.makeGone()
            }

            private fun bindCashback(data: CashbackValues) {
                // `find` takes the first entry with a matching merchant id, so duplicates after it
                // are ignored.
                val merchantCashback = data.merchantValues.find { cashbackMerchantValues ->
                    cashbackMerchantValues.merchantId == merchantId
                }

                merchantCashback?.also {
                    cardView.cashback.text =
                        "${it.formattedCashback} de volta"

                    // The shimmer is stopped and removed before the content is revealed, so only
                    // one of the two is visible at a time.
                    cardView.cashback_loading.stopShimmer()
                    cardView.cashback_loading.makeGone()
                    cardView.cashback_content.showView()
                } ?: run {
                    // If no entry matches, the whole layout is hidden instead of showing a card
                    // without an amount.
                    this@FeedCashback.cardView.makeGone()
                }

            }


        })
    }
}
