/*
 * Draws one sponsored offer as a search result card and serves as the SponsoredOffersView that
 * SponsoredOfferPresenter drives. init inflates the result item layout and hides the card. It also
 * trims the action bar to the sponsored label and the store, and hides the rating and info
 * sections. bindOffer hands the offer to the presenter, which calls back showLoading, hideLoading
 * and the set methods to fill the card. bindOffer also wires a click on the card that opens the
 * lead form and logs an analytics event.
 */
package com.galsalin.search.presentation.result.atomic.sponsored

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import analytics2.AnalyticsHelper

import app.config.LeadHelper
import app.format.FormatUtils
import app.format.fromHtml
import ids.LayoutIds
import app.ids5.StringIds
import ids.ViewIds
import app.image.ImageLoader
import app.lead.CustomTabsLeadLauncher
import app.sponsored.SponsoredOfferPresenter
import app.sponsored.SponsoredOffersView
import app.ui.makeGone
import app.ui.showView

import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.atoms.icons.graph.GraphIcon
import com.galsalin.zoomatoms.molecules.alert.alertbutton.AlertButton
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO
import com.galsalin.zoomnetwork.util.AlgoliaDataHelper
import com.galsalin.zoomnetwork.util.LeadSourceCaller

class SponsoredView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs), SponsoredOffersView {

    private var rootView: View? = null
    private lateinit var sponsoredContainer: LinearLayoutCompat
    private lateinit var priceConditionsText: TextView

    /**
     * Created on first access, at the first bindOffer call, with this view as its target.
     */
    private val presenter: SponsoredOfferPresenter by lazy {
        SponsoredOfferPresenter(this)
    }

    init {
        initViews()
    }

    private fun initViews() {
        rootView = inflate(context, LayoutIds.search_result_item, null)
        // makeGone acts on this FrameLayout itself, so the whole card stays gone until the
        // presenter calls showLoading.
        hideLoading()
        addView(rootView)
        // The casts throw during construction if the layout lacks either id.
        sponsoredContainer = rootView?.findViewById<LinearLayoutCompat>(ViewIds.search_result_item_container) as LinearLayoutCompat
        priceConditionsText = rootView?.findViewById<TextView>(ViewIds.search_result_item_price_conditions) as TextView

        // These run after rootView is inflated, because they look up children inside it.
        configureActionBar()
        hideRatingContainer()
        hideInfoContent()
    }

    private fun handleClick(
            offer: SponsoredHitsDTO?,
            activity: AppCompatActivity,
            leadLauncher: CustomTabsLeadLauncher?,
            screenName: String?,
            pageName: String?,
            v: View) {

        // With a null offer a click does nothing: no lead form opens and no event is logged.
        offer?.let {
            // The lead form is started before the click event is tracked, and the event is
            // labelled with the offer name.
            openLeadForm(activity, leadLauncher, it, screenName)
            AnalyticsHelper.instance.trackEventWithLabel(context,
                    pageName,
                    context.getString(StringIds.ga_search_sponsored_click),
                    it.name)
        }
    }

    private fun openLeadForm(
            activity: AppCompatActivity,
            leadLauncher: CustomTabsLeadLauncher?,
            offer: SponsoredHitsDTO,
            screenName: String?) {

        // A null category name or screen name is passed as an empty string, and the final argument
        // is always null.
        LeadHelper.startLeadWithCategory(
                activity,
                leadLauncher,
                AlgoliaDataHelper.fromSponsoredHit(context, offer),
                offer.categoryName ?: "",
                LeadSourceCaller.SEARCH_SPONSORED,
                screenName ?: "",
                null
        )
    }

