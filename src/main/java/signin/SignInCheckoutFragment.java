/*
 * Runs the email step of checkout: the user types an email, which is normalized as they type and
 * checked locally before anything is sent. A signed-in user who enters the stored account email
 * goes straight to loading the checkout. Any other email goes to the check-join API, which either
 * reports an email error, sends a code that the validation dialog confirms, or treats the user as
 * new and loads the checkout. Loading the checkout fills the shared CheckoutState held by the
 * hosting CheckoutActivity and swaps in the overview fragment. The attempts counter, the
 * validationShown flag and the pending request and task link the input listener, the network
 * callbacks and the lifecycle hooks.
 */
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.checkout.paymentconditions.presentation.ui.fragment.MarketPlacePaymentConditionsFrame;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.sharedmodels.CheckJoinDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import app.format.FeatureFlags;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils;

import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;

import app.payment.CheckoutState;
import app.payment.CheckoutViews;

import resources.AnimResources;
import resources.ColorResources;
import resources.LayoutResources;
import app.resources11.ResourceIds;
import resources.StringResources;

import app.checkout.overview.CheckoutOverviewFragment;
import app.checkout2.CheckoutLoadTask;
import app.routing.IntentNavigator;

import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import checkout.EmailSuggestions;
import checkout.validation.CheckoutValidationDialog;

import inputfield.CardInputField;
import dialogs.FreezeDialog;

import abtest.AbTestNames;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Must be hosted by a CheckoutActivity, because the lifecycle code and the callbacks cast
 * getActivity() to it without checking.
 */
public class SignInCheckoutFragment extends Fragment {

    public static final String TAG = "a";

    private Activity activity;

    /**
     * Holds the in-flight check-join request. checkEmail returns early while it is still active,
     * and onStop cancels it.
     */
    private NetworkRequestInstance networkRequest;

    /**
     * startCheckoutLoad ignores new calls while this task has not reached FINISHED. onStop cancels
     * it through AppUtils.cancelTask.
     */
    private CheckoutLoadTask checkoutLoadTask;

    private LinearLayout authenticateButton;

    private LinearLayout emailHintContainer;

    private View errorContainer;

    /**
     * showValidationDialog replaces this each time, so onSaveInstanceState always dismisses the
     * dialog that was shown last.
     */
    private CheckoutValidationDialog validationDialog;

    private CardInputField emailField;

    private View emailInput;

    private View rootView;

    private ProgressBar progressBar;

    private FrameLayout priceConditionsContainer;

    private TextView goodDealText;

    private TextView secureSiteText;

    private TextView secureSslText;

    private LinearLayout footerZgContainer;

    private LinearLayout cashbackContainer;

    private TextView cashbackText;

    /**
     * Set when the validation dialog opens and cleared on its success or dismissal. It is written
     * to the saved bundle so that a recreated view can reopen the dialog.
     */
    private boolean validationShown = false;

    /**
     * Counts the check-join responses that carried an email validation error since the field was
     * last edited. Only a value of 0 sends the request with the captcha disabled.
     */
    private int attempts = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for the platform fragment manager in setupPriceConditions and for building the
        // 401 warning intent.
        activity = getActivity();
        validationDialog = new CheckoutValidationDialog();
        // Cleared before any restore below, where showValidationDialog may set it again.
        validationShown = false;

        rootView = inflater.inflate(LayoutResources.fragment_checkout_signin, container, false);

        bindViews(rootView);

        secureSslText.setText(AppUtils.fromHtml(getString(StringResources.secure_ssl)));

        // The partner theme hides the whole footer, so the secure-site text is filled in only for
        // the other theme.
        if (FeatureFlags.instance.isPartnerTheme()) {
            footerZgContainer.setVisibility(View.GONE);
        } else {
            secureSiteText.setText(AppUtils.fromHtml(getString(StringResources.secure_delivery_zg)));
        }

        ((CheckoutActivity) getActivity()).buildCheckoutDtoFromExtras();
        // buildCheckoutDtoFromExtras must run first so this state exists. getCommerceInfo() is
        // dereferenced on the next line without a null check.
        CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();

        CheckoutViews.bindCheckoutProduct(rootView, getContext(), checkoutState.getCommerceInfo().getOfferInfo());

        setupEmailInput(rootView);

        AnalyticsHelper.INSTANCE.trackScreenView(getString(StringResources.ga_zoom_checkout_scr_id), getActivity());

