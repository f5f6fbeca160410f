/*
 * Runs a token refresh as an ApiTask and forwards each outcome to a Callback: runApi calls
 * authorize, which passes the stored email, password and deviceId to
 * ZoomAuthorizationManager.refreshToken, and the onStart, onSuccess, onHttpError and onError hooks
 * each call one Callback method.
 */
package app.auth;

import app.resources11.ApiTask;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

public class AuthorizationTask extends ApiTask {

    public interface Callback {
        void onStarted();
        void onHttpError(HttpException e);
        void onAuthorized(Authorization authorization);
        void onFailure(Exception e);
    }

    private String email;
    private String password;
    private String deviceId;
    private Callback callback;

    /**
     * Device-only form; email and password stay null.
     */
    public AuthorizationTask(String deviceId, Callback callback) {
        this(null, null, deviceId, callback);
    }

    /**
     * Credentials form; deviceId stays null.
     */
    public AuthorizationTask(String email, String password, Callback callback) {
        this(email, password, null, callback);
    }

    public AuthorizationTask(String email, String password, String deviceId, Callback callback) {
        this.email = email;
        this.password = password;
        this.deviceId = deviceId;
        // Every hook dereferences callback without a check, so a null callback throws
        // NullPointerException once a hook runs.
        this.callback = callback;
    }

    @Override
    protected Object runApi(Object[] params) throws HttpException {
        // The task takes no parameters (execute() hands over an empty Object[]).
        return authorize();
    }

    @Override
    protected void onSuccess(Object data) {
        // Non-Authorization data throws ClassCastException; null passes through to onAuthorized as
        // null.
        notifySuccess((Authorization) data);
    }

    @Override
    protected void onError(Exception e) {
        callback.onFailure(e);
    }

    @Override
    protected void onHttpError(Object data, HttpException e) {
        notifyError((Authorization) data, e);
    }

    @Override
    protected void onStart() {
        callback.onStarted();
    }

    protected Authorization authorize(Void... params) throws HttpException {
        return ZoomAuthorizationManager.INSTANCE.refreshToken(email, password, deviceId);
    }

    protected void notifySuccess(Authorization response) {
        callback.onAuthorized(response);
    }

    /**
     * data is not forwarded; the callback receives only the exception.
     */
    protected void notifyError(Authorization data, HttpException e) {
        callback.onHttpError(e);
    }
}
