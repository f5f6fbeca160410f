/*
 * View contract for a product page covering progress and content visibility, title and subtitle,
 * product details and offers, and error, empty and message states.
 */
package app.product;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

public interface ProductPageView {
    void hideContent();

    void hideProgress();

    boolean isAdded();

    void onRetry();

    void showEmptyState();

    void showError(String message);

    void showMessage(String message);

    void showProductDetails(ProductPageDTO data, String buyboxPubId);

    /**
     * quantity is a boxed Integer, so implementations must handle null as well as numbers.
     */
    void showProductOffers(ProductPageDTO data, ProductPageOffersDTO.ProductPageHitsDTO productOffer, Integer quantity);

    void showProgress();

    void showSubtitle(String text);

    void showTitle(String text);
}
