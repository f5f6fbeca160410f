/*
 * Loads a product page for the publication's offerProductId and pushes the result into a
 * ProductPageView. The request starts from the constructor, and this presenter receives the
 * callbacks itself. A success fills the offer list, the first image's productZoom url, the product
 * name, the header texts taken from the publication and the see-more action. Each push is guarded
 * by view.isAdded(), so a response that arrives after the fragment has detached is dropped. A
 * failure hides the whole section through onRetry.
 */
package app.product

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class OffersDataPresenter(
    private val view: ProductPageView,
    private val publication: PublicationBody?
) : OffersPresenter, ResponseCallback<ProductPageDTO> {

    /**
     * A null publication or a missing offerProductId means no request is made, and the view keeps
     * its layout defaults.
     */
    init {
        publication?.offerProductId?.let {
            loadProduct(it)
        }
    }

    override fun onLoading() {
    }

    override fun onSuccess(data: ProductPageDTO?) {
        handleProduct(data)
    }

    /**
     * A blank title hides offer_title through showEmptyState; otherwise showError puts the title
     * there. Likewise, blank content hides offer_subtitle, and otherwise showTitle puts the
     * content there.
     */
    private fun updateHeader() {
        val formatUtils: FormatUtils = FormatUtils.instance
        if (formatUtils.isBlank(publication?.title)) {
            view.showEmptyState()
        } else {
            view.showError(publication?.title)
        }

        if (formatUtils.isBlank(publication?.content)) {
            view.hideContent()
        } else {
            view.showTitle(publication?.content)
        }
    }

    /**
     * showProgress empties the list first, so a repeated delivery does not duplicate rows.
     * hideProgress then adds a separator after every row but the last. For example, 3 hits give
     * row, separator, row, separator, row.
     */
    private fun addOffers(
        dto: ProductPageDTO?,
        offers: MutableList<ProductPageOffersDTO.ProductPageHitsDTO>
    ) {

        view.showProgress()
        offers.forEachIndexed { index, productOffer ->
            view.showProductOffers(dto, productOffer, publication?.leadChannel?.toInt())

            // Separator between offers, none after the last one
            if (index < offers.size - 1) {
                view.hideProgress()
            }
        }
    }

    fun handleProduct(data: ProductPageDTO?) {
        if (view.isAdded()) {
            data?.offers?.let {
                // Null hits skip the list entirely. An empty hits list still reaches addOffers,
                // which only clears the rows.
                it.hits?.toMutableList()?.let { offers: MutableList<ProductPageOffersDTO.ProductPageHitsDTO> ->
                    addOffers(data, offers)
                }
            }

            // Only the first image is used, and an empty image list leaves offer_img untouched.
            data?.images?.embedded?.images?.takeIf { it.isNotEmpty() }
                ?.let { links ->
                    val urls = links[0].urls
                    view.showMessage(urls?.productZoom)
                }

            data?.product?.name?.let { view.showSubtitle(it) }

            if (view.isAdded()) {
                updateHeader()
                publication?.offerProductId?.let { view.showProductDetails(data, it) }
            }
        }
    }

    /**
     * onRetry hides the fragment's view, so a failed load removes the section rather than showing
     * an error.
     */
    override fun onFailure(exception: HttpException) {
        if (view.isAdded()) {
            view.onRetry()
        }
    }

    private fun loadProduct(productId: String) {
        ProductPageAPI.getProductByUrl(productId, this)
    }
}
