/*
 * Asks the user to confirm cancelling a checkout purchase. On confirmation it sends a
 * cancel-reserve request for the stored offer and stock reservation in the background and finishes
 * the current activity. The two ids are set by showCancelDialog rather than through arguments, so
 * they are written to the saved state and read back in onCreate to survive recreation. The dialog
 * is pinned to the top of the screen with a dimension-based offset.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galsalin.api.application.checkout.dto.DoCancelReserveDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CheckoutCancelPurchase extends DialogFragment {
    int stockReservationId;
    int offerId;

    private void configureDialog(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();

        // The top offset comes from checkout_challenge_margin_top in whole pixels, and with TOP
        // gravity y counts down from the top edge.
        wlp.y = getContext().getResources().getDimensionPixelSize(R.dimen.checkout_challenge_margin_top);

        getDialog().getWindow().setAttributes(wlp);
    }

    public void showCancelDialog(FragmentManager manager, int stockReservationId, int offerId) {
        // The ids are stored before show so they are in place when the view is built. If a dialog
        // with this tag already exists, this instance only keeps them and is not shown.
        this.stockReservationId = stockReservationId;
        this.offerId = offerId;

        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("CheckoutCancelPurchase");

        if (fragment == null) {
            show(manager, "CheckoutCancelPurchase");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids after recreation, since showCancelDialog is not called again then.
        if (savedInstanceState != null) {
            stockReservationId = savedInstanceState.getInt("stockReservationId");
            offerId = savedInstanceState.getInt("offerId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stockReservationId", stockReservationId);
        outState.putInt("offerId", offerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_checkout_cancel_purchase, container, false);

        configureDialog(getDialog());

        view.findViewById(R.id.checkout_cancel_purchase_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.checkout_cancel_purchase_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second constructor argument is false, and what it controls is defined in
                // ActivityAsyncTask.
                new ActivityAsyncTask<Void, Void, Boolean>(getActivity(), false) {
                    @Override
                    protected Boolean runInBackground(Void... params) throws InterruptedException {
                        DoCancelReserveDTO dto = new DoCancelReserveDTO();
                        dto.setOfferId(offerId);
                        dto.setStockReservationId(stockReservationId);

                        // Up to three attempts are made. A response that is not a success retries
                        // at once, while an exception waits 3000 ms first, so three thrown
                        // attempts take about nine seconds before returning false.
                        for (int i = 0; i < 3; i++) {
                            try {
                                if (ApiServiceProvider.getService().cancelReserve(dto).isSuccess()) {
                                    return true;
                                }

                            } catch (Exception e) {
                                Thread.sleep(3000);
                            }
                        }

                        return false;
                    }

                    @Override
                    protected void onResult(Boolean b) {}
                }.execute();

                // The activity finishes right after the task is started, without waiting for the
                // request to complete.
                getActivity().finish();
            }
        });

        return view;
    }
}
