/*
 * Decides which account dialog follows the e-mail step: the address is checked with the server in
 * the background, then onResult shows either the login or the sign-up dialog on the
 * EnterZoomActivity, with the address in its arguments.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;

/**
 * Asks whether the typed e-mail has an account: a known one opens the password step
 * (ZoomAccountLoginFragment), an unknown one the sign-up step (ZoomAccountSignUpFragment).
 */
class EmailCheckTask extends ActivityAsyncTask<String, Void, UserApiDTO> {

    private final EnterZoomActivity enterZoom;
    private String email;
    /**
     * Stays false when checkEmail throws, which tells a failed call apart from a null user, which
     * means no account.
     */
    private boolean answered;

    EmailCheckTask(EnterZoomActivity activity, EnterZoomActivity enterZoom) {
        super(activity, true);
        this.enterZoom = enterZoom;
    }

    @Override
    protected UserApiDTO runInBackground(String... params) throws Exception {
        // Kept in a field so that onResult, which only receives the user, can pass the address on.
        email = params[0];
        UserApiDTO user = ApiServiceProvider.getInstance().checkEmail(email);
        answered = true;
        return user;
    }

    @Override
    protected void onResult(UserApiDTO user) {
        if (!answered) {
            Toast.makeText(enterZoom, enterZoom.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = new Bundle();
        args.putString("email", email);
        if (user != null) {
            // Only the login dialog gets the user; the sign-up dialog gets just the e-mail.
            args.putSerializable("user", user);
            EnterZoomActivity.ZoomAccountLoginFragment login = new EnterZoomActivity.ZoomAccountLoginFragment(enterZoom);
            login.setArguments(args);
            login.show(enterZoom.getSupportFragmentManager(), "login");
        } else {
            EnterZoomActivity.ZoomAccountSignUpFragment signUp = new EnterZoomActivity.ZoomAccountSignUpFragment(enterZoom);
            signUp.setArguments(args);
            signUp.show(enterZoom.getSupportFragmentManager(), "signup");
        }
    }
}
