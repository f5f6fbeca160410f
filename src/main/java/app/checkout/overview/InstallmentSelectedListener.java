/*
 * Applies an installment choice from the payment-conditions dialog to the overview fragment. It
 * logs the selection and replaces the request's parcelling with the chosen parcel count and value.
 * It then saves the condition into the activity's state, so later redraws treat it as the stored
 * selection, and refreshes the discount and total rows and the shown parcel value.
 */
package app.checkout.overview;

import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;

import analytics2.AnalyticsHelper;

import app.resources11.StringRes;

import app.checkout.dialog2.PaymentConditionsDialog;

import app.payment.CheckoutState;

class InstallmentSelectedListener implements PaymentConditionsDialog.PaymentConditionListener {
    final InstallmentClickListener clickListener;

    InstallmentSelectedListener(InstallmentClickListener installmentclicklistener) {
        clickListener = installmentclicklistener;
    }

    @Override
    public void onSelect(PaymentConditionsDTO pcdto) {
        AnalyticsHelper.INSTANCE.trackEventWithValue(
                clickListener.fragment.getActivity(),
                clickListener.fragment.getString(StringRes.ga_zoom_base_category,
                        clickListener.fragment.getString(StringRes.ga_zoom_checkout_scr_overview)),
                clickListener.fragment.getString(StringRes.ga_zoom_checkout_offer_parceling_selection_action),
                clickListener.fragment.getString(StringRes.ga_zoom_form),
                null);
        ParcellingDTO parcellingdto = new ParcellingDTO();
        parcellingdto.setTotalParcelNumber((pcdto).getParcelNumber());
        parcellingdto.setTotalParcelValue((pcdto).getParcelValue());
        clickListener.fragment.checkoutRequest.setParcelling(parcellingdto);
        CheckoutState checkoutstate = clickListener.fragment.checkoutActivity.getCheckoutDto();
        // With no state in the activity the condition is not saved, but the request and the rows
        // still update.
        if(checkoutstate != null){
            (checkoutstate).setPaymentConditions((pcdto));
            clickListener.fragment.checkoutActivity.saveCheckoutDto((checkoutstate));
        }
        // Both refreshes use the commerce info captured when the installment row was drawn, not
        // the activity's latest.
        clickListener.fragment.updateDiscountRow(clickListener.commerceInfo);
        clickListener.fragment.updateTotalRow(clickListener.commerceInfo);
        clickListener.fragment.installmentValue.setText(pcdto.getParcelValueFormatted());
    }
}
