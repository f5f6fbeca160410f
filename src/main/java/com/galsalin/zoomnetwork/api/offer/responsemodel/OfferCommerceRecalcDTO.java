/*
 * Response model for OfferService.getOfferRecalc: price, stock, cashback, payment, shipping and
 * total values for an offer at a given amount. Every field has both a setter and a getter, so an
 * instance can be built or adjusted in code as well as loaded. Each field has the same name and
 * type as its counterpart in OfferCommerceInfoDTO.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.sharedmodels.LightShippingQuoteDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;

import java.io.Serializable;
import java.util.List;

public final class OfferCommerceRecalcDTO implements Serializable {
    private int amount;
    private ProductPageOffersDTO.Cashback cashback;
    private List<PaymentConditionsDTO> creditCardConditions;
    private String creditCardInstallmentsDisclaimer;
    private int offerId;
    private double offerPrice;
    private int offerStockAmount;
    private List<PaymentTypeDTO> paymentTypeSummaries;
    private LightShippingQuoteDTO quote;
    private ShippingLabelDTO shippingLabel;
    private double total;

    /**
     * Sits apart from the other getters below but works the same way, returning the stored quote,
     * which is null if never set.
     */
    public final LightShippingQuoteDTO getQuote() {
        return this.quote;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getCreditCardConditions; setPaymentTypeSummaries behaves the same way.
     */
    public final void setCreditCardConditions(List<PaymentConditionsDTO> creditCardConditions) {
        this.creditCardConditions = creditCardConditions;
    }

    public final void setCreditCardInstallmentsDisclaimer(String creditCardInstallmentsDisclaimer) {
        this.creditCardInstallmentsDisclaimer = creditCardInstallmentsDisclaimer;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public final void setOfferStockAmount(int offerStockAmount) {
        this.offerStockAmount = offerStockAmount;
    }

    public final void setPaymentTypeSummaries(List<PaymentTypeDTO> paymentTypeSummaries) {
        this.paymentTypeSummaries = paymentTypeSummaries;
    }

    public final void setQuote(LightShippingQuoteDTO quote) {
        this.quote = quote;
    }

    public final void setShippingLabel(ShippingLabelDTO shippingLabel) {
        this.shippingLabel = shippingLabel;
    }

    public final void setTotal(double total) {
        this.total = total;
    }

    // Readers of the recalculated offer
    public final int getAmount() {
        return amount;
    }

    public final ProductPageOffersDTO.Cashback getCashback() {
        return cashback;
    }

    public final List<PaymentConditionsDTO> getCreditCardConditions() {
        return creditCardConditions;
    }

    public final String getCreditCardInstallmentsDisclaimer() {
        return creditCardInstallmentsDisclaimer;
    }

    public final int getOfferId() {
        return offerId;
    }

    /**
     * offerPrice and total are independent doubles, and nothing here derives total from offerPrice
     * and amount, so code that changes one must set the other itself.
     */
    public final double getOfferPrice() {
        return offerPrice;
    }

    public final int getOfferStockAmount() {
        return offerStockAmount;
    }

    public final List<PaymentTypeDTO> getPaymentTypeSummaries() {
        return paymentTypeSummaries;
    }

    public final ShippingLabelDTO getShippingLabel() {
        return shippingLabel;
    }

    public final double getTotal() {
        return total;
    }
}
