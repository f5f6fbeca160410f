/*
 * Reserves stock for a checkout and, on success, writes the returned reservation and offer
 * identifiers back into the same DoReserveDTO before passing it on. runApi makes the blocking call
 * and turns non-2xx responses into exceptions; the hooks then split outcomes into reserved, HTTP
 * reservation error and other failure. The callback is called without null checks.
 */
package app.checkout4;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import app.resources11.ApiTask;
import retrofit2.Response;

public class ReserveTask extends ApiTask<Void, Void, CheckoutCommerceInfoDTO> {
    private DoReserveDTO reserveRequest;
    private ReserveCallback callback;

    public interface ReserveCallback {
        void onStart();
        void onReserved(CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO request);
        void onReserveError(HttpException exception);
        void onFailure(Exception exception);
    }

    public ReserveTask(DoReserveDTO reserveRequest, ReserveCallback callback) {
        this.reserveRequest = reserveRequest;
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        callback.onStart();
    }

    @Override
    protected CheckoutCommerceInfoDTO runApi(Void... unused) throws java.io.IOException {
        // A non-2xx response is thrown as HttpException, so it reaches onHttpError, not onSuccess.
        Response<CheckoutCommerceInfoDTO> response = CheckoutAPI.INSTANCE.getService().reserve(reserveRequest)
                .execute();
        // The error body is read into the exception message, so onReserveError can show the
        // server's text along with the status code.
        if (!response.isSuccessful()) throw new HttpException(response.code(), response.errorBody().string());
        return response.body();
    }

    @Override
    protected void onSuccess(CheckoutCommerceInfoDTO result) {
        // The request object is changed in place, so the caller's DoReserveDTO also carries the
        // reservation id afterwards; the offer id is only overwritten when the response includes
        // offer info.
        reserveRequest.setStockReservationId(result.getStockReservationId());
        CheckoutOfferDTO offer = result.getOfferInfo();
        if(offer != null) {
            reserveRequest.setOfferId(offer.getOfferId());
        }

        callback.onReserved(result, reserveRequest);
    }

    @Override
    protected void onError(Exception ex) {
        callback.onFailure(ex);
    }

    @Override
    protected void onHttpError(CheckoutCommerceInfoDTO dto, HttpException exception) {
        callback.onReserveError(exception);
    }
}
