package com.galsalin.zoomnetwork.api.authentication;

import com.galsalin.api.application.core.dto.AuthDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The answer's body is the token itself (a JWT).
 */
public interface AuthenticationService {
    @POST("auth")
    Call<String> getAuthorization(@Body AuthDTO authDTO);
}
