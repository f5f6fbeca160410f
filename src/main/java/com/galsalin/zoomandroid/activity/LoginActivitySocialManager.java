/*
 * Runs Facebook and Google sign-in for a subclass activity and sends the resulting identity to the
 * server through a SocialLoginOrSignupTask. It then hands the returned user, device UUID and
 * new-user flag to the subclass hooks. The Facebook path goes from startFacebookLogin to a Graph
 * profile request and then to loginWithFacebook. The Google path goes from startGoogleSignIn to a
 * result for googleSignInRequestCode in onActivityResult and then to loginWithGoogle. onCreate
 * must run before startGoogleSignIn because it builds googleApiClient, and callbackManager and
 * googleApiClient are shared between the start methods and onActivityResult.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
import com.galsalin.zoomnetwork.api.user.requestmodel.SocialLoginOrSignupDTO;
import com.galsalin.api.application.core.dto.SocialLoginOrSignupResponseDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.dialog.ZoomErrorDialog;
import com.galsalin.zoomandroid.request.SocialLoginCallback;
import com.galsalin.zoomandroid.request.SocialLoginOrSignupTask;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * our factored out class for managing various social user logins
 *
 */
public abstract class LoginActivitySocialManager extends BaseActivity {
    /**
     * onActivityResult compares each request code with this value to choose the Google branch, so
     * the code passed to startActivityForResult and the one checked there must stay the same.
     */
    private final int googleSignInRequestCode = 1000;

    /**
     * Stays null until startFacebookLogin runs, and each call to that method replaces it;
     * onActivityResult forwards results only while it is non-null.
     */
    public CallbackManager callbackManager;

    /**
     * Built in onCreate and used by startGoogleSignIn; calling that method before onCreate finds
     * it null.
     */
    public com.google.android.gms.common.api.u googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CollectionUtils.init(this);
        // Requests the "email" and "profile" scopes and passes the same client ID string to two
        // builder calls; the finished options go into the client builder below.
        GoogleSignInOptions gso = new com.google.android.gms.auth.api.signin.b_2(GoogleSignInOptions.d)
                .a(new Scope("email"))
                .a(new Scope("profile"))
                .a("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .b("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .c();

        // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        googleApiClient = new com.google.android.gms.common.api.v(this)
                .a(com.google.android.gms.auth.api.a_2.e, gso)
                .b();
    }

    /**
     * Called from the success callback in loginWithFacebook with the user, device UUID and
     * new-user flag taken from the server's response.
     */
    protected abstract void onFacebookLoginResult(final UserApiDTO user,
                                                  final String deviceUUID,
                                                  final boolean isNewUser);

    /**
     * Google counterpart of onFacebookLoginResult, called from the success callback in
     * loginWithGoogle with the same three response values.
     */
    protected abstract void onGoogleLoginResult(final UserApiDTO user,
                                                final String deviceUUID,
                                                final boolean isNewUser);

    /**
     * Lets the subclass write its own state; onSaveInstanceState calls it before the base class
     * saves.
     */
    protected abstract void saveStateToBundle(final Bundle bundle);

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Subclass state goes into the bundle first, so it is already there when the base class
        // saves the rest.
        saveStateToBundle(bundle);

