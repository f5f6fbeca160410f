/*
 * Shows a confirmation dialog that sits at the top of the screen and asks whether to abandon
 * checkout. showDialog stores the stock reservation and offer ids on the instance, then shows the
 * fragment under a fixed tag. onSaveInstanceState and onCreate carry those ids across recreation.
 * The yes button builds a DoCancelReserveDTO from the ids and hands the Retrofit call to
 * cancelReserve, which re-enqueues a clone while requests fail. The activity is finished right
 * away, so no result ever reaches the screen.
 */
package cancelorder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCancelReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.ReservationCancelResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms abandoning checkout. On yes, it asks the server to cancel the stock reservation (up to
 * three attempts) and closes the activity without waiting for the answer; on no it only closes.
 */
public class CancelOrderDialog extends DialogFragment {
    /**
     * Used both to show the fragment and to look it up, so that at most one copy is added under
     * this tag.
     */
    private static final String TAG = "CancelOrderDialog";
    /**
     * Counts every request, including the first one. With 3, there are at most two retries.
     */
    private static final int ATTEMPTS = 3;

    /**
     * Both ids stay 0 until showDialog or a restored state sets them.
     */
    private int stockReservationId;
    private int offerId;

    /**
     * The ids are kept on this instance before show, so the yes handler can send them.
     */
    public void showDialog(FragmentManager manager, int stockReservationId, int offerId) {
        this.stockReservationId = stockReservationId;
        this.offerId = offerId;

        // When a fragment with this tag is already added, nothing new is shown.
        if (manager.findFragmentByTag(TAG) == null) {
            show(manager, TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated after rotation or a process restore gets its ids back.
        if (savedInstanceState != null) {
            stockReservationId = savedInstanceState.getInt("stockReservationId");
            offerId = savedInstanceState.getInt("offerId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads. Bundle.getInt returns 0 for a missing
        // key, so a rename on one side silently restores 0.
        outState.putInt("stockReservationId", stockReservationId);
        outState.putInt("offerId", offerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_order, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This has to run before the dialog's content view is set. DialogFragment sets that
            // view only after onCreateView returns, so calling it here is in time.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Only taps outside the window are blocked. The back key still cancels the dialog as
            // usual.
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            }
        }

        view.findViewById(R.id.checkout_cancel_purchase_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.checkout_cancel_purchase_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCancelReserveDTO dto = new DoCancelReserveDTO();
                dto.setOfferId(offerId);
                dto.setStockReservationId(stockReservationId);
                // The request runs with 3 attempts left. Its clones run with 2 and then 1, and a
                // request made with 1 is the last.
                cancelReserve(CheckoutAPI.INSTANCE.getService().cancelReserve(dto), ATTEMPTS);

                // Runs right after the request starts, without waiting for the cancellation.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return view;
    }

    /**
     * A Retrofit Call that has already been executed cannot be enqueued again, so each retry uses
     * call.clone(). The method is static and reads no dialog fields, so retries go on after the
     * activity has finished. Nothing is reported back: success, running out of attempts and the
     * last failure all end silently.
     */
    private static void cancelReserve(final Call<ReservationCancelResponseDTO> call, final int attemptsLeft) {
        call.enqueue(new Callback<ReservationCancelResponseDTO>() {
            @Override
            public void onResponse(Call<ReservationCancelResponseDTO> c, Response<ReservationCancelResponseDTO> response) {
                // An HTTP success whose body is missing or whose success flag is false counts as
                // not cancelled, and it is retried like an HTTP error.
                boolean cancelled = response.isSuccessful() && response.body() != null && response.body().getSuccess();
                if (!cancelled && attemptsLeft > 1) {
                    cancelReserve(call.clone(), attemptsLeft - 1);
                }
            }

            @Override
            public void onFailure(Call<ReservationCancelResponseDTO> c, Throwable t) {
                // Network and conversion failures use the same retry budget as unsuccessful
                // responses.
                if (attemptsLeft > 1) {
                    cancelReserve(call.clone(), attemptsLeft - 1);
                }
            }
        });
    }
}
