/*
 * Uploads an array of UserCheckoutHistoryDTO records to the checkout service as a background
 * ApiTask with no callback: runApi returns the response body, but every completion hook is empty,
 * so callers learn nothing of the result or of a failure.
 */
package app.checkout4;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.UserCheckoutHistoryDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import okhttp3.ResponseBody;

import app.resources11.ApiTask;

public class CheckoutHistoryTask extends ApiTask<Void, Void, ResponseBody> {
    private UserCheckoutHistoryDTO[] histories;

    public CheckoutHistoryTask(UserCheckoutHistoryDTO[] histories) {
        this.histories = histories;
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected ResponseBody runApi(Void... unused) throws java.io.IOException {
        return CheckoutAPI.INSTANCE.getService().saveUserCheckoutHistory(histories)
                .execute()
                .body();
    }

    @Override
    protected void onSuccess(ResponseBody result) {

    }

    @Override
    protected void onError(Exception ex) {

    }

    @Override
    protected void onHttpError(ResponseBody result, HttpException exception) {

    }
}
