/*
 * Runs the sign-in step of checkout: the shopper enters an email, and the step ends on
 * CheckoutOverviewFragment once a reservation succeeds. A logged-in shopper whose input matches
 * the saved email goes straight to the reservation as a known user. Any other valid email is sent
 * to checkJoin first. That call can show an email error, open a validation-code dialog whose
 * success reserves as a known user, or reserve at once as a new user. Checkout data lives in the
 * CheckoutActivity helper, which is read and saved back at each step. The email and whether the
 * validation dialog was open survive recreation through the saved-instance bundle.
 */
package com.galsalin.zoomandroid.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckJoinDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.dialog.DialogDismissListener;
import com.galsalin.zoomandroid.dialog.DialogPresentation;
import com.galsalin.zoomandroid.dialog.UserValidationCode;
import com.galsalin.zoomandroid.dialog.ValidationCallback;
import com.galsalin.zoomandroid.dialog.WarningLoginChanged;
import com.galsalin.zoomandroid.task.CheckoutReserveTask;
import com.galsalin.zoomandroid.task.ReserveListener;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.BalloonUtils;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.PurchaseType;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.List;

public class CheckoutSignInFragment extends Fragment {

    /**
     * Holds the last validation dialog created, so onSaveInstanceState can dismiss it and
     * onCreateView can reattach its callbacks after recreation.
     */
    private UserValidationCode validationDialog;

    private View emailInput;
    /**
     * Wraps emailInput and is built in findViews, so it is null until onCreateView has run; the
     * dismiss listener and onSaveInstanceState check for that.
     */
    InputField inputField;
    View errorContainer;

    LinearLayout emailHintContainer;
    LinearLayout authenticateButton;

    /**
     * Set true only by showValidationDialog and back to false on dismissal or success; it is saved
     * in onSaveInstanceState so a recreated fragment knows whether to reopen the dialog.
     */
    boolean validationShown = false;
    /**
     * Counts email errors returned by checkJoin since the last edit; every text change resets it
     * to 0.
     */
    int emailErrorCount = 0;

    private CustomTypeFaceTextView goodDealText;
    private CustomTypeFaceTextView unitLabel;
    private CustomTypeFaceTextView unitValue;
    private CustomTypeFaceTextView totalLabel;
    private CustomTypeFaceTextView totalValue;
    private CustomTypeFaceTextView totalLabelDiscount;
    private CustomTypeFaceTextView totalValueDiscount;

    private CustomTypeFaceTextView sslText;
    private CustomTypeFaceTextView footerSecureSite;

    public static final String TAG = CheckoutSignInFragment.class.getSimpleName();

    /**
     * Fills the price summary from the activity's checkout helper, skipping each part whose data
     * is null. The discount rows are made visible only when both a payment type and its payment
     * conditions are found in the offer's payment types.
     */
    private void bindSummary() {

        final CheckoutHelperDTO helper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
        if (helper != null) {
            final DoReserveDTO reservation = helper.getDoReserveDTO();
            if (reservation != null) {
                // The reserved amount is the argument of the price_x_units format string.
                unitLabel.setText(getString(R.string.price_x_units, reservation.getAmount()));
            }

            final CheckoutCommerceInfoDTO info = helper.getCommerceInfoDTO();
            if (info != null) {
                // The unit value and the total both show the same formatted offer total.
                unitValue.setText(info.getOfferInfo().getFormattedTotal());
                totalValue.setText(info.getOfferInfo().getFormattedTotal());

                List<PaymentTypeDTO> paymentTypes = info.getPaymentTypes();
                PaymentTypeDTO paymentType = CollectionUtils.findPaymentType(paymentTypes);
                if (paymentType != null) {
                    // The conditions are looked up in the same payment-type list as the type
                    // above, and the discount row depends on both being found.
                    final PaymentConditionsDTO paymentConditions = CollectionUtils.findPaymentConditions(paymentTypes);

                    if (paymentConditions != null) {
                        totalLabelDiscount.setVisibility(View.VISIBLE);
                        totalValueDiscount.setVisibility(View.VISIBLE);

                        // A null or empty name becomes "", so the equals check below cannot throw
                        // and such a type falls into the billet branch.
                        String paymentTypeStr = StringUtils.isEmpty(paymentType.getName()) ? "" : paymentType.getName();
                        // The int cast drops any fractional part, so a discount of 7.5 would read
                        // as "7".
                        String discount = String.valueOf((int) paymentConditions.getDiscount());

                        if (paymentTypeStr.equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                            totalLabelDiscount.setText(getString(R.string.in_card_discount_x, discount));
                        } else {
                            totalLabelDiscount.setText(getString(R.string.in_billet_discount_x, discount));
                        }

                        totalValueDiscount.setText(paymentConditions.getTotalFormatted());

                    }
                }
            }

        }

    }

