/*
 * Shows a dialog where the user types a six-digit code sent to their email. The typed text lives
 * in one hidden EditText and is mirrored onto six digit views, and the code is submitted once six
 * characters are present. showValidation shows the dialog and stores the email, type and
 * listeners, and onCreateView builds the view from them. onSaveInstanceState and onCreateView
 * together carry the email, type and analytics names across recreation. Submission runs an
 * AuthorizationTask whose SubmitCallback reports back through showError, updateDigits,
 * showFreezeDialog, hideKeyboard and successListener.
 */
package checkout.validation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;

import app.auth.AuthorizationTask;

import app.config2.ErrorReporter;

import analytics2.AnalyticsHelper;

import app.resources11.ColorRes;
import app.resources11.DimenRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;

import abtest.AbTestNames;

import dialogs.FreezeDialog;

/**
 * Listeners are plain fields and are not written to saved state, so after recreation
 * attachListeners has to set them again on the restored instance.
 */
public class CheckoutValidationDialog extends DialogFragment {
    private final static String TAG = CheckoutValidationDialog.class.getSimpleName();
    ProgressBar progressBar;
    NetworkRequestInstance networkRequest;
    /**
     * Static, so it holds the container of whichever instance last ran onCreateView.
     * SubmitCallback reaches it through the class, and onDestroyView clears it only while it still
     * belongs to this instance's view.
     */
    static View errorContainer;
    SuccessListener successListener;
    /**
     * Fallback for analytics: used as is for the screen name, and formatted into the base category
     * string for the origin, when no argument supplies them.
     */
    private String defaultScreen = "ValidacaoDispositivo";
    private FreezeDialog.OnDismissListener dismissListener;
    /**
     * Counts errors shown by showError; onCreateView resets it to zero.
     */
    private int attempts = 0;
    private String screenName;
    private String origin;
    private EditText codeInput;
    /**
     * Empty until showValidation or restored state sets it, and onCreateView sets up the digit
     * inputs only when it is not blank.
     */
    String userEmail = "";
    private ValidationType validationType;
    /**
     * The authorization request in flight, if any. submitCode starts no new one while this is
     * running, and onStop cancels it.
     */
    private AuthorizationTask authTask;

