/*
 * Describes one offer as it stands at checkout: its id, name, images, merchant, stock and unit
 * price, plus the chosen shipping method and money totals in both numeric and preformatted text
 * form. The setters store values exactly as given, with no checks and no recomputation. Changing
 * offerPrice or the shipping choice leaves subTotal, total and the formatted strings untouched, so
 * whoever fills this object must keep them consistent.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;

import java.io.Serializable;
import java.util.List;

public final class CheckoutOfferDTO implements Serializable {
    private int amount;
    private int estimateShipping;
    private String formattedFreightPrice;
    private String formattedPrice;
    /**
     * The formatted strings are separate fields. Nothing in this class derives them from subTotal
     * or total, so they can disagree with the numeric values.
     */
    private String formattedSubTotal;
    private String formattedTotal;
    private double freightPrice;
    private OfferMerchantInfoDTO merchantInfo;
    private int offerId;
    private List<ImageUrlDTO> offerImages;
    private String offerName;
    /**
     * Prices are doubles, so decimal amounts such as 0.1 are stored as binary approximations.
     * Compare totals with a tolerance, not with ==.
     */
    private double offerPrice;
    private int offerStockAmount;
    private String priceDecimal;
    private String shippingMethodId;
    private String shippingMethodName;
    private double subTotal;
    private double total;
    private String zipcode;

    public final String getFormattedSubTotal() {
        return this.formattedSubTotal;
    }

    public final OfferMerchantInfoDTO getMerchantInfo() {
        return this.merchantInfo;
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

    public final String getShippingMethodId() {
        return this.shippingMethodId;
    }

    /**
     * Returns the stored total as is; it is not computed from offerPrice, amount or freightPrice.
     */
    public final double getTotal() {
        return this.total;
    }

    /**
     * Writes a field that has no getter in this class.
     */
    public final void setEstimateShipping(int estimateShipping) {
        this.estimateShipping = estimateShipping;
    }

    public final void setMerchantInfo(OfferMerchantInfoDTO merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getOfferImages.
     */
    public final void setOfferImages(List<ImageUrlDTO> offerImages) {
        this.offerImages = offerImages;
    }

    public final void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    /**
     * Accepts any double, including negative values and NaN, with no validation.
     */
    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    /**
     * Accepts any int, including negatives; no stock rule is enforced here.
     */
    public final void setOfferStockAmount(int offerStockAmount) {
        this.offerStockAmount = offerStockAmount;
    }

    public final void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public final void setShippingMethodName(String shippingMethodName) {
        this.shippingMethodName = shippingMethodName;
    }
}
