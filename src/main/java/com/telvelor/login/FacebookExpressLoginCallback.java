/*
 * Receives the backend answer to an express Facebook login started by FacebookStatusCallback. A
 * usable answer clears cached tokens, stores the user's name and MKP-orders flag, and logs the
 * user in under the Facebook profile email, after which an analytics event is recorded. Success
 * and failure both end by handing the original uri to the LoginCompleteListener, if one was given.
 */
package com.telvelor.login;

import android.content.Context;
import android.net.Uri;

import com.telvelor.login.LoginActivitySocialManager.LoginCompleteListener;
import com.galsalin.zoomnetwork.api.user.responsemodel.SocialLoginOrSignupResponseDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import analytics2.AnalyticsHelper;

class FacebookExpressLoginCallback implements ResponseCallback<SocialLoginOrSignupResponseDTO> {
    final FacebookStatusCallback statusCallback;

    final AuthPreferences authPreferences;

    final Context context;

    final String email;

    final LoginCompleteListener loginCompleteListener;

    final Uri uri;

    /**
     * Holds the context, email, listener and uri captured by the status callback, so the
     * asynchronous response can finish that same flow.
     */
    FacebookExpressLoginCallback(FacebookStatusCallback facebookStatusCallback, AuthPreferences authPreferences, Context context, String email, LoginCompleteListener loginCompleteListener, Uri uri) {
        this.statusCallback = facebookStatusCallback;
        this.authPreferences = authPreferences;
        this.context = context;
        this.email = email;
        this.loginCompleteListener = loginCompleteListener;
        this.uri = uri;
    }

    public void onExpressLoginResponse(SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
        // Login needs the response, its device uuid and its user; if any is null, login is skipped
        // but the analytics event and listener still run.
        if (socialLoginOrSignupResponseDTO != null && socialLoginOrSignupResponseDTO.getDeviceUuid() != null && socialLoginOrSignupResponseDTO.getUser() != null) {
            ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
            LoginActivitySocialManager.storeSocialUser(socialLoginOrSignupResponseDTO.getUser(), this.authPreferences);
            // Logs in under the email from the Facebook profile, not the email inside the returned
            // user.
            this.authPreferences.loginWithUserDto(this.context, this.email, socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getUser());
        }
        AnalyticsHelper.INSTANCE.trackEventWithLabel(this.context, "com/galsalin/zoomatoms/login", "fb-express-login", "fb-express-login");
        LoginCompleteListener loginCompleteListener = this.loginCompleteListener;
        if (loginCompleteListener != null) {
            loginCompleteListener.onComplete(this.uri);
        }
    }

    @Override
    public void onFailure(HttpException httpException) {
        // A failed request still completes the flow, so the caller continues with the uri and no
        // user is stored.
        LoginCompleteListener loginCompleteListener = this.loginCompleteListener;
        if (loginCompleteListener != null) {
            loginCompleteListener.onComplete(this.uri);
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
        onExpressLoginResponse(socialLoginOrSignupResponseDTO);
    }
}
