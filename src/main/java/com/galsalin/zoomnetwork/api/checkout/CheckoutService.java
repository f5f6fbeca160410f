package com.galsalin.zoomnetwork.api.checkout;

import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCancelReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.UserCheckoutHistoryDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.ReservationCancelResponseDTO;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * These are Retrofit endpoints for checkout, and each method returns a Call that sends nothing
 * until it is executed or enqueued. DoReserveDTO, DoCheckoutDTO and DoCancelReserveDTO all carry
 * an offerId and a stockReservationId. checkout and doAuthCheckout take the same DoCheckoutDTO
 * body. saveUserCheckoutHistory posts an array, so several entries go in one request.
 */
public interface CheckoutService {
    /**
     * API that initiates the payment process.
     */
    @POST("checkout?preAuth=true&verbose=true&iconSize=3")
    @NotNull
    Call<CheckoutResultDTO> checkout(@Body @NotNull DoCheckoutDTO body, @Query("iconSize") int iconSize);

    /**
     * API that initiates a stock reservation for an offer.
     */
    @POST("checkout/reserve")
    @NotNull
    Call<CheckoutCommerceInfoDTO> reserve(@Body @NotNull DoReserveDTO body);

    /**
     * API that cancels a stock reservation.
     */
    @POST("checkout/cancel")
    @NotNull
    Call<ReservationCancelResponseDTO> cancelReserve(@Body @NotNull DoCancelReserveDTO cancelBody);

    /**
     * API that performs an authenticated checkout.
     */
    @POST("checkout/doAuthCheckout?preAuth=true&verbose=true")
    @NotNull
    Call<CheckoutResultDTO> doAuthCheckout(@Body @NotNull DoCheckoutDTO body, @Query("iconSize") int iconSize);

    /**
     * API that returns a list of all supported credit card brands.
     */
    @GET("checkout/creditCardBrands")
    @NotNull
    Call<ArrayList<CreditCardBrandDTO>> getCreditCardBrands();

    /**
     * API that registers the user's checkout history.
     */
    @POST("checkout/saveUserCheckoutHistory")
    @NotNull
    Call<ResponseBody> saveUserCheckoutHistory(@Body @NotNull UserCheckoutHistoryDTO[] body);
}
