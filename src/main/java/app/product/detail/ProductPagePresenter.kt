package app.product.detail

import app.product.contract.ProductPageContract
import app.product.contract.ProductPageView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType

class ProductPagePresenter(
    private val view: ProductPageView?
) : ProductPageContract {

    private var productId: Int? = null
    private var product: ProductPageDTO? = null

    init {
        // The view starts cleared until bindProduct supplies data.
        view?.clear()
    }

    private fun bindPriceChart(product: ProductPageDTO) {
        val productId = product.product?.id
        val priceHistoryDays = product.priceHistoryDays
        val priceHistoryMonths = product.priceHistoryMonths
        val currentPrice = product.offers?.bestOffer?.salesCondition?.price

        view?.showPriceChart(productId, priceHistoryDays, priceHistoryMonths, currentPrice)
    }

    private fun updatePriceHistoryState(product: ProductPageDTO) {
        // History counts only when both the day and the month series have points.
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
                view?.hideInstallments()
            } else {
                val installment = installments.first()
                view?.showInstallments()

                val price = product.offers?.bestOffer?.salesCondition?.price
                val value = installment.totalValue

                // The lower-installment variant is used when the first installment's total exceeds
                // the cash price. For example, price 100 with a total of 120 takes this branch.
                if (price != null && value != null && price < value) {
                    view?.showLowerInstallment(installment.amountMonths, installment.price)
                } else {
                    view?.showInstallment(installment.amountMonths, installment.price)
                }
            }
        }
    }

    private fun bindSuggestions(product: ProductPageDTO) {
        view?.showPriceSuggestions(product)
    }

    private fun bindStockState(product: ProductPageDTO) {
        // Only a count of exactly 0 means out of stock. A null count falls through to in stock.
        when (product.offers?.stockCount) {
            0 -> {
                view?.showOutOfStock()
                view?.showOutOfStockActions()
                view?.hidePriceHistory()
            }
            else -> {
                view?.showInStock()
                view?.showStockActions()
            }
        }
    }

    private fun bindRating(product: ProductPageDTO) {
        view?.setRating(product.userReview?.rating)
        // This resets the count first, so a missing userReview leaves 0 comments shown.
        view?.setCommentsCount(0, 0f)
        product.userReview?.let {
            // A negative count hides the comments section instead of showing a number.
            if (it.countOfComments >= 0) {
                view?.setCommentsCount(it.countOfComments, product.userReview?.rating)
            } else {
                view?.hideComments()
            }
        }
    }

    private fun bindTags(product: ProductPageDTO, searchStamps: List<SearchStampDTO>?) {
        // No tags are shown at all when hits is null. When both stamps are present, the editor
        // pick comes before the lowering tag.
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

            if (editorPick && promoLowering) {
                tags.add(editorPickTag)
                tags.add(promoLoweringTag)
            } else if (promoLowering) {
                tags.add(promoLoweringTag)
            } else if (editorPick) {
                tags.add(editorPickTag)
            }

            // Falls back to 0 when any link in the chain is null.
            var loweringPercentage = product.offers?.bestOffer?.salesCondition?.loweringPercentage?.toInt() ?: 0
            
            val showAssistantMessage = RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")

            // The product ranking is sent only when the remote flag is on.
            if (showAssistantMessage) {
                view?.showTags(tags, product.productRanking, loweringPercentage)
            } else {
                view?.showTags(tags, null, loweringPercentage)
            }
        }
    }

    override fun bindProduct(product: ProductPageDTO?, searchStamps: List<SearchStampDTO>?) {
        if (product == null) {
            // A null product clears the view but keeps the previously stored product and
            // productId.
            view?.clear()
            return
        }

        this.product = product
        productId = product.product?.id

        view?.showContent()

        view?.setProductName(product.product?.name)
        view?.setProductPrice(product.offers?.bestOffer?.salesCondition?.price)

        bindRating(product)

        bindInstallments(product)

        showLoadingState(product)

        updatePriceHistoryState(product)

        // This must run after updatePriceHistoryState, because an out-of-stock product hides the
        // price history that call may have shown.
        bindStockState(product)
        bindPriceChart(product)

        bindTags(product, searchStamps)

        bindSuggestions(product)

        view?.showProductInfo(product)
        view?.showExpert(product)

        // The same list is passed for both video arguments.
        val videos = ArrayList(product.videos?.embedded?.videos.orEmpty())
        view?.showMedia(product.images?.embedded?.images, videos, videos)

        // This is plain let, not ?.let, so showPriceTips is called even when the price is null.
        product.offers?.bestOffer?.salesCondition?.price.let { price ->
            view?.showPriceTips(price, product.selreDorDays, product.selreDorMonth, product.product?.id)
        }
        
        if (RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES"))
            view?.showBrickzTags(product.brickzTags)
    }

    private fun showLoadingState(product: ProductPageDTO) {
        view?.showLoadingState()
    }
}
