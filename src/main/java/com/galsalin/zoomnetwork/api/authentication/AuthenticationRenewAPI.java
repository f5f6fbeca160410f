package com.galsalin.zoomnetwork.api.authentication;

import com.galsalin.zoomnetwork.api.authentication.requestmodels.AuthDTO;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

import p.l_2;

/**
 * A simple singleton for accessing the AuthenticationService
 */
public final class AuthenticationRenewAPI extends ZoomBaseAPI {

    public static final AuthenticationRenewAPI INSTANCE = new AuthenticationRenewAPI();

    /**
     * This is declared after INSTANCE because its initializer calls INSTANCE.retrofit(). Swapping
     * the two would dereference null.
     */
    private static final AuthenticationService service = INSTANCE.retrofit().a(AuthenticationService.class);

    private AuthenticationRenewAPI() {
    }

    /**
     * To renew authorization
     *
     * @return the authorization response
     */
    public final l_2<String> renewAuthorization(AuthDTO authDTO) {
        // No callback is used here. The response is handed back as is, so the caller must inspect
        // its status and handle failures.
        l_2<String> response = service.getAuthorization(authDTO).n();
        return response;
    }

}
