/*
 * Shows a top-anchored dialog that asks for a three-digit code, draws each digit in its own box,
 * and sends the code to an authorization task for the stored user e-mail. Typing the third digit,
 * tapping OK and pressing Enter all go through submitCode, which ignores blank text and does
 * nothing while a task is still running. On success the cached tokens are replaced and
 * Listener.onVerified is called. HTTP errors lead, by status, to an inline error balloon, a
 * session reset followed by a freeze dialog, or a toast. The callbacks use views bound in
 * onCreateView, so they depend on the view having been created.
 */
package checkout3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import analytics2.AnalyticsHelper;
import app.auth.AuthorizationTask;
import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;
import dialogs.FreezeDialog;
import app.resources11.ColorRes;
import app.resources11.DimenRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

public class CheckoutChallengeDialog extends DialogFragment {
    /**
     * Holds the last started task; AppUtils.isRunning on it blocks a second submission and
     * swallows key input while a request is in flight, and onCancel hands it to
     * AppUtils.cancelTask.
     */
    private AuthorizationTask authTask;
    /**
     * The three digit boxes, assigned in setupCodeInput; updateCodeViews styles them by index, so
     * their order is the order of the typed digits.
     */
    private View[] codeViews;
    private Listener listener;
    private ProgressBar progressBar;
    private EditText inputField;
    private View errorContainer;
    /**
     * Counts inline error messages since onCreateView last reset it to zero; from the second
     * message on, showErrorMessage swaps in the stronger warning text and icon.
     */
    private int errorCount = 0;
    /**
     * Filled lazily from the fragment arguments by getScreenName; defaultScreenName below is the
     * fallback for both this and the analytics category.
     */
    private String screenName;
    private String defaultScreenName = "ChallangeEdicaoDados";
    private String gaCategory;

    public CheckoutChallengeDialog() {}

    /**
     * Skips everything when the fragment is not attached, so late calls from callbacks after
     * detach have no effect; otherwise it hides the keyboard before the dialog goes away.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            hideKeyboard();

            super.dismiss();
        }
    }

    /**
     * Shows the dialog only when no fragment with this tag is already in the manager, so a second
     * call while one is showing is ignored and its listener is not stored.
     */
    public void showDialog(FragmentManager fm, Listener listener) {
        if ((DialogFragment) fm.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.challenge") == null) {
            CheckoutChallengeDialog.this.show(fm, "com.galsalin.zoomandroid.dialog.checkout.challenge");
            this.listener = listener;
        }
    }


