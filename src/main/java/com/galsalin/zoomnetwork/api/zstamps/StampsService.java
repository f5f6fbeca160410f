package com.galsalin.zoomnetwork.api.zstamps;

import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Coupon, shipping and promotion labels for a list of offers at the user's address.
 */
public interface StampsService {
    @POST("stamps")
    Call<StampsResponseDTO> requestStamps(@Body StampRequestDTO request);
}
