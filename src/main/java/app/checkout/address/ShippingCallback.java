/*
 * Applies the shipping option picked in ShippingFreightDialog to the reservation request and the
 * commerce offer info, then hands both to the activity through ShippingRefreshTask.
 */
package app.checkout.address;

import android.os.Handler;

import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;

import app.checkout.dialog2.ShippingFreightDialog;
import app.format.FormatUtils;

class ShippingCallback implements ShippingFreightDialog.ShippingListener {

    final EstimateCallback estimateCallback;
    final DoReserveDTO reserveRequest;
    final CheckoutCommerceInfoDTO commerceInfo;

    ShippingCallback(EstimateCallback usercallBack, DoReserveDTO doReserveDTO, CheckoutCommerceInfoDTO commerceInfoDTO) {
        estimateCallback = usercallBack;
        reserveRequest = doReserveDTO;
        commerceInfo = commerceInfoDTO;

    }

    @Override
    public void onSelect(LightShippingEstimateDTO option) {

        // A null option or one with a blank method id leaves both objects unchanged, yet the
        // refresh below still runs.
        if (option != null) {
            String methodId = option.getShippingMethodId();

            if (!FormatUtils.instance.isBlank(methodId)) {
                reserveRequest.setShippingMethodId(methodId);
                commerceInfo.getOfferInfo().setShippingMethodId(methodId);
                commerceInfo.getOfferInfo().setShippingMethodName(option.getShippingMethodName());
                commerceInfo.getOfferInfo().setEstimateShipping(option.getDaysToDeliver());
            }
        }
        // The refresh is posted 100 ms later on a Handler bound to the calling thread rather than
        // run here.
        new Handler().postDelayed(new ShippingRefreshTask(this), 100);
    }
}
