/*
 * Shows a landing section with a store's cashback offer for one publication. bindContent and
 * bindItems store the publication and fill the disclaimer card and main button label, then start
 * loadCashback, which fetches the store's cashback info asynchronously. The callback reveals the
 * section, fills the title, logo and chip, wires the click listeners, and hands the modality to
 * the presenter, which receives this fragment as its CashbackView. Every click goes through
 * handleCashbackClick, which uses the lead link and login state to open a deeplink or the login
 * screen, then logs an analytics event. The cashbackLoaded flag is set only by a successful
 * callback; until then each bind hides the section again and repeats the setup.
 */
package app.cashback.landing

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView

import app.config2.BannerStringIds
import app.format.AppUtils
import app.format.FormatUtils
import app.image.ImageLoader
import app.config.LeadHelper
import app.resources9.CreditLayoutResources
import app.resources.cashback.ViewIds
import app.resources.landing.LayoutIds
import app.resources12.ResourceIds
import app.resources12.StringRes
import app.routing.IntentNavigator
import app.ui.inflateView
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView

import analytics2.AnalyticsHelper

import carousel4.CarouselFragment

import cashback.CashbackPresenter
import cashback.CashbackPresenterImpl
import cashback.CashbackView

import com.galsalin.zoomatoms.cashback.modality.CashbackModalityChipView
import com.galsalin.zoomnetwork.api.bff.cashback.CashbackHighlightAPI
import com.galsalin.zoomnetwork.api.bff.cashback.CashbackResponse
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.DisclaimerItem
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.UserUtil

import java.net.URLDecoder
import java.util.UUID

class CashbackLandingFragment : CarouselFragment<PublicationBody>(), CashbackView {

    /**
     * Lazy, so the presenter is first built when the load callback uses it, wrapping this fragment
     * as its view.
     */
    private val presenter: CashbackPresenter by lazy { CashbackPresenterImpl(this) }
    /**
     * Built in bindItems as id and title joined by a dash, so a null part prints as "null" (id 7
     * with no title gives "7-null"). Used as the section title and as the analytics label.
     */
    private var analyticsKey: String? = null
    private var publication: PublicationBody? = null
    /**
     * Becomes true only when the store request returns a non-null cashback, and is never reset, so
     * later binds skip the reload and the static setup.
     */
    private var cashbackLoaded = false

    override fun getLayoutResId(): Int =
        LayoutIds.landing_page_cashback_fragment
    override fun getSectionTitle(): String? =
        analyticsKey

    /**
     * Hides the whole section before the first successful load, so it stays invisible when there
     * is no storeId or the store has no cashback.
     */
    override fun bindContent(item: PublicationBody) {
        if (!cashbackLoaded) view?.makeGone()
        bindItems(item)
    }

    /**
     * Uses requireView, so it must run after the fragment's view exists.
     */
    override fun bindItems(i: PublicationBody?) {
        analyticsKey = "${i?.id}-${i?.title}"
        publication = i

        // Until a load succeeds, every bind sends a new store request and rebuilds the disclaimer
        // and button text.
        if (!cashbackLoaded) {
            loadCashback(i?.storeId, i)
            val disclaimerItems = i?.disclaimerItem
            val disclaimer = requireView().findViewById<CardView>(ResourceIds.disclaimer_content)
            if (disclaimerItems.isNullOrEmpty()) {
                disclaimer.makeGone()
            } else {
                disclaimer.showView()
                var disclaimerText = ""
                // Joins the disclaimer names with a blank line between them, adding the separator
                // only before the second and later names: "A" and "B" give "A\n\nB".
                disclaimerItems.forEachIndexed { _, c: DisclaimerItem ->
                    if (disclaimerText.isNotEmpty()) {
                        disclaimerText += "\n\n"
                    }
                    disclaimerText += c.name
                }
                requireView().findViewById<AppCompatTextView>(ResourceIds.disclaimer_text).text = disclaimerText
            }
            // The main button's icon and label depend on UserUtil's login state: the icon is
            // hidden for logged-in users and shown otherwise.
            val ivCashbackBtn = requireView().findViewById<ImageView>(ResourceIds.iv_cashback_btn)
            if (UserUtil.isLoggedIn()) {
                ivCashbackBtn.makeGone()
                requireView().findViewById<TextView>(ResourceIds.btn_activate_cashback).text = "Ir à loja com cashback"
            } else {
                ivCashbackBtn.showView()
                requireView().findViewById<TextView>(ResourceIds.btn_activate_cashback).text = "Ativar cashback e ir à loja"
            }
        }
    }

