/*
 * Builds the wallet deal cards into a LinearLayout and decides where a tap on a card leads.
 * renderCards clears the container and adds a PanBanner first. It then inflates one card per DTO,
 * rounds the image's top corners, loads the image and wires a click listener. A tap calls
 * onClickBanner and logs an analytics event. onClickBanner asks DeeplinkAPI to resolve the card
 * URL, opens typed non-redirect routes through OpenDeeplinkTask and sends the rest to
 * ActivityCustomWebview.
 */
package com.galsalin.wallet.home.balance

import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.format.ViewHelper
import app.image.ImageLoader
import app.push.PushNotificationType
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.ActivityCustomWebview
import com.galsalin.wallet.pan.PanBanner
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.OpenDeeplinkTask
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomtracker.appsession.AppSessionUtil

object WalletBalanceCardViewRender {
    /**
     * A null or blank url sends no request, so the tap does nothing.
     */
    private fun onClickBanner(activity: Activity?, url: String?) {
        val deeplinkRequestDTO = DeeplinkRequestDTO()
        if (!url.isNullOrBlank()) {
            deeplinkRequestDTO.uri = Uri.parse(url)
            if (activity != null) {
                // The icon size is set only when an activity is present; otherwise the request
                // goes out without it.
                deeplinkRequestDTO.iconSize = ViewHelper.getDensityBucket(
                    activity
                )
            }
            DeeplinkAPI.findDeepLink(
                deeplinkRequestDTO,
                object : ResponseCallback<RouteDTO> {
                    override fun onLoading() {}
                    override fun onSuccess(data: RouteDTO) {
                        // A route with no entityType, or one named REDIRECT, takes the webview
                        // branch. The comparison is by enum name.
                        if (data.entityType != null && RouteDTO.Type.REDIRECT.name != data.entityType.name) {
                            OpenDeeplinkTask.openDeeplink(
                                activity, deeplinkRequestDTO.uri, data,
                                PushNotificationType.NONE.ordinal,
                                false,
                                AppSessionUtil.ReferralSource.INTERNAL
                            )
                        } else {
                            val intent = Intent(activity, ActivityCustomWebview::class.java)
                            // The webview gets the card's original url string, not anything from
                            // the resolved route.
                            intent.putExtra("com.galsalin.zoomandroid.base.activity.webview.url", url)
                            activity?.startActivity(intent)
                        }
                    }

                    // Failures are ignored: there is no webview fallback, so a failed lookup
                    // leaves the tap with no visible effect.
                    override fun onFailure(e: HttpException) {}
                })
        }
    }

    fun renderCards(
        context: Activity?, container: LinearLayout?,
        cards: ArrayList<WalletBalanceCardsDTO>?
    ) {
        // A null list leaves the container as it was. An empty list still clears it and shows only
        // the banner.
        if (null == cards) {
            return
        }
        // This 16dp value in pixels pads the banner on both sides and each card on the left and
        // bottom.
        val margin = ViewHelper.dpToPx(context, 16)
        container?.removeAllViews()
        // The banner is added only when there is a context, and always before any card.
        if (context != null) {
            PanBanner(context).apply {
                setPadding(margin, 0, margin, 0)
                container?.addView(this)
            }
        }
        for (i in cards.indices) {
            // The card is inflated without a parent and is attached only by the addView call
            // below.
            val view = context?.layoutInflater?.inflate(LayoutIds.wallet_deals_card, null)
            val item = cards[i]
            // With a null context no card is added.
            if (null != view && null != context) {
                (view.findViewById<TextView>(ResourceIds.wallet_deals_title)).setText(item.title)
                (view.findViewById<TextView>(ResourceIds.wallet_deals_subtitle)).setText(item.subtitle)
                (view.findViewById<TextView>(ResourceIds.wallet_deals_cta)).setText(item.cta)
                // 9dp in pixels, captured by the outline provider below.
                val radius = ViewHelper.dpToPx(context, 9).toFloat()
                val img = view.findViewById<ImageView>(ResourceIds.wallet_deals_image)
                // At a density of 3 the radius is 27 px. On a 100 px tall image the rect runs from
                // 0 to 127, so the bottom rounded corners fall outside the view.
                img.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (null != outline) {
                            // The outline reaches past the bottom edge so only the top corners are rounded
                            outline.setRoundRect(
                                0, 0, view!!.width,
                                (view.height.toFloat() + radius).toInt(), radius
                            )
                        }
                    }
                }
                // Without clipping, the outline would not change how the image is drawn.
                img.setClipToOutline(true)
                val image = item.image
                // A card with no image keeps whatever the layout gives the ImageView.
                if (image != null) {
                    ImageLoader.loadImage(context, image, img)
                }
                view.setPadding(margin, 0, 0, margin)
                // Each listener captures its own item. Navigation starts before the event is
                // tracked, and the url is sent as the event label even when it is null.
                view.setOnClickListener {
                    onClickBanner(context, item.url)
                    AnalyticsHelper.trackEvent(
                        context,
                        context.getString(StringIds.ga_click_wallet_card), item.url
                    )
                }
                container?.addView(view)
            }
        }
    }
}
