/*
 * Shows a six-box confirmation-code dialog for one email and collects the digits through a single
 * hidden EditText whose text is mirrored into the boxes. Once six characters are present it
 * submits them to the login API on a background task. showValidationCode must be called to display
 * it, because it stores the email, listeners and presentation type that onCreateView and the
 * submit path read later. On success the authorization is stored, the saved user may be refreshed
 * and the success listener runs; a 401 marks the boxes red, and 403 or 429 swaps this dialog for a
 * freeze dialog. The analytics keys and email survive recreation through onSaveInstanceState and
 * onCreateView.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.AuthDTO;
import com.galsalin.api.application.core.dto.BasicUserInformationDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.AuthStore;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.PurchaseType;
import com.galsalin.zoomandroid.util.StorageScope;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class UserValidationCode extends DialogFragment {
    static final String TAG = UserValidationCode.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; each onCreateView replaces it with the newest
     * inflated container, and the text watcher, submitCode and onError all reach it through the
     * class.
     */
    static View errorContainer;

    private String validationOrigin;
    private String validationScreenName;

    ValidationCallback successListener;
    DialogDismissListener dismissListener;

    private DialogPresentation purchaseType;

    private String defaultScreenName = "ValidacaoDispositivo";
    /**
     * Reset to 0 in onCreateView and incremented once per showError call.
     */
    private int errorCount = 0;

    /**
     * Filled by showValidationCode or restored from saved state; when it is empty, onCreateView
     * skips setupInputs and no code can be typed.
     */
    String userEmail = "";

    /**
     * Runs from onCreateView, before the fragment installs the returned view as dialog content,
     * which requestWindowFeature requires. The width comes from a dimension resource and the
     * height wraps the content.
     */
    private void configureDialog(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(
                (int) getContext().getResources().getDimension(R.dimen.checkout_validate_layout_min_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With top gravity, params.y pushes the dialog down from the top edge by the margin
        // dimension; getDialog() is the same dialog passed in when called from onCreateView.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.y = (int) getContext().getResources().getDimension(R.dimen.checkout_validate_code_margin_top);
        getDialog().getWindow().setAttributes(params);
    }
    
    private void setupInputs(final View view) {
        // The hidden field holds the real typed text; the six boxes only display it.
        final EditText invisibleEditText = (EditText) view.findViewById(R.id.checkout_validate_invisible_input);
        // Capping input at six characters matches the box count and keeps every charAt in
        // updateCodeBoxes within range.
        invisibleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6) });
        invisibleEditText.requestFocus();
        ViewUtils.openKeyboard(getActivity());

        View input1 = view.findViewById(R.id.checkout_validation_code_one);
        View input2 = view.findViewById(R.id.checkout_validation_code_two);
        View input3 = view.findViewById(R.id.checkout_validation_code_three);
        View input4 = view.findViewById(R.id.checkout_validation_code_four);
        View input5 = view.findViewById(R.id.checkout_validation_code_five);
        View input6 = view.findViewById(R.id.checkout_validation_code_six);
        final View[] inputs = {input1, input2, input3, input4, input5, input6 };

        // Before anything is typed, the first box is marked current and shows the placeholder '0'.
        setCodeBoxState(input1, '0', CodeBoxState.CURRENT);

        // The boxes are not editable, so tapping any of them refocuses the hidden field and raises
        // the keyboard.
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invisibleEditText.requestFocus();
                    ViewUtils.showKeyboard(v.getContext(), invisibleEditText);
                }
            });

            // A long press puts the device name, stripped to letters, digits and spaces, into the
            // hidden field. setText runs the length filter, so "Pixel 7a" becomes "Pixel " (six
            // characters), and the watcher then submits it as a code.
            inputs[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String deviceName = CollectionUtils.getDeviceName(getContext());
                    deviceName = deviceName.replaceAll("[^A-Za-z0-9 ]", "");
                    Log.e(TAG, deviceName);
                    invisibleEditText.setText(deviceName);
                    return true;
                }
            });
        }

        invisibleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Passing null for valid redraws the boxes only as filled, current or empty, never
                // green or red.
                updateCodeBoxes(inputs, s, null);
                // Submission fires each time the text reaches exactly six characters, so deleting
                // one digit and retyping it submits again.
                if (s.length() == 6) {
                    submitCode(view, inputs, s);
                } else {
                    // Hide the error once the code is no longer complete
                    if (errorContainer != null)
                        errorContainer.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The digit is written for every state; current and empty boxes receive the placeholder '0' in
     * the half-opacity colour, while the underline colour marks the state.
     */
    private void setCodeBoxState(View boxLayout, char digit, CodeBoxState state) {
        CustomTypeFaceTextView codeText =  (CustomTypeFaceTextView) boxLayout.findViewById(R.id.checkout_validate_code_text);
        codeText.setText(String.valueOf(digit));
        LinearLayout boxUnderline = (LinearLayout) boxLayout.findViewById(R.id.checkout_validate_code_underline);

        switch (state) {
            case CURRENT:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_input_highlight_underline));
                break;
            case FILLED:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                break;
            case EMPTY:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                break;
            case VALID:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_zoom));
                break;
            case INVALID:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_zoom_text));
                break;
            default:
                codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                boxUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                break;
        }
    }

    /**
     * Makes the given container visible, sets its balloon message and counts the call.
     */
    final void showError(View view, String message) {
        ++errorCount;
        view.setVisibility(View.VISIBLE);
        CustomTypeFaceTextView errorMessage = (CustomTypeFaceTextView)view.findViewById(R.id.checkout_balloon_error_msg);
        errorMessage.setText(message);
    }

    /**
     * Runs the login call and optional user refresh off the main thread; onResult handles a
     * completed call and onError handles an API failure, and onError returns early instead of
     * updating a detached fragment.
     */
    private void submitCode(final View view, final View[] inputs, final CharSequence code) {
        final ActivityStateHelper activityStateHelper = new ActivityStateHelper(getActivity());
        // Hides any earlier error before a new attempt starts.
        errorContainer.setVisibility(View.INVISIBLE);
        ActivityAsyncTask<Void, Void, AuthorizationDTO> validationTask = new ActivityAsyncTask<Void, Void, AuthorizationDTO>(getActivity(), true) {
            @Override
            protected AuthorizationDTO runInBackground(Void... params) {
                // The request starts from the stored auth DTO plus this dialog's email and the
                // typed code. The returned authorization is stored privately before the user
                // refresh runs.
                AuthDTO authDTO = AuthStore.createAuthDTO();
                authDTO.setEmail(userEmail);
                authDTO.setConfirmationCode(code.toString());
                AuthorizationDTO authorization = ApiServiceProvider.getService().login(authDTO);
                AuthStore.store(StorageScope.PRIVATE, authorization);
                if (!userEmail.equals(activityStateHelper.getEmail())) {
                    // Refresh the stored user when the validated email differs from the current one
                    BasicUserInformationDTO user = ApiServiceProvider.getService().getBasicUserInfo(activityStateHelper, activity);
                    UserApiDTO userApiDTO = new UserApiDTO();
                    userApiDTO.setId(user.getId());
                    userApiDTO.setEmail(userEmail);
                    // For example, first "Ana" with an empty last name gives "Ana", while an empty
                    // first name with last "Lima" gives " Lima", because the space is added only
                    // before a non-empty last name.
                    String firstName = user.getFirstName();
                    String lastName = user.getSecondName();
                    firstName = (StringUtils.isEmpty(firstName) ? "" : firstName);
                    lastName = (StringUtils.isEmpty(lastName) ? "" : " " + lastName);
                    userApiDTO.setName(firstName.concat(lastName));
                    userApiDTO.setHasMKPOrders(user.isHasMKPOrders());
                    // The helper's current user is replaced with the new email, the device UUID
                    // from the login and the rebuilt user record.
                    activityStateHelper.updateUser(getActivity(), userApiDTO.getEmail(), authorization.getDeviceUuid(), userApiDTO);
                }

                return authorization;
            }

            @Override
            protected void onResult(AuthorizationDTO authorization) {
                ViewUtils.dismissProgress(progressDialog);
                // A set error means onError has already dealt with the failure; a detached
                // fragment has no context for the steps below.
                if (error != null || !isAdded()) {
                    return;
                }

                // A null authorization with no error falls through to the generic toast.
                if (authorization != null) {
                    // Every box turns green; code is known to hold six characters here because
                    // submitCode is only reached at that length.
                    updateCodeBoxes(inputs, code, true);
                    ViewUtils.hideKeyboard(getContext(), view);
                    ActivityStateHelper helper = new ActivityStateHelper(getContext());
                    helper.saveDeviceUuid(authorization.getDeviceUuid());
                    // Dismissing with state loss allowed avoids an exception when the activity has
                    // already saved its state; the success listener runs afterwards.
                    if (isAdded()) dismissAllowingStateLoss();
                    successListener.onSuccess();
                } else {
                    Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onError(ApiError cause) {
                if (!isAdded()) {
                    return;
                }
                switch(cause.getStatusCode()) {
                    case 401:
                        showError(UserValidationCode.errorContainer, getString(R.string.checkout_challenge_invalid_code));
                        // The typed text stays in place and all six underlines turn red; the error
                        // hides only after a deletion makes the length differ from six.
                        updateCodeBoxes(inputs, code, false);
                        break;
                    case 403:
                    // Both statuses lead to the freeze dialog instead of an inline error.
                    case 429:
                        showSecurityFreezeDialog(view);
                        break;
                    default:
                        Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }
        };
        validationTask.execute();
    }

    /**
     * Boxes before the text length show the typed characters, the box at the length is current,
     * and later boxes are empty. For "12", boxes one and two show '1' and '2', box three is
     * current and boxes four to six are empty. A non-null valid then recolours all six and needs
     * six characters.
     */
    private void updateCodeBoxes(View[] inputs, CharSequence enteredCode, Boolean valid) {
        for (int i = 0; i < inputs.length; i++) {
            if (enteredCode.length() > i) {
                setCodeBoxState(inputs[i], enteredCode.charAt(i), CodeBoxState.FILLED);
            } else if (enteredCode.length() == i) {
                setCodeBoxState(inputs[i], '0', CodeBoxState.CURRENT);
            } else {
                setCodeBoxState(inputs[i], '0', CodeBoxState.EMPTY);
            }
        }

        if (valid != null) {
            CodeBoxState state = valid ? CodeBoxState.VALID : CodeBoxState.INVALID;
            for (int i = 0; i < inputs.length; i++) {
                setCodeBoxState(inputs[i], enteredCode.charAt(i), state);
            }
        }
    }


    /**
     * Closes this dialog and opens the freeze dialog with its message argument. When the freeze
     * dialog is dismissed, that event is forwarded to this dialog's dismiss listener, if one is
     * set.
     */
    final void showSecurityFreezeDialog(View view) {
        ViewUtils.hideKeyboard(getContext(), view);
        dismiss();
        SecurityFreezeUser freeze = new SecurityFreezeUser();
        Bundle bundle = new Bundle();
        bundle.putString("freeze.user.text", getString(R.string.security_freeze_email));
        freeze.setArguments(bundle);

        freeze.showWithListener(getFragmentManager(), new DialogDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * The first lookup formats the argument origin into the base category string and caches the
     * result in validationOrigin, so later calls return the formatted value directly. Without that
     * argument, the default screen name is formatted on every call and nothing is cached.
     */
    final String getGaCategory() {
        String category;
        if (!StringUtils.isEmpty(validationOrigin)) {
            category = validationOrigin;
        } else if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")) {
            validationOrigin = getString(R.string.ga_zoom_base_category, getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
            category = validationOrigin;
        } else {
            category = getString(R.string.ga_zoom_base_category, defaultScreenName);
        }

        return category;
    }

    /**
     * Unlike getGaCategory, the argument value is cached and returned raw, with no formatting.
     */
    private String getGaScreenName() {
        String screenName;
        if (!StringUtils.isEmpty(validationScreenName)) {
            screenName = validationScreenName;
        } else if (getArguments()  != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
            validationScreenName = getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name");
            screenName = validationScreenName;
        } else {
            screenName = defaultScreenName;
        }

        return screenName;
    }

    /**
     * Attaches listeners when a validation dialog is already shown under the validation tag of the {@link
     * FragmentManager}.
     *
     * @param fragmentManager the manager to search for the current visible fragment
     * @param successListener the listener to receive a callback after the user enters a valid code
     * @param dismissListener a listener to receive events if the user dismisses the current fragment
     */
    public void attachListeners(FragmentManager fragmentManager, ValidationCallback successListener,
                                DialogDismissListener dismissListener) {

        // The listeners go onto the fragment found under the shared tag, not onto this instance;
        // if nothing is found, nothing changes.
        UserValidationCode dialog = (UserValidationCode) fragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code");
        if (dialog != null) {
            dialog.setSuccessListener(successListener);
            dialog.setDismissListener(dismissListener);
        }
    }

    public void showValidationCode(FragmentManager fragmentManager, String email, DialogPresentation purchaseType,
                                   ValidationCallback successListener, DialogDismissListener dismissListener) {
        DialogFragment validator = (DialogFragment) fragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code");
        // When a fragment already exists under the tag, nothing is shown and none of the arguments
        // are stored; callers can then use attachListeners.
        if (validator == null) {
            this.show(fragmentManager, "com.galsalin.zoomandroid.dialog.checkout.validation.code");
            // Setting these just after show() still precedes onCreateView, because show commits
            // its transaction asynchronously.
            this.dismissListener = dismissListener;
            this.successListener  = successListener;
            this.purchaseType = purchaseType;
            userEmail = email;
        }
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSuccessListener(ValidationCallback successListener) {
        this.successListener = successListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The restore runs only when an arguments bundle exists, so without one the saved email is
        // not recovered either.
        if (savedInstanceState != null && getArguments() != null) {
            if (savedInstanceState.containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")) {
                getArguments().putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", savedInstanceState.getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
            }

            if (savedInstanceState.containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
                getArguments().putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", savedInstanceState.getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name"));
            }

            if (savedInstanceState.containsKey("com.galsalin.saved.email")) {
                if (savedInstanceState.containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
                    getArguments().putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", savedInstanceState.getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name"));
                }
                userEmail = savedInstanceState.getString("com.galsalin.saved.email");
            }
        }

        errorCount = 0;
        View root = inflater.inflate(R.layout.fragment_checkout_validate_user, container, false);
        // The static container now points at this view, replacing one left by any earlier
        // instance.
        errorContainer = root.findViewById(R.id.checkout_error_container);
        configureDialog(getDialog());

        CustomTypeFaceTextView userText = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_validation_user_text);
        // Inputs are wired only when an email is known; otherwise the dialog shows with no code
        // entry and a crash-report log line.
        if (!StringUtils.isEmpty(userEmail)) {
            userText.setText(getString(R.string.checkout_validate_user_code_x, userEmail));
            setupInputs(root);
        } else {
            CrashReporter.log(TAG + ": User entered fragment without a valid user email and this should never happen this could be a savedInstance state problem");
        }

        // In checkout, the change-method button dismisses the dialog and calls the success
        // listener without validating, then tracks the guest purchase event. In any other
        // presentation the same button is relabelled as cancel and only dismisses.
        if (DialogPresentation.CHECKOUT.equals(purchaseType)) {
            AnalyticsTracker.trackEvent(getActivity(), getGaCategory(), getGaCategory(),
                    getGaCategory(), null, PurchaseType.MKP_PURCHASE_TYPE,
                    getString(R.string.ga_zoom_checkout_purchase_type_validation_code));

            View changeMethod = root.findViewById(R.id.checkout_validate_change_method);
            changeMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.hideKeyboard(getContext(), v);
                    if (isAdded()) dismissAllowingStateLoss();
                    successListener.onSuccess();
                    AnalyticsTracker.trackEvent(getActivity(), getGaCategory(),
                            getString(R.string.ga_zoom_checkout_validation_guest_action),
                            getString(R.string.ga_zoom_checkout_validation_guest_label), null,
                            PurchaseType.MKP_PURCHASE_TYPE,
                            getString(R.string.ga_zoom_checkout_purchase_type_user_as_guest));
                }
            });
        } else {
            CustomTypeFaceTextView changeMethod = (CustomTypeFaceTextView) root.findViewById(R.id.checkout_validate_change_method);
            changeMethod.setText(getString(R.string.cancel));
            changeMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.hideKeyboard(getContext(), v);
                    if (isAdded()) dismissAllowingStateLoss();
                }
            });
        }

        // The screen view is tracked again each time the view is recreated.
        AnalyticsTracker.trackScreen(getGaScreenName(), getActivity());
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The argument keys and the email are copied out so onCreateView can put them back after
        // recreation.
        if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.origin")) {
            outState.putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.origin"));
        }

        if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name")) {
            outState.putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name"));
        }

        outState.putString("com.galsalin.saved.email", userEmail);

        super.onSaveInstanceState(outState);
    }
}