    private fun loadCashback(merchantId: String?, i: PublicationBody?) {
        // Without a store id no request is made, cashbackLoaded stays false and bindContent keeps
        // the section hidden.
        if (merchantId == null) return

        // Runs later, possibly after the fragment was removed; the isAdded check prevents
        // requireView and getString from failing on a detached fragment.
        CashbackHighlightAPI.getCashbackStoreInfo(merchantId) { response ->
            if (!isAdded) return@getCashbackStoreInfo

            // A response without cashback leaves the section hidden and the flag false, so the
            // next bind tries again.
            val cashback = response.cashback ?: return@getCashbackStoreInfo

            cashbackLoaded = true

            view?.showView()

            val modality = cashback.cashbackModality

            // The modality's bestFormula takes precedence; only when it is null does the formula's
            // plain cashbackRate supply the percent.
            val cashbackPercent: String
            if (modality?.bestFormula != null) {
                cashbackPercent = "${FormatUtils.formatPercent(modality.bestFormula)}"
            } else {
                cashbackPercent = "${FormatUtils.formatPercent(cashback.formula?.cashbackRate)}"
            }

            val familyName = getString(StringRes.cashback_brand)
            // The title uses the "up to" wording when the modality has offerRates or non-empty
            // categories. No title is written when the seller name is null.
            cashback.seller?.name?.let { sellerName ->
                requireView().findViewById<AppCompatTextView>(ResourceIds.landing_page_cashback_title).text =
                    if (modality?.offerRates != null || !modality?.categories.isNullOrEmpty()) {
                        "Receba até $cashbackPercent de $familyName na loja $sellerName"
                    } else {
                        "Receba $cashbackPercent de $familyName na loja $sellerName"
                    }
            }

            val logoUrl = cashback.seller?.roundedLogoUrls?.medium
            ImageLoader.loadImage(context,
                logoUrl,
                requireView().findViewById<AppCompatImageView>(ResourceIds.landing_page_cashback_store_img))

            // For the excluded seller the balloon starts open and the chip arrow is toggled to
            // match; for any other seller the balloon starts hidden.
            val isAmazonCashback = isExcludedSeller(merchantId, cashback.seller?.name)

            val chipView = requireView().findViewById<CashbackModalityChipView>(ResourceIds.landing_page_cashback_chip)
            chipView.setSourceScreen(screenName)
            // The chip's plain click opens or closes the balloon, and its lead click takes the
            // same path as both buttons.
            chipView.setup(
                cashbackModality = modality,
                chipTitle = cashback.seller?.name,
                isActivated = true,
                onClick ={
                    requireView().findViewById<RelativeLayout>(ResourceIds.cashback_ballon).let {
                        if (it.visibility == View.VISIBLE) {
                            it.makeGone()
                        } else {
                            it.showView()
                        }
                    }
                },
                onClickLead = {
                    handleCashbackClick(i, merchantId, response)
                }
            )

            val btnSecondary = requireView().findViewById<LinearLayoutCompat>(ResourceIds.landing_page_cashback_btn_2)
            btnSecondary.setOnClickListener {
                handleCashbackClick(i, merchantId, response)
            }
            // bind must come before render so the presenter renders this store's modality and
            // seller name.
            presenter.bind(modality, cashback.seller?.name)

            presenter.render()
            if(isAmazonCashback) {
                chipView.toggleArrow()
                requireView().findViewById<RelativeLayout>(ResourceIds.cashback_ballon)
                    .showView()
            } else {
                requireView().findViewById<RelativeLayout>(ResourceIds.cashback_ballon)
                    .makeGone()
            }
            requireView().findViewById<LinearLayoutCompat>(ResourceIds.landing_page_cashback_btn).setOnClickListener {
                handleCashbackClick(i, merchantId, response)
            }
        }
    }

    /**
     * Exact, case-sensitive comparisons: either the merchant id string or the seller name matching
     * is enough.
     */
    private fun isExcludedSeller(merchantId: String?, sellerName: String?): Boolean {
        return merchantId == "1582" || sellerName == "Amazon"
    }

