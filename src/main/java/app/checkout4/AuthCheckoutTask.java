/*
 * Sends an authenticated checkout request from the background step of ApiTask and routes the
 * result to an AuthCheckoutCallback. runApi posts the DoCheckoutDTO along with the screen density
 * bucket taken from the Context; the three completion hooks then choose between success, decline
 * and error. No hook checks the callback for null, so it must be non-null.
 */
package app.checkout4;

import android.content.Context;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import app.format.ViewHelper;
import app.config2.ErrorReporter;
import app.resources11.ApiTask;

public class AuthCheckoutTask extends ApiTask<Void, Void, CheckoutResultDTO> {
    private DoCheckoutDTO checkoutRequest;
    private AuthCheckoutCallback callback;
    private Context context;

    public interface AuthCheckoutCallback {
        void onStart();
        void onSuccess(CheckoutResultDTO result);
        void onDeclined(CheckoutResultDTO result);
        void onError(Exception exception, HttpException httpException);
    }

    public AuthCheckoutTask(Context context, DoCheckoutDTO checkoutRequest, AuthCheckoutCallback callback) {
        this.checkoutRequest = checkoutRequest;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onStart() {
        ErrorReporter.instance.log("Doing auth checkout");

        callback.onStart();
    }

    @Override
    protected CheckoutResultDTO runApi(Void... unused) throws java.io.IOException {
        return CheckoutAPI.INSTANCE.getService().doAuthCheckout(checkoutRequest, ViewHelper.instance.getDensityBucket(context))
                .execute()
                .body();
    }

    @Override
    protected void onSuccess(CheckoutResultDTO result) {
        // A null body and a body whose success flag is false both count as a decline, so
        // onDeclined can receive null.
        if(result != null && result.getSuccess()) {
            callback.onSuccess(result);
        } else {
            callback.onDeclined(result);
        }
    }

    @Override
    protected void onError(Exception ex) {
        // Exactly one of the two error arguments is non-null: general exceptions arrive here, HTTP
        // failures through onHttpError.
        callback.onError(ex, null);
    }

    @Override
    protected void onHttpError(CheckoutResultDTO dto, HttpException exception) {
        callback.onError(null, exception);
    }
}
