/*
 * Singleton that renews authorization with a blocking call: renewAuthorization sends the AuthDTO,
 * waits on the calling thread and returns the raw Response<String>, throwing IOException when the
 * request cannot complete.
 */
package com.galsalin.zoomnetwork.api.authentication;

import com.galsalin.api.application.core.dto.AuthDTO;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

import retrofit2.Response;

/**
 * A simple singleton for accessing the AuthenticationService
 */
public final class AuthenticationRenewAPI extends ZoomBaseAPI {

    public static final AuthenticationRenewAPI INSTANCE = new AuthenticationRenewAPI();

    /**
     * INSTANCE is declared first, so it already exists when this initializer calls retrofit() from
     * ZoomBaseAPI.
     */
    private static final AuthenticationService service = INSTANCE.retrofit().create(AuthenticationService.class);

    private AuthenticationRenewAPI() {
    }

    /**
     * To renew authorization
     *
     * @return the authorization response
     */
    public final Response<String> renewAuthorization(AuthDTO authDTO) throws java.io.IOException {
        return service.getAuthorization(authDTO).execute();
    }

}
