/*
 * Builds a search-results card that promotes one seller's cashback and coupons. setup checks a
 * remote flag and the response context, then reads only the first seller hit to fill the title,
 * logo, name, disclaimer and up to three actions: cashback button, best products and coupons. Each
 * click handler logs an analytics event labelled with the screen and source names, then opens a
 * page. The cashback action goes through openSeller, which may turn the path into a tracked lead
 * URL and sends guests through login first. The card stays hidden unless every check passes and
 * the seller has a cashback rate.
 */
package com.galsalin.search.presentation.result.atomic.seller

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics2.AnalyticsHelper
import app.config.LeadHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import app.ids5.DrawableResources
import app.ids5.LayoutIds
import app.ids5.StringIds
import resources.ViewIds
import app.image.ImageLoader
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchSellerDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SellerHitDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.LeadChannel
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.UserUtil
import design.ButtonStyle
import java.util.UUID

/**
 * Starts hidden; setup must be called with data before anything appears, and it can be called
 * again to rebind.
 */
class SearchSellerView constructor(
    context: Context,
    attrs: AttributeSet?
) : CustomView(context, attrs) {

    /**
     * Holds the inflated layout. It is set once in init, and every child lookup in setup goes
     * through it.
     */
    private var contentView: View? = null

    init {
        setupView()
    }

    private fun setupView() {
        // Inflated with no parent and then added as a child, so the layout becomes this view's
        // only child.
        contentView = inflate(context, LayoutIds.search_seller_view, null)
        // Keeps the card gone until setup decides the seller qualifies.
        makeGone(this)
        addView(contentView)
    }

    /**
     * Unlike the other handlers, which open a fixed seller page, this one delegates to openSeller
     * for lead tracking and login handling.
     */
    private fun onCashbackClick(
        screenName: String?,
        sourceName: String?,
        seller: SellerHitDTO,
        view: View
    ) {
        // The label joins the source and seller names. For example, source "serp" and seller
        // "Loja" give "store_serp_Loja"; a null value is printed as "null" by the string template.
        AnalyticsHelper.trackEventWithValue(
            context,
            screenName,
            "cashback_store_click_button",
            "store_${sourceName}_${seller.name}",
            null
        )
        openSeller(seller, screenName, sourceName)
    }

    private fun onProductsClick(
        screenName: String?,
        sourceName: String?,
        seller: SellerHitDTO,
        view: View
    ) {
        AnalyticsHelper.trackEventWithValue(
            context,
            screenName,
            "products-store_click_button",
            "store_${sourceName}_${seller.name}",
            null
        )
        // Only reachable when bestProductsPage is non-empty, because setup hides this section
        // otherwise.
        val path = seller.paths
        DeeplinkUtils.openDeeplink(
            context,
            "https://www.shop.example${path?.bestProductsPage}"
        )
    }

    private fun onCouponsClick(
        screenName: String?,
        sourceName: String?,
        seller: SellerHitDTO,
        view: View
    ) {
        AnalyticsHelper.trackEventWithValue(
            context,
            screenName,
            "cupons-store_click_button",
            "store_${sourceName}_${seller.name}",
            null
        )
        // Coupons and store clicks both open the seller's home page and differ only in the event
        // name.
        val path = seller.paths
        DeeplinkUtils.openDeeplink(
            context,
            "https://www.shop.example${path?.homePage}"
        )
    }

    private fun onStoreClick(
        screenName: String?,
        sourceName: String?,
        seller: SellerHitDTO,
        view: View
    ) {
        AnalyticsHelper.trackEventWithValue(
            context,
            screenName,
            "store_click",
            "store_${sourceName}_${seller.name}",
            null
        )
        val path = seller.paths
        DeeplinkUtils.openDeeplink(
            context,
            "https://www.shop.example${path?.homePage}"
        )
    }

    /**
     * The URL is the fixed host plus leadPath. Only paths containing "/lead" are rewritten into a
     * tracked lead URL. Either way, guests go to login carrying the final URL, and logged-in users
     * open it directly.
     */
    private fun openSeller(seller: SellerHitDTO, screenName: String?, sourceName: String?) {
        var url = "https://www.shop.example${seller.leadPath}"
        val offerId = seller.leadOfferId
        // Lead paths are turned into a tracked lead URL before being opened
        if (url.contains("/lead")) {
            // The offer is filled only with the fields the lead helpers receive: id, url, store
            // name and merchant id.
            val offer = OfferApiDTO()
            if (offerId != null) {
                // A non-numeric or missing leadOfferId leaves offer.id at its default; the same
                // applies to seller.id for merchantId.
                offerId.toIntOrNull()?.let { offer.id = it }
            }
            offer.url = url
            offer.storeName = seller.name ?: ""
            seller.id?.toIntOrNull()?.let { offer.merchantId = it }
            // The same event id is passed to getLeadUrl and to sendLeadRequest, so both calls
            // share one identifier.
            val eventId = UUID.randomUUID().toString()
            url = LeadHelper.getLeadUrl(
                offer,
                context,
                LeadSourceCaller.SEARCH,
                eventId,
                LeadChannel.SERP_SELLER_COUPON.value
            )

            // The partner-app check needs an Activity. With any other context, the check, the lead
            // request and the ext flag are all skipped.
            val scope = context as? Activity
            if (scope != null) {
                if (
                    LeadHelper.isPartnerAppInstalled(
                        scope,
                        offer.storeName,
                        offer.merchantId
                    )
                ) {
                    LeadHelper.sendLeadRequest(scope, offer, "", eventId)
                    // ext=true is added only after the lead request is sent for an installed
                    // partner app.
                    url = core.lib.common.util.UrlUtils.addQueryParameter(url, "ext", "true")
                }
            }
        }
        if (!UserUtil.isLoggedIn) {
            // When the formula has no modality, the cashback type falls back to the ALL_MERCHANT
            // name.
            IntentNavigator.openLogin(
                context,
                url,
                screenName,
                cashbackType = seller.cashback
                    ?.formula
                    ?.modalityCashbackType
                    ?.name
                    ?: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.ALL_MERCHANT.name,
                cashbackPercentage = FormatUtils.formatPercent(seller.cashback?.formula?.cashbackRate)
            )
        } else {
            DeeplinkUtils.openDeeplink(context, url)
        }
    }

    /**
     * Rebinds the whole card. Any failed check returns early and leaves it gone.
     */
    fun setup(dto: SearchSellerDTO?, screenName: String?, sourceName: String?) {
        // Hiding first means a rebind with data that fails a later check does not leave an earlier
        // card visible.
        makeGone(this)

        if (!RemoteConfig.getInstance().getBoolean("ENABLE_SEARCH_SELLER")) return

        val additional = dto?.additionalContext
        // has is null when dto or additionalContext is null, and false for an empty list; both
        // cases hide the card.
        val has = additional?.any { it.applyMerchantFlow == true }
        if (has == null || !has) {
            makeGone(this)
            return
        }

        if (dto != null && dto.hits != null) {
            // Only the first hit is used; an empty list returns with the card still hidden.
            val seller = dto.hits?.firstOrNull() ?: return

            // A null or empty disclaimer list hides the disclaimer block; otherwise only the first
            // entry is shown.
            if (seller.disclaimers?.isNotEmpty() != true) {
                makeGone(contentView?.findViewById<View>(ViewIds.seller_disclaimer_content) as View)
            } else {
                showView(contentView?.findViewById<View>(ViewIds.seller_disclaimer_content) as View)
                val txv = contentView?.findViewById<TextView>(ViewIds.seller_disclaimer_text) as TextView
                txv.text = seller.disclaimers?.firstOrNull()
                    ?: ""
            }

            val mSellerTitle = contentView?.findViewById<TextView>(ViewIds.seller_title) as TextView
            mSellerTitle.text = "Cashback e cupom no ${seller.name}"

            val imageUrl: String? = seller.logoUrls?.mediumRoundend
            val mSellerLogo = contentView?.findViewById<ImageView>(ViewIds.seller_logo) as ImageView

            ImageLoader.loadImage(
                context,
                imageUrl,
                mSellerLogo
            )
            val mSellerName = contentView?.findViewById<TextView>(ViewIds.seller_name) as TextView
            mSellerName.text = seller.name
            val mCashbackName = contentView?.findViewById<TextView>(ViewIds.cashback_name) as TextView
            mCashbackName.text = "Cashback ${context.getString(StringIds.app_name)}"

            // Without a rate, the sections below are still configured, but the card itself is
            // never shown.
            val cashbackRate: Float? = seller.cashback?.formula?.cashbackRate
            // The view is only shown when the seller offers a cashback rate
            if (cashbackRate != null) {
                showView(this@SearchSellerView)

                // This icon is visible only to guests, matching the "activate" wording of the
                // button below.
                contentView
                    ?.findViewById<ImageView>(ViewIds.iv_cashback_btn)
                    ?.let { iv ->
                        if (UserUtil.isLoggedIn) {
                            makeGone(iv)
                        } else {
                            showView(iv)
                        }
                    }

                // The click goes through openSeller, which decides between login and direct
                // opening when tapped, not when bound.
                contentView
                    ?.findViewById<ButtonDS>(ViewIds.lead_btn)
                    ?.setOnClickListener {
                        onCashbackClick(screenName, sourceName, seller, it)
                    }
                contentView
                    ?.findViewById<ButtonDS>(ViewIds.lead_btn)
                    ?.apply {
                        // Only the text depends on login state; both branches apply the same
                        // primary style and external-link icon.
                        if (UserUtil.isLoggedIn) {
                            setText(
                                "Ir à loja com ${FormatUtils.formatPercent(cashbackRate)} de cashback"
                            )
                            setStyle(
                                ButtonStyle.PRIMARY,
                                ViewHelper.getDrawableOrNull(
                                    this@SearchSellerView.context,
                                    DrawableResources.ic_external_link
                                )
                            )
                        } else {
                            setText("Ativar cashback e ir à loja")
                            setStyle(
                                ButtonStyle.PRIMARY,
                                ViewHelper.getDrawableOrNull(
                                    this@SearchSellerView.context,
                                    DrawableResources.ic_external_link
                                )
                            )
                        }
                    }
            }

            (contentView?.findViewById<View>(ViewIds.seller_products_content) as View)
                .apply {
                    // A null or empty bestProductsPage hides the products section, so
                    // onProductsClick never builds a URL from a missing path.
                    if ((seller.paths?.bestProductsPage ?: "").isNotEmpty()) {
                        showView(this@apply)
                        this@apply.setOnClickListener {
                            onProductsClick(screenName, sourceName, seller, it)
                        }
                    } else {
                        makeGone(this@apply)
                    }
                }

            (contentView?.findViewById<View>(ViewIds.seller_coupon_content) as View)
                .apply {
                    // Needs both a positive coupon count and a home page. For example,
                    // countOfCoupons 3 with homePage "/loja" shows the section, while count 0 or
                    // an empty homePage hides it.
                    val hasCoupons =
                        seller.countOfCoupons != null &&
                                seller.countOfCoupons!! > 0 &&
                                (seller.paths?.homePage ?: "").isNotEmpty()

                    if (hasCoupons) {
                        showView(this@apply)
                        this@apply.setOnClickListener {
                            onCouponsClick(screenName, sourceName, seller, it)
                        }
                        (contentView?.findViewById<View>(ViewIds.seller_logo_content) as View)
                            .setOnClickListener {
                                onStoreClick(screenName, sourceName, seller, it)
                            }
                    } else {
                        // The logo listener is cleared here, so a click listener left from an
                        // earlier binding with coupons does not remain on the logo.
                        makeGone(this@apply)
                        (contentView?.findViewById<View>(ViewIds.seller_logo_content) as View)
                            .setOnClickListener(null)
                    }
                }
        }
    }
}
