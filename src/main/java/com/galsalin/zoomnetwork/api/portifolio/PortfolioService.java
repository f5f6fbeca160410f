/*
 * Retrofit interface for two POST calls under the offer updater path: one sends a seen-offer body
 * and gets a Boolean back, the other flags an offer.
 */
package com.galsalin.zoomnetwork.api.portifolio;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.galsalin.zoomnetwork.api.portifolio.requestmodel.PortfolioSeenOffersRequest;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface PortfolioService {

    @POST(value = "controlofferupdater")
    Call<Boolean> postSeenOffers(
            @Body @NotNull PortfolioSeenOffersRequest dto
    );

    /**
     * Only the offer id varies in this path, and the origin segment is always the same fixed
     * value.
     */
    @POST(value = "controlofferupdater/divergence/suspect/{id}/origin/PRODUCT_PAGE_SUSPECT")
    Call<Object> flagDivergenceSuspect(
            @Path("id") String offerId
    );
}
