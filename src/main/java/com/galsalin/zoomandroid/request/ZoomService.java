/*
 * Declares the core API's endpoints as a Retrofit interface. Each method returns an unexecuted
 * Call that ApiServiceProvider runs and unwraps, throwing an ApiError on an error status. Paths
 * are relative to the base URL of the Retrofit instance that creates this interface.
 */
package com.galsalin.zoomandroid.request;

import com.galsalin.api.application.checkout.dto.MigrateResponseDTO;
import com.galsalin.api.application.core.dto.ArticleApiDTO;
import com.galsalin.api.application.core.dto.CommentApiDTO;
import com.galsalin.api.application.core.dto.ResultWrapperDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.api.application.core.dto.WrapperUserApiDTO;
import com.galsalin.api.application.checkout.dto.MigrateUserDTO;
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The core API's endpoints as the older screens call them (through ApiServiceProvider).
 */
public interface ZoomService {

    @POST("api/login/migrate")
    Call<MigrateResponseDTO> migrateUser(@Body MigrateUserDTO dto);

    /**
     * The fixed query string in the path goes out with every request, next to url and iconSize;
     * Retrofit leaves out a null userId, which is what ApiServiceProvider passes when no user is
     * signed in.
     */
    @GET("deeplink?canHandleFullSrcHeader=true")
    Call<DeepLinkResultApiDTO> resolveDeepLink(@Query("url") String url, @Query("iconSize") int iconSize, @Query("userId") Integer userId);

    @GET("products/{productId}/article")
    Call<ArticleApiDTO> getProductArticle(@Path("productId") int productId);

    /**
     * The answer is a bare JSON array of comments, not wrapped in a result object.
     */
    @GET("products/{productId}/comments")
    Call<List<CommentApiDTO>> getComments(@Path("productId") int productId, @Query("offset") int offset, @Query("order") String order);

    @GET("users/check-email")
    Call<WrapperUserApiDTO> checkEmail(@Query("email") String email);

    /**
     * The login, social, reset and sign-up bodies are plain maps built in ApiServiceProvider, so
     * their JSON keys are set there, not by a DTO.
     */
    @POST("users/login")
    Call<WrapperUserApiDTO> login(@Body Map<String, Object> body);

    @POST("users/login/social")
    Call<UserApiDTO> socialLogin(@Body Map<String, Object> body);

    @POST("users/reset-password")
    Call<Map<String, Boolean>> resetPassword(@Body Map<String, Object> body);

    @POST("users/sign-up")
    Call<WrapperUserApiDTO> signUp(@Body Map<String, Object> body);

    /**
     * userId travels in the query string, while the user's fields go in the body.
     */
    @PUT("user")
    Call<ResultWrapperDTO> updateUser(@Query("userId") int userId, @Body UserDTO user);
}
