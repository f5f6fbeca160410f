/*
 * Retrofit interface that GETs a product's price by id and returns the raw, unparsed response
 * body.
 */
package com.galsalin.zoomnetwork.api.price;

import retrofit2.http.GET;
import retrofit2.http.Path;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface PriceService {

    @GET(value = "/zpriceapi/price/prod/{product_id}")
    Call<ResponseBody> fetchPrice(
            @Path("product_id") String productId
    );
}
