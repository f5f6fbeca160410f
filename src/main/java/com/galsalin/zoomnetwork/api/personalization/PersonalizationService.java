/*
 * Retrofit description of the POST personalization/home endpoint. Zip code, image type and icon
 * size go in the query string, and the HomePersonalizationRequestDTO is sent as the body through
 * the Retrofit converter.
 */
package com.galsalin.zoomnetwork.api.personalization;

import com.galsalin.zoomnetwork.api.personalization.requestmodel.HomePersonalizationRequestDTO;
import com.galsalin.zoomnetwork.api.personalization.responsemodel.HomePersonalizationApiDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PersonalizationService {

    @POST("personalization/home")
    Call<HomePersonalizationApiDTO> fetchHomePersonalization(
            @Query("zipcode") String zipCode,
            @Query("imageType") String imageType,
            @Query("iconSize") int iconSize,
            @Body HomePersonalizationRequestDTO body
    );

}
