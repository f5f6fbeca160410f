/*
 * Confirms an email login in the background: the email and confirmation code are exchanged for an
 * authorization, then the current user is loaded. On success parts of the profile are stored in
 * AuthPreferences and the outcome goes to a CallBack. The base class calls onStart before the work
 * and afterwards routes the result or exception to onResult, onHttpFailure or onFailure.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO;
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import java.net.HttpURLConnection;

import retrofit2.Response;

import app.format.FormatUtils;

public class LoginValidationTask extends ZoomApiTaskV2<Void, Void, UserDTO> {

    private String userEmail;
    private String confirmationCode;
    /**
     * Written by executeInBackground and read later by onResult, so it holds the authorization
     * from the same run.
     */
    private Authorization authorizationDTO;
    private CallBack mCallback;


    public LoginValidationTask(String userEmail, String confirmationCode, CallBack callback) {
        this.userEmail = userEmail;
        this.confirmationCode = confirmationCode;
        this.mCallback = callback;
    }

    @Override
    protected UserDTO executeInBackground(Void... queries) throws java.io.IOException {
        // If refreshToken throws, getUser is never called and the base class records the exception
        // instead.
        authorizationDTO = ZoomAuthorizationManager.INSTANCE.refreshToken(userEmail, confirmationCode, null);
        // A non-2xx response is thrown as HttpException, as refreshToken does, so it reaches
        // onHttpFailure rather than onResult.
        Response<UserDTO> response = UserAPI.INSTANCE.getService().getUser().execute();
        if (!response.isSuccessful()) throw new HttpException(response.code(), response.errorBody().string());
        // A successful response can still carry a null body, which onResult handles by skipping
        // the preference updates.
        return response.body();
    }

    @Override
    protected void onStart() {
        mCallback.onStart();
    }

    @Override
    protected void onResult(UserDTO userDTO) {

        if (userDTO != null) {
            AuthPreferences authPreferences = ZoomNetworkApplication.Companion.getAuthPreferences();
            // Without AuthPreferences the profile is not stored, but the callback below still
            // runs.
            if (authPreferences != null) {
                authPreferences.setUserCpf(userDTO.getCpf());
                authPreferences.setBankInfo(userDTO.getBankInfo());
                authPreferences.setHasMkpOrders(userDTO.getMarketplace());

                // A blank part becomes empty text: first name A with a blank last name is stored
                // as "A " with a trailing space, and both blank give a single space.
                String userFirstName = FormatUtils.INSTANCE.isBlank(userDTO.getName()) ? "" : userDTO.getName();
                String userLastName = FormatUtils.INSTANCE.isBlank(userDTO.getLastName()) ? "" : userDTO.getLastName();
                authPreferences.setName(userFirstName + " " + userLastName);
            }
        }


        // Runs even when userDTO is null, so the callback must accept a null user.
        mCallback.onSuccess(userDTO, authorizationDTO);
    }

    @Override
    protected void onHttpFailure(UserDTO fallback, HttpException exception) {
        // 403 and 429 count as rejections, 401 as unauthorized and any other status as a generic
        // error with an empty message; 410 and 411 never arrive here because the base class
        // handles them first.
        switch (exception.getStatusCode()) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                mCallback.onRejected(exception);
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                mCallback.onUnauthorized(exception);
                break;
            case 429:
                mCallback.onRejected(exception);
                break;
            default:
                mCallback.onError(exception, "");
                break;
        }
    }

    /**
     * Non-HTTP exceptions, such as an IOException from the network call, become a generic error
     * with an empty message.
     */
    @Override
    protected void onFailure(Exception exception) {
        mCallback.onError(exception, "");
    }

    /**
     * After onStart, at most one of the other methods is called per run; none is called when the
     * base class handles status 410 or 411.
     */
    public interface CallBack {

        void onStart();

        void onRejected(HttpException exception);

        void onSuccess(UserDTO user, Authorization authorization);

        void onError(Exception exception, String message);

        void onUnauthorized(HttpException exception);
    }

}
