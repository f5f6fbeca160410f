/*
 * Base login activity that signs users in with Facebook or Google and exchanges the provider token
 * with the backend through LoginAPIV2.socialLoginOrCreateUserAndDevice. Interactive Facebook login
 * runs startFacebookLogin, a Graph profile request, then loginWithFacebook; Google runs onCreate
 * to build the client, startGoogleSignIn to launch the sign-in intent, then onActivityResult and
 * loginWithGoogle. A silent express path through retrieveFacebookLoginStatus and
 * handleFacebookLoginLink hands off to FacebookStatusCallback and reports back through
 * LoginCompleteListener. The static currentRequest is shared by these paths, so a new backend
 * login is skipped while one is active, and subclasses learn outcomes through the abstract
 * success, failure and cancel hooks.
 */
package com.telvelor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2;
import com.galsalin.zoomnetwork.api.user.requestmodel.AppSocialLoginDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SocialLoginOrSignupDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SocialLoginType;
import com.galsalin.zoomnetwork.api.user.responsemodel.SocialLoginOrSignupResponseDTO;
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO;
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils;

import app.format.FormatUtils;

import java.util.Collections;

import resources.LoginStrings;

import analytics2.AnalyticsHelper;

import org.json.JSONObject;

import dialog.ErrorDialog;

