/*
 * Declares the brick endpoints for home publications and landing pages. Brand and skinId have
 * Kotlin defaults, so callers usually pass only the landing-page term.
 */
package com.galsalin.zoomnetwork.api.bff.home

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.HomePublications
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.LandingPageDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeService {

    @GET("publications/{brand}/app")
    fun getHomePublications(
        @Path("brand") brand: String = "ZOOM".lowercase(),
        @Query("skinId") skinId: String = "1",
    ): Call<HomePublications>

    @GET("landing-pages/{brand}/{term}")
    fun getLandingPage(
        @Path("term") term: String?,
        @Path("brand") brand: String = "ZOOM".lowercase(),
        @Query("skinId") skinId: String = "1"
    ): Call<LandingPageDTO>

}
