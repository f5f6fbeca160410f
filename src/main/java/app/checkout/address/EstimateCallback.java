/*
 * Receives the progress and outcome of the reservation request for AddressFormFragment. It shows
 * the form's progress bar on start and hides it on every result. On an error, a failure, missing
 * data or no estimates, it shows a server-issue toast. Otherwise it opens ShippingFreightDialog
 * with the estimates. The chosen option goes to ShippingCallback, which gets the reservation
 * request and commerce info from here.
 */
package app.checkout.address;

import android.view.View;
import android.widget.Toast;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import app.checkout.dialog2.ShippingFreightDialog;
import app.checkout4.ReserveTask;
import app.format.AppUtils;
import app.resources11.StringRes;

import java.util.ArrayList;

class EstimateCallback implements ReserveTask.ReserveCallback {
    final AddressFormFragment fragment;
    final CheckoutActivity activity;

    EstimateCallback(AddressFormFragment fragment, CheckoutActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReserved(CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO doReserveDTO) {
        // The request can finish after the fragment is detached, when getString would throw
        // IllegalStateException, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        if (commerceInfo == null) {
            Toast.makeText(activity, fragment.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
        } else if (!AppUtils.isEmpty(commerceInfo.getEstimates())) {

            // The dialog takes an ArrayList, so the estimates list is cast rather than copied.
            ArrayList<LightShippingEstimateDTO> lightShippingEstimateDTOs = (ArrayList<LightShippingEstimateDTO>) commerceInfo.getEstimates();
            ShippingFreightDialog shippingFreightDialog = new ShippingFreightDialog();
            // ShippingCallback keeps the request and commerce info so the chosen option can be
            // written into them.
            shippingFreightDialog.showDialog(fragment.getFragmentManager(), lightShippingEstimateDTOs, new ShippingCallback(this, doReserveDTO, commerceInfo));

        } else {
            Toast.makeText(activity, fragment.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReserveError(HttpException e) {
        if (!fragment.isAdded()) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, fragment.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Exception e) {
        if (!fragment.isAdded()) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, fragment.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
    }
}
