/*
 * Describes one payment condition for a purchase: installment count and value, interest, discount,
 * down payment, totals with and without freight, display strings, and an optional marketplace
 * promotion. Every number is a primitive, so an unset one reads as 0 or 0.0 rather than null.
 * Setters cover only the installment, down payment and total fields. Description, discount,
 * interest and the freight-free totals have readers but no setters, so they are filled
 * reflectively. Nothing is computed here, so a formatted string and its number can disagree when
 * only one is set.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.MarketplacePromotionDTO;

import java.io.Serializable;

public final class PaymentConditionsDTO implements Serializable {
    private String description;
    private double discount;
    private double discountValue;
    private double downPaymentPercentage;
    private double downPaymentValue;
    private double interest;
    private int parcelNumber;
    private double parcelValue;
    private String parcelValueFormatted;
    private MarketplacePromotionDTO promotionDTO;
    private double total;
    private String totalFormatted;
    private double totalWithOutFreight;
    private String totalWithOutFreightFormatted;

    @Override
    public String toString() {
        // Lists only the description and the installment, interest, discount and total fields.
        // Down payment, the freight-free totals and the promotion are left out, so text built from
        // this will not show them.
        return "PaymentConditionsDTO [description=" + description + ", parcelNumber=" + parcelNumber + ", parcelValue="
                + parcelValue + ", parcelValueFormatted=" + parcelValueFormatted + ", interest=" + interest
                + ", discount=" + discount + ", total=" + total + ", totalFormatted=" + totalFormatted
                + ", discountValue=" + discountValue + "]";
    }

    public final String getDescription() {
        return description;
    }

    public final double getDiscount() {
        return discount;
    }

    public final double getDiscountValue() {
        return discountValue;
    }

    public final double getInterest() {
        return interest;
    }

    public final int getParcelNumber() {
        return parcelNumber;
    }

    public final double getParcelValue() {
        return parcelValue;
    }

    public final String getParcelValueFormatted() {
        return parcelValueFormatted;
    }

    public final double getTotal() {
        return total;
    }

    public final String getTotalFormatted() {
        return totalFormatted;
    }

    public final double getTotalWithOutFreight() {
        return totalWithOutFreight;
    }

    public final String getTotalWithOutFreightFormatted() {
        return totalWithOutFreightFormatted;
    }

    public final void setDownPaymentPercentage(double downPaymentPercentage) {
        this.downPaymentPercentage = downPaymentPercentage;
    }

    public final void setDownPaymentValue(double downPaymentValue) {
        this.downPaymentValue = downPaymentValue;
    }

    public final void setParcelNumber(int parcelNumber) {
        this.parcelNumber = parcelNumber;
    }

    /**
     * Sets only the number; for example, setting parcelValue to 50.0 leaves parcelValueFormatted
     * as it was until setParcelValueFormatted is called.
     */
    public final void setParcelValue(double parcelValue) {
        this.parcelValue = parcelValue;
    }

    public final void setParcelValueFormatted(String parcelValueFormatted) {
        this.parcelValueFormatted = parcelValueFormatted;
    }

    public final void setTotal(double total) {
        // Likewise updates total alone; totalFormatted keeps its old text until setTotalFormatted
        // is called.
        this.total = total;
    }

    public final void setTotalFormatted(String totalFormatted) {
        this.totalFormatted = totalFormatted;
    }
}
