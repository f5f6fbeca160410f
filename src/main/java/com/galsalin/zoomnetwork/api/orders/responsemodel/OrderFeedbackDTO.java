/*
 * Serializable holder for an order's ratings, comment and on-time flag; it has no getters, so
 * OrderDTO carries it without exposing its values.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;

public final class OrderFeedbackDTO implements Serializable {
    private int id;
    private int orderId;
    private int offerId;
    private int rating;
    private int packingCondition;
    private int deliveryCondition;
    private int experience;
    private String comment;
    private boolean isOnTime;
}
