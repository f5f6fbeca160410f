/*
 * Retrofit interface for card tokenization. createToken sends a MundipaggRequestDTO as the request
 * body and the app id as a query parameter, and returns a Call that yields a MundipaggResponseDTO
 * once executed or enqueued.
 */
package com.galsalin.zoomnetwork.api.mundipagg;

import com.galsalin.zoomnetwork.api.mundipagg.requestmodel.MundipaggRequestDTO;
import com.galsalin.zoomnetwork.api.mundipagg.responsemodel.MundipaggResponseDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MundipaggService {
    /**
     * The leading slash makes this an absolute path, so Retrofit resolves it against the host root
     * of the base URL and drops any path segment the base URL carries.
     */
    @POST("/core/v1/tokens")
    @NotNull
    Call<MundipaggResponseDTO> createToken(@Query("appId") @NotNull String app_id,
                                           @Body @NotNull MundipaggRequestDTO request);
}