    /**
     * Must run before setupLoginView and bindSummary, which use every view reference assigned
     * here.
     */
    private void findViews(View view) {

        emailInput = view.findViewById(R.id.checkout_signin_email_input);
        // The email input is given the hint text and the email-address input type, so the keyboard
        // suits email entry.
        inputField = new InputField(emailInput, getString(R.string.checkout_add_email_text_hint), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        errorContainer = view.findViewById(R.id.login_error_container);
        emailHintContainer = (LinearLayout) view.findViewById(R.id.checkout_signin_email_hint_container);
        authenticateButton = (LinearLayout) view.findViewById(R.id.checkout_signin_authenticate);

        goodDealText = (CustomTypeFaceTextView) view.findViewById(R.id.good_deal_text);
        unitLabel = (CustomTypeFaceTextView) view.findViewById(R.id.unit_label);
        unitValue = (CustomTypeFaceTextView) view.findViewById(R.id.unit_value);
        totalLabel = (CustomTypeFaceTextView) view.findViewById(R.id.total_label);
        totalValue = (CustomTypeFaceTextView) view.findViewById(R.id.total_value);
        totalLabelDiscount = (CustomTypeFaceTextView) view.findViewById(R.id.total_label_discount);
        totalValueDiscount = (CustomTypeFaceTextView) view.findViewById(R.id.total_value_discount);

        sslText = (CustomTypeFaceTextView) view.findViewById(R.id.include_secure_ssl_text);
        footerSecureSite = (CustomTypeFaceTextView) view.findViewById(R.id.footer_secure_site_zg);

    }

    /**
     * Sends the typed email to the checkJoin API off the main thread and branches on the reply. An
     * email error is shown inline, a sent code opens the validation dialog, and any other non-null
     * result reserves the purchase as a new user.
     */
    private void submitEmail(final View view, EditText editText) {

        ViewUtils.hideKeyboard(getContext(), view);

        final String email = editText.getText().toString();

        final CheckJoinDTO checkJoin = new CheckJoinDTO();
        // The device id is used both as the alias and as the fingerprint.
        checkJoin.setDeviceAlias(CollectionUtils.getDeviceId());
        checkJoin.setEmail(email);
        checkJoin.setFingerprint(CollectionUtils.getDeviceId());

        // Old error and hint balloons are hidden before the request, so only feedback from this
        // attempt is shown.
        errorContainer.setVisibility(View.INVISIBLE);
        emailHintContainer.setVisibility(View.GONE);

        new ActivityAsyncTask<Void, Void, UserJoinByEmailResultDTO>(getActivity(), true) {

            @Override
            protected UserJoinByEmailResultDTO doInBackground(Void... params) {
                // True only when no email error has come back since the last edit. For example,
                // the first submit sends true; after an "email" error the count is 1, so a
                // resubmit with unchanged text sends false.
                boolean avoidErrors = emailErrorCount<1;
                return ApiServiceProvider.getCheckoutApi().checkJoin(checkJoin, avoidErrors);
            }

            @Override
            protected void onPostExecute(UserJoinByEmailResultDTO result) {
                // The progress dialog is dismissed before any branch, so it closes on every
                // outcome handled here.
                ViewUtils.dismissDialog(this.progressDialog);

                // The request may finish after the fragment has left its activity; isAdded guards
                // the getActivity and getString calls below.
                if (this.exception == null && CheckoutSignInFragment.this.isAdded()) {
                    if (result != null) {

                        CheckoutHelperDTO helper = ((CheckoutActivity) CheckoutSignInFragment.this.getActivity()).getCheckoutHelper();
                        // The typed email is stored and saved in the helper before branching, so
                        // it is kept whatever the outcome.
                        helper.setUserTypedEmail(email);
                        ((CheckoutActivity) CheckoutSignInFragment.this.getActivity()).saveCheckoutHelper(helper);

                        // An "email" entry in the error map wins over a sent code; it increases
                        // emailErrorCount, so the next submit without edits passes avoidErrors as
                        // false.
                        if (result.getErrorMessages() != null && result.getErrorMessages().containsKey("email")) {
                            emailErrorCount++;
                            showError(errorContainer, result.getErrorMessages().get("email"));
                        } else if (result.isCodeWasSent()) {
                            showValidationDialog(email);
                        } else {

                            // A plain result without errors or a sent code is treated as a new
                            // user, so the new-user purchase type is tracked before reserving.
                            AnalyticsTracker.trackEventWithDimension(CheckoutSignInFragment.this.getActivity(), CheckoutSignInFragment.this.getString(R.string.ga_zoom_base_category, "CheckoutIdentificacao"),
                                    "CheckoutIdentificacao", "CheckoutIdentificacao", null, PurchaseType.MKP_PURCHASE_TYPE, CheckoutSignInFragment.this.getString(R.string.ga_zoom_checkout_purchase_type_new_user));

                            loadCheckoutReservation(false, email);
                        }
                    } else {
                        Toast.makeText(CheckoutSignInFragment.this.getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                    }
                } else if (CheckoutSignInFragment.this.isAdded()) {
                    Toast.makeText(CheckoutSignInFragment.this.getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onError(ApiError error) {
                // 401 shows the login-changed warning, 403 shows nothing, and any other code shows
                // a toast. The base handler then always runs.
                switch (error.getCode()) {
                    case 401:
                        // The tag lookup keeps repeated 401 replies from stacking several warning
                        // dialogs.
                        DialogFragment dialog = (DialogFragment) CheckoutSignInFragment.this.getFragmentManager().findFragmentByTag(WarningLoginChanged.TAG);
                        if (dialog == null) {
                            new WarningLoginChanged().show(CheckoutSignInFragment.this.getFragmentManager(), WarningLoginChanged.TAG);
                        }
                        break;

                    case 403:
                        break;

                    default:
                        Toast.makeText(context, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
                super.onError(error);
            }

        }.execute();

    }

    /**
     * Shows a server message in the given error balloon with its icon hidden.
     */
    private void showError(View container, String error) {
        container.setVisibility(View.VISIBLE);
        container.findViewById(R.id.checkout_balloon_error_icon).setVisibility(View.GONE);
        ((CustomTypeFaceTextView) container.findViewById(R.id.checkout_balloon_error_msg)).setText(error);
    }

    /**
     * Opens the validation-code dialog for the email and keeps it in validationDialog. The two
     * arguments pass the checkout screen ids that the dialog reads. Its callbacks are the same
     * ones reattached in onCreateView after recreation.
     */
    private void showValidationDialog(String email) {
        validationShown = true;
        Bundle args = new Bundle();
        UserValidationCode validation = new UserValidationCode();
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin",getString(R.string.ga_zoom_checkout_scr_id));
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name",getString(R.string.ga_zoom_checkout_scr_device_validation));
        validation.setArguments(args);
        validationDialog = validation;
        validation.showValidationCode(getActivity().getSupportFragmentManager(), email, DialogPresentation.CHECKOUT, createValidationCallback(email), createDismissListener());
    }

    /**
     * Reserves the purchase for the email using the helper's current DoReserveDTO. knownUser is
     * true on the logged-in and validated paths and false for a new user. On success the
     * reservation, summary and commerce data replace those in the helper, the helper is saved, and
     * the overview fragment replaces this one.
     */
    private void loadCheckoutReservation(final boolean knownUser, final String email) {

        new CheckoutReserveTask(getActivity(), email, ((CheckoutActivity) getActivity()).getCheckoutHelper().getDoReserveDTO(), new ReserveListener() {

            @Override
            public void onReserveSuccess(SummaryUserInfoDTO summaryUserInfo, CheckoutCommerceInfoDTO commerceInfo, DoReserveDTO doReserveDTO) {

                // The reply can arrive after the fragment is detached; without isAdded,
                // getActivity could be null here.
                if (isAdded()) {
                    CheckoutHelperDTO helperDTO = ((CheckoutActivity) getActivity()).getCheckoutHelper();
                    helperDTO.setDoReserveDTO(doReserveDTO);
                    helperDTO.setSummaryUserInfoDTO(summaryUserInfo);
                    helperDTO.setCommerceInfoDTO(commerceInfo);
                    helperDTO.setIsKnownUser(knownUser);

                    ((CheckoutActivity) getActivity()).saveCheckoutHelper(helperDTO);
                    ((CheckoutActivity) getActivity()).replaceFragment(CheckoutOverviewFragment.TAG, new CheckoutOverviewFragment());
                }
            }

            @Override
            public void onReserveError(Exception e) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }

        }).execute();
    }

    /**
     * Called when the validation dialog is dismissed: it clears the flag so a later save does not
     * reopen the dialog, and empties the email field so the shopper types an address again.
     */
    private DialogDismissListener createDismissListener() {
        return new DialogDismissListener() {
            @Override
            public void onValidationDismissed() {
                validationShown = false;
                if (inputField != null) {
                    inputField.getEditText().getText().clear();
                }
            }
        };
    }

    /**
     * The email is captured so that a successful code validation reserves with it as a known user.
     */
    private ValidationCallback createValidationCallback(final String email) {
        return new ValidationCallback() {
            @Override
            public void onValidationSuccess() {
                validationShown = false;
                loadCheckoutReservation(true, email);
            }
        };
    }

    /**
     * Sets up the email field, its prefill from the saved email, its text listener and the
     * authenticate button. The button checks the input and picks the direct reservation or the
     * checkJoin path.
     */
    private void setupLoginView(final View view) {
        emailHintContainer.setVisibility(View.GONE);
        authenticateButton.setVisibility(View.VISIBLE);
        inputField.setLabel(getString(R.string.e_mail_caps));

        Bundle args = getArguments();
        // Prefill is on unless the arguments hold the sign-in key with false.
        boolean shouldprefill = true;
        if (args != null && args.containsKey("com.galsalin.zoomandroid.checkout.sigin")) {
            shouldprefill = args.getBoolean("com.galsalin.zoomandroid.checkout.sigin", true);
        }

        final ActivityStateHelper helper = new ActivityStateHelper(getContext());
        // Only a non-empty saved email is prefilled, and the button is enabled only if that email
        // also passes validation.
        if (!StringUtils.isEmpty(helper.getSavedEmail()) && shouldprefill) {
            inputField.setText(helper.getSavedEmail());
            inputField.setFilled(true);

            if (StringUtils.isValidEmail(helper.getSavedEmail())) {
                authenticateButton.setVisibility(View.VISIBLE);
                authenticateButton.setEnabled(true);
            }
        }

        inputField.setEditable(true);

        inputField.setListener(new FormFieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the error count, so the next checkJoin call sends avoidErrors as
                // true again, and clears both the field error and the balloon.
                emailErrorCount =0;
                inputField.clearError();

                if(errorContainer != null) {
                    errorContainer.setVisibility(View.INVISIBLE);
                }

                BalloonUtils.showEmailHint(inputField.getEditText(), emailHintContainer, getActivity(), "CheckoutIdentificacao");

                if (StringUtils.isValidEmail(s)) {
                    authenticateButton.setEnabled(true);
                } else {
                    authenticateButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String value = s.toString();
                    if (!StringUtils.isEmpty(value) && value.contains(" ")) {
                        inputField.setText(value.replaceAll(" ", ""));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint balloon is hidden when the field loses focus.
                if (!hasFocus) {
                    BalloonUtils.hideBalloon(emailHintContainer);
                }
            }
        });

        final Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);

        authenticateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String input = inputField.getEditText().getText().toString();

                AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, "CheckoutIdentificacao"),
                    getString(R.string.ga_zoom_checkout_id_action), getString(R.string.ga_zoom_checkout_id_label), null);

                // Empty and malformed input both show a field error and shake the input, with
                // different messages; only a valid email reaches the network paths.
                if (!StringUtils.isEmpty(input)) {
                    if (!StringUtils.isValidEmail(input)) {
                        inputField.showError(getString(R.string.checkout_add_email_valid_above));
                        inputField.getInputView().startAnimation(shakeAnimation);
                    } else {
                        // When logged in and the input equals the saved email, checkJoin and the
                        // code dialog are skipped and the reservation is made as a known user. Any
                        // other valid email goes through submitEmail.
                        if (CollectionUtils.isLoggedIn(getContext()) && !StringUtils.isEmpty(helper.getSavedEmail()) && input.equals(helper.getSavedEmail())) {
                            ViewUtils.hideKeyboard(getContext(), inputField.getEditText());
                            loadCheckoutReservation(true, input);
                        } else {
                            submitEmail(view, inputField.getEditText());
                        }
                    }
                } else {
                    inputField.showError(getString(R.string.checkout_add_email_above));
                    inputField.getInputView().startAnimation(shakeAnimation);
                }
            }
        });
    }

