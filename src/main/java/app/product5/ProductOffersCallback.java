/*
 * Callbacks signalling that product offers are loading or a hit was selected.
 */
package app.product5;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

public interface ProductOffersCallback {
    void onLoading();
    void onHitSelected(ProductPageOffersDTO.ProductPageHitsDTO hitSelected);
}
