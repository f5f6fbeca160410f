package com.galsalin.zoomandroid.request;

import android.app.Activity;

import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;

/**
 * Social login through the older API: params are the Facebook id, the Google id (one of them
 * null), the auth token, the id token and the e-mail. onLoginComplete gets the user, or null when
 * the server refused or failed.
 */
public class LoginTask extends ActivityAsyncTask<String, Void, UserApiDTO> {

    private final String email;

    public LoginTask(Activity activity, String email) {
        super(activity, true);
        this.email = email;
    }

    @Override
    protected UserApiDTO runInBackground(String... params) throws Exception {
        return ApiServiceProvider.getInstance().socialLogin(params[0], params[1], params[2], params[3], email);
    }

    @Override
    protected void onPostExecute(UserApiDTO user) {
        super.onPostExecute(user);
        onLoginComplete(user);
    }

    protected void onLoginComplete(UserApiDTO user) {
    }
}
