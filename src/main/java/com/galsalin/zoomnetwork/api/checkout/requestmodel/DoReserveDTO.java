/*
 * Request body for reserve in CheckoutService, describing the offer, quantity, price, shipping
 * method, zip code and buyer email to reserve stock for. Getters exist only for amount, offerId,
 * offerPrice and zipcode; geoloc has no setter, so it stays false for any instance built through
 * these methods. Fields never set go out with their defaults: 0 for ints, 0.0 for the price, null
 * for strings.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

public final class DoReserveDTO implements Serializable {

    private int amount;
    private String email;
    private int offerId;
    private double offerPrice;
    private boolean geoloc;
    private String shippingMethodId;
    /**
     * Starts at 0 and changes only through setStockReservationId.
     */
    private int stockReservationId;
    private String zipcode;

    /**
     * Getters
     */

    public final int getAmount() {
        return this.amount;
    }

    public final int getOfferId() {
        return this.offerId;
    }

    public final double getOfferPrice() {
        return this.offerPrice;
    }

    public final String getZipcode() {
        return this.zipcode;
    }

    /**
     * Setters
     */

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public final void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public final void setStockReservationId(int stockReservationId) {
        this.stockReservationId = stockReservationId;
    }

    public final void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
