/*
 * Answers the Facebook SDK's login-status check for the express login path. When the SDK reports
 * an access token, a Graph "me" request fetches the profile asynchronously. A profile with an
 * email is sent to the backend through LoginAPIV2 with a FacebookExpressLoginCallback, and the
 * request handle goes into the static LoginActivitySocialManager.currentRequest shared with the
 * interactive logins. An error, a failure, a null profile or an already active request instead
 * complete the flow at once by passing the uri to the listener, if present.
 */
package com.telvelor.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.telvelor.login.LoginActivitySocialManager.LoginCompleteListener;
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2;
import com.galsalin.zoomnetwork.api.user.requestmodel.AppSocialLoginDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SocialLoginOrSignupDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SocialLoginType;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils;

import app.format.FormatUtils;

import org.json.JSONObject;

class FacebookStatusCallback implements LoginStatusCallback {
    final LoginCompleteListener loginCompleteListener;

    final Uri uri;

    final AuthPreferences authPreferences;

    final Context context;

    /**
     * Captures the state of one retrieveFacebookLoginStatus call; the listener may be null, and
     * every call to it in this class is guarded.
     */
    FacebookStatusCallback(LoginCompleteListener loginCompleteListener, Uri uri, AuthPreferences authPreferences, Context context) {
        this.loginCompleteListener = loginCompleteListener;
        this.uri = uri;
        this.authPreferences = authPreferences;
        this.context = context;
    }

    @Override
    public void onCompleted(final AccessToken accessToken) {
        // The lambda passes the captured fields along with the token, so the profile handler can
        // build the backend request and its callback.
        GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken,
                (profile, graphResponse) -> handleFacebookProfile(this.loginCompleteListener, this.uri, accessToken, this.authPreferences, this.context, profile, graphResponse));
        Bundle bundle = new Bundle();
        // Requests only these profile fields; handleFacebookProfile reads id, email and name from
        // them.
        bundle.putString("fields", "id,name,email,link,picture.type(large)");
        newMeRequest.setParameters(bundle);
        // Runs asynchronously, so onCompleted returns before the profile arrives and before any
        // backend login starts.
        newMeRequest.executeAsync();
    }

    @Override
    public void onError(Exception exception) {
        LoginCompleteListener loginCompleteListener = this.loginCompleteListener;
        if (loginCompleteListener != null) {
            loginCompleteListener.onComplete(this.uri);
        }
    }

    @Override
    public void onFailure() {
        LoginCompleteListener loginCompleteListener = this.loginCompleteListener;
        if (loginCompleteListener != null) {
            loginCompleteListener.onComplete(this.uri);
        }
    }

    private void handleFacebookProfile(LoginCompleteListener loginCompleteListener, Uri uri, AccessToken accessToken, AuthPreferences authPreferences, Context context, JSONObject profile, GraphResponse graphResponse) {
        if (profile != null) {
            // optString yields an empty string instead of null for a missing field, so a profile
            // without an email fails the check below.
            final String id = profile.optString("id");
            final String email = profile.optString("email");
            final String name = profile.optString("name");
            if (!email.isEmpty()) {
                // If a backend login is still active, no second request is sent and the flow
                // completes with the uri.
                if (NetworkUtils.INSTANCE.isInstanceActive(LoginActivitySocialManager.currentRequest)) {
                    if (loginCompleteListener != null) {
                        loginCompleteListener.onComplete(uri);
                        return;
                    }
                    return;
                }
                SocialLoginOrSignupDTO socialLoginOrSignupDTO = new SocialLoginOrSignupDTO();
                ZoomNetStringUtils zoomNetStringUtils = ZoomNetStringUtils.INSTANCE;
                socialLoginOrSignupDTO.setDeviceAlias(zoomNetStringUtils.getDeviceModelName());
                socialLoginOrSignupDTO.setFingerprint(zoomNetStringUtils.getDeviceModelName());
                socialLoginOrSignupDTO.setEmail(email);
                socialLoginOrSignupDTO.setFacebookUID(id);
                socialLoginOrSignupDTO.setFacebookAuthToken(accessToken.getToken());
                socialLoginOrSignupDTO.setName(FormatUtils.instance.isBlank(name) ? email : name);
                socialLoginOrSignupDTO.setOptIn(false);
                if (authPreferences.isAnonymousUser()) {
                    socialLoginOrSignupDTO.setFormerUserId(authPreferences.getUserId());
                }
                // Passes this status callback and the captured state so the response handler can
                // log in with this email and complete with this uri.
                FacebookExpressLoginCallback facebookExpressLoginCallback = new FacebookExpressLoginCallback(this, authPreferences, context, email, loginCompleteListener, uri);
                AppSocialLoginDTO appSocialLoginDTO = new AppSocialLoginDTO();
                // The device model name serves as both alias and fingerprint, and a blank Facebook
                // name falls back to the email, e.g. a blank name with email E sends E as the
                // name.
                appSocialLoginDTO.setDeviceAlias(zoomNetStringUtils.getDeviceModelName());
                appSocialLoginDTO.setFingerprint(zoomNetStringUtils.getDeviceModelName());
                appSocialLoginDTO.setEmail(email);
                appSocialLoginDTO.setSocialLoginType(SocialLoginType.FACEBOOK);
                appSocialLoginDTO.setAccessToken(accessToken.getToken());
                appSocialLoginDTO.setId(id);
                appSocialLoginDTO.setName(FormatUtils.instance.isBlank(name) ? email : name);
                // Storing the handle in the shared static field lets the active-request checks
                // here and in LoginActivitySocialManager see this request.
                LoginActivitySocialManager.currentRequest = LoginAPIV2.INSTANCE.socialLoginOrCreateUserAndDevice(appSocialLoginDTO, facebookExpressLoginCallback);
            }
        } else if (loginCompleteListener != null) {
            loginCompleteListener.onComplete(uri);
        }
    }
}
