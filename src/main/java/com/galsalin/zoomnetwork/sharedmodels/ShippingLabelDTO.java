/*
 * Describes the shipping line of one offer: the label and action label, icon type, delivery days,
 * price, state and zip code, plus an action type and a nested shipping action. The boxed
 * deliveryDays and price may be null when unknown, while offerId reads 0 when unset.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.ShippingActionType;

import java.io.Serializable;

public final class ShippingLabelDTO implements Serializable {
    private String actionLabel;
    private Integer deliveryDays;
    private String iconType;
    private String label;
    private int offerId;
    private Double price;
    /**
     * shippingAction and uf have no accessors, so they are set and read only reflectively.
     */
    private ShippingActionDTO shippingAction;
    private String uf;
    private String zipCode;
    /**
     * Starts as the name of ShippingActionType.UNKNOWN, so getActionType returns that name rather
     * than null unless reflection overwrites it. No setter exists for it.
     */
    private String actionType = ShippingActionType.UNKNOWN.name();

    public final String getActionLabel() {
        return actionLabel;
    }

    public final String getActionType() {
        return actionType;
    }

    public final Integer getDeliveryDays() {
        return deliveryDays;
    }

    public final String getIconType() {
        return iconType;
    }

    public final String getLabel() {
        return label;
    }

    public final int getOfferId() {
        return offerId;
    }

    public final Double getPrice() {
        return price;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public final void setDeliveryDays(Integer deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public final void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setPrice(Double price) {
        this.price = price;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
