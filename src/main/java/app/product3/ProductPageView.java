/*
 * View contract for a product page: it shows the product, an offer and details, toggles loading
 * and error, and supports retry.
 */
package app.product3;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;

public interface ProductPageView {

    void showProduct(ProductPageDTO product);

    void showOffer(String deal, int pid, String merchantImage, String productId, ProductPageDTO pageDto);

    void showProductDetails(ProductPageDTO product);

    void hideLoading();

    boolean isFinishing();

    void showError();

    void showLoading();

    void onRetry();
}
