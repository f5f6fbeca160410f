/*
 * Retrofit service for login endpoints under /api/login, each posting a request body and parsing
 * the reply. Email sign-up and Apple social login both yield a LoginResponseDTO, anonymous user
 * and device creation yields its own response type, and identify-user returns a join result.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi;

import com.galsalin.zoomnetwork.api.login.requestmodel.CreateAnonUserAndDeviceDTO;
import com.galsalin.zoomnetwork.api.login.responsemodel.LoginResponseDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.AppSocialLoginDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO;
import com.galsalin.zoomnetwork.api.user.responsemodel.CreateAnonUserAndDeviceResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginServiceV2 {

    /**
     * The leading slash makes Retrofit resolve each path against the host of the base URL,
     * dropping any path the base URL has.
     */
    @POST("/api/login/sign-up-by-email")
    @NotNull
    Call<LoginResponseDTO> signUpByEmail(@Body @NotNull SignUpByEmailDTO body);

    @POST("/api/login/socialLoginAppApple")
    @NotNull
    Call<LoginResponseDTO> socialLoginApple(@Body @NotNull AppSocialLoginDTO body);

    @POST("/api/login/createAnonUserAndDevice")
    @NotNull
    Call<CreateAnonUserAndDeviceResponseDTO> createAnonUserAndDevice(@Body @NotNull CreateAnonUserAndDeviceDTO body);

    @POST("/api/login/identify-user")
    @NotNull
    Call<UserJoinByEmailResultDTO> identifyUser(@Body @NotNull AppEmailLoginDTO body);
}
