/*
 * One page of a user's orders as OrderBasicDTO items plus a total; only the list and the total are
 * readable, while the user and paging fields have no getters.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.OrderBasicDTO;

import java.io.Serializable;
import java.util.List;

public final class OrderListPage implements Serializable {
    private int userId;

    private String userName;
    private int pageNumber;
    private int pageSize;

    private List<OrderBasicDTO> orderList;
    private int total;

    public final List<OrderBasicDTO> getOrderList() {
        return orderList;
    }

    public final int getTotal() {
        return total;
    }
}
