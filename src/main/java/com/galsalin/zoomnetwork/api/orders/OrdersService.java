/*
 * Declares two Retrofit GET calls that fetch one order as OrderDTO by its order number; the public
 * variant also sends the given string as the sg query parameter.
 */
package com.galsalin.zoomnetwork.api.orders;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface OrdersService {

    @GET("orders/{orderNumber}")
    @NotNull Call<OrderDTO> getOrder(@Path("orderNumber") @NotNull String orderNumber);

    @GET("orders/public/{orderNumber}")
    @NotNull Call<OrderDTO> getPublicOrder(@Path("orderNumber") @NotNull String orderNumber, @Query("sg") @NotNull String favoritesApi);
}
