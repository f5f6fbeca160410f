/*
 * Implements ProductPageView for the offers carousel section. bindItems creates a Custom Tabs
 * launcher and a new OffersDataPresenter, whose constructor starts the load and later calls back
 * the view methods here. Every view method finds its child views by id under requireView(), so
 * each must run only while the view exists; the presenter checks isAdded() for this. Offer rows
 * are inflated into offer_list, separated by 1dp views. Clicking a row logs an analytics event and
 * starts a lead through the current launcher.
 */
package app.product

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics2.AnalyticsHelper
import app.config.LeadHelper
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import app.lead.CustomTabsLeadLauncher
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.resources12.StringRes
import app.resources12.ViewIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.ProductOfferConverter

/**
 * [CarouselFragment] section listing the store offers of the product a publication points to.
 */
class OffersFragment : CarouselFragment<PublicationBody>(), ProductPageView {

    /**
     * Holds the presenter built on the latest bind; the fragment never calls it.
     */
    private var presenter: OffersPresenter? = null
    /**
     * Passed to LeadHelper.startLead on each offer click, and replaced on every bind.
     */
    private var loader: CustomTabsLeadLauncher? = null
    /**
     * Built in bindItems from id and title. For example, id 7 with title "Deals" gives "7-Deals",
     * and a null body gives "null-null".
     */
    private var key: String? = null

    override fun getLayoutResId(): Int =
        LayoutIds.landing_page_offers_fragment

    override fun getSectionTitle(): String? =
        key

    override fun onRetry() {
        getView()?.makeGone()
    }

    /**
     * Removes every offer row and separator so the list can be rebuilt from scratch.
     */
    override fun showProgress() {
        requireView().findViewById<View>(ViewIds.offers_content)
            .findViewById<LinearLayout>(ViewIds.offer_list)
            .apply { removeAllViews() }
    }

