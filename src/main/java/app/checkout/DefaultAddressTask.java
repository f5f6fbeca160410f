/*
 * Works out which address checkout should start from and then opens the matching address screen.
 * In the background it returns the billing address already held in the activity's checkout state,
 * or else fetches the user's default address by its id. Back on the main thread, a found address
 * is stored as the billing address and the address form opens; with no address, saved partial
 * shipping data leads to the form and its absence leads to the zip code screen. A 401 or 403 opens
 * the challenge dialog, whose verify action starts a fresh task and whose dismiss action closes
 * the activity.
 */
package app.checkout;

import android.app.Activity;
import android.widget.Toast;

import app.checkout.address.AddressFormFragment;
import app.checkout.address2.AddressZipCodeFragment;
import checkout3.CheckoutChallengeDialog;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.payment.CheckoutState;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

/**
 * Task that resolves the address to use at checkout.
 *
 * If the checkout state already holds an address, it is used.
 *
 * Otherwise, the address from the user's summary info is loaded.
 *
 * Without an address, the address form or the zip code screen is opened.
 */
public class DefaultAddressTask extends ProgressBarAsyncTask<Void, Void, AddressDTO> {
  /**
   * Tag under which each screen opened by this task is added; every branch of onResult uses the
   * same value.
   */
  private static final String TAG = "c";
  /**
   * Static, so every constructor call replaces the one instance shared by all tasks of this class.
   */
  private static AuthPreferences prefs;

  /**
   * Challenge dialog used for the authorization retry; it is dismissed once a result arrives
   * without an exception.
   */
  private CheckoutChallengeDialog dialog;

  /**
   * The activity must be a CheckoutActivity, since the background step, onResult and the retry
   * dialog all cast it to that type.
   */
  public DefaultAddressTask(final Activity activity, final CheckoutChallengeDialog dialog) {
    super(activity, true);
    prefs = new AuthPreferences(activity);
    this.dialog = dialog;
  }

  @Override
  protected void onError(final HttpException exception) {
    ViewHelper.instance.dismissDialogSafely(progressBar);

    // Only 401 and 403 lead to the retry dialog; any other status, such as 500, just shows a long
    // toast and leaves the current screen in place.
    switch (exception.getStatusCode()) {
      case 401:
      case 403:
        showRetryDialog();
        break;
      default:
        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
    }

  }

  @Override
  protected AddressDTO runInBackground(final Void... voids) throws java.io.IOException {
    // Read on the background thread; a null state skips every lookup and yields null.
    final CheckoutState checkoutDTO = ((CheckoutActivity) activity).getCheckoutDto();
    if (checkoutDTO != null) {
      final SummaryUserInfoDTO userInfo = checkoutDTO.getUserInfo();
      // A billing address already in the state wins over the user's default and needs no network
      // call.
      if (checkoutDTO.getBillingAddress() != null) {
        return checkoutDTO.getBillingAddress();
      } else if (userInfo != null) {
        AddressDTO addressDTO = userInfo.getDefaultAddress();
        if (addressDTO != null) {
          // Only a positive id is fetched; an id of 0 or below falls through to null, which
          // onResult treats as no address.
          if (addressDTO.getAddressId() > 0) {
            // Synchronous call on the background thread; the returned body may itself be null,
            // which also ends up as no address.
            return UserAPI
                    .INSTANCE
                    .getService()
                    .getAddress(addressDTO.getAddressId())
                    .execute()
                    .body();
          }
        }
      }
    }

    return null;
  }

    @Override
    protected void onResult(final AddressDTO address) {
        try {
            ViewHelper.instance.dismissDialogSafely(progressBar);
            // Nothing is shown when the background step recorded an exception.
            if (exception == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                CheckoutState checkoutDTO = ((CheckoutActivity) activity).getCheckoutDto();

                // An address was found: keep it in the checkout state and open the form
                if (address != null) {
                    // An address that came from the state is also written back and saved again, so
                    // both sources end in the same saved state.
                    checkoutDTO.setBillingAddress(address);

                    ((CheckoutActivity) activity).saveCheckoutDto(checkoutDTO);

                  ((CheckoutActivity) activity).addCheckoutFragment(TAG, new AddressFormFragment());
                } else {
                    // Check to see if user filled some info
                    if (checkoutDTO.getPartialShippingAddress() != null) {
                        ((CheckoutActivity) activity).addCheckoutFragment(TAG, new AddressFormFragment());
                      } else {
                        // Otherwise ask for the zip code first
                        AddressZipCodeFragment fragment =
                            AddressZipCodeFragment.newInstance(AddressZipCodeFragment.RedirectTarget.REDIRECT_SHIPPING, checkoutDTO);

                        ((CheckoutActivity) activity).addCheckoutFragment(TAG, fragment);
                      }
                }
            }
        } catch (Exception ease) {
            // Any exception thrown above is swallowed; the only visible effect is that the
            // progress bar is dismissed again and no screen is added.
            ViewHelper.instance.dismissDialogSafely(progressBar);
        }

    }

    /**
     * Displays a dialog for user to retry the operation
     */
    private void showRetryDialog() {
        // Dismissing the dialog finishes the whole checkout activity.
        dialog.showDialog(((CheckoutActivity)activity).getSupportFragmentManager(), new CheckoutChallengeDialog.Listener() {
            @Override
            public void onDismissed() {
                ((CheckoutActivity) activity).finish();
            }

            @Override
            public void onVerified() {
                // Verifying builds a new task with the same dialog, so the retry repeats the whole
                // lookup and the new task dismisses the dialog when it succeeds.
                new DefaultAddressTask((CheckoutActivity)activity, dialog).execute();
            }
        });
    }
}