    /**
     * Only rewrites links whose URL-decoded form contains "/lead"; any other link is returned
     * unchanged.
     */
    private fun resolveLeadUrl(leadLinkNoLogin: String, merchantId: String, publication: PublicationBody?, sellerName: String?): String {
        var leadLink = leadLinkNoLogin
        val decoded = URLDecoder.decode(leadLinkNoLogin, "UTF-8")
        if (decoded != null && decoded.contains("/lead")) {
            if (context != null && AuthPreferences(requireContext()).isLoggedIn()) {
                // logged-in users go straight to the publication's redirect target
                val uri = Uri.parse(publication?.leadLink)
                uri.getQueryParameter("redirect")?.let { leadLink = it }
            }
            // A non-numeric merchantId leaves both id and merchant id unset; the toInt failure is
            // caught, so the URL and store name are still set.
            val offerApiDTO = OfferApiDTO().apply {
                merchantId.toIntOrNull()?.let { setId(it) }
                try {
                    setMerchantId(merchantId.toInt())
                } catch (e: Exception) {
                }
                setUrl(leadLink)
                setStoreName(sellerName)
            }
            // A fresh session id for each call, passed to both getLeadUrl and sendLeadRequest so
            // both refer to the same session.
            val sessionId = UUID.randomUUID().toString()
            val finalLeadLink = LeadHelper.getLeadUrl(offerApiDTO, context, LeadSourceCaller.LANDING_PAGE, sessionId,
                publication?.leadChannel?.toIntOrNull())
            // When the partner app is installed, the lead request is sent directly and "ext=true"
            // is appended to the built lead URL; otherwise the built URL is used as it is.
            leadLink = if (LeadHelper.isPartnerAppInstalled(activity, offerApiDTO.getStoreName(), offerApiDTO.getMerchantId())) {
                LeadHelper.sendLeadRequest(activity, offerApiDTO, "", sessionId)
                AppUtils.appendParam(finalLeadLink, "ext", "true")
            } else {
                finalLeadLink
            }
        }
        return leadLink
    }

    /**
     * Has three outcomes. If the decoded lead link contains "/login", has a non-empty redirect
     * parameter and the user is logged in, the resolved redirect opens as a deeplink. Under the
     * same conditions without login, the login screen opens with the rate. In every other case the
     * raw lead link opens.
     */
    private fun handleCashbackClick(i: PublicationBody?, merchantId: String?, response: CashbackResponse) {
        val leadLink = i?.leadLink
        val isLogged = if (context != null) AuthPreferences(requireContext()).isLoggedIn() else false
        val decodedLeadLink = leadLink?.let { URLDecoder.decode(it, "UTF-8") }
        val containsLogin = decodedLeadLink != null && decodedLeadLink.contains("/login")
        // orEmpty turns a missing link or a missing redirect parameter into "", which fails the
        // isNotEmpty checks below and falls through to the raw link.
        val extractedUrl = leadLink?.let { Uri.parse(it).getQueryParameter("redirect") }.orEmpty()

        if (containsLogin && extractedUrl.isNotEmpty() && isLogged) {
            DeeplinkUtils.openDeeplink(
                context,
                resolveLeadUrl(extractedUrl, merchantId.orEmpty(), i, response.cashback?.seller?.name.orEmpty())
            )
        } else if (containsLogin && extractedUrl.isNotEmpty() && !isLogged) {
            context?.let { ctx ->
                resolveLeadUrl(extractedUrl, merchantId.orEmpty(), i, response.cashback?.seller?.name.orEmpty())
                val sourceScreen = screenName
                val formula = response.cashback?.formula
                val cashbackModalityType = formula?.modalityCashbackType?.name
                    ?: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.ALL_MERCHANT.name
                val cashbackRate = formula?.cashbackRate
                IntentNavigator.openLogin(ctx, leadLink, sourceScreen, cashbackModalityType, FormatUtils.formatPercent(cashbackRate))
            }
        } else {
            leadLink?.let { DeeplinkUtils.openDeeplink(context, it) }
        }
        // Tracked after every branch, including when nothing opened; the action is screenName
        // followed by the event string, labelled with analyticsKey.
        val event = activity?.getString(BannerStringIds.ga_event_action_click_cashback)
        AnalyticsHelper.trackEventWithLabel(activity, screenName, "$screenName$event", analyticsKey)
    }

    /**
     * Each call inflates one row and appends it, so category rows accumulate in the container.
     */
    override fun addCategory(categoryName: String, cashbackValue: String) {
        val categoryView = context?.let { inflateView(CreditLayoutResources.cashback_category_item, it) }
        categoryView?.findViewById<AppCompatTextView>(ViewIds.cashback_item_category_name)?.text = categoryName
        categoryView?.findViewById<AppCompatTextView>(ViewIds.cashback_item_category_rate)?.text = cashbackValue
        requireView().findViewById<LinearLayout>(ResourceIds.cashback_category_content).addView(categoryView)
    }

    /**
     * Together with showIcon, toggles the icon beside the secondary activate button.
     */
    override fun hideIcon() {
        requireView().findViewById<ImageView>(ResourceIds.iv_cashback_btn_2).makeGone()
    }

    override fun setActivateButtonText(text: String?) {
        requireView().findViewById<TextView>(ResourceIds.btn_activate_cashback_2).text = text
    }

    override fun showIcon() {
        requireView().findViewById<ImageView>(ResourceIds.iv_cashback_btn_2).showView()
    }

    // The section writes its own title in loadCashback and has no subtitle line or dialog to close.
    override fun setSubtitle(subtitle: String?) {}

    override fun close() {}
}