        // The restore runs only when an email was saved, and onSaveInstanceState saves one only
        // when the field was not blank. So an open dialog with an empty field is not reopened.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.galsalin.saved.email")) {
            if (savedInstanceState.getBoolean("com.galsalin.saved.validation.dialog", false)) {
                showValidationDialog(savedInstanceState.getString("com.galsalin.saved.email"));
            }

            // Runs after the optional showValidationDialog, so when the dialog was reopened the
            // listeners go to that new dialog. The success listener captures the saved email for
            // startCheckoutLoad.
            validationDialog.attachListeners(getFragmentManager(),
                    createValidationSuccessListener(savedInstanceState.getString("com.galsalin.saved.email")),
                    createDismissListener());

            emailField.setText(savedInstanceState.getString("com.galsalin.saved.email"));
        }

        setupPriceConditions();

        // The cashback footer appears only when cashback v2 is enabled and the state carries a
        // cashback rate; in every other case it is hidden.
        if (CashbackConfigStorage.INSTANCE.isCashbackV2Enabled() &&
                checkoutState.getCashback() != null &&
                checkoutState.getCashback().getFormula() != null &&
                checkoutState.getCashback().getFormula() != null &&
                checkoutState.getCashback().getFormula().getCashbackRate() != null) {

            String percent = FormatUtils.INSTANCE.formatPercent(
                    checkoutState.getCashback().getFormula().getCashbackRate());
            cashbackText.setText(
                    getContext().getString(StringResources.checkout_zoom_cashback_sign_info, percent));

            cashbackContainer.setVisibility(View.VISIBLE);
        } else {
            cashbackContainer.setVisibility(View.GONE);
        }

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment leaves the foreground, for example when
        // the next checkout screen replaces it.
        ViewHelper.INSTANCE.hideKeyboard(getActivity());
    }

    private void bindViews(final View v) {
        emailInput = v.findViewById(ResourceIds.checkout_signin_email_input);
        // The rest of the fragment reads and writes the email through this wrapper and its
        // getEditText(), not through emailInput directly.
        emailField = new CardInputField(emailInput, getString(StringResources.checkout_add_email_text_hint), 32);
        errorContainer = v.findViewById(ResourceIds.login_error_container);
        emailHintContainer = (LinearLayout) v.findViewById(ResourceIds.checkout_signin_email_hint_container);
        authenticateButton = (LinearLayout) v.findViewById(ResourceIds.checkout_signin_authenticate);
        goodDealText = (TextView) v.findViewById(ResourceIds.good_deal_text);
        secureSslText = (TextView) v.findViewById(ResourceIds.include_secure_ssl_text);
        secureSiteText = (TextView) v.findViewById(ResourceIds.footer_secure_site_zg);
        footerZgContainer = (LinearLayout) v.findViewById(ResourceIds.footer_zg_container);
        progressBar = (ProgressBar) v.findViewById(ResourceIds.checkout_signin_authenticate_loading);
        // The loading spinner is tinted once here; the network callbacks only toggle its
        // visibility.
        ViewHelper.INSTANCE.setProgressColor(progressBar, ColorResources.neutral_high);
        cashbackContainer = (LinearLayout) v.findViewById(ResourceIds.footer_cashback_container);
        cashbackText = (TextView) v.findViewById(ResourceIds.footer_cashback_text);

        priceConditionsContainer =
                (FrameLayout) v.findViewById(ResourceIds.product_price_conditions);
    }

    /**
     * Adds the marketplace payment conditions fragment into its container, passing the offer's
     * payment types and the reserved amount. The container is hidden when the state, the reserve
     * or the commerce info is null. This uses the platform fragment manager of the cached
     * activity, not the support manager that shows the validation dialog.
     */
    private void setupPriceConditions() {
        CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
        if (checkoutState == null) {
            priceConditionsContainer.setVisibility(View.GONE);
            return;
        }
        DoReserveDTO doReserve = checkoutState.getReserve();
        if (doReserve == null) {
            priceConditionsContainer.setVisibility(View.GONE);
            return;
        }
        CheckoutCommerceInfoDTO offerCommerceInfo = checkoutState.getCommerceInfo();
        if (offerCommerceInfo == null) {
            priceConditionsContainer.setVisibility(View.GONE);
            return;
        }
        android.app.Fragment priceConditionsFragment = new MarketPlacePaymentConditionsFrame();
        Bundle args = new Bundle();
        // Cria uma nova lista serializável.
        args.putSerializable("marketplace.payment.conditions.extra",
                new ArrayList<>(offerCommerceInfo.getPaymentTypes()));
        // The reserved amount from DoReserveDTO goes in as an int next to the payment types.
        args.putInt("marketplace.product.amount", doReserve.getAmount());
        priceConditionsFragment.setArguments(args);
        // commit() schedules the add, so the child fragment appears after this method has
        // returned.
        activity.getFragmentManager().beginTransaction()
                .add(ResourceIds.product_price_conditions, priceConditionsFragment)
                .commit();
    }

    /**
     * Sets up the email field: it prefills the stored email, installs the text listener that
     * normalizes input and updates the button, and wires the button that validates the email and
     * chooses the next path.
     */
    private void setupEmailInput(final View root) {
        emailHintContainer.setVisibility(View.GONE);
        authenticateButton.setVisibility(View.VISIBLE);

        emailField.setLabel(getString(StringResources.e_mail_caps));

        Bundle args = getArguments();
        // Defaults to true when there are no arguments or the key is absent. Only an explicit
        // false in the arguments stops the stored email from being prefilled below.
        final boolean isNewAccount = null != args && args.containsKey("com.galsalin.zoomandroid.checkout.sigin") ? args.getBoolean("com.galsalin.zoomandroid.checkout.sigin", true) : true;

        final AuthPreferences pref = new AuthPreferences(getContext());

        // Prefills the stored email only when it is not blank and isNewAccount is true. The button
        // is enabled here only if that stored value also passes the email check.
        if (!FormatUtils.INSTANCE.isBlank(pref.getUserEmail()) && isNewAccount) {
            emailField.setText(pref.getUserEmail());
            emailField.setPrefilled(true);

            if (FormatUtils.INSTANCE.isEmail(pref.getUserEmail())) {
                authenticateButton.setVisibility(View.VISIBLE);
                authenticateButton.setEnabled(true);
            }
        }

        emailField.setInputEnabled(true);
        emailField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }

                String email = s.toString();

                if (!FormatUtils.INSTANCE.isBlank(email) && (email.contains(" ") || CheckoutViews.hasUpperCase(email))) {
                    String newEmail = email.toLowerCase().replaceAll(" ", "");
                    // The cursor position is read before setText, because replacing the text moves
                    // the cursor.
                    int selection = emailField.getEditText().getSelectionEnd();
                    String noAccents = FormatUtils.INSTANCE.removeAccents(newEmail);
                    newEmail = newEmail.equals(noAccents) ? newEmail : noAccents;
                    selection = Math.min(selection, newEmail.length());
                    emailField.setText(newEmail);
                    emailField.getEditText().setSelection(selection);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets attempts to 0, so the next check-join goes out with the
                // captcha disabled again. It also clears the field error and the server error
                // balloon.
                attempts = 0;
                emailField.clearError();
                if (null != errorContainer) {
                    errorContainer.setVisibility(View.INVISIBLE);
                }
                EmailSuggestions.showEmailHints(emailField.getEditText(), emailHintContainer, getActivity(), "CheckoutIdentificacao");
                // A valid email enables the button. Enabling happens as the user types, not only
                // when the stored email is prefilled.
                if (FormatUtils.INSTANCE.isEmail(s)) {
                    authenticateButton.setEnabled(true);
                } else {
                    authenticateButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EmailSuggestions.hideHints(emailHintContainer);
                }
            }
        });

        // Loaded once and reused for both the blank-email and the invalid-email errors.
        final Animation shakeIt = AnimationUtils.loadAnimation(getActivity(), AnimResources.shake_horizontal);

        authenticateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step event is logged only when the host activity can supply an offer code;
                // the tap is handled the same way without it.
                if (getActivity() != null && getActivity() instanceof CheckoutActivity && ((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getOffer() != null &&
                        ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getOffer().getCode() != null) {

                    String offerCode = ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getOffer().getCode();
                    FirebaseEventLogger.INSTANCE.logEvent(getContext(), AnalyticsHelper.INSTANCE.getMarketplace().checkoutStep(offerCode,
                            AnalyticsHelper.INSTANCE.getMarketplacePageTypeCompanion().getInsertEmail(),
                            AnalyticsHelper.INSTANCE.getMarketplaceAreaCompanion().getInsertEmail(),
                            AnalyticsHelper.INSTANCE.getMarketplaceActionCompanion().getContinueTo()));
                }

                String email = emailField.getEditText().getText().toString();

                // This analytics event fires on every tap, before the email is validated.
                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(), getString(StringResources.ga_zoom_base_category, "CheckoutIdentificacao"),
                        getString(StringResources.ga_zoom_checkout_id_action), getString(StringResources.ga_zoom_checkout_id_label), null);

                // A blank field and a malformed email get different messages, and both shake the
                // field instead of sending anything.
                if (FormatUtils.INSTANCE.isBlank(email)) {
                    emailField.showError(getString(StringResources.checkout_add_email_above));
                    emailField.getFieldView().startAnimation(shakeIt);
                } else if (!FormatUtils.INSTANCE.isEmail(email)) {
                    emailField.showError(getString(StringResources.checkout_add_email_valid_above));
                    emailField.getFieldView().startAnimation(shakeIt);
                } else {
                    // Usuário autenticado usando o e-mail da própria conta: carrega o checkout direto.
                    if (ZoomAuthorizationManager.INSTANCE.isAuthenticated() &&
                            !FormatUtils.INSTANCE.isBlank(pref.getUserEmail()) &&
                            email.equals(pref.getUserEmail())) {
                        ViewHelper.INSTANCE.hideKeyboard(getActivity());
                        startCheckoutLoad(true, email);
                    } else {
                        // Any other valid email is checked by the server, which decides between
                        // the validation dialog, a new-user load and an error.
                        checkEmail(root, emailField.getEditText());
                    }
                }
            }
        });
    }

    /**
     * Dismissing the dialog clears the flag and empties the field, so the user starts the email
     * step over.
     */
    private FreezeDialog.OnDismissListener createDismissListener() {
        return new FreezeDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                validationShown = false;
                if (emailField != null) {
                    emailField.getEditText().getText().clear();
                }
            }
        };
    }

    /**
     * On a confirmed code, the checkout loads for the captured email with saveCard set to true.
     */
    private CheckoutValidationDialog.SuccessListener createValidationSuccessListener(final String email) {
        return new CheckoutValidationDialog.SuccessListener() {
            @Override
            public void onSuccess() {
                validationShown = false;
                startCheckoutLoad(true, email);
            }
        };
    }

    /**
     * Sends the check-join request for the typed email and routes the result. It returns at once
     * while a previous request is still active, so repeated taps do not stack requests.
     */
    private void checkEmail(final View view, final EditText emailField) {
        if (NetworkUtils.INSTANCE.isInstanceActive(networkRequest)) {
            return;
        }

        ViewHelper.INSTANCE.hideKeyboard(getActivity());
        final String email = emailField.getText().toString();
        CheckJoinDTO join = new CheckJoinDTO();
        join.setDeviceAlias(ZoomNetStringUtils.INSTANCE.getDeviceModelName());
        join.setEmail(email);
        join.setFingerprint(ZoomNetStringUtils.INSTANCE.getDeviceModelName());

        this.errorContainer.setVisibility(View.INVISIBLE);
        emailHintContainer.setVisibility(View.GONE);

        // The captcha is disabled only on the first try after an edit. With attempts at 0 this is
        // true; after one email error attempts is 1, and the next call passes false.
        boolean disableCaptcha = attempts < 1;
        networkRequest = UserAPI.INSTANCE.checkJoin(join, disableCaptcha, new ResponseCallback<UserJoinByEmailResultDTO>() {
            @Override
            public void onLoading() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(UserJoinByEmailResultDTO user) {
                // The response may arrive after the fragment is detached. Then getActivity() could
                // be null, so nothing is touched.
                if (!isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
                // The email is stored as the session id and saved before the result is looked at,
                // so it is kept even when the server reports an error.
                checkoutState.setSessionId(email);
                ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutState);

                // A server email error raises attempts, which turns captcha back on for the next
                // request, and shows the server's message in the balloon.
                if (user.getErrorMessages() != null && user.getErrorMessages().containsKey(WrapperUserApiDTO.Companion.getValidationEmail())) {
                    attempts++;
                    showBalloonError(errorContainer, (String) user.getErrorMessages().get(WrapperUserApiDTO.Companion.getValidationEmail()));
                } else {
                    // If the server sent a code, the validation dialog confirms it. Otherwise the
                    // user is tracked as a new buyer and the checkout loads with saveCard set to
                    // false.
                    if (user.getCodeWasSent()) {
                        showValidationDialog(email);
                    } else {
                        AnalyticsHelper.INSTANCE.trackEventWithIndex(getActivity(),
                                getString(StringResources.ga_zoom_base_category, "CheckoutIdentificacao"), "CheckoutIdentificacao", "CheckoutIdentificacao",
                                null, AbTestNames.MKP_PURCHASE_TYPE,
                                getString(StringResources.ga_zoom_checkout_purchase_type_new_user));

                        startCheckoutLoad(false, email);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception) {
                if (!isAdded()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);

                // A 403 only hides the spinner, a 401 opens the login-changed warning screen, and
                // every other status shows a retry toast.
                switch (exception.getStatusCode()) {
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        Intent it = IntentNavigator.INSTANCE.loginChangedWarningIntent(activity);
                        startActivity(it);
                        break;
                    default:
                        Toast.makeText(getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Builds a new dialog each time and stores it in validationDialog so that onSaveInstanceState
     * can dismiss it. The arguments carry the origin and screen names used by the dialog.
     */
    private void showValidationDialog(String email) {
        validationShown = true;
        CheckoutValidationDialog dialog = new CheckoutValidationDialog();

        Bundle args = new Bundle();
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", getString(StringResources.ga_zoom_checkout_scr_id));
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", getString(StringResources.ga_zoom_checkout_scr_device_validation));

        dialog.setArguments(args);
        validationDialog = dialog;
        // Shown through the support fragment manager, unlike the platform manager that hosts the
        // price conditions.
        dialog.showValidation(getActivity().getSupportFragmentManager(),
                email, CheckoutValidationDialog.ValidationType.CHECKOUT,
                createValidationSuccessListener(email), createDismissListener());
    }

    /**
     * Loads the checkout data for the email and records saveCard in the state. Calls made while an
     * earlier task has not finished are dropped, and the reserve is read from the state at the
     * moment of the call.
     */
    private void startCheckoutLoad(final boolean saveCard, final String email) {
        if (checkoutLoadTask != null && checkoutLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        CheckoutLoadTask.CheckoutCallback callback = new CheckoutLoadTask.CheckoutCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(SummaryUserInfoDTO userInfo, CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO reserve) {
                // Late results after detachment are ignored, so the state is not updated and no
                // fragment swap happens.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
                    checkoutState.setReserve(reserve);
                    checkoutState.setUserInfo(userInfo);
                    checkoutState.setCommerceInfo(commerceInfo);
                    checkoutState.setSaveCard(saveCard);
                    ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutState);
                    ((CheckoutActivity) getActivity()).replaceCheckoutFragment(CheckoutOverviewFragment.CONTAINER_TAG, new CheckoutOverviewFragment());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }
        };
        checkoutLoadTask = new CheckoutLoadTask(getActivity(), email, ((CheckoutActivity) getActivity()).getCheckoutDto().getReserve(), callback);
        checkoutLoadTask.execute();
    }

    /**
     * Fills the error container with a server message and hides its icon. Edits hide the container
     * again through onTextChanged.
     */
    private void showBalloonError(View container, String errorMsg) {
        container.setVisibility(View.VISIBLE);
        View emailErrorIcon = container.findViewById(ResourceIds.checkout_balloon_error_icon);
        emailErrorIcon.setVisibility(View.GONE);
        TextView emailErrorMsg = (TextView) container.findViewById(ResourceIds.checkout_balloon_error_msg);
        emailErrorMsg.setText(errorMsg);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The visible dialog is dismissed, allowing state loss, before the state is saved.
        // validationShown is written after this, so its value after the dismissal is what
        // onCreateView reads back.
        if (validationDialog != null && validationDialog.isVisible()) {
            validationDialog.dismissAllowingStateLoss();
        }

        // If the email field exists and is not blank, store it on bundle
        if (emailField != null && !FormatUtils.INSTANCE.isBlank(emailField.getEditText().getText().toString())) {
            outState.putString("com.galsalin.saved.email", emailField.getEditText().getText().toString());
        }

        outState.putInt("com.galsalin.saved.state.id", getId());
        outState.putBoolean("com.galsalin.saved.validation.dialog", validationShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending check-join and the checkout load when the fragment stops; the
        // isAdded checks in the callbacks cover results that arrive later.
        NetworkUtils.INSTANCE.cancelInstance(networkRequest);
        AppUtils.cancelTask(checkoutLoadTask);
    }
}