    /**
     * Reads the current text and hides any old error first; the request starts only for non-blank
     * text with no running task. The dialog is captured once so each callback can disable
     * outside-touch cancelling while the request runs and turn it back on after an error or
     * failure.
     */
    private void submitCode(EditText input, View error) {
        String value = input.getText().toString();
        hideView(error);
        if (!FormatUtils.instance.isBlank(value) && !AppUtils.isRunning(authTask)) {
            Dialog dialog = getDialog();

            // The code answers the challenge for the signed-in buyer (their e-mail), not as a device id.
            authTask = new AuthorizationTask(new AuthPreferences(getContext()).getUserEmail(), value, new AuthorizationTask.Callback() {
                @Override
                public void onStarted() {

                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);
                    }

                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHttpError(HttpException error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    handleHttpError(error);
                }

                @Override
                public void onAuthorized(Authorization auth) {
                    // The attachment check guards getString, views and the listener after the
                    // fragment may have gone; all cached tokens are cleared before the new one is
                    // cached. Passing true paints every box VALID, which reads one character per
                    // box from the input.
                    if(CheckoutChallengeDialog.this.isAdded()) {
                        ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
                        ZoomAuthorizationManager.INSTANCE.cacheToken(auth.getAuthToken());
                        progressBar.setVisibility(View.INVISIBLE);
                        hideKeyboard();

                        updateCodeViews(codeViews, input.getText(), true);
                        if (listener != null) {
                            listener.onVerified();
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    // getString needs an attached fragment, so the toast is shown only while
                    // attached; the progress and touch flag are reset regardless.
                    if(CheckoutChallengeDialog.this.isAdded()) {
                        Toast.makeText(getActivity(), getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
                    }
                }
            });

            authTask.execute();
        }
    }

    /**
     * Returns the cached category when set; otherwise formats the origin argument into the base
     * category string and caches it. Without that argument it formats defaultScreenName on every
     * call and caches nothing.
     */
    private String getGaCategory() {
        if(!FormatUtils.instance.isBlank(gaCategory)){
            return gaCategory;
        }

        if(getArguments()!= null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.challenge.origin")) {
            gaCategory = getString(StringRes.ga_zoom_base_category, getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.challenge.origin"));
        } else {
            return getString(StringRes.ga_zoom_base_category, defaultScreenName);
        }

        return gaCategory;
    }

    /**
     * Same lookup as getGaCategory but for the screen name: a non-blank cached value wins, then
     * the screen-name argument (cached), then defaultScreenName uncached.
     */
    private String getScreenName() {
        if(!FormatUtils.instance.isBlank(screenName)){
            return screenName;
        }

        if(getArguments()!= null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name")) {
            screenName = getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.challenge.screen.name");
        } else {
            return defaultScreenName;
        }

        return screenName;
    }

    /**
     * The hidden field receives the keystrokes while the three boxes only display them; the length
     * filter of 3 matches the box count, so the text never indexes past the last box.
     */
    private void setupCodeInput(View view) {
        // receives the input
        EditText invisibleInput = view.findViewById(ResourceIds.checkout_challenge_invisible_input);

        // configures maximum size of input (it is always 3)
        invisibleInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)
        });
        invisibleInput.requestFocus();
        ViewHelper.instance.toggleKeyboard(getActivity());

        // validation codes
        View one = view.findViewById(ResourceIds.checkout_validation_code_one);
        View two = view.findViewById(ResourceIds.checkout_validation_code_two);
        View three = view.findViewById(ResourceIds.checkout_validation_code_three);
        View[] views = new View[]{one, two, three};
        codeViews = views;
        // Starts with the first box marked CURRENT showing the '0' placeholder, matching what
        // updateCodeViews gives for empty text.
        styleCodeView(one, '0', CodeState.CURRENT);

        // focus trigger
        for (int index = 0; index < views.length; index++) {
            // Tapping any box refocuses the hidden field and reopens the keyboard, since the boxes
            // themselves take no text.
            views[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invisibleInput.requestFocus();
                    ViewHelper.instance.showKeyboard(view.getContext(), invisibleInput);
                }
            });
        }

        invisibleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Restyles the boxes on every change, then submits as soon as the third digit arrives;
            // any shorter text hides the error, so editing clears a shown message. Example: typing
            // "12" gives FILLED '1', FILLED '2', CURRENT '0'.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateCodeViews(views, charSequence, null);
                if (charSequence.length() == 3) {
                    submitCode(invisibleInput, errorContainer);
                } else {
                    hideView(errorContainer);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    /**
     * Hides the keyboard both through the activity and through the input field's own view.
     */
    private void hideKeyboard() {
        ViewHelper.instance.hideKeyboard(getActivity());
        ViewHelper.instance.hideKeyboardFromView(inputField);
    }

    /**
     * Paints the boxes INVALID only when the text fills every box, because the validity pass reads
     * one character per box. Clearing the field then fires the text watcher, which restyles the
     * boxes as empty and hides the error container, so the status-specific message is shown after
     * that.
     */
    public void handleHttpError(HttpException error) {
        if(isAdded()){
            updateCodeViews(codeViews, inputField.getText(), inputField.getText().length() < codeViews.length ? null : Boolean.FALSE);
            inputField.setText("");
            // 401 shows the inline error; 403 and 429 share the session reset; every other status
            // gets a fixed toast.
            switch (error.getStatusCode()) {
                case 401:
                    showErrorMessage(errorContainer, getString(StringRes.checkout_challenge_error));
                    break;
                case 429:
                case 403:
                    resetSession();
                    break;
                default:
                    Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Order matters: the dialog is closed, the device uuid is cleared, the user is logged out and
     * a fresh anonymous user id is created before the freeze dialog appears. Closing that freeze
     * dialog is what reports onDismissed to this dialog's listener.
     */
    private void resetSession() {
        hideKeyboard();
        dismiss();
        clearPreferences(getContext());
        AuthPreferences preferences = new AuthPreferences(getContext());
        preferences.logout();

        preferences.getUserIdOrCreateAnonUser(getContext());

        FreezeDialog fragment = new FreezeDialog();
        fragment.showDialog(getFragmentManager(), new FreezeDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    /**
     * A null context is skipped, leaving the stored device uuid untouched.
     */
    private void clearPreferences(Context context) {
        if (context != null) {
            AuthPreferences preferences = new AuthPreferences(context);
            preferences.clearDeviceUuid();
        }
    }

    /**
     * First message: shown as given, icon hidden. Second and later: icon shown and the text
     * replaced by the careful-warning string. Example: two wrong codes in a row give the plain
     * message, then the warning.
     */
    private void showErrorMessage(View errorBallon, String message) {
        errorCount++;
        errorBallon.setVisibility(View.VISIBLE);
        errorBallon.findViewById(ResourceIds.checkout_balloon_error_icon).setVisibility(View.GONE);
        TextView messageView = errorBallon.findViewById(ResourceIds.checkout_balloon_error_msg);
        if (errorCount >= 2) {
            errorBallon.findViewById(ResourceIds.checkout_balloon_error_icon).setVisibility(View.VISIBLE);
            message = getString(StringRes.checkout_challenge_error_careful);
        }
        messageView.setText(message);
    }

    /**
     * Uses INVISIBLE rather than GONE so the balloon keeps its space and the layout does not jump;
     * null views are ignored.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the box's digit and colours both text and underline by state. CURRENT and EMPTY share
     * the empty text colour and differ only in underline; VALID and INVALID keep the filled text
     * colour with their own underline colours.
     */
    private void styleCodeView(View view, char text, CodeState state) {
        TextView textView = view.findViewById(ResourceIds.checkout_validate_code_text);
        textView.setText(String.valueOf(text));
        LinearLayout underline = view.findViewById(ResourceIds.checkout_validate_code_underline);
        switch (state) {
            case CURRENT:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.checkout_input_highlight_underline));
                break;
            case FILLED:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.checkout_underline_color_filled));
                break;
            case EMPTY:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.checkout_underline_color_empty));
                break;
            case VALID:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.secondary));
                break;
            case INVALID:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_filled));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.critical_medium));
                break;
            default:
                textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.checkout_interceptor_color_number_empty));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.white_opac_50_color));
        }

    }

    /**
     * Box i is FILLED with character i when the text is longer than i, CURRENT when its length
     * equals i, EMPTY beyond that; example "7" gives FILLED '7', CURRENT, EMPTY. A non-null valid
     * then repaints every box VALID or INVALID, reading charAt(i) for each, so the text must be at
     * least as long as views.
     */
    private void updateCodeViews(View[] views, CharSequence charSequence, Boolean valid) {
        for (int i = 0; i < views.length; i++) {
            if (charSequence.length() > i) {
                styleCodeView(views[i], charSequence.charAt(i), CodeState.FILLED);
            } else if (charSequence.length() == i) { // current
                styleCodeView(views[i], '0', CodeState.CURRENT);
            } else {
                styleCodeView(views[i], '0', CodeState.EMPTY);
            }
        }
        if (valid != null) {
            // sets the validated style
            CodeState state = valid.booleanValue() ? CodeState.VALID : CodeState.INVALID;
            for (int i = 0; i < views.length; i++) {
                styleCodeView(views[i], charSequence.charAt(i), state);
            }
        }
    }

    /**
     * Anchors the window to the top centre, keeps the keyboard visible, allows outside-touch
     * cancel and removes the title bar. It then pushes the window down by the configured top
     * margin through the layout params' y offset.
     */
    private void setupDialogProperties(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.y = ViewHelper.instance.dimensionToPx(getContext(), getContext().getResources().getDimension(DimenRes.checkout_challenge_margin_top));
        getDialog().getWindow().setAttributes(wmlp);
    }

    /**
     * Binds every view the callbacks share and resets errorCount, so each new view starts with the
     * first-message error style.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutRes.fragment_dialog_checkout_challenge, container, false);

        // setup dialog properties manually on dialog
        setupDialogProperties(getDialog());

        progressBar = view.findViewById(ResourceIds.checkout_validation_code_progress);
        ViewHelper.instance.setProgressColor(progressBar, ColorRes.neutral_high);
        errorCount = 0;

        inputField = view.findViewById(ResourceIds.checkout_challenge_invisible_input);
        inputField.requestFocus();

        //request focus to input field to auto open the keyboard
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        ViewHelper.instance.showKeyboard(getContext(), inputField);

        errorContainer = view.findViewById(ResourceIds.checkout_error_container);
        Button button = view.findViewById(ResourceIds.checkout_challenge_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                        getGaCategory(),
                        getString(StringRes.ga_zoom_checkout_challenge_action),
                        getString(StringRes.ga_zoom_checkout_challenge_label),
                        null);
                submitCode(inputField, errorContainer);
            }
        });

        // While a task runs every key is consumed, so the code cannot change mid-request; Enter on
        // key-down submits and other keys pass through.
        inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (AppUtils.isRunning(authTask)) {
                    return true;
                }
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                        (i == KeyEvent.KEYCODE_ENTER)) {
                    submitCode(inputField, errorContainer);
                    return true;
                }
                return false;
            }
        });

        // Cancel logs its analytics event and closes through dismiss, which also hides the
        // keyboard.
        Button cancel = view.findViewById(ResourceIds.checkout_challenge_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                        getGaCategory(),
                        getString(StringRes.ga_zoom_checkout_challenge_cancel_action),
                        getString(StringRes.ga_zoom_checkout_challenge_cancel_label),
                        null);
                dismiss();
            }
        });

        // Installs the box display and the text watcher that auto-submits; the screen view is
        // logged once per view creation.
        setupCodeInput(view);
        AnalyticsHelper.instance.trackScreenView(getScreenName(), getActivity());

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Runs when the dialog is cancelled by back or outside touch; the keyboard is hidden and the
     * pending task is handed to AppUtils.cancelTask.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        hideKeyboard();
        AppUtils.cancelTask(authTask);
    }

    /**
     * Visual states of one digit box; CURRENT marks the box where the next digit will appear.
     */
    enum CodeState {
        CURRENT, EMPTY, FILLED, VALID, INVALID
    }

    /**
     * onVerified follows a successful authorization; onDismissed follows the freeze dialog closing
     * after a 403 or 429 reset.
     */
    public interface Listener {
        void onVerified();

        void onDismissed();
    }

}
