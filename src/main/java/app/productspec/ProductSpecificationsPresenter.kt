package app.productspec

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO.ProductPageSpecificationResultDTO

/** Fills the specifications screen from the product page's specification block and tags. */
interface ProductSpecificationsPresenter {
    fun showTags(tags: List<String>?)
    fun showSpecifications(productSpec: ProductPageSpecificationResultDTO?)
}
