/*
 * Handles the outcome of one code submission from CheckoutValidationDialog, using the dialog's
 * package-private fields and methods. A 401 marks the code as wrong, 403 and 429 replace the
 * dialog with the freeze dialog, and other errors or failures show a server-issue toast. On
 * success it caches the new token and device id. It then finishes at once, or, when the entered
 * email differs from the stored one, first loads the user through UserLookupCallback.
 */
package checkout.validation;

import android.view.View;
import android.widget.Toast;

import app.auth.AuthorizationTask;

import app.resources11.StringRes;

import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

class SubmitCallback implements AuthorizationTask.Callback {

    final CheckoutValidationDialog dialog;
    final View[] codeViews;
    final CharSequence sequence;
    final AuthPreferences preferences;
    /**
     * The dialog's container view, passed on to showFreezeDialog.
     */
    final View view;

    SubmitCallback(CheckoutValidationDialog dialog, View[] codeViews, CharSequence sequence, AuthPreferences preferences, View view) {
        this.dialog = dialog;
        this.codeViews = codeViews;
        this.sequence = sequence;
        this.preferences = preferences;
        this.view = view;
    }

    @Override
    public void onStarted() {
        // Unlike the other handlers, this one does not check isAdded.
        this.dialog.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpError(HttpException exception) {
        if(!dialog.isAdded()) return;
        dialog.progressBar.setVisibility(View.INVISIBLE);
        // Example: status 401 shows the invalid-code error and paints all six slots INVALID, while
        // 429 goes to the freeze dialog.
        switch (exception.getStatusCode()) {
            case 401:
                dialog.showError(CheckoutValidationDialog.errorContainer, dialog.getString(StringRes.checkout_challenge_invalid_code));
                dialog.updateDigits(codeViews, this.sequence, false);
                break;
            case 403:
            case 429:
                dialog.showFreezeDialog(view);
                break;
            default:
                Toast.makeText(dialog.getContext(), dialog.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAuthorized(final Authorization authorization) {
        if(!dialog.isAdded()) return;
        dialog.progressBar.setVisibility(View.INVISIBLE);
        if(authorization == null) {
            Toast.makeText(dialog.getContext(), dialog.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
            return;
        }
        //Authorized
        ZoomAuthorizationManager authorizationManager = ZoomAuthorizationManager.INSTANCE;
        // Clears all cached tokens, then caches the one just issued.
        authorizationManager.clearAllCachedTokens();
        authorizationManager.cacheToken(authorization.getAuthToken());
        dialog.updateDigits(codeViews, this.sequence, true);
        dialog.hideKeyboard();
        AuthPreferences newAuthPreferences = new AuthPreferences(dialog.getContext());
        newAuthPreferences.saveDeviceUuid(authorization.getDeviceUuid());
        // An email different from the one stored in preferences has its profile loaded and stored
        // before success is reported. If a network request is already active, the method returns
        // and leaves the dialog open.
        if (!dialog.userEmail.equals(preferences.getUserEmail())) {
            if(NetworkUtils.INSTANCE.isInstanceActive(dialog.networkRequest)) return;
            UserAPI.INSTANCE.loadUser(new UserLookupCallback(this, authorization));
        } else {
            if(dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            if (dialog.successListener != null) {
                dialog.successListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(Exception ex) {
        if(!dialog.isAdded()) return;
        Toast.makeText(dialog.getContext(), dialog.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
        dialog.progressBar.setVisibility(View.INVISIBLE);
    }
}
