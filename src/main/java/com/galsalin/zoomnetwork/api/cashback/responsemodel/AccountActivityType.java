/*
 * Kinds of account activity, carrying no extra data beyond each constant's name and declaration
 * order.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel;

import java.io.Serializable;

public enum AccountActivityType implements Serializable {
    CASHBACK,
    CASHOUT,
    MEMBER_GET_MEMBER,
    EXPIRED,
    EXPIRED_PENDING,
    CANCELED_DUPLICATE,
    UNKNOWN
}
