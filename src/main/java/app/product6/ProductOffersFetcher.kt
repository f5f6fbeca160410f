package app.product6

import app.format.Callback
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class ProductOffersFetcher : OffersFetcher {

    /**
     * Forwards network events to the shared Callback: loading goes to onLoading, a response goes
     * to onValue, and an HTTP failure goes to onMessage as its string form.
     */
    private class OffersCallback(private val listener: Callback) : ResponseCallback<AllOffersDTO> {

        override fun onLoading() {
            listener.onLoading()
        }

        override fun onSuccess(response: AllOffersDTO) {
            listener.onValue(response)
        }

        override fun onFailure(e: HttpException) {
            listener.onMessage(e.toString())
        }
    }

    override fun fetchOffers(
        request: ProductOfferRequest,
        warrantyList: List<String>?,
        listener: Callback
    ) {
        ProductPageAPI.getProductOffers(
            request,
            warrantyList?.map { it.toIntOrNull() },
            OffersCallback(listener)
        )
    }
}
