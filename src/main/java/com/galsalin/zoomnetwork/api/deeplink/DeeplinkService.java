/*
 * Retrofit service with one GET call that resolves a deeplink URL into a DeepLinkResultApiDTO.
 */
package com.galsalin.zoomnetwork.api.deeplink;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface DeeplinkService {
    /**
     * The fixed canHandleFullSrcHeader flag is part of the path string. Retrofit appends url,
     * iconSize and userId after it and leaves userId out when it is null.
     */
    @GET("deeplink?canHandleFullSrcHeader=true")
    @NotNull
    Call<DeepLinkResultApiDTO> resolveDeeplink(@NotNull @Query("url") String deeplinkUrl, @Query("iconSize") int iconSize, @Query("userId") Integer userId);


}
