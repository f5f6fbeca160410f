/*
 * Declares Retrofit calls for the user account: deleting and listing payment methods, reading and
 * deleting addresses, sending feedback, summary info, identification, and identifying a
 * marketplace user by posted data. Each method returns an unexecuted Call that the caller must
 * execute or enqueue. Paths without a leading slash resolve against the Retrofit base URL.
 */
package com.galsalin.zoomnetwork.api.user;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDeleteResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.CheckJoinDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentDeleteResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodListDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface UserService {

    /**
     * The identifier travels in the query string, since this DELETE sends no body.
     */
    @DELETE("users/payment")
    @NotNull
    Call<PaymentDeleteResponseDTO> deletePayment(@Query("paymentMethodIdentifier") @NotNull String identifier);

    /**
     * userId is boxed, so a null one is dropped from the query; installationId is a primitive and
     * is always sent.
     */
    @GET("users/sendFeedback")
    @NotNull
    Call<Boolean> sendFeedback(
            @Query("installationId") int installationId,
            @Query("msg") @NotNull String msg,
            @Query("userId") Integer userId
    );

    @GET("users/addresses")
    @NotNull
    Call<UserAddressesDTO> getAddresses();

    /**
     * addressId fills the {addressID} path segment, while deleteAddress sends the same kind of id
     * as a query parameter.
     */
    @GET("users/address/{addressID}")
    @NotNull
    Call<AddressDTO> getAddress(@Path("addressID") int addressId);

    @DELETE("users/address")
    @NotNull
    Call<AddressDeleteResponseDTO> deleteAddress(@Query("addressId") int addressId);

    @GET("users/paymentMethods")
    @NotNull
    Call<PaymentMethodListDTO> getPaymentMethods();

    @GET("users/summaryUserInfo")
    @NotNull
    Call<SummaryUserInfoDTO> getSummaryUserInfo();

    @GET("users/userIdentification")
    @NotNull
    Call<UserDTO> getUserIdentification();

    /**
     * The configured converter serializes userData into the request body, and checkEmailTypo is
     * sent in the query string.
     */
    @POST("users/identifyMkpUser")
    @NotNull
    Call<UserJoinByEmailResultDTO> identifyMkpUser(
            @Body @NotNull CheckJoinDTO userData,
            @Query("checkEmailTypo") boolean checkEmailTypo
    );
}
