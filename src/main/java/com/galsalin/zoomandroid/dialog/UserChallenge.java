/*
 * Shows a dialog pinned near the top of the screen that asks for a three-digit code, mirrors the
 * typed digits into three boxes, and sends the code to ServiceClient.authorize in an ApiTask.
 * showChallenge shows the dialog and stores the callback, and onCreateView wires the hidden input,
 * the OK button, the Enter key and the Cancel button. A success saves the authorization and calls
 * onValidated. A 401 shows an inline error that grows stronger from the second failure on, while a
 * 403 or 429 clears the user's session and opens a freeze dialog. The shared authTask field stops
 * overlapping requests and is cancelled when the dialog is cancelled.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsalin.api.application.core.dto.AuthDTO;
import com.galsalin.api.application.data.local.UserSession;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.errors.RequestException;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.util.AnalyticsUtil;
import app.resources11.ApiTask;
import com.galsalin.zoomandroid.util.AuthUtil;
import com.galsalin.zoomandroid.util.ServiceClient;
import com.galsalin.zoomandroid.util.SessionUtil;
import com.galsalin.zoomandroid.util.StorageScope;
import com.galsalin.zoomandroid.util.TextUtil;
import com.galsalin.zoomandroid.util.UiUtil;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

/**
 * Digits are typed into one hidden EditText, so the three boxes only display its text and never
 * take input themselves.
 */
public class UserChallenge extends DialogFragment {

    private static final String TAG = UserChallenge.class.getSimpleName();
    /**
     * Caches the analytics category that getCategory builds from the arguments; getScreenName also
     * reads it to choose its branch.
     */
    private String origin;
    private String screenName;
    /**
     * Set by showChallenge only when the dialog is actually shown, so every use checks it for
     * null.
     */
    ChallengeCallback callback;
    /**
     * Counts calls to showError; onCreateView resets it so each new view starts at zero.
     */
    private int errorCount = 0;
    /**
     * Filled by setupInput and repainted on both the success and error paths, so it must be set
     * before any request returns.
     */
    View[] codeViews;
    EditText invisibleInput;
    View errorContainer;
    /**
     * Holds the latest request; its status decides whether a new submit may start, whether keys
     * are swallowed, and whether cancel must stop it.
     */
    ApiTask<Void, Void, AuthorizationDTO> authTask;
    /**
     * Fallback used by both getCategory and getScreenName when no argument is present.
     */
    private String defaultScreen = "ChallangeEdicaoDados";

    /**
     * Uses the cached origin if it is non-empty, otherwise formats the origin argument into
     * ga_zoom_base_category and caches the result. With no argument it formats defaultScreen into
     * that string on every call without caching it.
     */
    final String getCategory() {
        String category = "";
        if (!TextUtil.isEmpty(origin)) {
            category = origin;

        } else if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.challenge.origin")) {
            String arg = getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.challenge.origin");
            origin = getString(R.string.ga_zoom_base_category, arg);
            category = origin;
        } else
            category = getString(R.string.ga_zoom_base_category, defaultScreen);

