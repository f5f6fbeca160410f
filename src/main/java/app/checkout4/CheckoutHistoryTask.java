package app.checkout4;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.UserCheckoutHistoryDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import kr.j0_2;

import app.resources11.ApiTask;

/**
 * Sends checkout histories and ignores the outcome: the start, success and both error hooks are
 * empty, so failures are never reported anywhere.
 */
public class CheckoutHistoryTask extends ApiTask<Void, Void, j0_2> {
    private UserCheckoutHistoryDTO[] histories;

    public CheckoutHistoryTask(UserCheckoutHistoryDTO[] histories) {
        this.histories = histories;
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected j0_2 runApi(Void... unused) {
        return CheckoutAPI.INSTANCE.getService().sendCheckoutHistory(histories)
                .c()
                .a();
    }

    @Override
    protected void onSuccess(j0_2 result) {

    }

    @Override
    protected void onError2(Exception ex) {

    }

    @Override
    protected void onHttpError(j0_2 result, HttpException exception) {

    }
}
