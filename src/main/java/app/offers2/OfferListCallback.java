/*
 * Callback that reports either a loaded list of offer hits or an error message.
 */
package app.offers2;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import java.util.List;

public interface OfferListCallback {

    void onOffersLoaded(List<ProductPageOffersDTO.ProductPageHitsDTO> offers);

    void onOfferError(String message);
}
