/*
 * Fetches the user for the checkout flow in the background and, if no exception was recorded,
 * stores the result in the CheckoutActivity's state and adds the identification fragment.
 * fetchUser reuses the state's user when not authenticated or when the last network fetch is under
 * two hours old, and otherwise calls the user API. The fetch time is static, so that window is
 * shared by every instance. HTTP 401 and 403 errors open the challenge dialog, while other errors
 * show a toast.
 */
package checkout.user;

import android.app.Activity;
import android.widget.Toast;

import app.checkout.identification.CheckoutUserIdentificationFragment;
import checkout3.CheckoutChallengeDialog;
import app.format.ViewHelper;
import app.payment.CheckoutState;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomnetwork.util.download.ProgressBarAsyncTask;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class UserFetchTask extends ProgressBarAsyncTask {
    private static final String LOG_TAG = UserFetchTask.class.getSimpleName();
    private static final long CACHE_DURATION_MILLIS = TimeUnit.HOURS.toMillis(2);
    /**
     * Set only after a network fetch; the initial 0 makes the first authenticated call in a
     * process always query the API.
     */
    private static long lastFetchTime = 0;
    private static AuthPreferences authPreferences;

    private CheckoutChallengeDialog progressDialog;

    public UserFetchTask(Activity activity, CheckoutChallengeDialog progressDialog) {
        super(activity, true);
        // Overwrites the shared static on every construction; fetchUser only checks it for null.
        authPreferences = new AuthPreferences(activity);
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onError(HttpException e) {
        ViewHelper.instance.dismissDialogSafely(this.progressBar);
        switch (e.getStatusCode()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                showRetryDialog();
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                showRetryDialog();
                break;
            default:
                Toast.makeText(this.activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                break;
        }
    }

    protected UserDTO fetchUser(Void... params) throws java.io.IOException {
        CheckoutState state = ((CheckoutActivity) activity).getCheckoutDto();
        long currentTime = System.currentTimeMillis();
        boolean isAuthed = ZoomAuthorizationManager.INSTANCE.isAuthenticated();
        // Example: a cached user, authenticated, last fetch 90 minutes ago returns the cached
        // user, while at 121 minutes the API is called again; unauthenticated with no cached user
        // returns null without a request.
        if (state.getUser() != null) {
            if (!isAuthed) {
                return state.getUser();
            }
            if (currentTime - lastFetchTime <= CACHE_DURATION_MILLIS) {
                return state.getUser();
            }
        }
        if (authPreferences != null && isAuthed) {
            UserDTO user = UserAPI.INSTANCE.getService().getUserIdentification().execute().body();
            // Updated only after execute() returns, so a thrown IOException leaves the previous
            // time in place.
            lastFetchTime = currentTime;
            return user;
        } else {
            return null;
        }
    }

    protected void onUserFetched(UserDTO user) {
        try {
            ViewHelper.instance.dismissDialogSafely(progressBar);
            // exception is inherited; when it is set, only the progress bar is dismissed and the
            // state is left unchanged.
            if (exception == null) {
                if (progressDialog != null) progressDialog.dismiss();
                CheckoutState state = ((CheckoutActivity) this.activity).getCheckoutDto();
                // A null result is stored as-is, replacing any cached user, before the state is
                // saved and the fragment added.
                state.setUser(user);
                ((CheckoutActivity) activity).saveCheckoutDto(state);
                ((CheckoutActivity) activity).addCheckoutFragment(LOG_TAG, new CheckoutUserIdentificationFragment());
            }
        } catch (Exception e) {
            ViewHelper.instance.dismissDialogSafely(progressBar);
        }
    }

    private void showRetryDialog() {
        // Dereferences progressDialog without a null check, so it must be non-null here;
        // verification starts a new task with the same dialog, and dismissal finishes the
        // activity.
        progressDialog.showDialog(((CheckoutActivity) activity).getSupportFragmentManager(), new CheckoutChallengeDialog.Listener() {
            @Override
            public void onDismissed() {
                activity.finish();
            }

            @Override
            public void onVerified() {
                new UserFetchTask(activity, progressDialog).execute();
            }
        });
    }

    @Override
    protected Object runInBackground(Object[] params) throws java.io.IOException {
        return fetchUser();
    }

    @Override
    protected void onResult(Object result) {
        onUserFetched((UserDTO) result);
    }
}
