/*
 * Response model for the full offer view from OfferService.getOfferInfo: product, merchant, price,
 * payment, shipping, SKU and sharing data. Most fields have getters only, while a few setters let
 * amount, price, stock, cashback, payment summaries and total be overwritten after loading. The
 * nested types TrackingInfo, IdInfo and CodeInfo each wrap one string, and IdInfo is used by both
 * checkout and commerceInfo.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import com.galsalin.zoomnetwork.api.bff.pricehistory.responsemodel.PriceHistoryChartsDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.OfferMerchantInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.CarouselApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;
import com.galsalin.zoomnetwork.sharedmodels.LightShippingQuoteDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferAttributeApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductAttributeGroupApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShareInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;

import java.io.Serializable;
import java.util.List;

public final class OfferCommerceInfoDTO implements Serializable {
    private int amount;
    private ProductPageOffersDTO.Cashback cashback;
    private Integer categoryId;
    private String couponCode;
    private List<PaymentConditionsDTO> creditCardConditions;
    private String creditCardInstallmentsDisclaimer;
    private CupomWarningDTO cupomWarning;
    private String freeShippingLabel;
    private List<String> isbns10;
    private OfferMerchantInfoDTO merchantInfo;
    private List<OfferAttributeApiDTO> offerAttributes;
    private String offerAttributesTitle;
    private String offerDescription;
    private int offerId;
    private List<ImageUrlDTO> offerImages;
    private List<CarouselApiDTO> offerItems;
    private String offerName;
    /**
     * offerPrice and total are doubles, so arithmetic on them rounds in binary: 0.1 + 0.2 gives
     * 0.30000000000000004, and shown amounts need explicit rounding.
     */
    private double offerPrice;
    private int offerStockAmount;
    private List<OfferTechnicalSpec> offerTechSpecs;
    private String offerTechSpecsTitle;
    private List<PaymentTypeDTO> paymentTypeSummaries;
    private PriceHistoryChartsDTO priceHistoryCharts;
    private ProductApiBasicDTO product;
    private List<ProductAttributeGroupApiDTO> productAttributes;
    private String productBrand;
    private List<String> productEANs;
    private OfferProductInfoDTO productInfo;
    private String productModel;
    private LightShippingQuoteDTO quote;
    private ShareInfoDTO shareInfo;
    private ShippingLabelDTO shippingLabel;
    private OfferSkuInfoDTO skuInfo;
    private String stamp;
    private double total;

    /**
     * The raw List parameter skips the compiler's element check. Callers must pass PaymentTypeDTO
     * items, because a wrong element type fails only later, when getPaymentTypeSummaries' elements
     * are used as PaymentTypeDTO.
     */
    public final void setPaymentTypeSummaries(List paymentTypeSummaries) {
        this.paymentTypeSummaries = paymentTypeSummaries;
    }

    public final void setTotal(double total) {
        this.total = total;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final ProductPageOffersDTO.Cashback getCashback() {
        return this.cashback;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final List<PaymentConditionsDTO> getCreditCardConditions() {
        return this.creditCardConditions;
    }

    public final String getCreditCardInstallmentsDisclaimer() {
        return this.creditCardInstallmentsDisclaimer;
    }

    public final CupomWarningDTO getCupomWarning() {
        return this.cupomWarning;
    }

    public final OfferMerchantInfoDTO getMerchantInfo() {
        return this.merchantInfo;
    }

    /**
     * Returns a raw List, so callers get no type checking and must cast each element to
     * OfferAttributeApiDTO themselves.
     */
    public final List getOfferAttributes() {
        return this.offerAttributes;
    }

    public final String getOfferDescription() {
        return this.offerDescription;
    }

    public final int getOfferId() {
        return this.offerId;
    }

    public final List<ImageUrlDTO> getOfferImages() {
        return this.offerImages;
    }

    public final String getOfferName() {
        return this.offerName;
    }

    public final double getOfferPrice() {
        return this.offerPrice;
    }

    public final int getOfferStockAmount() {
        return this.offerStockAmount;
    }

    public final List<PaymentTypeDTO> getPaymentTypeSummaries() {
        return this.paymentTypeSummaries;
    }

    /**
     * Raw List as well; its elements are ProductAttributeGroupApiDTO, and callers must cast them.
     */
    public final List getProductAttributes() {
        return this.productAttributes;
    }

    public final OfferProductInfoDTO getProductInfo() {
        return this.productInfo;
    }

    public final LightShippingQuoteDTO getQuote() {
        return this.quote;
    }

    public final ShareInfoDTO getShareInfo() {
        return this.shareInfo;
    }

    public final ShippingLabelDTO getShippingLabel() {
        return this.shippingLabel;
    }

    public final OfferSkuInfoDTO getSkuInfo() {
        return this.skuInfo;
    }

    public final String getStamp() {
        return this.stamp;
    }

    public final double getTotal() {
        return this.total;
    }

    /**
     * These setters cover six fields that OfferCommerceRecalcDTO also has: amount, cashback,
     * offerPrice, offerStockAmount, paymentTypeSummaries and total. Its quote, shippingLabel and
     * creditCardConditions have no setter here, so copying a recalc result into this object leaves
     * those three unchanged.
     */
    public final void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public final void setOfferStockAmount(int offerStockAmount) {
        this.offerStockAmount = offerStockAmount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    // checkout4: the ids the checkout's analytics events read (origin step, checkout, venue, offer code)
    private TrackingInfo trackingInfo;
    private IdInfo checkout;
    private IdInfo commerceInfo;
    private CodeInfo offer;

    public final TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public final IdInfo getCheckout() {
        return checkout;
    }

    public final IdInfo getCommerceInfo() {
        return commerceInfo;
    }

    public final CodeInfo getOffer() {
        return offer;
    }

    /**
     * Wraps a single origin string, read through getOrigin.
     */
    public static final class TrackingInfo implements Serializable {
        private String origin;

        public final String getOrigin() {
            return origin;
        }
    }

    /**
     * The single shape shared by checkout and commerceInfo, so both expose their identifier
     * through getId.
     */
    public static final class IdInfo implements Serializable {
        private String id;

        public final String getId() {
            return id;
        }
    }

    /**
     * Wraps the offer's code string, read through getCode.
     */
    public static final class CodeInfo implements Serializable {
        private String code;

        public final String getCode() {
            return code;
        }
    }
}
