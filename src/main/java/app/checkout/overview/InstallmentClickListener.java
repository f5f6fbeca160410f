/*
 * Opens the payment-conditions dialog over the overview with the card conditions captured when the
 * installment row was drawn. InstallmentSelectedListener handles the chosen condition and reaches
 * the fragment and commerce info through this listener's fields.
 */
package app.checkout.overview;

import android.view.View;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;

import java.util.ArrayList;

import app.checkout.dialog2.PaymentConditionsDialog;

class InstallmentClickListener implements View.OnClickListener {
    final CheckoutOverviewFragment fragment;
    /**
     * Raw list of the card conditions shown in the dialog.
     */
    final ArrayList conditions;
    final CheckoutCommerceInfoDTO commerceInfo;

    InstallmentClickListener(CheckoutOverviewFragment checkoutoverviewfragment, ArrayList arraylist, CheckoutCommerceInfoDTO checkoutcommerceinfodto) {
        fragment = checkoutoverviewfragment;
        conditions = arraylist;
        commerceInfo = checkoutcommerceinfodto;
    }

    @Override
    public void onClick(View view) {
        PaymentConditionsDialog payConditionsDialog = new PaymentConditionsDialog();
        payConditionsDialog.showDialog(fragment.getFragmentManager(), conditions, new InstallmentSelectedListener(this));
    }
}
