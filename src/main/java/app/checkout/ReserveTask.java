/*
 * Sends a stock reservation request off the main thread and reports the outcome through
 * ReserveCallback. On a non-empty response it copies the stock reservation id and offer id into
 * the request object it sent and passes both back; on an error or an empty body the callback gets
 * an exception and nulls.
 */
package app.checkout;

import android.app.Activity;

import app.format.ViewHelper;

import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

public class ReserveTask extends ProgressBarAsyncTask<Void, Void, CheckoutCommerceInfoDTO> {

    /**
     * On success the exception argument is null; on both failure paths the response and
     * reservation arguments are null.
     */
    public interface ReserveCallback {
        void onReserved(Exception exception, CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO reservation);
    }

    /**
     * Mutated in onResult, so the caller's own object receives the reserved ids.
     */
    private DoReserveDTO reservation;
    private ReserveCallback callback;

    /**
     * Defaults loggingEnabled to true.
     */
    public ReserveTask(DoReserveDTO reservation, Activity activity, ReserveCallback callback) {
        this(reservation, activity, true, callback);
    }

    public ReserveTask(DoReserveDTO reservation, Activity activity, boolean loggingEnabled, ReserveCallback callback) {
        super(activity, loggingEnabled);
        this.reservation = reservation;
        this.callback = callback;
    }

    /**
     * Makes a synchronous call on the background thread. The body may be null, and onResult
     * reports a null body as a failure.
     */
    @Override
    protected CheckoutCommerceInfoDTO runInBackground(final Void... voids) throws java.io.IOException {
        return CheckoutAPI
          .INSTANCE
          .getService()
          .reserve(reservation)
          .execute()
          .body();
    }

    @Override
    protected void onResult(final CheckoutCommerceInfoDTO checkoutDTO) {
      // Dismissed before branching so the progress bar closes on every path.
      ViewHelper.instance.dismissDialogSafely(progressBar);
      if (exception == null) {
        if (checkoutDTO != null) {
          reservation.setStockReservationId(checkoutDTO.getStockReservationId());
          reservation.setOfferId(checkoutDTO.getOfferInfo().getOfferId());
          callback.onReserved(exception, checkoutDTO, reservation);
        } else {
          // A null body becomes an IOException so callers can tell it apart from success by the
          // exception alone.
          callback.onReserved(new java.io.IOException("Empty reserve response"), null, null);
        }
      } else {
        callback.onReserved(exception, null, null);
      }
    }
}
