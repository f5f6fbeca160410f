/*
 * Shows one carousel section of commerce offers for a bound PublicationBody. Each bind builds a
 * section key, replaces the Custom Tabs launcher, and then does one of two things. If the offer
 * list is empty, it hides the view; otherwise it sets the title and requests the offers by id. The
 * request callback converts offers with an ACTIVE sale condition into SearchHitDTO items and hands
 * them, with the current launcher, to the ProductListCellView. Callbacks return early when the
 * activity is null or finishing, and onDestroyView unbinds the launcher.
 */
package showcase.offers

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lead.CustomTabsLeadLauncher
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.setSourceScreen
import carousel4.CarouselFragment
import com.telvelor.productcell.ProductListCellView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.offerpage.OfferPageAPI
import com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel.OfferDetailDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemRestrictionsDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.price.responsemodel.InstallmentDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class OfferCarouselFragment : CarouselFragment<PublicationBody>() {

    /**
     * Built as "id-title", so id 7 and title "Deals" give "7-Deals", and a null body gives
     * "null-null". It is returned as the section title.
     */
    private var carouselKey: String? = null
    private var loadingOverlay: CustomTabsLeadLauncher? = null

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(body: PublicationBody?) {
        carouselKey = "${body?.id}-${body?.sectionHeader?.title}"
        // Each bind unbinds the previous launcher, then creates and binds a new one. onDestroyView
        // unbinds the one held here.
        loadingOverlay?.unbindCustomTabsService()
        loadingOverlay = CustomTabsLeadLauncher(activity).also {
            it.bindCustomTabsService()
        }
        updateCarousel(body)
    }

    override fun getLayoutResId() = LayoutIds.showcase_fragment

    override fun getSectionTitle() = carouselKey

    /**
     * Null until the first bind; after that it is whichever launcher the latest bind created.
     */
    fun getLeadLauncher(): CustomTabsLeadLauncher? = loadingOverlay

    private fun updateCarousel(body: PublicationBody?) {
        // A null or empty offer list hides the whole fragment view and sends no request.
        if (body?.offerList.isNullOrEmpty()) {
            view?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ResourceIds.carousel_title).text = body?.sectionHeader?.title
            view?.visibility = View.VISIBLE
            // Offer ids that are null or empty are dropped before the call, and the header fields
            // may be passed as null.
            loadOffers(
                body?.sectionHeader?.title,
                body?.sectionHeader?.gaCategoryLabel,
                body?.leadChannel?.toInt(),
                body?.offerList?.mapNotNull { it.offerId.takeIf { !it.isNullOrEmpty() } })

        }
    }

    override fun onDestroyView() {
        loadingOverlay?.unbindCustomTabsService()
        super.onDestroyView()
    }

    /**
     * Public entry point; requireView throws if it is called while the fragment has no view.
     */
    fun loadOffers(
        title: String?,
        gaCategoryLabel: String?,
        leadChannel: Int?,
        offerIds: List<String>?
    ) {
        requireView().findViewById<ProductListCellView>(ResourceIds.product_list_cell).showLoading()
        // Ids are converted with toIntOrNull, so non-numeric ids stay in the list as nulls:
        // ["12","ab"] becomes [12, null].
        OfferPageAPI.getCommerceOffers(offerIds?.map { it.toIntOrNull() }, object : ResponseCallback<OfferDetailDTO?> {
            override fun onLoading() {
                // The condition is true when the activity is null as well as when it is finishing,
                // so both cases skip the update.
                if (activity?.isFinishing != false) return
                requireView().findViewById<ProductListCellView>(ResourceIds.product_list_cell)
                    .showLoading()
            }

            override fun onSuccess(response: OfferDetailDTO?) {
                if (activity?.isFinishing != false) return


                // The callback may arrive after the view is gone, so the view is looked up with a
                // null check instead of requireView.
                this@OfferCarouselFragment.view?.findViewById<ProductListCellView>(ResourceIds.product_list_cell)?.hideLoading()
                // Loading is already hidden here, so a null or empty item list, or a detached
                // fragment, just leaves the cell empty.
                response?.items?.let { offers ->
                    if(!isAdded  || offers.isEmpty()) return
                    val activity = activity as? AppCompatActivity ?: return
                    // Only offers with an active sale condition are shown
                    val list = offers.filter { offerInfo ->
                        val status = offerInfo.saleCondition?.status
                        // Matching ignores case, so a status of "active" also passes.
                        return@filter offerInfo.saleCondition != null && status != null && status.equals(
                            "ACTIVE", ignoreCase = true)
                    }.map { offerInfo ->
                        SearchHitDTO().apply {
                            name = offerInfo.name
                            cashback = ProductPageOffersDTO.Cashback().apply {
                                cashbackValue = offerInfo.cashback?.formula?.cashbackRate
                                formula = offerInfo.cashback?.formula
                            }
                            categoryId = offerInfo.category?.category?.id
                            categoryName = offerInfo.category?.category?.name
                            sourceId = offerInfo.id
                            // Uses the first embedded image of the first image entry, and any
                            // missing link in that chain gives a null image.
                            image = offerInfo.images?.firstOrNull()?.embedded?.images?.firstOrNull()?.urls?.offerLargeGalleryThumb
                            marketplace = offerInfo.isMarketplace
                            // toString on a null seller id yields the text "null" rather than a
                            // null value.
                            merchantId = offerInfo.seller?.id.toString()
                            merchantName = offerInfo.seller?.name
                            type = SearchItemTypeDTO.OFFER
                            // A missing sale condition or base price gives a price of 0.0.
                            price = offerInfo.saleCondition?.getBasePrice()?.toDouble() ?: 0.0
                            // Only the last installment option is kept; with none, installments is
                            // left as SearchHitDTO sets it.
                            offerInfo.saleCondition?.installments?.lastOrNull()?.let { installment ->
                                installments = InstallmentDTO().apply {
                                    this.price = installment.price?.toFloat() ?: 0f
                                    this.amountMonths = installment.getAmountMonths()
                                    this.totalValue = installment.getTotalValue()?.toFloat() ?: 0f
                                }
                            }
                            // The set stays empty unless the category is flagged as adult content.
                            restrictions = HashSet<SearchItemRestrictionsDTO>().apply {
                                if (offerInfo.category?.category?.adultContent == true) {
                                    add(SearchItemRestrictionsDTO.ADULT_CONTENT)
                                }
                            }
                        }
                    }

                    this@OfferCarouselFragment.view
                        ?.findViewById<ProductListCellView>(ResourceIds.product_list_cell)
                        ?.apply {
                            setSourceScreen(this@OfferCarouselFragment.screenName)
                            // Passes loadingOverlay as it is when the response arrives, which may
                            // be a newer launcher if the fragment was bound again meanwhile.
                            setup(activity,
                                title,
                                gaCategoryLabel,
                                loadingOverlay,
                                leadChannel,
                                null,
                                null,
                                ArrayList(list))
                        }
                }
            }

            override fun onFailure(exception: HttpException) {
                // A failed request only hides the loading state; no error view or retry is shown.
                if (activity?.isFinishing != false) return

                this@OfferCarouselFragment.view
                    ?.findViewById<ProductListCellView>(ResourceIds.product_list_cell)
                    ?.hideLoading()
            }
        })
    }
}
