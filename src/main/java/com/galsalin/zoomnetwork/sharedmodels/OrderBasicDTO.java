/*
 * Summarises one order: the offer and merchant, amount and total price, payment type, status, and
 * the creation, modification, estimated and delivered dates. Only seven fields have readers and
 * there are no setters, so instances are filled reflectively, and fields such as amount,
 * totalPrice and daysToDeliver can be read only that way.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.OrderStatus;

import java.io.Serializable;
import java.util.Date;

public final class OrderBasicDTO implements Serializable {

    private int amount;
    private Date creationDate;
    private int daysToDeliver;
    private Date deliveredDate;
    private Date estimatedDeliveryDay;
    private String imageUrl;
    private boolean isDelayed;
    private Date lastModificationDate;
    private int merchantId;
    private String merchantName;
    private int offerId;
    private String offerName;
    private String orderNumber;
    private String paymentType;
    /**
     * statusInfo is a free-text companion to this typed status, and nothing here keeps the two
     * consistent.
     */
    private OrderStatus status;
    private String statusInfo;
    private double totalPrice;

    public final Date getCreationDate() {
        return creationDate;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getOfferName() {
        return offerName;
    }

    public final String getOrderNumber() {
        return orderNumber;
    }

    public final String getPaymentType() {
        return paymentType;
    }

    public final OrderStatus getStatus() {
        return status;
    }

    public final String getStatusInfo() {
        return statusInfo;
    }
}