        return category;
    }

    private void configureDialog(Dialog dialog) {

        // Anchors the window at the top and asks for the soft keyboard to be visible as soon as
        // the window opens.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // A touch outside the dialog cancels it, which goes through onCancel and stops a pending
        // request.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Shifts the top-anchored window down by the checkout_challenge_margin_top dimension,
        // using the same dialog that onCreateView passed in.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.y = getContext().getResources().getDimensionPixelSize(R.dimen.checkout_challenge_margin_top);
        getDialog().getWindow().setAttributes(params);

    }

    /**
     * Closes this dialog, wipes the stored user data, and saves an emptied UserSession before the
     * freeze dialog appears. onBlocked runs only when that freeze dialog is dismissed, not at
     * once.
     */
    private void freezeUserAndDismiss(View view) {
        UiUtil.hideKeyboard(getContext(), view);
        dismiss();
        SessionUtil.clearUserData(getContext());
        UserSession activityStateHelper = new UserSession(getContext());
        activityStateHelper.clear();
        activityStateHelper.save(getContext());
        new SecurityFreezeUser().showDialog(getFragmentManager(), new DialogDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onBlocked();
                }
            }
        });
    }

    /**
     * Writes the character and colours the text and underline for the given state. EMPTY and any
     * unlisted state share the dimmed look, and callers pass '0' as a placeholder for unfilled
     * boxes.
     */
    private void setDigitState(View target, char digit, DigitState state) {
        CustomTypeFaceTextView digitView = (CustomTypeFaceTextView) target.findViewById(R.id.checkout_validate_code_text);
        digitView.setText(String.valueOf(digit));
        LinearLayout digitUnderline = (LinearLayout) target.findViewById(R.id.checkout_validate_code_underline);

        switch (state) {
            case VALID:
                digitView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                digitUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_zoom));
                break;
            case INVALID:
                digitView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                digitUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_zoom_text));
                break;
            case CURRENT:
                digitView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                digitUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_input_highlight_underline));
                break;
            case FILLED:
                digitView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                digitUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_zoom));
                break;
            case EMPTY:
            default:
                digitView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
                digitUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_opac_50_color));
        }
    }

    private void showError(View view, String error) {
        // The counter goes up before the check, so the first error shows the message passed in
        // without the icon. From the second error on, the icon is shown and the message is
        // replaced by checkout_challenge_error_careful.
        errorCount++;
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.checkout_balloon_error_icon).setVisibility(View.GONE);

        CustomTypeFaceTextView message = (CustomTypeFaceTextView) view.findViewById(R.id.checkout_balloon_error_msg);

        if (errorCount >= 2) {
            view.findViewById(R.id.checkout_balloon_error_icon).setVisibility(View.VISIBLE);
            error = getString(R.string.checkout_challenge_error_careful);

        }
        message.setText(error);

    }

    private void submitCode(final EditText validationInput, final View errorContainer) {
        UserSession activityStateHelper = new UserSession(getContext());
        final String code = validationInput.getText().toString();
        // The old error is hidden even when the code is empty and nothing is sent.
        hideView(errorContainer);


        if (!TextUtil.isEmpty(code)) {
            // Guard against concurrent requests. If the request status is not FINISHED return without running the request
            if (authTask == null || authTask.getStatus() == AsyncTask.Status.FINISHED) {
                // The request body comes from the stored session, with the typed code placed on it
                // through setCpf.
                final AuthDTO authObject = AuthUtil.createAuth(activityStateHelper);
                authObject.setCpf(code);
                authTask = new ApiTask<Void, Void, AuthorizationDTO>(getActivity(), true) {
                    @Override
                    protected AuthorizationDTO doRequest(Void... params) {
                        return ServiceClient.getInstance().authorize(authObject);
                    }

                    @Override
                    protected void onFailure(RequestException e) {
                        UiUtil.hideKeyboard(activity);
                        // Status-code handling lives in onApiError, so failure paths share one
                        // place for repainting, clearing and freezing.
                        onApiError(e);
                    }

                    @Override
                    protected void onSuccess(AuthorizationDTO response) {
                        UiUtil.hideKeyboard(activity);

                        // Guard against unexpected response
                        if (error != null || !isAdded())
                            return;

                        AuthorizationDTO authenticated = response;
                        // The authorization is saved before the boxes turn green and before the
                        // callback runs, so the caller sees stored credentials.
                        AuthUtil.saveAuthorization(StorageScope.PRIVATE, authenticated);
                        updateDigits(codeViews, validationInput.getText(), true);
                        if (callback != null) {
                            callback.onValidated();
                        }
                    }
                };
                authTask.execute();
            }
        }
    }

    /**
     * The first pass shows typing progress. Positions below the text length are FILLED with their
     * character, the position equal to the length is CURRENT, and later ones are EMPTY. For "12"
     * in three boxes that gives FILLED 1, FILLED 2, CURRENT 0, and for "123" there is no CURRENT
     * box.
     */
    private void updateDigits(View[] views, CharSequence text, Boolean valid) {
        for (int counter = 0; counter < views.length; counter++) {

            if (text.length() > counter) {
                setDigitState(views[counter], text.charAt(counter), DigitState.FILLED);
            } else if (text.length() == counter) {
                //mark as current if not filled yet
                setDigitState(views[counter], '0', DigitState.CURRENT);
            } else {
                setDigitState(views[counter], '0', DigitState.EMPTY);

            }
        }

        // A null valid means typing feedback only. True or false then repaints every box green or
        // red, using '0' for positions with no character.
        if (valid != null) {
            DigitState state = (valid) ? DigitState.VALID : DigitState.INVALID;

            for (int counter = 0; counter < views.length; counter++) {
                char digit = counter < text.length() ? text.charAt(counter) : '0';
                setDigitState(views[counter], digit, state);

            }

        }
    }

    /**
     * The branch depends on origin, the field getCategory fills, and not on screenName. When
     * origin is set, this returns whatever screenName holds at that moment, otherwise it reads and
     * caches the screen-name argument or falls back to defaultScreen.
     */
    private String getScreenName() {
        String screen = null;
        if (!TextUtil.isEmpty(origin)) {
            screen = screenName;

        } else if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name")) {
             screenName = getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name");
             screen = screenName;
        } else
            screen = defaultScreen;

        return screen;
    }

    /**
     * INVISIBLE keeps the container's space in the layout, so the dialog does not change size when
     * an error comes and goes; a null view is ignored.
     */
    final void hideView(View errorContainer) {
        if (errorContainer != null)
            errorContainer.setVisibility(View.INVISIBLE);
    }

    private void setupInput(View root) {

        final EditText invisibleInput = (EditText) root.findViewById(R.id.checkout_challenge_invisible_input);
        // Three characters, matching the three boxes, so the auto-submit in the watcher fires at
        // most once per full entry.
        invisibleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        invisibleInput.requestFocus();
        UiUtil.forceKeyboard(getActivity());

        View firstView = root.findViewById(R.id.checkout_validation_code_one);
        // The order of this array sets which character each box shows: the first character goes to
        // the first box.
        final View[] codeElements = {firstView, root.findViewById(R.id.checkout_validation_code_two), root.findViewById(R.id.checkout_validation_code_three)};
        codeViews = codeElements;


        setDigitState(firstView, '0', DigitState.CURRENT);
        for (int counter = 0; counter < codeElements.length; counter++) {

            // Tapping any box refocuses the hidden input and raises the keyboard, since the boxes
            // cannot take text themselves.
            codeElements[counter].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invisibleInput.requestFocus();
                    UiUtil.showKeyboard(v.getContext(), invisibleInput);
                }
            });

        }


        invisibleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change repaints the boxes with no verdict. The third character submits at
                // once, and shorter text hides any error still shown from an earlier attempt.
                updateDigits(codeElements, s, null);

                if (s.length() == 3) {
                    submitCode(invisibleInput, errorContainer);
                } else {
                    hideView(errorContainer);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                //ignore
            }
        });
    }

    /**
     * The fragment tag keeps a second copy from opening. If a copy already exists, this instance
     * is neither shown nor given the callback.
     */
    public void showChallenge(FragmentManager fragmentManager, ChallengeCallback callback) {
        DialogFragment exist = (DialogFragment) fragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.challenge");
        if (exist == null) {
            this.show(fragmentManager, "com.galsalin.zoomandroid.dialog.checkout.challenge");
            this.callback = callback;
        }
    }

    public void onApiError(RequestException apiException) {

        // Guard against no attached activity
        if (!isAdded())
            return;

        int code = apiException.getStatusCode();
        // The boxes are painted red before the input is cleared.
        updateDigits(codeViews, invisibleInput.getText(), false);
        // Clearing the text fires the watcher, which repaints the boxes as empty and hides the
        // error container. That is why showError must run after this line, or its error would be
        // hidden at once.
        invisibleInput.setText("");
        switch (code) {
            case 401:
                showError(errorContainer, getString(R.string.checkout_challenge_error));
                break;
            // 403 and 429 are handled the same way: the session is wiped and the freeze dialog
            // takes over.
            case 403:
                freezeUserAndDismiss(invisibleInput);
                break;
            case 429:
                freezeUserAndDismiss(invisibleInput);
                break;
            default:
                // Any other status shows only a generic toast, and errorCount is left unchanged.
                Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void dismiss() {
        // Does nothing while the fragment is not attached; otherwise it hides the keyboard before
        // closing.
        if (isAdded()) {
            if (invisibleInput != null)
                UiUtil.hideKeyboard(getContext(), invisibleInput);
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        super.onCancel(dialog);
        if (invisibleInput != null)
            UiUtil.hideKeyboard(getContext(), invisibleInput);

        // Cancelling by back press or outside touch also cancels a request that is still pending
        // or running, with interruption allowed.
        if (authTask != null) {
            AsyncTask.Status currentStatus = authTask.getStatus();
            if (currentStatus == AsyncTask.Status.RUNNING || currentStatus == AsyncTask.Status.PENDING) {
                authTask.cancel(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_dialog_checkout_challenge, container, false);
        // The window is set up before the view is returned, so the top position and keyboard mode
        // apply when it first shows.
        configureDialog(getDialog());
        errorCount = 0;
        invisibleInput = ((EditText) root.findViewById(R.id.checkout_challenge_invisible_input));
        invisibleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        UiUtil.showKeyboard(getContext(), invisibleInput);

        errorContainer = root.findViewById(R.id.checkout_error_container);
        Button okButton = (Button) root.findViewById(R.id.checkout_challenge_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.trackEvent(getActivity(), getCategory(),
                        getString(R.string.ga_zoom_checkout_challenge_action),
                        getString(R.string.ga_zoom_checkout_challenge_label), null);
                submitCode(invisibleInput, errorContainer);

            }
        });

        invisibleInput.setOnKeyListener(new View.OnKeyListener() {
            /** HARDWARE BUTTON ON KEYBOARD **/
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                // While a request is pending or running, every key is consumed, so digits cannot
                // be typed or deleted until it ends.
                if (authTask != null) {
                    AsyncTask.Status currentStatus = authTask.getStatus();
                    if (currentStatus == AsyncTask.Status.RUNNING || currentStatus == AsyncTask.Status.PENDING) {
                        return true;
                    }
                }
                // Only the key-down Enter submits, so one press does not send the code twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    submitCode(invisibleInput, errorContainer);
                    consumed = true;
                }
                return consumed;
            }
        });

        Button cancelButton = (Button) root.findViewById(R.id.checkout_challenge_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.trackEvent(getActivity(), getCategory(),
                        getString(R.string.ga_zoom_checkout_challenge_cancel_action),
                        getString(R.string.ga_zoom_checkout_challenge_cancel_label), null);
                dismiss();
            }
        });
        // setupInput runs last and fills codeViews, which the request paths repaint.
        setupInput(root);
        AnalyticsUtil.trackScreen(getScreenName(), getActivity());
        return root;
    }
}
