/*
 * A credit offer banner whose variant comes from an integer layout attribute. On creation it
 * inflates its layout, reads a remote-config flag object and shows itself only for a logged-in
 * user with an approved credit amount whose variant is enabled there; otherwise it is gone. A
 * visible variant shows one of three layout blocks, fills in the user's name and formatted amount,
 * logs a view event, and routes taps to a remote-config URL chosen by whether the user is an
 * account holder.
 */
package com.galsalin.creditoffer

import analytics2.AnalyticsHelper
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import offers.AttrIds
import offers.LayoutIds
import offers.ResourceIds
import app.res2.StringIds
import app.ui.getIntAttribute
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CreditOfferEnable
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil

class CreditOfferCell(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs){
    private var bannerType: BannerType? = null

    /**
     * Codes map as 0 header, 1 price, 2 offer; fromCode returns null for any other code or when
     * attrs is null, and a null type matches no branch in setViewState, so the view ends up gone.
     */
    enum class BannerType (private val code: Int){
        HEADER(0),
        PRICE(1),
        OFFER(2);

        companion object {
            private val codeMap = BannerType.values().associateBy(BannerType::code)
            fun fromCode(type: Int) = codeMap[type]
        }
    }

    init {
        addView(View.inflate(context, LayoutIds.credit_offer_cell, null))

        val canShowCreditOffer = RemoteConfig.getInstance().getJsonObject("ENABLE_CREDIT_OFFER_PAGE_CONTENT",
                CreditOfferEnable::class.java)

        attrs?.let { bannerType = BannerType.fromCode(readBannerType(it)) }

        setViewState(canShowCreditOffer)
    }

    private fun setViewState(creditOfferEnable: CreditOfferEnable) {
        // The would-show event is logged before the per-variant flag check, so it fires even when
        // the flag keeps the banner gone; PRICE needs enableInHero, OFFER enableInOffers and
        // HEADER enableInOverview.
        if(UserUtil.isLoggedIn && UserUtil.getBankInfo() != null && UserUtil.getBankInfo()?.approvedCreditAmount != null) {
            AnalyticsHelper.trackEvent(this.context, "product_would_show_credit_offer_cell", "credit_offer")
            when {
                (bannerType == BannerType.PRICE && creditOfferEnable.enableInHero) -> {
                    showView(this)
                    applyBannerLayout()
                }
                (bannerType == BannerType.OFFER && creditOfferEnable.enableInOffers) -> {
                    showView(this)
                    applyBannerLayout()
                }
                (bannerType == BannerType.HEADER && creditOfferEnable.enableInOverview) -> {
                    showView(this)
                    applyBannerLayout()
                }
                else -> makeGone(this)
            }
        }
        else makeGone(this)
    }

    private fun applyBannerLayout() {
        // Each variant shows one of the three blocks and hides the other two: PRICE the underlined
        // card header, OFFER the card, HEADER the long banner.
        when (bannerType) {
            BannerType.PRICE -> {
                trackEvent("product", "info-offer-loan_view", "parcele-sem-cartao-com-pan")
                findViewById<AppCompatTextView>(ResourceIds.pan_credit_header_title).paintFlags = findViewById<AppCompatTextView>(ResourceIds.pan_credit_header_title).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                showView(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card_header))
                makeGone(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card))
                makeGone(findViewById<LinearLayoutCompat>(ResourceIds.pan_credit_offer_long_banner))
            }
            BannerType.OFFER -> {
                trackEvent("product", "banner-offer-loan_view", "saiba-mais_view")
                makeGone(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card_header))
                showView(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card))
                makeGone(findViewById<LinearLayoutCompat>(ResourceIds.pan_credit_offer_long_banner))
            }
            BannerType.HEADER -> {
                trackEvent("product", "small_banner-offer-loan_view", "parcele-sem-cartao-com-pan")
                makeGone(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card_header))
                makeGone(findViewById<LinearLayout>(ResourceIds.pan_credit_offer_card))
                showView(findViewById<LinearLayoutCompat>(ResourceIds.pan_credit_offer_long_banner))
            }
            else -> {
            }
        }
        // The text gets the user's name and the approved amount formatted as currency; without an
        // amount it keeps its layout value.
        UserUtil.getBankInfo()?.approvedCreditAmount?.toDouble()?.let {
            findViewById<AppCompatTextView>(ResourceIds.pan_credit_offer_banner_text)
                    .text = context.getString(StringIds.pan_credit_offer_for_user_x_value_y, UserUtil.getName(), FormatUtils.formatCurrencyDefault(it, null))
        }
        // One listener serves both the whole view and the button, so either tap takes the same
        // route.
        val bannerClick = OnClickListener { onBannerClick() }
        setOnClickListener(bannerClick)
        findViewById<ButtonDS>(ResourceIds.pan_credit_offer_btn).setOnClickListener(bannerClick)
    }

    private fun onBannerClick() {
        // PRICE and HEADER pass the payment-type URL pair, OFFER the know-more pair;
        // openPaymentLink then picks one of each pair.
        when (bannerType) {
            BannerType.PRICE -> {
                trackClick("info-offer-loan_click_button")
                openPaymentLink(RemoteConfig.getInstance().getString("CREDIT_OFFER_PAYMENT_TYPE_URL"), RemoteConfig.getInstance().getString("CREDIT_OFFER_PAYMENT_TYPE_ACCOUNT_HOLDER_URL"))
            }
            BannerType.OFFER -> {
                trackClick("banner-offer-loan_click_button")
                openPaymentLink(RemoteConfig.getInstance().getString("CREDIT_OFFER_PAN_KNOW_MORE_URL"), RemoteConfig.getInstance().getString("CREDIT_OFFER_ACCOUNT_HOLDER_URL"))
            }
            BannerType.HEADER -> {
                trackClick("small_banner-offer-loan_click_button")
                openPaymentLink(RemoteConfig.getInstance().getString("CREDIT_OFFER_PAYMENT_TYPE_URL"), RemoteConfig.getInstance().getString("CREDIT_OFFER_PAYMENT_TYPE_ACCOUNT_HOLDER_URL"))
            }
            else -> {
            }
        }
    }

    private fun openPaymentLink(url: String, urlWhenHasDebit: String) {
        // Only an explicit true accountHolder selects the holder URL; false, null or missing bank
        // info falls to the general URL.
        if(UserUtil.getBankInfo()?.accountHolder == true) {
            DeeplinkUtils.openDeeplink(context, urlWhenHasDebit)
        } else {
            DeeplinkUtils.openDeeplink(context, url)
        }
    }

    private fun trackClick(event: String) {
        // Logged only when an approved amount exists, twice: under the product category with the
        // amount as label, and with the event name as category; e.g. an amount of 1500 gives label
        // 1500.0.
        UserUtil.getBankInfo()?.let { creditInfo ->
            creditInfo.approvedCreditAmount?.toDouble()?.let { valueCredit ->
                AnalyticsHelper.trackEventWithLabel(context, "product", event, valueCredit.toString())
                AnalyticsHelper.trackEventWithLabel(context, event, valueCredit.toString(), valueCredit.toString())
            }
        }
    }

    /**
     * Each view event is sent twice, once as given and once with the action also used as category.
     */
    private fun trackEvent(event: String, action: String, label: String) {
        AnalyticsHelper.trackEventWithLabel(context, event, action, label)
        AnalyticsHelper.trackEventWithLabel(context, action, action, label)
    }

    private fun readBannerType(attrs: AttributeSet): Int {
        return getIntAttribute(attrs, AttrIds.creditBannerType)
    }
}
