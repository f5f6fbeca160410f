package cashback

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

/**
 * Binds a store's cashback modality onto a [CashbackView].
 */
interface CashbackPresenter {
    fun bind(modality: ProductPageOffersDTO.CashbackModality?, storeName: String?)
    fun render()
    fun close()
}
