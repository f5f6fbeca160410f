package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;

/**
 * Receives the security code typed in {@link CheckoutCvvCode} with the dialog still open.
 */
public interface CvvConfirmListener {
    void onCvvConfirmed(String cvv, Dialog dialog);
}
