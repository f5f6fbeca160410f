/*
 * Describes one offer line for a shipping request: offer and merchant ids, the merchant's offer
 * id, how many units, the price and the package width, length, height and weight, plus a
 * crossDocking number. Every value is stored as given, with no unit conversion or range check.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingApiItemDTO implements Serializable {
    /**
     * All numeric fields are primitives, so any field missing from incoming JSON stays 0 rather
     * than null; a receiver cannot tell a missing dimension from a zero one.
     */
    private int offerId;
    private int merchantId;
    private String merchantOfferId;
    private int amount;
    /**
     * Dimensions and weight are doubles in whatever units the caller uses; nothing here fixes
     * them.
     */
    private double price;
    private double width;
    private double length;
    private double height;
    private double weight;
    private int crossDocking;

    public int getAmount() {
        return amount;
    }

    public int getCrossDocking() {
        return crossDocking;
    }

    public double getHeight() {
        return height;
    }

    public double getLength() {
        return length;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantOfferId() {
        return merchantOfferId;
    }

    public int getOfferId() {
        return offerId;
    }

    public double getPrice() {
        return price;
    }

    public double getWeight() {
        return weight;
    }

    public double getWidth() {
        return width;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCrossDocking(int crossDocking) {
        this.crossDocking = crossDocking;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantOfferId(String merchantOfferId) {
        this.merchantOfferId = merchantOfferId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
