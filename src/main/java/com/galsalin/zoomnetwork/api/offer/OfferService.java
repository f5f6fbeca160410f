/*
 * Retrofit interface for offer data, each call keyed by an int offer id placed in the path.
 * getOfferInfo returns the full commerce view, getOfferRecalc returns the reduced price, stock and
 * shipping set for a zipcode and amount, and getRplInfo returns a url.
 */
package com.galsalin.zoomnetwork.api.offer;

import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceRecalcDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferRPLDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OfferService {
    /**
     * Fixed query values sit in the template, and Retrofit appends zipcode, amount and
     * optionsAlreadySelected after them; null strings are left out, while the int amount is always
     * sent.
     */
    @GET("offer/{offerID}?geoloc=false&iconSize=3")
    @NotNull
    Call<OfferCommerceInfoDTO> getOfferInfo(@Path("offerID") int offerId,
                                            @Query("zipcode") String zipcode,
                                            @Query("amount") int amount,
                                            @Query("optionsAlreadySelected") String optionsAlreadySelected);

    /**
     * channelId is a boxed Integer, so passing null makes Retrofit drop that parameter from the
     * URL.
     */
    @GET("offer/rpl/{offerID}")
    @NotNull
    Call<OfferRPLDTO> getRplInfo(@Path("offerID") int offerId,
                                 @Query("zipcode") String zipcode,
                                 @Query("channelId") Integer channelId);

    @GET("offer/{offerID}/recalc?geoloc=false")
    @NotNull
    Call<OfferCommerceRecalcDTO> getOfferRecalc(@Path("offerID") int offerId,
                                                @Query("zipcode") String zipcode,
                                                @Query("amount") int amount);
}
