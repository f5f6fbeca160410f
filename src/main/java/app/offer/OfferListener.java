/*
 * Callback interface through which offer loading reports updated offer lists, single-offer
 * changes, clearing, completion, cancellation, readiness, retry and refresh events.
 */
package app.offer;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import java.util.List;

public interface OfferListener {
    void onOffersUpdated(List<ProductPageOffersDTO.ProductPageHitsDTO> offers);

    void onOfferUpdated();

    void onOfferCleared();

    void onComplete();

    void onCancel();

    void onOfferReady();

    void onRetry();

    void onRefresh();
}
