/*
 * The presenter sends values through the set and setup calls and switches areas of the cell with
 * the show and hide pairs. Most parameters are nullable, so a missing field of the page response
 * can be passed straight through.
 */
package productpage

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProdRankingDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO

/**
 * The product overview cell as its presenter drives it (ProductModularOverviewCell implements it).
 */
interface ProductPageView {
    fun setProductName(name: String?)
    fun setRating(rating: Float?)
    fun setProductPrice(price: Double?)
    fun setCommentsCount(commentsCount: Int?, rating: Float?)
    fun setEditorialTags(tags: List<TagDTO>?)
    /**
     * Takes two charts, the second named for one year, together with the current price.
     */
    fun setupPriceAlert(
        productId: Int?,
        priceHistoryChartResponse: PriceHistoryChartDTO?,
        priceHistoryChartDTO1y: PriceHistoryChartDTO?,
        currentPrice: Double?
    )
    fun setupAlertCard(productPage: ProductPageDTO?)
    /**
     * highlightColor is a plain Int, unlike the nullable dialog color in showPriceSuggestion, so
     * the caller must always supply one.
     */
    fun setupSeals(dealsList: List<TagDTO>?, rankings: List<ProdRankingDTO>?, highlightColor: Int)
    /**
     * Takes two suggestions, the second named for six months, with the price they are compared
     * against.
     */
    fun showPriceSuggestion(
        productPriceValue: Double?,
        priceSuggestion: ProductPriceSuggestionDTO?,
        priceSuggestion6m: ProductPriceSuggestionDTO?,
        priceSuggestionDialogColor: Int?
    )
    fun setupGallery(
        productImages: List<ProductPageImageDTO.ProductPageImageLinkDTO>?,
        videos: List<ProductVideosDTO.ProdPageVideos>?,
        boxVideos: List<ProductVideosDTO.ProdPageVideos>?
    )
    fun setupExpertReview(productPage: ProductPageDTO?)
    fun setupFavoriteIcon(productPage: ProductPageDTO?)
    fun show()
    fun hide()
    /**
     * The with-interest and without-interest cases are separate methods rather than a flag. The
     * installment count cannot be null, but the installment price can.
     */
    fun showInstallmentWithoutInterest(installmentTimes: Int, installmentPrice: Double?)
    fun showInstallmentWithInterest(installmentTimes: Int, installmentPrice: Double?)
    fun hideInstallment()
    fun showInstallment()
    fun hideDiscountBadge()
    fun hideRatingContainer()
    fun hidePriceHistory()
    fun showPriceHistory()
    fun showPriceContent()
    fun hidePriceContent()
    fun showCompareButton()
    fun hideCompareButton()
}
