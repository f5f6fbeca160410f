package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.widget.Toast;

import com.galsalin.api.application.core.dto.WrapperUserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;

/**
 * The e-mail and password login of EnterZoomActivity: params are the user id, the e-mail and the
 * password. A user answered signs in (EnterZoomActivity.onLoginSuccess); a refusal shows the
 * server's message, a failure the server-issue message.
 */
class LoginTask extends ActivityAsyncTask<Object, Void, WrapperUserApiDTO> {

    private final EnterZoomActivity enterZoom;
    private final Activity activity;
    private String email;

    LoginTask(EnterZoomActivity enterZoom, Activity activity) {
        super(activity, true);
        this.enterZoom = enterZoom;
        this.activity = activity;
    }

    @Override
    protected WrapperUserApiDTO runInBackground(Object... params) throws Exception {
        email = (String) params[1];
        return ApiServiceProvider.getInstance().login((Integer) params[0], email, (String) params[2]);
    }

    @Override
    protected void onResult(WrapperUserApiDTO result) {
        if (result != null && result.getUser() != null) {
            enterZoom.onLoginSuccess(activity, email, result.getUser(), true);
        } else if (result != null && result.getErrorMessages() != null && !result.getErrorMessages().isEmpty()) {
            Toast.makeText(enterZoom, result.getErrorMessages().values().iterator().next(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(enterZoom, enterZoom.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
        }
    }
}
