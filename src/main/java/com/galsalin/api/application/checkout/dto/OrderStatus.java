package com.galsalin.api.application.checkout.dto;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * Status of an order. JSON gives the constant's name; an unknown name reads as null.
 */
public enum OrderStatus {
    New(1),
    Canceled(2),
    ApprovedPayment(3),
    Processed(4),
    Shipped(5),
    Delivered(6),
    Unavailable(7);

    private final int status;

    OrderStatus(int status) {
        this.status = status;
    }

    @JsonCreator
    public static OrderStatus fromName(String name) {
        for (OrderStatus value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