        super.onSaveInstanceState(bundle);
    }

    /**
     * Builds the social login request for a Google account and sends it asynchronously. The device
     * alias fills both the alias and the fingerprint, opt-in is always false, and an empty name is
     * replaced by the email. On success the server's user, device UUID and new-user flag go to
     * onGoogleLoginResult.
     */
    private void loginWithGoogle(final String email,
                                 final String name,
                                 final String userId,
                                 final String token) {
        SocialLoginOrSignupDTO dto = new SocialLoginOrSignupDTO();
        dto.setDeviceAlias(CollectionUtils.getDeviceAlias());
        dto.setFingerprint(CollectionUtils.getDeviceAlias());
        dto.setEmail(email);
        dto.setGoogleIdToken(token);
        dto.setGoogleUID(userId);
        dto.setName(StringUtils.isEmpty(name) ? email : name);
        dto.setOptIn(false);
        new SocialLoginOrSignupTask(this, dto, new SocialLoginCallback() {
            @Override
            public void onSuccess(SocialLoginOrSignupResponseDTO dto) {
                onGoogleLoginResult(dto.getUser(), dto.getDeviceUuid(), dto.isNewUser());
            }

            @Override
            public void onError(SocialLoginOrSignupResponseDTO dto, Exception e) {
            }
        }).execute();
    }

    /**
     * Facebook counterpart of loginWithGoogle, with the same device alias, name fallback and
     * opt-in handling. It uses the Facebook user ID and access token in place of the Google
     * fields, and success goes to onFacebookLoginResult.
     */
    final void loginWithFacebook(final String facebookUserId,
                                 final String facebookAuthToken,
                                 final String email,
                                 final String name,
                                 final String pictureUrl) {
        SocialLoginOrSignupDTO dto = new SocialLoginOrSignupDTO();
        dto.setDeviceAlias(CollectionUtils.getDeviceAlias());
        dto.setFingerprint(CollectionUtils.getDeviceAlias());
        dto.setEmail(email);
        dto.setFacebookUID(facebookUserId);
        dto.setFacebookAuthToken(facebookAuthToken);
        dto.setName(StringUtils.isEmpty(name) ? email : name);
        dto.setOptIn(false);
        new SocialLoginOrSignupTask(this, dto, new SocialLoginCallback() {
            @Override
            public void onSuccess(SocialLoginOrSignupResponseDTO dto) {
                onFacebookLoginResult(dto.getUser(), dto.getDeviceUuid(), dto.isNewUser());
            }

            @Override
            public void onError(SocialLoginOrSignupResponseDTO dto, Exception e) {
            }
        }).execute();
    }

    /**
     * Creates a fresh callbackManager, launches Facebook login asking for the "email" permission,
     * and registers the callback that reacts to the outcome. That callback fires only after
     * onActivityResult passes the login result to callbackManager. A successful login triggers a
     * Graph request for the user's profile, and the reply feeds loginWithFacebook.
     */
    public void startFacebookLogin(final Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Kept in a local so the nested Graph callback can still read the access
                        // token when it calls loginWithFacebook.
                        final LoginResult result = loginResult;
                        Log.d("LoginManagerDialog", loginResult.toString());
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object,
                                                            GraphResponse response) {
                                        try {
                                            Log.d("LoginManagerDialog", object.toString());
                                            if (object != null) {
                                                String id = object.optString("id");
                                                String email = object.optString("email");
                                                String name = object.optString("name");
                                                // The picture URL sits at picture.data.url. If
                                                // either object is absent an exception is thrown,
                                                // the catch below logs it, and no login is sent.
                                                JSONObject jsonPicture = object.optJSONObject(
                                                        "picture");
                                                JSONObject picData = jsonPicture.getJSONObject(
                                                        "data");
                                                String url = picData.optString("url");
                                                // optString returns an empty string for a missing
                                                // key, so this test catches an account without an
                                                // email and shows an error dialog with the
                                                // facebook_email_issue text instead of logging in.
                                                if (email == null || email.isEmpty()) {
                                                    Log.e("LoginManagerDialog", "USER HAS NO EMAIL");
                                                    int messageId = R.string.facebook_email_issue;
                                                    ZoomErrorDialog errorDialog =
                                                            new ZoomErrorDialog();
                                                    Bundle args = new Bundle();
                                                    args.putString("error.user.text",
                                                            getString(messageId));
                                                    errorDialog.setArguments(args);
                                                    errorDialog.showDialog(getSupportFragmentManager());
                                                } else {
                                                    // Passes the profile ID together with the token
                                                    // string of the access token from the login result.
                                                    loginWithFacebook(id, result.getAccessToken()
                                                            .getToken(),
                                                            email, name, url);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("LoginManagerDialog",
                                                    e.getMessage() + "-");
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // These fields shape the JSON parsed in onCompleted; picture.type(large)
                        // is what yields the nested picture.data.url.
                        parameters.putString("fields", "id,name,email,link,picture.type(large)");
                        request.setParameters(parameters);
                        // Does not block; onCompleted above is called later with the reply.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only log; no dialog is shown and no login is sent.
                        Log.d("LoginManagerDialog", "Facebook cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("LoginManagerDialog", "Facebook error " + exception.getMessage());
                    }
                }
        );
    }

    /**
     * Calls e() on googleApiClient, then runs an ActivityAsyncTask whose onPostExecute registers a
     * listener on the client. When the listener's a(Bundle) runs and googleApiClient.j() returns
     * true, it calls a_2.h.b and then starts the intent from a_2.h.a for result under
     * googleSignInRequestCode. The listener's a(int) only logs.
     */
    public void startGoogleSignIn() {
        googleApiClient.e();

        // doInBackground returns null at once, so the listener is registered only after the task
        // has completed.
        new ActivityAsyncTask<Void, Void, Void>(this, true) {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                googleApiClient.a(new com.google.android.gms.common.api.w() {
                    @Override
                    public void a(Bundle bundle) {
                        // When j() returns false, nothing is started and no message is shown.
                        if (googleApiClient.j()) {
                            com.google.android.gms.auth.api.a_2.h.b(googleApiClient);
                            Intent signInIntent = com.google.android.gms.auth.api.a_2.h
                                    .a(googleApiClient);
                            startActivityForResult(signInIntent, googleSignInRequestCode);
                        }
                    }

                    @Override
                    public void a(int i) {
                        Log.d("LoginManagerDialog", "Google API Client Connection Suspended");
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackManager when a Facebook login has created one, and also to
        // the Google branch when the request code matches.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == googleSignInRequestCode) {
            // user cancelled
            if (resultCode == RESULT_CANCELED) {
                 return;
            }

            // c() on the parsed result chooses the account branch; when it returns false, the
            // google_token_issue dialog is shown.
            com.google.android.gms.auth.api.signin.c_2 result = com.google.android.gms.auth.api.a_2.h
                    .a(data);
            if (result.c()) {
                // Signed in successfully
                GoogleSignInAccount acct = result.a();
                // A null account or an empty token ends the flow with no login and no dialog.
                if (acct != null) {
                    String token = acct.b();
                    if (!StringUtils.isEmpty(token)) {

                        // Arguments follow the parameter order of loginWithGoogle: c() as email,
                        // e() as name, a() as user ID and the b() value as token.
                        loginWithGoogle(acct.c(),
                                acct.e(),
                                acct.a(),
                                token);
                    }
                }
            } else {
                int messageId = R.string.google_token_issue;
                ZoomErrorDialog errorDialog = new ZoomErrorDialog();
                Bundle args = new Bundle();
                args.putString("error.user.text", getString(messageId));
                errorDialog.setArguments(args);
                errorDialog.showDialog(getSupportFragmentManager());
            }
        }
    }
}
