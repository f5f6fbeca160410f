/*
 * Declares a Retrofit GET for one page of a user's orders, sent with a no-cache header and with
 * page, size and tenant as query parameters. The body unwraps through OrderListPageResultDTO,
 * getOrders, getResult and getOrderList, and DefaultImpls supplies the tenant when a caller omits
 * it.
 */
package com.galsalin.zoomnetwork.api.orders;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderListPageResultDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface OrdersServiceV2 {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/restql/run-query/marketplace/user_orders/1")
    @Headers("Cache-control: no-cache")
    @NotNull Call<OrderListPageResultDTO> orderListByUser(
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("tenant") @NotNull String tenant
    );

    final class DefaultImpls {
        // Bit 2 of the mask marks the tenant argument as omitted.
        public static Call orderListByUser(OrdersServiceV2 instance, int pageNumber, int pageSize, String tenant, int mask, Object superReceiver) {
            if (superReceiver != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderListByUser");
            }
            // With mask 4, or any mask with that bit set, tenant becomes DEFAULT; with mask 0 the
            // caller's tenant passes through unchanged.
            if ((mask & 4) != 0) {
                tenant = "DEFAULT";
            }

            return instance.orderListByUser(pageNumber, pageSize, tenant);
        }
    }
}
