package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.ShippingActionType;

import java.io.Serializable;

/**
 * Serializable coupon and shipping label holding an icon type, label, action type, offer id,
 * price, action label, zip code, uf, delivery days and a nested ShippingActionDTO. Six fields have
 * both a getter and a setter: icon type, label, offer id, price, action label and delivery days.
 * actionType, zipCode, uf and shippingAction have no accessor here.
 */
public final class CouponLabelDTO implements Serializable {
    private String iconType;
    private String label;
    /**
     * Holds the name of ShippingActionType.UNKNOWN as a string, not the enum. name() always
     * returns the declared constant name, even if toString is overridden.
     */
    private String actionType = ShippingActionType.UNKNOWN.name();
    /**
     * Reads 0 until set.
     */
    private int offerId;
    /**
     * A boxed Double, so null means no price. Unboxing null into a double throws a
     * NullPointerException.
     */
    private Double price;
    private String actionLabel;
    private String zipCode;
    private String uf;
    /**
     * A boxed Integer; it stays null until setDeliveryDays is called.
     */
    private Integer deliveryDays;
    private ShippingActionDTO shippingAction;

    public final String getIconType() {
        return iconType;
    }

    public final String getLabel() {
        return label;
    }

    public final int getOfferId() {
        return offerId;
    }

    /**
     * May return null, so check before doing arithmetic with it.
     */
    public final Double getPrice() {
        return price;
    }

    public final void setActionLabel(final String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public final void setDeliveryDays(final Integer deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public final void setIconType(final String iconType) {
        this.iconType = iconType;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final void setOfferId(final int offerId) {
        this.offerId = offerId;
    }

    public final void setPrice(final Double price) {
        this.price = price;
    }

    // Readers of the fields the enrichment fills
    public final String getActionLabel() {
        return actionLabel;
    }

    public final Integer getDeliveryDays() {
        return deliveryDays;
    }
}
