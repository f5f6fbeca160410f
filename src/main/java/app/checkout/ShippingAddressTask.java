/*
 * Loads the user's saved addresses in the background and shows them in an address list screen. The
 * background step only calls the service when the current auth token is a private one, otherwise
 * it throws a 401 that takes the same error path as a server 401. On that path a 401 or 403 opens
 * the retry dialog when one was given, whose verify action starts a new task, and anything else
 * shows a toast. Success dismisses the dialog, passes the addresses to AddressListFragment as a
 * serializable argument, notifies the listener, then adds the fragment under tag "b".
 */
package app.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.checkout.address.AddressListFragment;
import checkout3.CheckoutChallengeDialog;
import app.format.ViewHelper;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

/**
 * Task that loads the user's addresses and opens the address list
 *
 * @see RetryDialog
 */
public class ShippingAddressTask extends ProgressBarAsyncTask<Void, Void, UserAddressesDTO> {
  /**
   * Static, so it is shared by all instances; each call that reaches the service overwrites it,
   * even with a null body.
   */
  private static UserAddressesDTO cachedAddresses;
  private static final String TAG = "b";
  private CheckoutChallengeDialog dialog;

  /**
   * Optional; the one- and two-argument constructors leave it null.
   */
  private ShippingListener listener;

  /**
   * Without a dialog, an authorization error falls to the toast instead of the retry dialog.
   */
  public ShippingAddressTask(final Activity activity) {
    super(activity, true);
  }

  public ShippingAddressTask(final Activity activity, final CheckoutChallengeDialog dialog) {
    super(activity, true);
    this.dialog = dialog;
  }

  public ShippingAddressTask(final Activity activity, final CheckoutChallengeDialog dialog, final ShippingListener listener) {
    super(activity, true);
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  protected void onError(final HttpException exception) {
    ViewHelper.instance.dismissDialogSafely(progressBar);
    if (dialog != null) {
      // Runs for every status, before the switch decides between a retry and a toast.
      dialog.handleHttpError(exception);
    }

    switch (exception.getStatusCode()) {
      case 401:
      case 403:
        // The break sits inside the check, so a 401 or 403 with no dialog reaches the default
        // toast.
        if (dialog != null) {
          showRetryDialog();
          break;
        }
        // fall through
      default:
        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
    }

  }

 @Override
 protected UserAddressesDTO runInBackground(final Void... voids) throws HttpException, java.io.IOException {
   // A token that is not private never reaches the network.
   if (ZoomAuthorizationManager.INSTANCE.isPrivateToken(ZoomAuthorizationManager.INSTANCE.getAuthToken())) {
     return cachedAddresses = UserAPI.INSTANCE.getService().getAddresses().execute().body();
   } else {
     throw new HttpException(401, "UNAUTHORIZED");
   }
 }

    @Override
    protected void onResult(final UserAddressesDTO addresses) {
        try {
            ViewHelper.instance.dismissDialogSafely(progressBar);
            if (exception == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Fragment fragment = new AddressListFragment();

                Bundle bundle = new Bundle();
                // Whatever the call returned is passed on as-is, including a null body.
                bundle.putSerializable("com.galsalin.zoomandroid.base.fragment.shipping.arguments", addresses);
                fragment.setArguments(bundle);

                // The listener hears of success before the list fragment is added.
                if (listener != null) {
                    listener.onSuccess();
                }

                ((CheckoutActivity) activity).addCheckoutFragment(TAG, fragment);

            }
        } catch (Exception ex) {
            ViewHelper.instance.dismissDialogSafely(progressBar);
        }
    }

    /**
     * Shows the dialog that lets the user close checkout or retry after an authorization error
     */
    private void showRetryDialog() {
        // Dismissing the dialog finishes the activity, ending checkout.
        dialog.showDialog(((CheckoutActivity)activity).getSupportFragmentManager(), new CheckoutChallengeDialog.Listener() {
            @Override
            public void onDismissed() {
                ((CheckoutActivity) activity).finish();
            }

            @Override
            public void onVerified() {
                // A fresh task is built for each retry, carrying the same dialog and listener.
                new ShippingAddressTask((CheckoutActivity)activity, dialog, listener).execute();
            }
        });
    }

    /**
     * Communicates back to the caller that success occurred
     */
    public interface ShippingListener {
        void onSuccess();
    }
}