    // ====================================
    // ==== Fragment Lifecycle
    // ====================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each new view starts with a fresh dialog instance and a cleared flag; the saved bundle
        // below may restore them.
        validationDialog = new UserValidationCode();
        validationShown = false;

        View view = inflater.inflate(R.layout.fragment_checkout_signin, container, false);
        findViews(view);

        sslText.setText(CollectionUtils.fromHtml(getString(R.string.secure_ssl)));
        footerSecureSite.setText(CollectionUtils.fromHtml(getString(R.string.secure_delivery_zg)));

        ((CheckoutActivity) getActivity()).loadCheckoutFromIntent();
        final CheckoutHelperDTO helperDTO = ((CheckoutActivity) getActivity()).getCheckoutHelper();
        ViewUtils.bindOfferHeader(view, getContext(), helperDTO.getOfferDTO());

        setupLoginView(view);

        AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_id), getActivity());

        // Restoration depends on the saved email key, which onSaveInstanceState writes only for
        // non-empty input, so the dialog flag is ignored when the field was empty.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.galsalin.saved.email")) {
            if (savedInstanceState.getBoolean("com.galsalin.saved.validation.dialog", false)) {
                // Reopening through showValidationDialog sets validationShown again and replaces
                // validationDialog before the listeners are attached below.
                showValidationDialog(savedInstanceState.getString("com.galsalin.saved.email"));
            }
            // Reconnects the validation and dismiss callbacks through the fragment manager, using
            // the saved email, so that a validation after recreation still reserves the purchase.
            validationDialog.attachListeners(getFragmentManager(), createValidationCallback(savedInstanceState.getString("com.galsalin.saved.email")), createDismissListener());
            inputField.setText(savedInstanceState.getString("com.galsalin.saved.email"));
        }

        // The summary is bound last, after the views exist and the helper has been loaded from the
        // intent.
        bindSummary();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // A visible validation dialog is dismissed, allowing state loss, before state is written;
        // onCreateView reopens it when the saved flag is true.
        if (validationDialog != null && validationDialog.isVisible()) {
            validationDialog.dismissAllowingStateLoss();
        }

        // The email is saved only when non-empty, and that key is what onCreateView checks before
        // restoring anything.
        if (inputField != null && !StringUtils.isEmpty(inputField.getEditText().getText().toString())) {
            outState.putString("com.galsalin.saved.email", inputField.getEditText().getText().toString());
        }

        // The fragment id and the dialog flag are written on every save, even when no email is
        // stored.
        outState.putInt("com.galsalin.saved.state.id", getId());
        outState.putBoolean("com.galsalin.saved.validation.dialog", validationShown);

        super.onSaveInstanceState(outState);
    }

}
