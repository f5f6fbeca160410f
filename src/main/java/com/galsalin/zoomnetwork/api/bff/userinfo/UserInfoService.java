/*
 * Retrofit endpoints for the user-info path. GET sends the key as the query parameter, and POST
 * sends a UserInfoRequest body instead. Both return the raw response body for the caller to parse.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.bff.userinfo.requestmodel.UserInfoRequest;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface UserInfoService {

    @NotNull
    @GET("user-info/bff")
    Call<ResponseBody> getUserInfo(@Query("query") @NotNull String key);

    @NotNull
    @POST("user-info/bff")
    Call<ResponseBody> postUserInfo(@Body @NotNull UserInfoRequest userInfoRequest);
}