    /**
     * Appends a full-width separator one dp tall, converted to pixels by dpToPx and coloured
     * neutral_high_medium when resources are available.
     */
    override fun hideProgress() {
        val view = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewHelper.instance.dpToPx(this@OffersFragment.context, 1)
            )
            this@OffersFragment.context?.resources?.apply {
                @Suppress("DEPRECATION")
                setBackgroundColor(getColor(ResourceIds.neutral_high_medium))
            }
        }
        requireView().findViewById<View>(ViewIds.offers_content)
            .findViewById<LinearLayout>(ViewIds.offer_list)
            .apply { addView(view) }
    }

    override fun showProductOffers(
        product: ProductPageDTO?,
        productOffer: ProductPageOffersDTO.ProductPageHitsDTO,
        leadChannel: Int?
    ) {
        // With a null parent, the item's root layout attributes are not applied; addView later
        // gives it the LinearLayout's default parameters.
        val offerItem: View = layoutInflater.inflate(LayoutIds.offer_item, null).apply {

            findViewById<TextView>(ViewIds.offer_price).text = FormatUtils.instance
                .formatCurrencyDefault(productOffer.salesCondition?.price, null)

            // Only the first installment plan is shown. An empty list makes the field invisible,
            // which keeps its space, and a null list leaves the layout text as it is.
            productOffer.salesCondition?.installments?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(ViewIds.offer_installment).text = getString(
                        StringRes.offer_installments_info,
                        it[0].getAmountMonths().toString(),
                        FormatUtils.instance.formatCurrencyDefault(it[0].getTotalValue(), null)
                    )
                } else {
                    findViewById<TextView>(ViewIds.offer_installment).makeInvisible()
                }
            }

            // Logs the click labelled with the product name, then starts a lead. The hit is
            // converted to an offer, the page is converted to a basic DTO, and the source is
            // LANDING_PAGE with the publication's lead channel.
            setOnClickListener {
                AnalyticsHelper.instance.trackEventWithLabel(
                    this@OffersFragment.context as Activity,
                    screenName,
                    this@OffersFragment.context?.getString(StringRes.ga_event_action_product_area_click_lead),
                    product?.product?.name
                )

                (this@OffersFragment.context as? Activity)?.let { activity ->
                    LeadHelper.startLead(
                        activity,
                        loader,
                        ProductOfferConverter.convertHitToOffer(activity, productOffer),
                        ProductOfferConverter.convertToBasicDTO(product),
                        LeadSourceCaller.LANDING_PAGE,
                        null,
                        leadChannel
                    )
                }
            }

            // The store text is set only when both the seller and its name are non-null.
            productOffer.seller?.let { storeName ->
                storeName.name?.let {
                    findViewById<TextView>(ViewIds.offer_store).text = it
                }
            }
        }

        requireView().findViewById<View>(ViewIds.offers_content)
            .findViewById<LinearLayout>(ViewIds.offer_list)
            .apply { addView(offerItem) }
    }

    /**
     * Shows the text in offer_subtitle; the presenter passes the publication content here.
     */
    override fun showTitle(title: String?) {
        requireView().findViewById<TextView>(ViewIds.offer_subtitle)
            .apply {
                showView()
                text = title
            }
    }

    override fun showSubtitle(name: String) {
        requireView().findViewById<View>(ViewIds.offers_content)
            .findViewById<TextView>(ViewIds.offer_name)
            .apply { text = name }
    }

    /**
     * productId must parse as an Int. A non-numeric id throws inside the try, so the click only
     * logs the analytics event.
     */
    override fun showProductDetails(product: ProductPageDTO?, productId: String) {
        requireView().findViewById<View>(ViewIds.offers_content)
            .findViewById<TextView>(ViewIds.offer_see_more)
            .apply {
                setOnClickListener {
                    AnalyticsHelper.instance.trackEventWithLabel(
                        this@OffersFragment.context as Activity,
                        screenName,
                        this@OffersFragment.context?.getString(StringRes.ga_event_action_see_more_product_area_click),
                        product?.product?.name
                    )

                    this@OffersFragment.context?.let {
                        try {
                            IntentNavigator.openProductPage(it, productId.toInt())
                        } catch (e: Exception) {
                            // Invalid product ids and navigation errors are ignored
                        }
                    }
                }
            }
    }

    /**
     * Shows the given text in offer_title; the presenter passes the publication title here.
     */
    override fun showError(error: String?) {
        requireView().findViewById<TextView>(ViewIds.offer_title)
            .apply {
                showView()
                text = error
            }
    }

    /**
     * Loads the url into offer_img through ImageLoader, using the hosting activity.
     */
    override fun showMessage(url: String?) {
        ImageLoader.loadImage(
            activity, url,
            requireView().findViewById<View>(ViewIds.offers_content).findViewById<ImageView>(ViewIds.offer_img)
        )
    }

    override fun hideContent() {
        requireView().findViewById<TextView>(ViewIds.offer_subtitle).makeGone()
    }

    override fun showEmptyState() {
        requireView().findViewById<TextView>(ViewIds.offer_title)
            .makeGone()
    }

    /**
     * Each call replaces both the launcher and the presenter, and starts a new load for the given
     * body.
     */
    override fun bindItems(body: PublicationBody?) {

        // A new launcher is created and bound on every bind, once the previous one is unbound;
        // the last is unbound in onDestroy. It is assigned before the presenter is built, because
        // the presenter's constructor starts the product request.
        loader?.unbindCustomTabsService()
        loader = CustomTabsLeadLauncher(activity).apply {
            bindCustomTabsService()
        }

        key = "${body?.id}-${body?.title}"
        presenter = OffersDataPresenter(this, body)
    }

    /**
     * Delegates to bindItems, so a content bind also restarts the load.
     */
    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the launcher from the last bind; earlier ones were unbound in bindItems.
        loader?.unbindCustomTabsService()
    }
}
