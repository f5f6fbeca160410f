package app.offers2;

import com.galsalin.offers.ui.OfferView;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO;
import java.util.List;

/**
 * Display operations for one offer's details, including several show, hide and clear methods that
 * reset or switch the visible state.
 */
public interface OfferDetailsView {

    void setPartnerZoom();

    void bindHit(ProductPageOffersDTO.ProductPageHitsDTO pageHits);

    void setIdentified(String position, String comisser);

    void setOfferImage(String image);

    void setOfferFreightTime(String product);

    /**
     * The format and get methods return display text instead of setting it, so callers decide
     * where the result goes.
     */
    String formatInstallments(int value, double value2);

    void setBadge(String badge);

    void setBrand(String product);

    void setScore(float value, ProductPageOffersDTO.ProductPageHitsDTO pageHits);

    void setFooter(String text);

    void setName(String text);

    void setSealImage(String image);

    /**
     * Boxed Double parameter: callers can pass null, so implementations must handle it.
     */
    void setInternationalOffer(Double value);

    /**
     * Boxed Integer position admits null, unlike the primitive parameters elsewhere.
     */
    void setPosition(Integer value, ProductPageOffersDTO.ProductPageHitsDTO pageHits);

    /**
     * Reads state back from the view, so the answer depends on what was set earlier.
     */
    String getSelectedAreaShipping();

    void setNotIdentified(String isIdentified, String comisser);

    void setMerchantImage(String imageMerchant);

    void setLink(String location);

    void setPromotionText(List<AppliedPromotionDTO> list);

    void setOfferFreightTimeHTML(String html);

    void setPartnerOffer();

    String getInstallmentLimitString();

    void bindProduct(ProductPageDTO page, ProductPageOffersDTO.ProductPageHitsDTO hits);

    String getFormattedPrice(String str);

    void setCoupon(String copy);

    /**
     * Takes a boxed Double, so a missing price can be passed as null.
     */
    void setPrice(Double parseFloat);

    void hideShipping();

    String formatShipping(String filter);

    String getShippingText(String text);

    void set24hShipping(String cashback);

    void showPartner();

    void setTitle(String text);

    void setWarning(String text);

    void hideCashback();

    void setFreeShipping(String location);

    void setDefaultShipping(String shipping);

    void showError();

    void setCashbackType(ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType);

    void clearAll();

    void setPartnerMerchantName(String text);

    void setShippingInfo(String selectedShipping, String status);

    void showEstimate();

    void setPaymentConditionsText(String text);

    void setCashbackModality(ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType);

    void setMarketplaceMerchantName(String text);

    void clearOffer();

    void setMarketplaceOffer();

    void setOfferDetails(OfferView.ClickArea clickArea, String offerLink, ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType, String priceTo, ProductPageOffersDTO.ProductPageHitsDTO hit);

    void hideLoading();

    /**
     * The first rating is boxed and may be null; the second is a primitive float.
     */
    void setRating(Float rating, float value, ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashback);

    void showCashback();

    void hideAll();

    void setEstimateShipping(String freeShipping);

    void showLoading();

    void showDefault();

    void showHits(ProductPageOffersDTO.ProductPageHitsDTO url);

    void hideOffer();

    void resetViews();

    void showNoOffer();

    void setDeliveryText(String text);

    void setDeliveryEstimate(String text);

    void setSellerName(String text);
}
