/*
 * Callback that receives the specification result once a product page loads.
 */
package app.details.presenter;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO;

public interface ProductPageListener {

  void onProductPageLoaded(ProductPageSpecificationDTO.ProductPageSpecificationResultDTO product);
}
