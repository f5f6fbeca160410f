/*
 * Declares what a product-card screen must offer to the code that drives it: loading, error, empty
 * and retry states, showing and hiding content, and setters for the product's image, name, rating,
 * price, installments, cashback, stamps, badge and reviews. The values arrive as primitives,
 * strings or the network layer's DTOs. No order of calls is fixed by the interface itself, so
 * callers decide it.
 */
package app.productcard;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO;
import com.galsalin.zoomnetwork.api.price.responsemodel.InstallmentDTO;

public interface ProductView {
    /**
     * Lets a caller ask whether the screen is closing before it pushes more updates to it.
     */
    boolean isFinishing();

    void showDialog();

    void showProgress();

    void hideProgress();

    void showError();

    void hideContent();

    void showContent();

    void setProgress(int progress);

    void setImage(String product_image);

    void setFavorite(boolean b);

    void setupAdultContent(String product_adult);

    void hideSearchBar();

    void setName(String searchHitName);

    /**
     * The average arrives as a double and the number of ratings as a separate int.
     */
    void setRating(double ratingValue, int ratingCount);

    void setMarketplaceStoreName(String offer_store_name);

    void hideInstallment();

    void setSelectedTab(int tabPosition);

    void showHeader();

    void hideCashback();

    /**
     * Receives the installment together with the offer price, so the view has both values and the
     * caller need not combine them.
     */
    void setInstallment(InstallmentDTO installment, double offer_price);

    void setPrice(double priceFinal);

    void hideFavoriteButton();

    void showEmptyState();

    void showReviews();

    void showOffer();

    void showMarketplace();

    void showInstallmentOptions();

    void showUnavailable();

    void showLoginPrompt();

    void showRetry();

    void showPriceLoading();

    void showFavoriteButton();

    /**
     * The description text and the cashback modality type arrive together; showCashbackType takes
     * the type alone.
     */
    void showCashback(String descricaoCashback, ProductPageOffersDTO.CashbackFormula.ModalityCashbackType tipoCashback);

    void showCashbackType(ProductPageOffersDTO.CashbackFormula.ModalityCashbackType tipoCashback);

    void showSearchHit(SearchHitDTO searchHit);

    void showSearchResult(SearchHitDTO searchHit);

    void showExpertReviewDetail(SearchHitDTO searchHit, ProductPageProductDTO.ExpertReview expertReview);

    void showSearchStamp(SearchStampDTO searchStamp);

    /**
     * Besides the hit and the review, this one takes a path string that showExpertReviewDetail
     * does not.
     */
    void showExpertReview(SearchHitDTO searchHit, ProductPageProductDTO.ExpertReview expertReview, String boot_api_path);

    void showBadge(String texto_destaque);

    /**
     * The position is a boxed Integer, so a caller may pass null.
     */
    void showStampWithPosition(SearchStampDTO searchStamp, Integer position);
}
