/*
 * Shows a strip of cashback sellers for a search query, and keeps it hidden unless a remote-config
 * flag and the search response allow it. setup decides whether the strip is visible and picks the
 * logged-in or logged-out section. It then rebuilds the seller rows and adds a see-all row at the
 * end. Tapping a seller goes through openSeller, which sends logged-out users to login and turns
 * lead paths into lead URLs before opening a deeplink. The loginListener field is shared by the
 * login-option click and the attach/detach callbacks, so a pending login wait stays registered
 * with UserEventManager only while the view is attached.
 */
package com.galsalin.search.presentation.result.atomic.cashback

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.image.ImageLoader
import app.config.LeadHelper
import app.routing.IntentNavigator
import com.galsalin.search.R
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchSellerDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SellerHitDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.LeadChannel
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil
import java.util.UUID

class SearchCashbackView(
        context: Context,
        attrs: AttributeSet?
) : CustomView(context, attrs) {

    /**
     * Set once in initView during construction, so it exists before any setup call.
     */
    private lateinit var contentView : View

    /**
     * Non-null only between a login-option click and the next login state change. The attach and
     * detach callbacks re-register and unregister it while it waits.
     */
    private var loginListener: UserEventManager.EventListener? = null

    init {initView()}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores a pending listener that onDetachedFromWindow removed when the view left the
        // window.
        loginListener?.let { UserEventManager.addListener(it) }
    }

    override fun onDetachedFromWindow() {
        loginListener?.let { UserEventManager.removeListener(it) }
        super.onDetachedFromWindow()
    }

    private fun initView() {
        // Inflated without a parent and then added, so the layout becomes the only child of this
        // view.
        contentView = View.inflate(context, R.layout.search_cashback_view, null)
        // Starts gone so nothing shows until setup decides the strip applies.
        makeGone(this)
        addView(contentView)
    }

    fun setup(cashbackQuery: SearchSellerDTO?, source: String?, query: String?) {
        // With the flag off the view is hidden and nothing else runs; rows from an earlier call
        // stay but are invisible.
        val enable = RemoteConfig.getInstance().getBoolean("ENABLE_SEARCH_CASHBACK")
        if (!enable) {
            makeGone(this)
            return
        }

        // Null additionalContext, or no entry with applyMerchantFlow set to true, gives null here.
        val cashback = cashbackQuery?.additionalContext?.firstOrNull {
            it.applyMerchantFlow == true
        }

        // Hidden when a merchant-flow entry exists, when hits are null or empty, or when the query
        // is null or empty. For example, 2 hits with query "tv" and no merchant-flow entry pass;
        // an empty query hides the view even with hits.
        if (cashback != null || cashbackQuery?.hits?.isNotEmpty() != true || query.isNullOrEmpty()) {
            makeGone(this)
            return
        }

        showView(this)
        // Runs before the rows are rebuilt, so the right enabled or disabled section shows for
        // this query.
        updateLoginState(source, query)

        findViewById<TextView>(R.id.cashback_title).text = context.getString(R.string.serp_cashback_title, query.trim())

        // Clearing first stops repeated setup calls from stacking rows from earlier queries.
        findViewById<LinearLayoutCompat>(R.id.cashback_content).removeAllViews()

        cashbackQuery?.hits?.forEach { dto ->
            addSellerItem(dto, source, query)
        }
        // The see-all row is always added after every seller row.
        addSeeAllItem()
    }

    private fun addSellerItem(dto: SellerHitDTO, source: String?, query: String?) {
        val view = inflateView(R.layout.search_cashback_item, context)

        view.findViewById<TextView>(R.id.seller_name).text = dto.name

        // The logo URL may be null when logoUrls is missing; it is passed to the loader as it is.
        ImageLoader.loadImage(context, dto.logoUrls?.mediumRoundend, view.findViewById<AppCompatImageView>(R.id.seller_logo))

        // The rate label is set only when cashback, formula and rate are all present; otherwise
        // the layout's own text stays.
        dto.cashback?.formula?.cashbackRate?.let { cashbackRate ->
            val formatedCashbackRate = FormatUtils.formatPercent(cashbackRate.toFloat())
            view.findViewById<TextView>(R.id.cashback_value).text = formatedCashbackRate + " de volta"
        }

        view.setOnClickListener {
            onSellerItemClick(dto, source, query, it)
        }

        findViewById<LinearLayoutCompat>(R.id.cashback_content).addView(view)
    }

    private fun onSellerItemClick(dto: SellerHitDTO, source: String?, query: String?, view: View) {
        openSeller(dto, source, query)

        // The label joins the query and the seller name with an underscore, e.g. query "tv" and
        // seller "Loja" give "tv_Loja".
        AnalyticsHelper.trackEventWithLabel(context, source, "cashback_click", "${query}_${dto.name}")
    }

    private fun openSeller(dto: SellerHitDTO, source: String?, query: String?) {
        var url = "https://www.store.example${dto.leadPath}"

        // A logged-out user goes to login with the seller URL, and the tap does nothing else.
        if (!UserUtil.isLoggedIn()) {
            IntentNavigator.openLogin(context, url, source)

            return
        }

        val leadOfferId = dto.leadOfferId

        // Only URLs containing /lead are turned into lead URLs; any other URL opens as built.
        if (url.contains("/lead")) {
            val offer = OfferApiDTO().apply {
                if (leadOfferId != null) {
                    // A non-numeric leadOfferId leaves the offer id unset instead of failing.
                    leadOfferId.toIntOrNull()?.let { id = it }
                }
                if (dto.id != null) {
                    // A non-numeric seller id is swallowed here too, which leaves merchantId at
                    // its default.
                    try {
                        merchantId = dto.id!!.toInt()
                    } catch (e: Exception) {}
                }
                this.url = url
                storeName = dto.name ?: ""
            }

            // The same UUID goes into the lead URL and into any lead request sent below.
            val uuid = UUID.randomUUID().toString()

            url = LeadHelper.getLeadUrl(offer, context, LeadSourceCaller.SEARCH, uuid, LeadChannel.SERP_SELLER_COUPON.value)

            (context as? Activity)?.let {
                // This runs only when the context is an Activity. If the partner app for this
                // store and merchant is installed, the lead request is sent here and the URL gets
                // ext=true.
                if (LeadHelper.isPartnerAppInstalled(it, offer.storeName, offer.merchantId)) {
                    LeadHelper.sendLeadRequest(it, offer, "", uuid)
                    url = core.lib.common.util.UrlUtils.addQueryParameter(url, "ext", "true")
                }
            }
        }

        // Opens the URL chosen above: either the plain seller URL or the lead URL.
        DeeplinkUtils.openDeeplink(context, url)
    }

    private fun updateLoginState(source: String?, query: String?) {
        val logged = UserUtil.isLoggedIn()

        // After this branch, exactly one of the two sections is visible.
        if (logged) {
            showView(findViewById<LinearLayoutCompat>(R.id.cashback_enable_content))

            makeGone(findViewById<LinearLayoutCompat>(R.id.cashback_disable_content))
        } else {
            makeGone(findViewById<LinearLayoutCompat>(R.id.cashback_enable_content))

            showView(findViewById<LinearLayoutCompat>(R.id.cashback_disable_content))

            findViewById<TextView>(R.id.cashback_warning).text = AppUtils.fromHtml(context.getString(R.string.coupon_warning_login))

            // Setting the click listener again on each call replaces the old one, so only one
            // handler stays.
            findViewById<LinearLayoutCompat>(R.id.cashback_disable_content).setOnClickListener {
                onLoginOptionClick(source, query, it)
            }
        }
    }

    private fun onLoginOptionClick(source: String?, query: String?, view: View) {
        AnalyticsHelper.trackEventWithLabel(context, source, "cashback_login_option", query)

        // Opens login with no return URL, unlike the seller tap.
        IntentNavigator.openLogin(context, null, source)

        // Drops any earlier pending listener so only one waits at a time.
        loginListener?.let { UserEventManager.removeListener(it) }
        val listener = object : UserEventManager.EventListener {
            // Fires on the first state change, whether or not login succeeded. It refreshes the
            // sections, unsubscribes itself and clears the field so onAttachedToWindow cannot
            // re-add it.
            override fun onStateChanged(loggedIn: Boolean) {
                updateLoginState(source, query)

                UserEventManager.removeListener(this)
                loginListener = null
            }
        }
        loginListener = listener
        // Registered at once; detach and reattach later remove and restore it through the field.
        UserEventManager.addListener(listener)
    }

    private fun addSeeAllItem() {
        val view = inflateView(R.layout.search_cashback_see_all_item, context)

        view.setOnClickListener {
            onSeeAllClick(it)
        }

        findViewById<LinearLayoutCompat>(R.id.cashback_content).addView(view)
    }

    private fun onSeeAllClick(view: View) {
        // Opens a fixed store listing, whatever the query or login state.
        DeeplinkUtils.openDeeplink(context, "https://www.store.example/cupom-de-desconto/lojas?order=most-relevant")
    }
}
