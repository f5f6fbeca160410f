/*
 * Fetches a product page over the network and passes its price history and current price to a
 * chart view. fetchProductPage starts a request with this presenter as the callback. onLoading
 * shows the spinner, onSuccess hands the result to bindProductPage, and onFailure only hides
 * loading. The page is kept in a field, so later binds can reuse it when a result is missing.
 */
package app.product2

import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.createOneYearChart
import com.galsalin.zoomnetwork.sharedmodels.createSixMonthChart
import com.galsalin.zoomnetwork.sharedmodels.createThreeMonthChart
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryItemDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import presentation.PriceHistoryPresenter
import presentation.PriceHistoryView

class ProductPagePresenter(
    private val view: PriceHistoryView,
    private var request: NetworkRequestInstance? = null,
    private var productPage: ProductPageDTO? = null
): PriceHistoryPresenter,ResponseCallback<ProductPageDTO> {

    /**
     * A null argument leaves the stored page in place, so the view is redrawn from the last page
     * received, or with all-null chart data if no page was ever stored.
     */
    fun bindProductPage(productPage: ProductPageDTO?) {
        if(productPage != null)
            this.productPage = productPage
        val originalDays = this.productPage?.priceHistoryDays
        // Each period's chart is built from its own history list, with the best offer's price
        // passed in as the current price; a missing list gives a null chart.
        val days3 = this.productPage?.priceHistoryThreeMonths?.let { (it as List<PriceHistoryItemDTO>).createThreeMonthChart(this.productPage?.offers?.bestOffer?.salesCondition?.price) }
        // When the six-month list is absent, the raw priceHistoryMonths value is used instead of a
        // built chart.
        val days6 = this.productPage?.priceHistorySixMonths?.let { (it as List<PriceHistoryItemDTO>).createSixMonthChart(this.productPage?.offers?.bestOffer?.salesCondition?.price) } ?: this.productPage?.priceHistoryMonths
        val days12 = this.productPage?.priceHistoryYear?.let { (it as List<PriceHistoryItemDTO>).createOneYearChart(this.productPage?.offers?.bestOffer?.salesCondition?.price) }
        val currentPrice = this.productPage?.offers?.bestOffer?.salesCondition?.price
        view.setChartData(originalDays,days3, days6, days12, currentPrice)
        view.hideLoading()
        view.showContent()
    }

    override fun fetchProductPage(productId: Int?) {
        // A request still in flight makes this a no-op, so repeated calls never start parallel
        // fetches.
        if(NetworkUtils.isInstanceActive(request))
            return
        request = ProductPageAPI.getProductInfo(productId,this)
    }

    override fun onFailure(exception: HttpException) {
        view.hideLoading()
    }

    override fun onLoading() {
        view.showLoading()
    }

    override fun onSuccess(`object`: ProductPageDTO?) {
        bindProductPage(`object`)
    }
}
