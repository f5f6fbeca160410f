/*
 * Logs a user in through LoginTask, either with a Facebook profile fetched by a Graph request or
 * with a Google account chosen from those on the device. Both paths end in executeLogin, which
 * places the identifiers in LoginTask's positional arguments according to the provider. On
 * success, onLoginSuccess returns the user to the caller, stores it as the logged-in user,
 * finishes the calling activity and opens LoginWelcomeActivity. The finishActivityOnError flag
 * decides whether a failure closes this activity or leaves it open with a toast.
 * startFacebookLogin relies on onActivityResult forwarding results to callbackManager before its
 * callback can fire.
 */
package com.galsalin.zoomandroid.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.request.LoginTask;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class LoginManagerActivity extends BaseFragmentActivity {

    public CallbackManager callbackManager;

    /**
     * Shorthand for executeLogin without a Facebook picture URL; the Google account path uses it.
     */
    private void startLogin(Activity activity,
                            String email,
                            String userId,
                            String userIdToken,
                            String userAuthToken,
                            final boolean finishActivityOnError,
                            final LoginProvider provider) {
        executeLogin(activity, email, userId, userIdToken, userAuthToken, finishActivityOnError, provider,
                null);
    }

    /**
     * Runs a LoginTask for the email. A non-null user gets the Facebook picture URL when one is
     * given and goes to onLoginSuccess with launchActivity true. A null user is logged and then
     * either closes this activity or shows the server_issue toast, depending on
     * finishActivityOnError. On error it is this activity that finishes, not the activity passed
     * in.
     */
    final void executeLogin(final Activity activity,
                            final String email,
                            final String userId,
                            final String userIdToken,
                            final String userAuthToken,
                            final boolean finishActivityOnError,
                            final LoginProvider provider,
                            final String facebookPictureUrl) {
        LoginTask lt = new LoginTask(this, email) {
            @Override
            protected void onLoginComplete(UserApiDTO user) {
                super.onLoginComplete(user);
                if (user != null) {
                    if (!StringUtils.isEmpty(facebookPictureUrl)) {
                        user.setImageUrl(facebookPictureUrl);
                    }
                    onLoginSuccess(activity, email, user, true);
                } else {
                    Log.e(getClass().getSimpleName(), "login returned null - server error?");
                    String message;
                    if (!finishActivityOnError) {
                        message = LoginManagerActivity.this.getString(R.string.server_issue);
                        Toast.makeText(LoginManagerActivity.this.getApplicationContext(), message,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        LoginManagerActivity.this.finish();
                    }
                }
            }
        };
        // Keeps the task's progress dialog in the activity's progressDialog field.
        progressDialog = lt.getProgressDialog();
        // The five execute arguments are positional. A Facebook ID goes first with the second slot
        // null, and a Google ID goes second with the first slot null; both are followed by the
        // auth token, the ID token and the email. A provider that matches neither branch starts no
        // task.
        if (provider.ordinal() == LoginProvider.LOGIN_WITH_FACEBOOK.ordinal()) {
            lt.execute(userId, null, userAuthToken, userIdToken, email);
        } else if (provider.ordinal() == LoginProvider.LOGIN_WITH_GOOGLE.ordinal()) {
            lt.execute(null, userId, userAuthToken, userIdToken, email);
        }
    }

    @Override
    public String getScreenName() {
        return "LoginManagerActivity";
    }

    /**
     * Follows the same Facebook flow: a new callbackManager, login with the "email" permission,
     * then a Graph profile request on success. The activity argument is not used to launch login;
     * it is passed on to executeLogin, whose success path finishes it.
     */
    public void startFacebookLogin(final Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("LoginManagerActivity", loginResult.toString());
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object,
                                                            GraphResponse response) {
                                        try {
                                            Log.d("LoginManagerActivity", object.toString());
                                            if (object != null) {
                                                String id = object.optString("id");
                                                String email = object.optString("email");
                                                String name = object.optString("name");
                                                // A missing picture or picture.data object throws;
                                                // the catch below logs it and no login runs.
                                                JSONObject jsonPicture = object.optJSONObject(
                                                        "picture");
                                                JSONObject picData = jsonPicture.getJSONObject(
                                                        "data");
                                                String url = picData.optString("url");

                                                // optString gives an empty string for a missing key,
                                                // so an account without an email gets the
                                                // facebook_issue toast instead of a login.
                                                if (email == null || email.isEmpty()) {
                                                    Log.e("LoginManagerActivity",
                                                            "USER HAS NO EMAIL");
                                                    String message =
                                                            getString(R.string.facebook_issue);
                                                    Toast.makeText(getApplicationContext(),
                                                            message, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // finishActivityOnError is false here, so a null
                                                    // login result shows a toast rather than closing the
                                                    // screen. The picture URL passed last is set on the
                                                    // returned user.
                                                    executeLogin(activity, email, id,
                                                            null,
                                                            name,
                                                            false,
                                                            LoginProvider.LOGIN_WITH_FACEBOOK,
                                                            url);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("LoginManagerActivity",
                                                    e.getMessage() + "-");
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,link,picture.type(large)");
                        request.setParameters(parameters);
                        // Asynchronous; onCompleted runs when the reply arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("LoginManagerActivity", "Facebook cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("LoginManagerActivity", "Facebook error " + exception.getMessage());
                    }
                }
        );
    }

    /**
     * Logs in with the account name as the email when the name is non-null. A null name finishes
     * this activity only when finishActivityOnError is set, and otherwise does nothing.
     */
    public void loginWithGoogleAccount(final Activity activity,
                                       final Account account,
                                       final String accountName,
                                       boolean finishActivityOnError) {
        final boolean closeActivityOnError = finishActivityOnError;
        if (accountName != null) {
            startLogin(activity, accountName, null, null, accountName,
                    closeActivityOnError, LoginProvider.LOGIN_WITH_GOOGLE);
        } else if (finishActivityOnError) {
            this.finish();
        }
    }

    /**
     * Lists the device's "com.google" accounts, keeps only those whose names match the email
     * pattern, and remembers the first match. More than one match shows a picker and exactly one
     * logs in directly. No match either shows the google_account_required toast or finishes, per
     * finishActivityOnError. For example, three accounts of which two have email-like names give a
     * two-item picker.
     */
    public void pickGoogleAccount(final Activity activity,
                                  Context context,
                                  boolean finishActivityOnError) {
        final boolean closeActivityOnError = finishActivityOnError;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager mgr = AccountManager.get(context);
        Account[] accounts = mgr.getAccountsByType("com.google");
        ArrayList<String> accountOptions = new ArrayList<>();
        ArrayList<Account> accountChoices = new ArrayList<>();
        String emailId = null;
        Account account = null;
        for (Account acct : accounts) {
            String entry = acct.name;
            // Non-matching names are skipped before either list is filled, so options and choices
            // stay the same length and in the same order.
            if (!emailPattern.matcher(entry).matches()) {
                continue;
            } else if (emailId == null) {
                emailId = entry;
                account = acct;
            }
            accountOptions.add(entry);
            accountChoices.add(acct);
        }
        if (accountChoices.size() > 1) {
            //show dialog with all the options
            AlertDialog.Builder aBuilder;
            CharSequence[] barray;
            // The dialog is built on this activity, while its strings come from the context
            // argument.
            aBuilder = new AlertDialog.Builder(this);
            aBuilder.setTitle(context.getString(R.string.pick_an_account));
            // Pressing cancel and dismissing the dialog by other means are handled alike: both
            // log, then finish only when the flag is set.
            aBuilder.setNegativeButton(context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Log.e(getClass().getSimpleName(), "user has canceled mutiaccount choice");
                            if (closeActivityOnError) {
                                finish();
                            }
                        }
                    });
            barray = accountOptions.toArray(new CharSequence[accountOptions.size()]);
            final ArrayList<Account> finalAccountChoices = accountChoices;
            final ArrayList<String> finalAccountOptions = accountOptions;
            // The tapped index picks from both lists, which line up because they were filled
            // together.
            aBuilder.setItems(barray,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            final int which) {
                            loginWithGoogleAccount(activity, finalAccountChoices.get(which),
                                    finalAccountOptions.get(which),
                                    closeActivityOnError);
                        }
                    });
            aBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e(getClass().getSimpleName(), "user has canceled mutiaccount choice");
                    if (closeActivityOnError) {
                        finish();
                    }
                }
            });
            AlertDialog aDialog = aBuilder.create();
            aDialog.show();
        } else if (accountChoices.size() == 1) {
            // With one match, account and emailId are that same entry, recorded when the loop
            // first saw it.
            loginWithGoogleAccount(activity, account, emailId, closeActivityOnError);
        } else {
            Log.e(getClass().getSimpleName(), "user has no accounts!");
            if (!closeActivityOnError) {
                Toast.makeText(context,
                        context.getString(R.string.google_account_required),
                        Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollectionUtils.init(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback registered in startFacebookLogin is reached through this forwarding; until
        // that method runs, the manager is null and nothing is forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets RESULT_OK on the given activity with the user under "result" and its email under
     * "resultEmail". When launchActivity is true, it also stores the user through
     * ActivityStateHelper. It then finishes that activity and starts LoginWelcomeActivity with the
     * user under "result", the key that screen reads. executeLogin always passes true.
     */
    public void onLoginSuccess(Activity activity,
                               String email,
                               UserApiDTO user,
                               boolean launchActivity) {
        Intent intent = new Intent();
        intent.putExtra("result", user);
        intent.putExtra("resultEmail", user.getEmail());
        activity.setResult(Activity.RESULT_OK, intent);
        if (launchActivity) {
            new ActivityStateHelper(this.getApplicationContext())
                    .setLoggedInUser(activity, user.getEmail(), null, user);
        }
        // The result is set before finish so the caller receives it.
        activity.finish();
        // go to welcome page ...
        Intent ldIntent = new Intent(this, LoginWelcomeActivity.class);
        ldIntent.putExtra("result", user);
        ldIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP clears any activities above an existing LoginWelcomeActivity in its task
        // rather than stacking another on top.
        ldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ldIntent);
    }
}
