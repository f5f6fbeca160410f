/*
 * Retrofit GET to a URL supplied per call, with the response body returned as a String.
 */
package com.galsalin.zoomnetwork.api.generic;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GenericService {

    @GET
    @NotNull
    Call<String> fetchUrl(@Url String url);
}
