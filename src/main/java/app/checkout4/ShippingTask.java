/*
 * Fetches the user's payment methods once shipping data is known and, when the accepted card
 * brands are available, stores them in the CheckoutActivity state and opens a PaymentListFragment
 * that carries the shipping data. runInBackground makes the blocking call; onResult chains an
 * AcceptedCardsTask whose success callback does the UI work. HTTP 401 and 403 show a challenge
 * dialog that either closes the activity or restarts the whole task, and other HTTP errors show a
 * toast. The activity passed in must be a CheckoutActivity, since several paths cast it.
 */
package app.checkout4;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ShippingDataDTO;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodListDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

import checkout3.CheckoutChallengeDialog;
import app.format.ViewHelper;
import app.payment.CheckoutState;
import checkout.payment.PaymentListFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class ShippingTask extends ProgressBarAsyncTask<Void, Void, PaymentMethodListDTO> {
    /**
     * Used as the fragment tag when the payment list is added to the checkout.
     */
    private static final String TAG = "f";

    /**
     * Both fields are static, so each construction overwrites them for all instances, and the
     * retry in showErrorDialog reads the shipping data left by the latest constructor.
     */
    private static AuthPreferences authPreferences;
    private static ShippingDataDTO shippingData;

    private CheckoutChallengeDialog loadingDialog;

    public ShippingTask(Activity activity, CheckoutChallengeDialog loadingDialog, ShippingDataDTO shippingData) {
        super(activity, true);
        authPreferences = new AuthPreferences(activity);
        this.loadingDialog = loadingDialog;
        ShippingTask.shippingData = shippingData;
    }

    @Override
    protected PaymentMethodListDTO runInBackground(Void... unused) throws java.io.IOException {
        if (authPreferences != null) {
            return UserAPI.INSTANCE.getService().getPaymentMethods()
                    .execute()
                    .body();
        }
        return null;
    }

    @Override
    protected void onError(HttpException e) {
        ViewHelper.instance.dismissDialogSafely(progressBar);
        switch (e.getStatusCode()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                showErrorDialog();
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                showErrorDialog();
                break;
            default:
                Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResult(PaymentMethodListDTO paymentMethods) {
        try {
            // Results are only acted on when the base class recorded no exception; otherwise
            // nothing in this method runs.
            if (exception == null) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                ViewHelper.instance.dismissDialogSafely(progressBar);


                // Payment methods are saved only after the accepted cards load, and the cards list
                // itself is not stored here; it only gates the navigation.
                new AcceptedCardsTask(new AcceptedCardsTask.AcceptedCardsCallback() {
                    public void onStart() {

                    }

                    public void onAcceptedCards(ArrayList cards) {
                        CheckoutState checkoutDto = ((CheckoutActivity) activity).getCheckoutDto();
                        checkoutDto.setPaymentMethods(paymentMethods);
                        ((CheckoutActivity) activity).saveCheckoutDto(checkoutDto);

                        Fragment fragment = new PaymentListFragment();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SHIPPING_DATA", shippingData);

                        fragment.setArguments(bundle);

                        ((CheckoutActivity) activity).addCheckoutFragment(TAG, fragment);
                    }

                    public void onFailure() {

                    }
                }).execute();

            }
        } catch (Exception e) {
            // Any exception thrown while dismissing dialogs or starting the card task only leads
            // to hiding the progress bar.
            ViewHelper.instance.dismissDialogSafely(progressBar);
        }
    }

    private void showErrorDialog() {
        this.loadingDialog.showDialog(((CheckoutActivity) activity).getSupportFragmentManager(), new CheckoutChallengeDialog.Listener() {
            public void onDismissed() {
                ((CheckoutActivity) activity).finish();
            }

            // Verification starts a fresh ShippingTask with the same dialog and shipping data
            // rather than resuming this one.
            public void onVerified() {
                (new ShippingTask((CheckoutActivity) activity, loadingDialog, shippingData)).execute(new Void[0]);
            }
        });
    }
}