    private fun configureActionBar() {
        // If the layout has no action bar, every visibility change below is skipped.
        rootView?.findViewById<RelativeLayout>(ViewIds.search_result_item_action_bar)?.apply {
            showView()
            findViewById<LinearLayoutCompat>(ViewIds.action_bar_sponsored_label_container)?.apply {
                // Setup label sponsored
                visibility = View.VISIBLE
            }
            findViewById<LinearLayoutCompat>(ViewIds.action_bar_store_container)?.apply {
                // Show store container
                visibility = View.VISIBLE
            }
            findViewById<LinearLayoutCompat>(ViewIds.search_result_item_seals_container)?.apply {
                // Hide seals
                visibility = View.GONE
            }
            findViewById<AlertButton>(ViewIds.action_bar_alert_button)?.apply {
                // Hide alert button
                visibility = View.GONE
            }
            findViewById<GraphIcon>(ViewIds.action_bar_alert_chart)?.apply {
                // Hide graph icon
                visibility = View.GONE
            }
            findViewById<FavoriteIcon>(ViewIds.action_bar_favorite_icon)?.apply {
                // Hide favorite icon but keep its space
                visibility = View.INVISIBLE
            }
        }
    }

    private fun setImages(offer: SponsoredHitsDTO) {
        // The cast throws if the image view is missing, before any loading starts.
        ImageLoader.loadImage(context, offer.image, rootView?.findViewById<ImageView>(ViewIds.search_result_item_image) as ImageView)
    }

    private fun setPriceText(offer: SponsoredHitsDTO) {
        (rootView?.findViewById<TextView>(ViewIds.search_result_item_price) as TextView).apply {
            // The price is formatted with the default currency format, and null is passed as the
            // second argument.
            text = FormatUtils.instance.formatCurrencyDefault(offer.price, null)
        }
    }

    /**
     * Here loading means the visibility of the whole card, not a separate indicator.
     */
    override fun showLoading() {
        showView()
    }

    override fun hideLoading() {
        makeGone()
    }

    override fun setMarketPlaceOffer(offer: SponsoredHitsDTO) {
        // Marketplace offers show the fixed buy-at string in place of a seller name and hide the
        // external link icon.
        rootView?.findViewById<AppCompatTextView>(ViewIds.action_bar_store_name)?.text = context.getString(
                StringIds.buy_at_zoom
        )
        rootView?.findViewById<AppCompatImageView>(ViewIds.action_bar_external_link_icon)?.apply {
            visibility = View.GONE
        }
    }

    override fun setPartnerOffer(offer: SponsoredHitsDTO) {
        rootView?.findViewById<AppCompatTextView>(ViewIds.action_bar_store_name)?.apply {
            // The seller name is wrapped in u tags and parsed with fromHtml to underline it. A
            // missing seller gives empty text.
            text = "<u>${offer.sponsoredOffer?.sellerName ?: ""}</u>".fromHtml()
        }
    }

    override fun setSponsoredOffer(offer: SponsoredHitsDTO) {
        // These setters touch separate views, so their order does not change the result.
        setOfferName(offer)
        setImages(offer)
        setPriceText(offer)
    }


    /*********************** Visibility behaviors ************************/

    private fun hideInfoContent() {
        rootView?.findViewById<View>(ViewIds.search_result_infos_content)?.makeGone()
    }

    private fun hideRatingContainer() {
        rootView?.findViewById<LinearLayoutCompat>(ViewIds.search_result_item_rating_container)?.apply {
            visibility = View.GONE
        }
    }

    private fun setOfferName(offer: SponsoredHitsDTO) {
        (rootView?.findViewById<TextView>(ViewIds.search_result_item_name) as TextView).apply {
            text = offer.name
        }
    }

    fun bindOffer(
            activity: AppCompatActivity,
            leadLauncher: CustomTabsLeadLauncher?,
            screenName: String?,
            pageName: String?,
            offer: SponsoredHitsDTO?) {

        presenter.bind(offer)
        // Each call replaces the listener, and the new one captures this call's offer and
        // arguments. A reused card therefore opens the most recently bound offer.
        sponsoredContainer.setOnClickListener { view ->
            handleClick(
                    offer,
                    activity,
                    leadLauncher,
                    screenName,
                    pageName,
                    view)
        }
    }
}
