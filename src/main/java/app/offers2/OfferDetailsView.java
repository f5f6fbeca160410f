/*
 * Display contract for a single offer's details. Most members are void setters, or show and hide
 * pairs, for parts of the offer: price, merchant, freight and delivery time, coupon, seals,
 * cashback, promotions, conditions and characteristics. A few members instead return Strings:
 * formatting helpers that turn raw values into display text, and getters that read values held by
 * the view. The track methods, logLeadPurchase, startLead and openCashbackLogin pass tracking and
 * navigation requests to the view rather than changing displayed fields.
 */
package app.offers2;

import com.galsalin.offers.ui.OfferView;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO;
import java.util.List;

public interface OfferDetailsView {

    void setPartnerZoom();

    /**
     * Takes the whole hit, where most other setters take one value already taken out of it.
     */
    void bindHit(ProductPageOffersDTO.ProductPageHitsDTO hit);

    void setIdentified(String type, String value);

    void setOfferImage(String image);

    void setOfferFreightTime(String message);

    /**
     * Returns the text rather than displaying it; the count is an int and the value a double, so
     * neither can be null.
     */
    String formatInstallments(int installments, double value);

    void trackPartnerCellClick(String productName);

    void trackMarketplaceCellClick(String productName);

    /**
     * The computed value arrives as a primitive float together with the hit it belongs to.
     */
    void setFinalCalculation(float calculusValue, ProductPageOffersDTO.ProductPageHitsDTO hit);

    void trackMarketplaceDialogClick(String productName);

    void trackPartnerButtonClick(String productName);

    void setSealImage(String imageUrl);

    /**
     * A boxed Double, so null can be passed for the freight value.
     */
    void setInternationalOffer(Double internationalFreightValue);

    /**
     * Boxed Integer product id admits null, unlike the primitive parameters elsewhere.
     */
    void logLeadPurchase(Integer productId, ProductPageOffersDTO.ProductPageHitsDTO hit);

    /**
     * Reads a value back from the view, unlike the void setters around it.
     */
    String getSelectedAreaShipping();

    void setNotIdentified(String type, String value);

    void setMerchantImage(String url);

    void trackPartnerDialogClick(String productName);

    void setPromotionText(List<AppliedPromotionDTO> list);

    /**
     * HTML variant of setOfferFreightTime, taking markup instead of a plain message.
     */
    void setOfferFreightTimeHTML(String html);

    void setPartnerOffer();

    /**
     * Like getSelectedAreaShipping, returns a string held by the view instead of taking one.
     */
    String getInstallmentLimitString();

    void startLead(ProductPageDTO product, ProductPageOffersDTO.ProductPageHitsDTO hit);

    /**
     * Formatting helpers take the raw string and return display text without setting anything.
     */
    String formatDeliveryDays(String deliveryDays);

    void setCoupon(String couponCode);

    /**
     * A boxed Double, so null can be passed as the price.
     */
    void setPrice(Double price);

    void hidePaymentConditions();

    String formatShipping(String freight);

    String getShippingText(String freight);

    void set24hShipping(String estimateShipping);

    void hideSeeConditions();

    void setTitle(String text);

    void trackMarketplaceView(String productName);

    void showFreight();

    void setFreeShipping(String freeShipping);

    void setDefaultShipping(String defaultShipping);

    void hideFreight();

    /**
     * Takes the cashback modality type, as showLowestPriceSeal does, so the seal can depend on it.
     */
    void showLowestPriceCashbackSeal(ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType);

    void hideLowestPriceSeal();

    void setPartnerMerchantName(String merchantName);

    void setStoreCashback(String cashbackText, String cashbackTextComplement);

    void hideCharacteristics();

    void setPaymentConditionsText(String paymentConditions);

    void showLowestPriceSeal(ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType);

    void setMarketplaceMerchantName(String merchantName);

    void showCoupon();

    void setMarketplaceOffer();

    /**
     * Carries everything the login flow receives: the tapped click area, the percentage already as
     * a String, the modality type, the product image and the hit.
     */
    void openCashbackLogin(OfferView.ClickArea clickArea, String cashbackPercentage, ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType, String productImage, ProductPageOffersDTO.ProductPageHitsDTO hit);

    void hidePromotions();

    /**
     * The cashback value is boxed and may be null; the percent is a primitive float.
     */
    void setZoomCashback(Float cashbackValue, float percent, ProductPageOffersDTO.CashbackFormula.ModalityCashbackType cashbackType);

    void hideFreightTime();

    void hideStoreCashback();

    void setEstimateShipping(String estimateShipping);

    void hideFinalCalculationSubtitle();

    void hideZoomCashback();

    void showSeeConditions(ProductPageOffersDTO.ProductPageHitsDTO hit);

    void hideSeal();

    void hideCoupon();

    void showNoOffer();

    void setDeliveryText(String additionalInfoHtml);

    /**
     * Each track method takes only the product name.
     */
    void trackOfferView(String productName);

    void trackMarketplaceButtonClick(String productName);
}
