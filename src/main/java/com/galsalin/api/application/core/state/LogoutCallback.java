package com.galsalin.api.application.core.state;

import android.content.Context;

/**
 * Told when ActivityStateHelper has logged the user out.
 */
public interface LogoutCallback {
    void onLogout(Context context);
}
