package productpage

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO

/**
 * The product overview cell's presenter, as the cell calls it (app.product.detail.ProductPagePresenter).
 */
interface ProductPageContract {
    fun bindProduct(product: ProductPageDTO?, searchStamps: List<SearchStampDTO?>?)
}
