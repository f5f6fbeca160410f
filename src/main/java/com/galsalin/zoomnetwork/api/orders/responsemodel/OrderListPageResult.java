/*
 * Wraps the OrderListPage reached from OrderListPageResultDTO; its result field is read through
 * RestQLJsonAdapter instead of Gson's default field mapping.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public final class OrderListPageResult implements Serializable {
    @JsonAdapter(RestQLJsonAdapter.class)
    private OrderListPage result;

    public final OrderListPage getResult() {
        return result;
    }
}
