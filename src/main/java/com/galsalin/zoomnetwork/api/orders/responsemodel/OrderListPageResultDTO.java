/*
 * Top-level body of the user-orders call; Gson reads the mkp_user_orders_api key into orders, and
 * a missing key leaves it null.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrderListPageResultDTO implements Serializable {
    @SerializedName("mkp_user_orders_api")
    private OrderListPageResult orders;

    public final OrderListPageResult getOrders() {
        return orders;
    }
}