    // APPLIES THE INPUT STATE ACCORDING TO GIVEN PARAMS
    private void setDigitState(View digitView, char number, CheckoutValidationDialog.DigitState state) {
        // Each state sets a number color and an underline color. CURRENT and EMPTY share the
        // empty-number color and differ only in the underline, and VALID and INVALID differ from
        // FILLED only in the underline. Unfilled slots still receive the character '0', drawn in
        // the empty-number color.
        final TextView numberView = (TextView) digitView.findViewById(ResourceIds.checkout_validate_code_text);
        numberView.setText(String.valueOf(number));
        final LinearLayout underline = (LinearLayout) digitView.findViewById(ResourceIds.checkout_validate_code_underline);
        switch (state) {
            case CURRENT:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_input_highlight_underline));
                break;
            case EMPTY:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_underline_color_empty));
                break;
            case FILLED:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_underline_color_filled));
                break;
            case VALID:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.secondary));
                break;
            case INVALID:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.critical_medium));
                break;
            default:
                numberView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.white_opac_50_color));
        }
    }

    /**
     * Called after an accepted code once the dialog is dismissed, or when the user picks the guest
     * option in CHECKOUT mode.
     */
    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Visual states for one digit slot, applied by setDigitState.
     */
    enum DigitState {
        CURRENT, EMPTY, FILLED, VALID, INVALID
    }

    // CHECKOUT offers continuing as guest, DETACHED only offers cancel
    public enum ValidationType {
        CHECKOUT, DETACHED
    }

    /**
     * Hides the error, then returns if an earlier authorization is still running, so a code
     * completed again during a request is not sent a second time. Otherwise it sends userEmail and
     * the six characters. The callback receives the digit views and sequence to recolor them, an
     * AuthPreferences whose stored email onAuthorized compares with userEmail, and the container
     * view passed here as validateButton.
     */
    private void submitCode(final View validateButton, final View[] digitViews, final CharSequence sequence) {
        final AuthPreferences authPreferences = new AuthPreferences(getActivity());
        errorContainer.setVisibility(View.INVISIBLE);
        if(AppUtils.isRunning(authTask)) return;
        authTask = new AuthorizationTask(userEmail, sequence.toString(), new SubmitCallback(this, digitViews, sequence, authPreferences, validateButton));
        authTask.execute();
    }

    /**
     * Returns the cached origin when set. Otherwise it formats the origin argument into the base
     * category string and caches the result. Without that argument it formats defaultScreen on
     * each call and caches nothing.
     */
    private String getAnalyticsOrigin() {
        if(!FormatUtils.instance.isBlank(origin)) {
            return origin;
        } else if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")) {
            origin = getString(StringRes.ga_zoom_base_category, getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
            return origin;
        } else {
            return getString(StringRes.ga_zoom_base_category, defaultScreen);
        }
    }

    /**
     * Same lookup as getAnalyticsOrigin, but the argument is used unformatted and the fallback is
     * defaultScreen itself.
     */
    private String getAnalyticsScreen() {
        if(!FormatUtils.instance.isBlank(screenName)) {
            return screenName;
        } else if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
            screenName = getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name");
            return screenName;
        } else {
            return defaultScreen;
        }
    }

    /**
     * The hidden EditText holds the real text and the six views only display it. The length filter
     * caps it at six characters, so the watcher sees a length of 6 at most and submits at exactly
     * 6.
     */
    private void setupCodeInputs(final View containerView) {
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeInput.requestFocus();
        ViewHelper.instance.toggleKeyboard(getActivity());
        final View[] digitViews = new View[6];
        digitViews[0] = containerView.findViewById(ResourceIds.checkout_validation_code_one);
        digitViews[1] = containerView.findViewById(ResourceIds.checkout_validation_code_two);
        digitViews[2] = containerView.findViewById(ResourceIds.checkout_validation_code_three);
        digitViews[3] = containerView.findViewById(ResourceIds.checkout_validation_code_four);
        digitViews[4] = containerView.findViewById(ResourceIds.checkout_validation_code_five);
        digitViews[5] = containerView.findViewById(ResourceIds.checkout_validation_code_six);
        // Only the first slot is styled at start. The others keep their layout look until the
        // first text change redraws all six.
        setDigitState(digitViews[0], '0', DigitState.CURRENT);
        for (int i = 0; i < 6; i++) {
            // Tapping any slot refocuses the hidden input and opens the keyboard, because the
            // slots themselves take no text.
            digitViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    codeInput.requestFocus();
                    ViewHelper.instance.showKeyboard(view.getContext(), codeInput);
                }
            });
            // A long press pastes clipboard text with everything but ASCII digits removed, and
            // the LengthFilter keeps the first 6 characters. For example, "12-34 56" becomes
            // "123456". Reaching 6 characters submits through the text watcher.
            digitViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final String clipboardText = AppUtils.getClipboardText(CheckoutValidationDialog.this.getContext());
                    final String cleanText = clipboardText.replaceAll("[^0-9]", "");
                    codeInput.setText(cleanText);
                    return true;
                }
            });
        }
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Redraws every slot from the current text, with no validity, before deciding
                // whether to submit.
                updateDigits(digitViews, charSequence, null);
                if (charSequence.length() == 6) {
                    // CODE COMPLETED SUBMIT THE CODE
                    submitCode(containerView, digitViews, charSequence);
                } else {
                    // Fewer than six characters clears the error from the last attempt. The static
                    // field can be null here after onDestroyView has cleared it.
                    if(errorContainer != null) {
                        errorContainer.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Called on pause, on stop, before dismissal and after success, so the keyboard opened for the
     * hidden input does not stay up once the dialog is gone.
     */
    final void hideKeyboard() {
        ViewHelper viewHelper = ViewHelper.instance;
        viewHelper.hideKeyboard(getActivity());
        viewHelper.hideKeyboardFromView(codeInput);
    }

    /**
     * Closes this dialog and then shows FreezeDialog with the security freeze message. When that
     * dialog is dismissed, this dialog's dismissListener is told.
     */
    final void showFreezeDialog(View validateButton) {
        hideKeyboard();
        dismiss();
        FreezeDialog freeze = new FreezeDialog();
        Bundle b = new Bundle();
        b.putString("freeze.user.text", getString(StringRes.security_freeze_email));
        freeze.setArguments(b);
        freeze.showDialog(getFragmentManager(), new FreezeDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Makes the given container visible with the message in its error text and counts the attempt.
     * SubmitCallback passes the static errorContainer on a 401.
     */
    final void showError(View container, String message) {
        attempts++;
        container.setVisibility(View.VISIBLE);
        TextView errorText = (TextView) container.findViewById(ResourceIds.checkout_balloon_error_msg);
        errorText.setText(message);
    }

    /**
     * Example with text "123": slots 0 to 2 are FILLED with their digits, slot 3 is CURRENT, and
     * slots 4 and 5 are EMPTY. With six characters all slots are FILLED and none is CURRENT. A
     * non-null valid then repaints every slot VALID or INVALID using sequence.charAt(i), so the
     * sequence must be at least as long as digitViews, as the submitted six-character code is.
     */
    final void updateDigits(final View[] digitViews, CharSequence sequence, Boolean valid) {
        for (int i = 0; i < digitViews.length; i++) {
            if (sequence.length() > i) {
                setDigitState(digitViews[i], sequence.charAt(i), DigitState.FILLED);
            } else if (sequence.length() == i) {
                setDigitState(digitViews[i], '0', DigitState.CURRENT);
            } else {
                setDigitState(digitViews[i], '0', DigitState.EMPTY);
            }
        }
        if (valid != null) {
            DigitState state = DigitState.INVALID;
            if (valid) {
                state = DigitState.VALID;
            }
            if (digitViews.length > 0) {
                for (int i = 0; i < digitViews.length; i++) {
                    setDigitState(digitViews[i], sequence.charAt(i), state);
                }
            }
        }
    }

    /**
     * Pins the window to the top center, asks for the keyboard to show, and sets the width and
     * vertical offset from dimension resources converted with dimensionToPx.
     */
    private void setupDialogProperties(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewHelper.instance.dimensionToPx(getContext(), getContext().getResources().getDimension(DimenRes.checkout_validate_layout_min_width)), LinearLayout.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        params.y = ViewHelper.instance.dimensionToPx(getContext(), getContext().getResources().getDimension(DimenRes.checkout_validate_code_margin_top));
        this.getDialog().getWindow().setAttributes(params);
    }

    /**
     * Looks up the dialog already in fm under the shared tag, such as one restored after
     * recreation, and gives it the new listeners. This instance's own fields are untouched, and
     * nothing happens when no dialog is found.
     */
    public void attachListeners(FragmentManager fm, SuccessListener successListener, FreezeDialog.OnDismissListener onDismissListener) {
        CheckoutValidationDialog dialog = (CheckoutValidationDialog) fm.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code");
        if (dialog != null) {
            dialog.setSuccessListener(successListener);
            dialog.setDismissListener(onDismissListener);
        }
    }

    /**
     * Shows this instance only when no fragment with the tag exists. A second call while one is
     * showing does nothing, and that includes not updating its listeners. The fields are assigned
     * after show(), but show() only commits a transaction that runs later, so they are in place
     * before onCreateView reads the email and type.
     */
    public void showValidation(FragmentManager fm, String email, ValidationType type, SuccessListener successListener, FreezeDialog.OnDismissListener onDismissListener) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code");
        if (dialog == null) {
            CheckoutValidationDialog codeDialog = this;
            codeDialog.show(fm, "com.galsalin.zoomandroid.dialog.checkout.validation.code");
            this.dismissListener = onDismissListener;
            this.successListener = successListener;
            validationType = type;
            userEmail = email;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        super.onCreateView(inflater, parent, state);
        // Restored origin and screen name are written back into the arguments so the analytics
        // getters find them. The email is restored only when arguments exist, while the type below
        // is restored from state alone.
        if(state != null && getArguments() != null) {
            if (state.containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")) {
                getArguments().putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", state.getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
            }
            if (state.containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
                getArguments().putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", state.getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name"));
            }
            if (state.containsKey("com.galsalin.saved.email")) {
                userEmail = state.getString("com.galsalin.saved.email");
            }
        }
        if (state != null && state.containsKey("com.galsalin.saved.validation.type")) {
            validationType = ValidationType.valueOf(state.getString("com.galsalin.saved.validation.type"));
        }
        // Attempts start again at zero each time the view is built.
        attempts = 0;
        View containerView = inflater.inflate(LayoutRes.fragment_checkout_validate_user, parent, false);
        progressBar = (ProgressBar) containerView.findViewById(ResourceIds.checkout_validation_progress);
        ViewHelper.instance.setProgressColor(progressBar, ColorRes.neutral_high);
        // Overwrites the static field with this view's container, which SubmitCallback and the
        // text watcher use.
        errorContainer = containerView.findViewById(ResourceIds.checkout_error_container);
        setupDialogProperties(getDialog());
        TextView emailText = (TextView) containerView.findViewById(ResourceIds.checkout_validation_user_text);
        codeInput = (EditText) containerView.findViewById(ResourceIds.checkout_validate_invisible_input);
        // Without an email the code inputs get no filter, click handlers or watcher, so nothing
        // can be submitted. The event is only logged.
        if (!FormatUtils.instance.isBlank(userEmail)) {
            emailText.setText(getString(StringRes.checkout_validate_user_code_x, userEmail));
            setupCodeInputs(containerView);
        } else {
            ErrorReporter.instance.logMessage(TAG + ": User entered fragment without a valid user email and this should never happen this could be a savedInstance state problem");
        }
        // A null type, left when neither showValidation nor saved state set one, takes the cancel
        // branch below.
        if (ValidationType.CHECKOUT.equals(validationType)) {
            AnalyticsHelper.instance.trackEventWithIndex(getActivity(), getAnalyticsOrigin(), getAnalyticsOrigin(), getAnalyticsOrigin(), null, AbTestNames.MKP_PURCHASE_TYPE, getString(StringRes.ga_zoom_checkout_purchase_type_validation_code));
            final TextView checkoutLoginGuest = (TextView) containerView.findViewById(ResourceIds.checkout_validate_change_method);
            // The guest option dismisses the dialog and reports success without any code being
            // checked.
            checkoutLoginGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    if(isAdded()) {
                        dismissAllowingStateLoss();
                    }
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                    AnalyticsHelper.instance.trackEventWithIndex(getActivity(), getAnalyticsOrigin(), getString(StringRes.ga_zoom_checkout_validation_guest_action), getString(StringRes.ga_zoom_checkout_validation_guest_label), null, AbTestNames.MKP_PURCHASE_TYPE, getString(StringRes.ga_zoom_checkout_purchase_type_user_as_guest));
                }
            });
        } else {
            // In DETACHED mode the same link is relabeled with the cancel string and only
            // dismisses, without calling successListener.
            TextView changeMethod = (TextView) containerView.findViewById(ResourceIds.checkout_validate_change_method);
            changeMethod.setText(getString(StringRes.cancel));
            changeMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    if(isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
        // ANALYTICS: SCREEN VIEW
        AnalyticsHelper.instance.trackScreenView(getAnalyticsScreen(), getActivity());
        return containerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle arguments) {
        // Saves the values that onCreateView restores. The email is always written, even when
        // empty, and the type is written only when set.
        if(getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")){
            arguments.putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
        }
        if(getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")){
            arguments.putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name"));
        }
        arguments.putString("com.galsalin.saved.email", userEmail);
        if (validationType != null) {
            arguments.putString("com.galsalin.saved.validation.type", validationType.name());
        }
        super.onSaveInstanceState(arguments);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the running authorization task and the network request when the dialog stops.
        // SubmitCallback also checks isAdded before it touches views.
        AppUtils.cancelTask(authTask);
        NetworkUtils.INSTANCE.cancelInstance(networkRequest);
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        // Clears the static container only if it is still this view's, so a container set by a
        // newer instance stays in place.
        if (getView() != null && errorContainer == getView().findViewById(ResourceIds.checkout_error_container)) {
            errorContainer = null;
        }
        super.onDestroyView();
    }

    /**
     * attachListeners uses this to rewire a restored dialog.
     */
    public void setDismissListener(FreezeDialog.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }
}
