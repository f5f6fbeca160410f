/*
 * Runs a guest checkout: it logs the attempt, posts the DoCheckoutDTO to the service's checkout
 * endpoint with the device density bucket from the Context, and reports the outcome through a
 * GuestCheckoutCallback. It mirrors AuthCheckoutTask except for the endpoint and the log message.
 * The callback is required, since no hook checks it for null.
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

public class GuestCheckoutTask extends ApiTask<Void, Void, CheckoutResultDTO> {
    private DoCheckoutDTO checkoutRequest;
    private GuestCheckoutCallback callback;
    private Context context;

    public interface GuestCheckoutCallback {
        void onStart();
        void onSuccess(CheckoutResultDTO result);
        void onDeclined(CheckoutResultDTO result);
        void onError(Exception exception, HttpException httpException);
    }

    public GuestCheckoutTask(Context context, DoCheckoutDTO checkoutRequest, GuestCheckoutCallback callback) {
        this.checkoutRequest = checkoutRequest;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onStart() {
        ErrorReporter.instance.log("Doing guest checkout");

        callback.onStart();
    }

    @Override
    protected CheckoutResultDTO runApi(Void... unused) throws java.io.IOException {
        return CheckoutAPI.INSTANCE.getService().checkout(checkoutRequest, ViewHelper.instance.getDensityBucket(context))
                .execute()
                .body();
    }

    @Override
    protected void onSuccess(CheckoutResultDTO result) {
        // Declined covers both a missing body and success == false; callers must handle a null
        // result in onDeclined.
        if(result != null && result.getSuccess()) {
            callback.onSuccess(result);
        } else {
            callback.onDeclined(result);
        }
    }

    @Override
    protected void onError(Exception ex) {
        callback.onError(ex, null);
    }

    @Override
    protected void onHttpError(CheckoutResultDTO dto, HttpException exception) {
        // HTTP failures pass only the HttpException, with the generic exception slot set to null.
        callback.onError(null, exception);
    }
}