import auth.SignInApis;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LoginActivitySocialManager extends BaseModalLoginActivity {
    /**
     * Handle of the latest backend social login, written here and by FacebookStatusCallback;
     * NetworkUtils.isInstanceActive on it guards each call that starts a backend login.
     */
    static NetworkRequestInstance currentRequest;
    /**
     * Context for analytics and for loginWithUserDto; set from the argument of startFacebookLogin
     * or to this by the login methods.
     */
    private Activity activity;
    /**
     * Recreated on each startFacebookLogin; onActivityResult forwards results to it so the
     * Facebook SDK can deliver them to the registered callback.
     */
    public CallbackManager callbackManager;
    /**
     * Built in onCreate, so startGoogleSignIn may only run after onCreate.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Request code of the Google sign-in intent, matched in onActivityResult to pick out its
     * result.
     */
    private final int signInRequestCode = 1000;

    /**
     * Completes at once with the uri when there is no context or the user is already logged in;
     * otherwise asks the Facebook SDK for an existing login and lets FacebookStatusCallback finish
     * the flow.
     */
    public static void retrieveFacebookLoginStatus(Context context, Uri uri, final LoginCompleteListener loginCompleteListener) {
        if (context == null) {
            if (loginCompleteListener != null) {
                loginCompleteListener.onComplete(uri);
            }
            return;
        }
        AuthPreferences authPreferences = new AuthPreferences(context);
        if (authPreferences.isLoggedIn()) {
            if (loginCompleteListener != null) {
                loginCompleteListener.onComplete(uri);
            }
        } else {
            LoginManager.getInstance().retrieveLoginStatus(context, new FacebookStatusCallback(loginCompleteListener, uri, authPreferences, context));
        }
    }

    // Starts an express Facebook login when the link carries an "fb_login" parameter.
    public static boolean handleFacebookLoginLink(final Context context, final Uri uri, final LoginCompleteListener loginCompleteListener) {
        // Returns false for a null uri or a blank fb_login value so the caller can handle the link
        // otherwise; true means the remote config callback drives the listener from here on.
        if (uri == null || FormatUtils.instance.isBlank(uri.getQueryParameter("fb_login"))) {
            return false;
        }
        // The login step runs only from the fetch's completion callback, so the ENABLE_FP_FB_LOGIN
        // flag is read after the fetch.
        RemoteConfig.getInstance().fetchConfiguration(0, () -> startDelayedFacebookLogin(context, uri, loginCompleteListener));
        return true;
    }

    private static void startDelayedFacebookLogin(final Context context, final Uri uri, final LoginCompleteListener loginCompleteListener) {
        // With the flag on, the status check waits 2500 ms on a Handler bound to the calling
        // thread's Looper, so this must run on a thread with a Looper; with it off, the flow
        // completes at once and the listener must be non-null.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_FP_FB_LOGIN")) {
            new Handler().postDelayed(() -> checkFacebookLoginStatusNow(context, uri, loginCompleteListener), 2500L);
        } else {
            loginCompleteListener.onComplete(uri);
        }
    }

    private static void checkFacebookLoginStatusNow(Context context, Uri uri, LoginCompleteListener loginCompleteListener) {
        retrieveFacebookLoginStatus(context, uri, loginCompleteListener);
    }

    /**
     * Returns without calling any hook while the shared request is still active.
     */
    private void loginWithFacebook(final String facebookId, final String accessToken, final String email, String name) {
        if (NetworkUtils.INSTANCE.isInstanceActive(currentRequest)) {
            return;
        }
        SocialLoginOrSignupDTO socialLoginOrSignupDTO = new SocialLoginOrSignupDTO();
        ZoomNetStringUtils zoomNetStringUtils = ZoomNetStringUtils.INSTANCE;
        socialLoginOrSignupDTO.setDeviceAlias(zoomNetStringUtils.getDeviceModelName());
        socialLoginOrSignupDTO.setFingerprint(zoomNetStringUtils.getDeviceModelName());
        socialLoginOrSignupDTO.setEmail(email);
        socialLoginOrSignupDTO.setFacebookUID(facebookId);
        socialLoginOrSignupDTO.setFacebookAuthToken(accessToken);
        socialLoginOrSignupDTO.setName(FormatUtils.instance.isBlank(name) ? email : name);
        socialLoginOrSignupDTO.setOptIn(false);
        // Captured for the response callbacks, which use it as the context for loginWithUserDto.
        this.activity = this;
        final AuthPreferences authPreferences = new AuthPreferences(this);
        if (authPreferences.isAnonymousUser()) {
            socialLoginOrSignupDTO.setFormerUserId(authPreferences.getUserId());
        }
        ResponseCallback<SocialLoginOrSignupResponseDTO> responseCallback = new ResponseCallback<SocialLoginOrSignupResponseDTO>() {

            // Cached tokens are cleared first; the user is stored only when both user and device
            // uuid are present; then the CPF rule picks success, failure or a user reload.
            public void handleResponse(final SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
                ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
                if (!(socialLoginOrSignupResponseDTO == null || socialLoginOrSignupResponseDTO.getUser() == null || socialLoginOrSignupResponseDTO.getDeviceUuid() == null)) {
                    authPreferences.loginWithUserDto(LoginActivitySocialManager.this.activity, socialLoginOrSignupResponseDTO.getUser().getEmail(), socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getUser());
                }
                // With ENABLE_LOGIN_CPF_REQUEST on, a missing response or user is reported as a
                // failure.
                if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST") && (socialLoginOrSignupResponseDTO == null || socialLoginOrSignupResponseDTO.getUser() == null)) {
                    LoginActivitySocialManager.this.onFacebookLoginFailed();
                    return;
                }
                // Success is reported at once when the CPF flag is off, the user is new, or the
                // returned user already has a CPF; e.g. flag on, newUser true and a blank CPF
                // still succeeds here.
                if (!RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST") || socialLoginOrSignupResponseDTO.getNewUser() || !FormatUtils.instance.isBlank(socialLoginOrSignupResponseDTO.getUser().getCpf())) {
                    LoginActivitySocialManager.this.onFacebookLoginSucceeded(socialLoginOrSignupResponseDTO.getUser(), socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getNewUser());
                } else {
                    // Existing users without a CPF get it loaded from the user API first.
                    UserAPI.INSTANCE.loadUser(new ResponseCallback<UserDTO>() {

                        // Copies the loaded CPF into the user object from the login response and
                        // reports success with the original device uuid and new-user flag; a
                        // failed load reports a Facebook login failure instead.
                        public void handleUser(UserDTO userDTO) {
                            UserApiDTO user = socialLoginOrSignupResponseDTO.getUser();
                            user.setCpf(userDTO.getCpf());
                            LoginActivitySocialManager.this.onFacebookLoginSucceeded(user, socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getNewUser());
                        }

                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(UserDTO userDTO) {
                            handleUser(userDTO);
                        }

                        @Override
                        public void onFailure(HttpException httpException) {
                            LoginActivitySocialManager.this.onFacebookLoginFailed();
                        }
                    });
                }
            }

            @Override
            public void onLoading() {
            }

            // A failed login request reports failure without clearing tokens or storing a user.
            @Override
            public void onFailure(HttpException httpException) {
                LoginActivitySocialManager.this.onFacebookLoginFailed();
            }

            @Override
            public void onSuccess(SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
                handleResponse(socialLoginOrSignupResponseDTO);
            }
        };
        // The device model name is used for both alias and fingerprint, and the name falls back to
        // the email when blank.
        AppSocialLoginDTO appSocialLoginDTO = new AppSocialLoginDTO();
        appSocialLoginDTO.setDeviceAlias(zoomNetStringUtils.getDeviceModelName());
        appSocialLoginDTO.setFingerprint(zoomNetStringUtils.getDeviceModelName());
        appSocialLoginDTO.setEmail(email);
        appSocialLoginDTO.setSocialLoginType(SocialLoginType.FACEBOOK);
        appSocialLoginDTO.setAccessToken(accessToken);
        appSocialLoginDTO.setId(facebookId);
        appSocialLoginDTO.setName(FormatUtils.instance.isBlank(name) ? email : name);
        // Storing the handle lets later login calls see this request as active and return early.
        currentRequest = LoginAPIV2.INSTANCE.socialLoginOrCreateUserAndDevice(appSocialLoginDTO, responseCallback);
    }

    /**
     * Mirrors loginWithFacebook with the same active-request guard, token clearing, CPF rule and
     * user reload, but sends the ID token with type GOOGLE and reports through the Google hooks.
     */
    private void loginWithGoogle(final String email, final String name, final String id, final String token) {
        if (NetworkUtils.INSTANCE.isInstanceActive(currentRequest)) {
            return;
        }
        this.activity = this;
        final AuthPreferences authPreferences = new AuthPreferences(this);
        ResponseCallback<SocialLoginOrSignupResponseDTO> responseCallback = new ResponseCallback<SocialLoginOrSignupResponseDTO>() {

            public void handleResponse(final SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
                ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
                if (!(socialLoginOrSignupResponseDTO == null || socialLoginOrSignupResponseDTO.getUser() == null || socialLoginOrSignupResponseDTO.getDeviceUuid() == null)) {
                    authPreferences.loginWithUserDto(LoginActivitySocialManager.this.activity, socialLoginOrSignupResponseDTO.getUser().getEmail(), socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getUser());
                }
                if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST") && (socialLoginOrSignupResponseDTO == null || socialLoginOrSignupResponseDTO.getUser() == null)) {
                    LoginActivitySocialManager.this.onGoogleLoginFailed();
                    return;
                }
                if (!RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST") || socialLoginOrSignupResponseDTO.getNewUser() || !FormatUtils.instance.isBlank(socialLoginOrSignupResponseDTO.getUser().getCpf())) {
                    LoginActivitySocialManager.this.onGoogleLoginSucceeded(socialLoginOrSignupResponseDTO.getUser(), socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getNewUser());
                } else {
                    // Existing users without a CPF get it loaded from the user API first.
                    UserAPI.INSTANCE.loadUser(new ResponseCallback<UserDTO>() {

                        public void handleUser(UserDTO userDTO) {
                            UserApiDTO user = socialLoginOrSignupResponseDTO.getUser();
                            user.setCpf(userDTO.getCpf());
                            LoginActivitySocialManager.this.onGoogleLoginSucceeded(user, socialLoginOrSignupResponseDTO.getDeviceUuid(), socialLoginOrSignupResponseDTO.getNewUser());
                        }

                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(UserDTO userDTO) {
                            handleUser(userDTO);
                        }

                        @Override
                        public void onFailure(HttpException httpException) {
                            LoginActivitySocialManager.this.onGoogleLoginFailed();
                        }
                    });
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onFailure(HttpException httpException) {
                LoginActivitySocialManager.this.onGoogleLoginFailed();
            }

            @Override
            public void onSuccess(SocialLoginOrSignupResponseDTO socialLoginOrSignupResponseDTO) {
                handleResponse(socialLoginOrSignupResponseDTO);
            }
        };
        AppSocialLoginDTO appSocialLoginDTO = new AppSocialLoginDTO();
        ZoomNetStringUtils zoomNetStringUtils = ZoomNetStringUtils.INSTANCE;
        appSocialLoginDTO.setDeviceAlias(zoomNetStringUtils.getDeviceModelName());
        appSocialLoginDTO.setFingerprint(zoomNetStringUtils.getDeviceModelName());
        appSocialLoginDTO.setEmail(email);
        appSocialLoginDTO.setSocialLoginType(SocialLoginType.GOOGLE);
        appSocialLoginDTO.setAccessToken(token);
        appSocialLoginDTO.setId(id);
        appSocialLoginDTO.setName(FormatUtils.instance.isBlank(name) ? email : name);
        currentRequest = LoginAPIV2.INSTANCE.socialLoginOrCreateUserAndDevice(appSocialLoginDTO, responseCallback);
    }

    /**
     * Called when the backend login fails, the response lacks a user under the CPF flag, the CPF
     * reload fails, or the Facebook SDK reports an error.
     */
    protected abstract void onFacebookLoginFailed();

    /**
     * The user may carry a CPF copied from the user API; newUser comes from the backend response.
     */
    protected abstract void onFacebookLoginSucceeded(UserApiDTO user, String deviceUuid, boolean newUser);

    /**
     * Called for the same backend failures as its Facebook counterpart, and also for an
     * unsuccessful Google sign-in result, which additionally shows an error dialog.
     */
    protected abstract void onGoogleLoginFailed();

    protected abstract void onGoogleLoginSucceeded(UserApiDTO user, String deviceUuid, boolean newUser);

    /**
     * Called only when the sign-in activity returns RESULT_CANCELED.
     */
    protected abstract void onGoogleSignInCancelled();

    /**
     * Runs before super.onSaveInstanceState, so the subclass writes its state into the bundle
     * first.
     */
    protected abstract void onSaveSocialState(Bundle outState);

    /**
     * Does nothing when either argument is null; otherwise copies the MKP-orders flag and the name
     * into the preferences.
     */
    public static void storeSocialUser(UserApiDTO userApiDTO, AuthPreferences authPreferences) {
        if (authPreferences != null && userApiDTO != null) {
            authPreferences.setHasMkpOrders(userApiDTO.getHasMKPOrders());
            authPreferences.setName(userApiDTO.getName());
        }
    }

    /**
     * Each call replaces callbackManager and the activity; the login asks only for the email
     * permission, and results reach the callback through onActivityResult.
     */
    public void startFacebookLogin(Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        this.activity = activity;
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {

            // Null profiles are ignored; a non-empty email records an analytics event and starts
            // the backend login with the Facebook token, while an empty email shows the
            // facebook_email_issue error dialog instead.
            private void handleProfile(final LoginResult loginResult, final JSONObject profile, GraphResponse graphResponse) {
                if (profile != null) {
                    try {
                        final String id = profile.optString("id");
                        final String email = profile.optString("email");
                        final String name = profile.optString("name");
                        if (!email.isEmpty()) {
                            AnalyticsHelper.INSTANCE.trackEventWithLabel(LoginActivitySocialManager.this.activity, "com/galsalin/zoomatoms/login", "fb-login", "fb-login");
                            LoginActivitySocialManager.this.loginWithFacebook(id, loginResult.getAccessToken().getToken(), email, name);
                            return;
                        }
                        ErrorDialog errorDialog = new ErrorDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("error.user.text", LoginActivitySocialManager.this.getString(LoginStrings.facebook_email_issue));
                        errorDialog.setArguments(bundle);
                        errorDialog.showDialog(LoginActivitySocialManager.this.getSupportFragmentManager());
                    } catch (Exception e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(e.getMessage());
                        sb.append("-");
                    }
                }
            }

            public void requestProfile(final LoginResult loginResult) {
                loginResult.toString();
                // Fetches the profile fields asynchronously; handleProfile then runs with the same
                // LoginResult so its token can be sent.
                GraphRequest newMeRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (profile, graphResponse) -> handleProfile(loginResult, profile, graphResponse));
                Bundle bundle = new Bundle();
                bundle.putString("fields", "id,name,email,link,picture.type(large)");
                newMeRequest.setParameters(bundle);
                newMeRequest.executeAsync();
            }

            // Cancelling calls none of the hooks.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException facebookException) {
                StringBuilder sb = new StringBuilder();
                sb.append("Facebook error ");
                sb.append(facebookException.getMessage());
                LoginActivitySocialManager.this.onFacebookLoginFailed();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult);
            }
        });
    }

    /**
     * The callback is registered after connect() and removes itself in onConnected, so later
     * connections of the same client do not launch sign-in again.
     */
    public void startGoogleSignIn() {
        this.googleApiClient.connect();
        this.googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

            @Override
            public void onConnected(Bundle bundle) {
                LoginActivitySocialManager.this.googleApiClient.unregisterConnectionCallbacks(this);
                if (LoginActivitySocialManager.this.googleApiClient.isConnected()) {
                    GoogleSignInApi signInClient = SignInApis.signInClient;
                    // Signs out any current Google account, then starts the sign-in intent with
                    // signInRequestCode so onActivityResult can recognise its result.
                    signInClient.signOut(LoginActivitySocialManager.this.googleApiClient);
                    LoginActivitySocialManager.this.startActivityForResult(signInClient.getSignInIntent(LoginActivitySocialManager.this.googleApiClient), LoginActivitySocialManager.this.signInRequestCode);
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to the Facebook callbackManager before the Google check, once a
        // Facebook login has created it.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == this.signInRequestCode) {
            GoogleSignInResult signInResult = SignInApis.signInClient.getSignInResultFromIntent(intent);
            // A cancelled result is treated as a user cancel and shows no error dialog.
            if (resultCode == Activity.RESULT_CANCELED) {
                onGoogleSignInCancelled();
            } else if (signInResult == null || !signInResult.isSuccess()) {
                onGoogleLoginFailed();
                ErrorDialog errorDialog = new ErrorDialog();
                Bundle bundle = new Bundle();
                bundle.putString("error.user.text", getString(LoginStrings.google_token_issue));
                errorDialog.setArguments(bundle);
                errorDialog.showDialog(getSupportFragmentManager());
            } else {
                GoogleSignInAccount account = signInResult.getSignInAccount();
                // The backend login starts only with a non-null account and a non-blank ID token;
                // otherwise nothing further happens.
                if (account != null) {
                    String token = account.getIdToken();
                    if (!FormatUtils.instance.isBlank(token)) {
                        AnalyticsHelper.INSTANCE.trackEventWithLabel(this.activity, "com/galsalin/zoomatoms/login", "google-login", "google-login");
                        loginWithGoogle(account.getEmail(), account.getDisplayName(), account.getId(), token);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requests the email and profile scopes plus an ID token and a server auth code for the
        // given client ID; onActivityResult needs that ID token for loginWithGoogle.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(new Scope("email")).requestScopes(new Scope("profile")).requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com").requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com").build();
        // The client is built here but connected only by startGoogleSignIn.
        this.googleApiClient = new GoogleApiClient.Builder(this).addApi(SignInApis.signInApi, options).build();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        onSaveSocialState(bundle);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Receives back the uri given to retrieveFacebookLoginStatus or handleFacebookLoginLink when
     * that flow ends.
     */
    public interface LoginCompleteListener {
        void onComplete(Uri uri);
    }
}
