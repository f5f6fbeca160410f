/*
 * Drives a product detail screen from one ProductPageDTO. bindProduct is the entry point: it
 * stores the product and its id, shows the ProductPageView, and then passes parts of the DTO to
 * the view through a fixed series of private bind helpers. Most values come from the best offer's
 * sales condition. The view starts hidden at construction, and a null product hides it again. The
 * order of the helpers matters, because later ones can override visibility set by earlier ones. A
 * RemoteConfig flag decides whether ranking seals and editorial tags are shown.
 */
package app.product.detail

import productpage.ProductPageContract
import productpage.ProductPageView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProdRankingDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType

class ProductPagePresenter(
    private val view: ProductPageView?
) : ProductPageContract {

    /**
     * Only bindProduct sets this and product, and only for non-null input, so a later null call
     * leaves the previous values in place.
     */
    private var productId: Int? = null
    private var product: ProductPageDTO? = null

    init {
        view?.hide()
    }

    private fun bindPriceChart(product: ProductPageDTO) {
        val productId = product.product?.id
        val priceHistoryDays = product.priceHistoryDays
        val priceHistoryMonths = product.priceHistoryMonths
        val currentPrice = product.offers?.bestOffer?.salesCondition?.price

        view?.setupPriceAlert(productId, priceHistoryDays, priceHistoryMonths, currentPrice)
    }

    private fun updatePriceHistoryState(product: ProductPageDTO) {
        // Both the daily and the monthly series must have points; if either one is null or empty,
        // the whole history is hidden.
        val hasHistory = product.priceHistoryDays?.points.isNullOrEmpty().not() &&
                product.priceHistoryMonths?.points.isNullOrEmpty().not()

        if (hasHistory) {
            view?.showPriceHistory()
        } else {
            view?.hidePriceHistory()
        }
    }

    private fun bindInstallments(product: ProductPageDTO) {
        product.offers?.bestOffer?.salesCondition?.installments?.let { installments ->
            if (installments.isEmpty()) {
                view?.hideInstallment()
            } else {
                val installment = installments.first()
                view?.showInstallment()

                val price = product.offers?.bestOffer?.salesCondition?.price
                val value = installment.getTotalValue()

                // For example, price 100 with an installment total of 110 counts as with interest,
                // while a total of 100, or a missing price or total, counts as without interest.
                if (price != null && value != null && price < value) {
                    view?.showInstallmentWithInterest(installment.getAmountMonths(), installment.price)
                } else {
                    view?.showInstallmentWithoutInterest(installment.getAmountMonths(), installment.price)
                }
            }
        }
    }

    private fun bindSuggestions(product: ProductPageDTO) {
        view?.setupAlertCard(product)
    }

    private fun bindStockState(product: ProductPageDTO) {
        // A null count falls to the else branch, so only an explicit zero hides the price block.
        // The zero branch also hides price history, overriding what updatePriceHistoryState did
        // earlier.
        when (product.offers?.getTotalCounts()) {
            0 -> {
                view?.hidePriceContent()
                view?.hideCompareButton()
                view?.hidePriceHistory()
            }
            else -> {
                view?.showPriceContent()
                view?.showCompareButton()
            }
        }
    }

    private fun bindRating(product: ProductPageDTO) {
        view?.setRating(product.userReview?.rating)
        // The count is reset to zero first, so a missing userReview still shows zero comments; a
        // negative count hides the rating container instead.
        view?.setCommentsCount(0, 0f)
        product.userReview?.let {
            if (it.countOfComments >= 0) {
                view?.setCommentsCount(it.countOfComments, product.userReview?.rating)
            } else {
                view?.hideRatingContainer()
            }
        }
    }

    private fun bindTags(product: ProductPageDTO, searchStamps: List<SearchStampDTO?>?) {
        // No seals are set at all when the offer hits are null.
        product.offers?.hits?.let {
            val promoLowering = searchStamps?.contains(SearchStampDTO.LOWERING_PERCENTUAL) ?: false
            val editorPick = searchStamps?.contains(SearchStampDTO.EDITOR_PICK) ?: false

            val editorPickTag = TagDTO().apply {
                family = TagType.EDITOR_PICK
            }
            val promoLoweringTag = TagDTO().apply {
                family = TagType.LOWERINIG
            }

            val tags = mutableListOf<TagDTO>()

            // When both stamps are present, the editor pick tag comes before the lowering tag.
            if (editorPick && promoLowering) {
                tags.add(editorPickTag)
                tags.add(promoLoweringTag)
            } else if (promoLowering) {
                tags.add(promoLoweringTag)
            } else if (editorPick) {
                tags.add(editorPickTag)
            }

            // Falls back to 0 when any link in the chain is null.
            var loweringPercentage = product.offers?.bestOffer?.salesCondition?.getLoweringPercentage()?.toInt() ?: 0
            
            val showAssistantMessage = RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")

            // The product ranking reaches the view only when the remote flag is on; otherwise null
            // is passed.
            if (showAssistantMessage) {
                view?.setupSeals(tags, product.productRanking as List<ProdRankingDTO>?, loweringPercentage)
            } else {
                view?.setupSeals(tags, null, loweringPercentage)
            }
        }
    }

    override fun bindProduct(product: ProductPageDTO?, searchStamps: List<SearchStampDTO?>?) {
        if (product == null) {
            view?.hide()
            return
        }

        this.product = product
        productId = product.product?.id

        view?.show()

        view?.setProductName(product.product?.name)
        view?.setProductPrice(product.offers?.bestOffer?.salesCondition?.price)

        bindRating(product)

        bindInstallments(product)

        showLoadingState(product)

        updatePriceHistoryState(product)

        // Must run after updatePriceHistoryState so that an out-of-stock product ends with its
        // history hidden.
        bindStockState(product)
        bindPriceChart(product)

        bindTags(product, searchStamps)

        bindSuggestions(product)

        view?.setupFavoriteIcon(product)
        view?.setupExpertReview(product)

        // Copies the embedded videos into a new list, which is empty when any link is null; the
        // same list is passed for both video arguments.
        val videos = ArrayList(product.videos?.embedded?.videos.orEmpty()) as ArrayList<ProductVideosDTO.ProdPageVideos>
        view?.setupGallery(product.images?.embedded?.images, videos, videos)

        // This is plain let, not ?.let, so showPriceSuggestion is called even when the price is null.
        product.offers?.bestOffer?.salesCondition?.price.let { price ->
            view?.showPriceSuggestion(price, product.priceTipDays, product.priceTipMonth, product.product?.id)
        }
        
        // Reads the flag again here instead of reusing the value read in bindTags.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES"))
            view?.setEditorialTags(product.brickzTags as List<TagDTO>?)
    }

    /**
     * Only hides the discount badge; the product argument is not read.
     */
    private fun showLoadingState(product: ProductPageDTO) {
        view?.hideDiscountBadge()
    }
}
