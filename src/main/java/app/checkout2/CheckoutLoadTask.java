/*
 * Runs a checkout reservation in the background through ApiTask. runApi first checks the stored
 * login against the given email, and may fetch the user's summary to fill the zipcode and email in
 * the DoReserveDTO. It then calls reserve and packs the user info and commerce info into a
 * CheckoutResult. The ApiTask hooks pass start, success and errors on to a CheckoutCallback. On
 * success, deliverResult copies the stock reservation id into the same reserveDto before returning
 * it. So the caller's DTO is changed in place.
 */
package app.checkout2;

import android.app.Activity;
import android.content.Context;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import app.format.FormatUtils;

import app.resources11.ApiTask;

/**
 * Load checkout information.
 */
public class CheckoutLoadTask extends ApiTask<Void, Void, CheckoutLoadTask.CheckoutResult> {
    /**
     * The caller's object is changed here: runApi may set zipcode and email, and deliverResult
     * sets the stock reservation id.
     */
    private DoReserveDTO reserveDto;
    private AuthPreferences authPreferences;
    private CheckoutCallback callback;
    /**
     * This is compared with the stored user email. A mismatch where both are non-blank forces a
     * logout.
     */
    private String email;
    private Activity activity;

    public CheckoutLoadTask(Activity activity, String email, DoReserveDTO reserveDto, CheckoutCallback callback) {
        this.reserveDto = reserveDto;
        authPreferences = new AuthPreferences(activity);
        this.callback = callback;
        this.email = email;
        this.activity = activity;
    }

    @Override
    protected CheckoutResult runApi(Void... params) throws HttpException, InterruptedException, java.io.IOException {
        // userInfo stays null unless an authenticated fetch succeeds. A null userInfo skips the
        // prefill step below.
        CheckoutResult result = new CheckoutResult();
        SummaryUserInfoDTO userInfo = null;

        // If the stored user differs from the given email, log out and continue as an anonymous user
        if (!FormatUtils.instance.isBlank(authPreferences.getUserEmail()) && !FormatUtils.instance.isBlank(email)
                && !email.equals(authPreferences.getUserEmail())) {
            // Tokens are cleared before logout and before a new anonymous id is made. userInfo
            // stays null on this path, so the reserve call gets no server-side prefill.
            ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
            authPreferences.logout();
            authPreferences.getUserIdOrCreateAnonUser(activity);
            clearSession(activity);
        } else {
            // Fetch user info, its zipcode and email prefill the reservation
            if (ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                try {
                    userInfo = UserAPI.INSTANCE.getService().getSummaryUserInfo().execute().body();
                } catch (HttpException exception) {
                    // 401 and 403 both reset to an anonymous user, clear the device UUID and go on
                    // with userInfo null. Any other status is rethrown and ends runApi.
                    switch (exception.getStatusCode()) {
                        case 401:
                            authPreferences.logout();
                            authPreferences.getUserIdOrCreateAnonUser(activity);
                            clearSession(activity);
                            break;
                        case 403:
                            authPreferences.logout();
                            authPreferences.getUserIdOrCreateAnonUser(activity);
                            clearSession(activity);
                            break;
                        default:
                            throw exception;
                    }
                }

                // This runs after a 401 or 403 as well, and then stores null.
                result.setUserInfo(userInfo);
            }
        }

        if (userInfo != null) {
            // A missing default address gives an empty zipcode. A blank email is stored as an
            // empty string.
            reserveDto.setZipcode(userInfo.getDefaultAddress() != null ? userInfo.getDefaultAddress().getZipcode() : "");
            reserveDto.setEmail(!FormatUtils.instance.isBlank(userInfo.getEmail()) ? userInfo.getEmail() : "");
        }

        // Fetch the commerce (checkout) info

        CheckoutCommerceInfoDTO commerceInfo = CheckoutAPI.INSTANCE.getService().reserve(reserveDto).execute().body();
        result.setCommerceInfo(commerceInfo);

        // If we've made it this far, we were successful
        return result;
    }

    @Override
    protected void onStart() {
        callback.onStart();
    }

    @Override
    protected void onSuccess(CheckoutResult result) {
        deliverResult(result);
    }

    @Override
    protected void onHttpError(CheckoutResult t, HttpException exception) {
        callback.onError(exception);
    }

    @Override
    protected void onError(Exception e) {
        callback.onError(e);
    }

    protected void deliverResult(CheckoutResult result) {
        // Checks the error field inherited from ApiTask. A recorded error or a null result goes to
        // onError instead of onSuccess.
        if (error == null && result != null) {
            SummaryUserInfoDTO userInfo = result.getUserInfo();
            CheckoutCommerceInfoDTO commerceInfo = result.getCommerceInfo();
            // Copies the id returned by reserve into reserveDto, so the DTO handed to the callback
            // carries it.
            reserveDto.setStockReservationId(result.getCommerceInfo().getStockReservationId());
            callback.onSuccess(userInfo, commerceInfo, reserveDto);
        } else {
            callback.onError(error);
        }
    }

    public interface CheckoutCallback {
        void onStart();
        void onSuccess(SummaryUserInfoDTO userInfo, CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO reserveDto);
        void onError(Exception error);
    }

    /**
     * This is a non-static inner class, so each result holds a reference to its task.
     */
    public class CheckoutResult {
        private SummaryUserInfoDTO userInfo;
        private CheckoutCommerceInfoDTO commerceInfo;

        public CheckoutCommerceInfoDTO getCommerceInfo() {
            return commerceInfo;
        }

        public SummaryUserInfoDTO getUserInfo() {
            return userInfo;
        }
        public void setCommerceInfo(CheckoutCommerceInfoDTO commerceInfo) {
            this.commerceInfo = commerceInfo;
        }
        public void setUserInfo(SummaryUserInfoDTO userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Clears only the device UUID, through a new AuthPreferences. A null context does nothing. It
     * is called after logout on both the email-mismatch path and the 401/403 path.
     */
    public void clearSession(Context context){
        if (context != null) {
            AuthPreferences preferences = new AuthPreferences(context);
            preferences.clearDeviceUuid();
        }
    }

}
