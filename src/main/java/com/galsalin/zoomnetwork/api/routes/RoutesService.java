/*
 * Declares a single Retrofit GET that fetches a RouteDTO from a path placed under routes/.
 */
package com.galsalin.zoomnetwork.api.routes;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface RoutesService {

    /**
     * With encoded = true, urlPath is inserted as given, so slashes in it form extra path segments
     * instead of being percent-encoded.
     */
    @GET("routes/{urlPath}")
    @NotNull
    Call<RouteDTO> getRoute(@Path(
            value = "urlPath",
            encoded = true
    ) @NotNull String urlPath);

}
