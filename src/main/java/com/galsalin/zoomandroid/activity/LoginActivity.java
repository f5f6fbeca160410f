/*
 * Runs a three-screen login inside one activity: an email screen with Facebook, Google and legal
 * links, a six-character code screen, and a name screen for sign-up. Typing a valid email reveals
 * a continue button, and clicking it sends the email to the server. The reply picks the next
 * screen: the code screen if a code was sent, otherwise the name screen. A correct code, a
 * successful sign-up and the Facebook and Google result overrides all end in completeLogin, which
 * records the user, sets result 300 and opens the welcome activity. The visible screen, the email
 * and the analytics origin live in fields that are saved to the bundle and restored in onCreate.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crash.reporting.CrashReporter;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.galsalin.api.application.core.dto.BasicUserInformationDTO;
import com.galsalin.api.application.core.dto.SignUpResponseDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.dialog.DialogDismissListener;
import com.galsalin.zoomandroid.dialog.SecurityFreezeUser;
import com.galsalin.zoomandroid.dialog.ZoomErrorDialog;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.request.ChallengeCallback;
import com.galsalin.zoomandroid.request.EmailJoinCallback;
import com.galsalin.zoomandroid.request.SendEmailCodeTask;
import com.galsalin.zoomandroid.request.SignUpCallback;
import com.galsalin.zoomandroid.request.SignUpTask;
import com.galsalin.zoomandroid.request.ValidateCodeTask;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.BalloonUtils;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class LoginActivity extends LoginActivitySocialManager {

    /**
     * Used as the log tag and passed to BalloonUtils when the email hint is shown.
     */
    private final String       TAG = "LoginActivity";

    /**
     * The three screens; transitions hide one and show another, so normally just one is visible.
     */
    View                       signInView;
    View                       nameView;
    View                       validationView;

    EditText                   emailInput;
    EditText                   nameInput;
    EditText                   codeInput;

    /**
     * Kept so showValidationScreen can detach the previous watcher before adding a new one;
     * without that, each visit to the code screen would stack another watcher and send the code
     * for validation once per watcher.
     */
    private TextWatcher        codeWatcher;

    /**
     * Both popups are created on first use, then reused and only dismissed, never replaced.
     */
    PopupWindow                warningPopup;
    PopupWindow                emailHintPopup;

    /**
     * Same object as this; the anonymous listeners and callbacks use it as their Context and to
     * finish the activity.
     */
    Activity                   activity;

    /**
     * Incremented by showValidationError and reset to 0 in onCreate.
     */
    private int                errorCount = 0;

    /**
     * Set from the email input when continue is clicked, saved to the bundle and put back into the
     * input on restore.
     */
    String                     savedEmail;

    /**
     * Ordinal of the LoginScreen currently shown, updated before each transition and saved under
     * "login.last.visible.screen".
     */
    int                        lastScreen;

    /**
     * True from onSaveInstanceState until the next onResume; while true, completeLogin ignores
     * login results, so no result is set, no activity is started and finish is not called after
     * state was saved.
     */
    private boolean            stateSaved = false;

    /*
     * LIFECYCLE
     */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before any listener is built, since every listener reads this field.
        activity = this;

        setContentView(R.layout.login_dialog);

        signInView = findViewById(R.id.login_dialog_signin);
        nameView = findViewById(R.id.login_dialog_who_r_you);
        validationView = findViewById(R.id.login_dialog_validation);

        emailInput = (EditText) signInView.findViewById(R.id.login_email_input);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("login.ga.origin")) {
                // Restored into gaOrigin so getGaOrigin returns the same origin after the
                // activity is recreated.
                gaOrigin = savedInstanceState.getString("login.ga.origin");
            }

            // The email goes both into the input and into savedEmail, so a later save writes it
            // out again even if continue is never clicked.
            if (savedInstanceState.containsKey("login.save.user.email")) {
                emailInput.setText(savedInstanceState.getString("login.save.user.email"));
                savedEmail = savedInstanceState.getString("login.save.user.email");
            }

            int screen = savedInstanceState.getInt("login.last.visible.screen");

            // A restored name screen is shown by switching visibility directly, with no animation.
            if (screen == LoginScreen.TYPE_NAME.ordinal()) {
                signInView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
            } else if (screen == LoginScreen.TYPE_VALIDATION_CODE.ordinal()) {
                signInView.setVisibility(View.GONE);
                validationView.setVisibility(View.VISIBLE);
                // The code screen is rebuilt from the restored email; showValidationScreen clears
                // any digits, so the code has to be typed again.
                showValidationScreen(validationView, emailInput.getText().toString());
            } else {
                // Any other stored ordinal, including WELCOME, falls back to the email screen.
                signInView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                validationView.setVisibility(View.GONE);
            }
        }

        // setupEmailInput resets lastScreen to WELCOME, so the stored value is read again
        // afterwards; without the re-read a restored name or code screen would be saved as WELCOME
        // on the next save.
        setupEmailInput(signInView);
        setupNameInput(nameView);
        if (savedInstanceState != null) {
            lastScreen = savedInstanceState.getInt("login.last.visible.screen");
        }

        errorCount = 0;

        // Counts a page view of the email screen on every create, including recreation.
        AnalyticsTracker.trackVirtualPageView(getString(R.string.ga_zoom_api_login_virtual_src_id_email), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popups and hiding the keyboard keeps no balloon attached to a window that
        // is going away.
        dismissPopups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Popups and keyboard are also cleared on every pause.
        dismissPopups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login results are acted on again once the activity is back in the foreground.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Set before calling super so the flag is already true while the state is being written.
        stateSaved = true;
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        // Uses getGaOrigin rather than the field, so the origin taken from the intent extra, or
        // the default, is saved even if it was never cached.
        outState.putString("login.ga.origin", getGaOrigin());
        outState.putInt("login.last.visible.screen", lastScreen);
        outState.putString("login.save.user.email", savedEmail);
    }

    @Override
    protected void onFacebookLoginResult(final UserApiDTO user, String userDeviceUuid, boolean newUser) {
        // Social logins share the same finishing path as email logins.
        completeLogin(user, userDeviceUuid, newUser);
    }

    @Override
    protected void onGoogleLoginResult(final UserApiDTO user, String userDeviceUuid, boolean newUser) {
        completeLogin(user, userDeviceUuid, newUser);
    }

    /**
     * Finishes a login from any source. If state was saved it returns at once and nothing happens.
     * Otherwise it marks the app logged in, stores the user and device UUID, sets result code 300
     * with the analytics origin and the email, opens the welcome activity with the user and the
     * newUser flag, then finishes. newUser is true after sign-up and false after code validation.
     */
    protected void completeLogin(final UserApiDTO user, String userDeviceUuid, boolean newUser) {
        if (stateSaved) {
            return;
        }

        AppConfigService.getInstance(activity).setLoggedIn(true);

        final ActivityStateHelper stateHelper = new ActivityStateHelper(activity);
        stateHelper.setLoggedInUser(activity, user.getEmail(), userDeviceUuid, user);

        Intent result = new Intent();
        result.putExtra("login.ga.origin", getGaOrigin());

        result.putExtra("resultEmail", user.getEmail());
        // The caller receives code 300 with extras "login.ga.origin" and "resultEmail".
        activity.setResult(300, result);

        Intent intent = new Intent(activity, TransparentLoginWelcomeActivity.class);
        // The welcome activity reads the user under "result" and the flag under "newUser".
        intent.putExtra("result", user);
        intent.putExtra("result", user);
        intent.putExtra("newUser", newUser);

        startActivity(intent);

        // Finished after starting the welcome activity, so back navigation does not return to the
        // login screens.
        activity.finish();

    }

    /*
     * View manipulation
     */

    private void setupEmailInput(final View view) {

        // This screen is the starting point, so lastScreen starts as WELCOME every time it is set
        // up.
        lastScreen = LoginScreen.WELCOME.ordinal();

        final LinearLayout underline = (LinearLayout) view.findViewById(R.id.login_enter_input_underline);
        final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.social_login_container);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and reused as the content of the email hint popup on every
        // text change.
        final LinearLayout balloonLayout = (LinearLayout) inflater.inflate(R.layout.include_email_balloon_hint_up,
            null);

        // Despite its name this is the continue button; it is shown only while the input holds a
        // valid email.
        final LinearLayout errorContainer = (LinearLayout) view.findViewById(R.id.login_continue);
        // The placeholder view doubles as the anchor for the server warning balloon.
        final LinearLayout errorUnderline = (LinearLayout) view.findViewById(R.id.login_type_email);

        view.findViewById(R.id.login_type_email).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The placeholder hides itself and the real input takes its place, focused with
                // the keyboard open and the underline in focus color.
                view.setVisibility(View.INVISIBLE);
                emailInput.setVisibility(View.VISIBLE);
                emailInput.requestFocus();

                ViewUtils.showKeyboard(view.getContext(), emailInput);
                underline.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.input_focus_underline));
            }
        });

        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Enter or Done hides the hint only when the text is already a valid email;
                // returning false leaves the key unconsumed so the default editor action still
                // runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((emailHintPopup != null) && emailHintPopup.isShowing() && StringUtils.isValidEmail(view.getText())) {
                        emailHintPopup.dismiss();
                    }
                }
                return false; // Keep going ...
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // Called on every change; showEmailHint dismisses and re-shows the popup each
                // time.
                showEmailHint(emailInput, balloonLayout);
                underline.setBackgroundColor(ContextCompat.getColor(emailInput.getContext(), R.color.input_focus_underline));

                // A valid email shows continue and shifts the social container to 70 dp top and 10
                // dp bottom padding; otherwise continue is hidden and padding is 40 dp top and
                // bottom.
                if (StringUtils.isValidEmail(s)) {
                    errorContainer.setVisibility(View.VISIBLE);
                    int next = ViewUtils.dpToPx(container.getContext(), 70);
                    int end = ViewUtils.dpToPx(container.getContext(), 10);

                    container.setPadding(0, next, 0, end);
                } else {
                    errorContainer.setVisibility(View.GONE);
                    int next = ViewUtils.dpToPx(container.getContext(), 40);
                    container.setPadding(0, next, 0, next);
                }

                // Editing the email clears any warning left from a failed request.
                if ((warningPopup != null) && warningPopup.isShowing()) {
                    warningPopup.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hide the email hint balloon when the input loses focus
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the balloon content is hidden here; the popup itself stays until dismissed
                // elsewhere.
                if (!hasFocus) {
                    BalloonUtils.hideBalloon(balloonLayout);
                }
            }
        });

        errorContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {

                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_click_id_action),
                    getString(R.string.ga_zoom_email), null);

                // The email is captured at click time; this is the value saved to the bundle and
                // sent to the server.
                savedEmail = emailInput.getText().toString();
                new SendEmailCodeTask(savedEmail, activity, new EmailJoinCallback() {

                    @Override
                    public void onEmailJoined(UserJoinByEmailResultDTO result) {
                        // A sent code leads to the code screen; any other success leads to the
                        // name screen for sign-up.
                        if (result.isCodeWasSent()) {
                            AnalyticsTracker.trackVirtualPageView(
                                getString(R.string.ga_zoom_api_login_virtual_src_id_validation), LoginActivity.this);
                            lastScreen = LoginScreen.TYPE_VALIDATION_CODE.ordinal();
                            // The screens swap only after the slide-out ends, while
                            // showValidationScreen runs at once, so the code screen is ready
                            // before it appears.
                            animateToScreen(view, validationView, R.anim.slide_out_left_500ms);
                            showValidationScreen(validationView, emailInput.getText().toString());
                        } else {
                            AnalyticsTracker.trackVirtualPageView(getString(R.string.ga_zoom_api_login_virtual_src_id_name),
                                LoginActivity.this);
                            lastScreen = LoginScreen.TYPE_NAME.ordinal();
                            animateToScreen(view, nameView, R.anim.slide_out_left_500ms);
                        }
                    }

                    @Override
                    public void onEmailJoinError(Exception e, String error) {
                        // Failure turns the underline to the error color; a server message shows
                        // as a warning balloon, and an empty one falls back to a generic toast.
                        underline.setBackgroundColor(ContextCompat.getColor(activity, R.color.input_error));

                        if (!StringUtils.isEmpty(error)) {
                            showWarningBalloon(errorUnderline, error);
                        } else {
                            Toast.makeText(activity, getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            }
        });

        view.findViewById(R.id.login_with_facebook).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An existing Facebook session is logged out first, so each click starts a fresh
                // login.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                AnalyticsTracker.trackEvent(activity, getGaOrigin(),
                    getString(R.string.ga_zoom_api_login_click_id_action), getString(R.string.ga_zoom_facebook), null);

                startFacebookLogin(activity);
            }
        });

        view.findViewById(R.id.login_with_google).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(activity, getGaOrigin(),
                    getString(R.string.ga_zoom_api_login_click_id_action), getString(R.string.ga_zoom_google), null);

                startGoogleSignIn();
            }
        });

        view.findViewById(R.id.login_dialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_close_action),
                    getString(R.string.ga_zoom_api_login_close_label), null);
                // Closing finishes without setting a result here.
                activity.finish();
            }
        });

        view.findViewById(R.id.login_use_terms).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {

                // The background step does nothing; the real work is starting AboutActivity in
                // onTaskFinished. The terms and privacy handlers differ only in the
                // scrollToPrivacyExtra value, false here and true below.
                new ActivityAsyncTask<Void, Void, Void>(activity, true) {

                    @Override
                    protected Void runInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onTaskFinished(Void result) {
                        Intent intent = new Intent(LoginActivity.this.activity, AboutActivity.class);
                        // CLEAR_TOP plus NEW_TASK start AboutActivity with these flags from this
                        // activity's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(AboutActivity.scrollToPrivacyExtra, false);
                        LoginActivity.this.startActivity(intent);
                    }

                }.execute();

            }
        });

        view.findViewById(R.id.login_privacy_policy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {

                new ActivityAsyncTask<Void, Void, Void>(activity, true) {

                    @Override
                    protected Void runInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onTaskFinished(Void result) {
                        Intent intent = new Intent(LoginActivity.this.activity, AboutActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(AboutActivity.scrollToPrivacyExtra, true);
                        LoginActivity.this.startActivity(intent);
                    }

                }.execute();

            }
        });
    }

    /**
     * Rebuilds the code screen each time it is shown: prompt text with the email, a hidden input
     * capped at six characters, six digit views reset, and a watcher that sends the code once six
     * characters are present. It can run more than once (after a sent code and on restore), which
     * is why the old watcher is removed first.
     */
    final void showValidationScreen(final View screenValidation, final String emailString) {
        TextView validationUserTextView = (TextView) screenValidation
            .findViewById(R.id.login_validation_user_text);
        validationUserTextView.setText(getString(R.string.checkout_validate_user_code_x, emailString));
        final View errorContainer = screenValidation.findViewById(R.id.login_error_container);

        // The real input is invisible; the six digit views only mirror its text.
        codeInput = (EditText) screenValidation.findViewById(R.id.login_validate_invisible_input);
        if (codeWatcher != null) {
            codeInput.removeTextChangedListener(codeWatcher);
        }
        InputFilter[] FilterArray = new InputFilter[1];
        // The six-character cap matches the six digit views and the length check in the watcher,
        // so reaching length 6 always means a full code.
        FilterArray[0] = new InputFilter.LengthFilter(6);
        codeInput.setFilters(FilterArray);
        codeInput.requestFocus();
        // The keyboard starts hidden even though the input has focus; tapping a digit view opens
        // it.
        ViewUtils.hideCurrentKeyboard(activity);

        final View[] codeViews = {screenValidation.findViewById(R.id.login_validation_code_one),
            screenValidation.findViewById(R.id.login_validation_code_two),
            screenValidation.findViewById(R.id.login_validation_code_three),
            screenValidation.findViewById(R.id.login_validation_code_four),
            screenValidation.findViewById(R.id.login_validation_code_five),
            screenValidation.findViewById(R.id.login_validation_code_six)};

        // Cleared while no watcher is attached, since the old one was removed and the new one is
        // added later, so clearing neither redraws digits nor triggers validation.
        codeInput.setText("");
        for (View codeView : codeViews) {
            // Each of the six views starts with the '0' placeholder in CURRENT styling.
            updateCodeDigit(codeView, '0', ValidationState.CURRENT);
        }
        errorContainer.setVisibility(View.INVISIBLE);

        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any digit tap focuses the hidden input and opens the keyboard, so typing
                    // always goes to that input.
                    codeInput.requestFocus();
                    ViewUtils.showKeyboard(v.getContext(), codeInput);
                }
            });

            codeViews[i].setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    String pastedValidationCode = CollectionUtils.getClipboardText(activity);
                    // Keep only letters and digits
                    pastedValidationCode = pastedValidationCode.replaceAll("[^A-Za-z0-9]", "");
                    // Setting the text fires the code watcher, so a pasted code is validated at
                    // once. Example: "12 34-56" becomes "123456". Longer text is cut to 6
                    // characters by the length filter.
                    codeInput.setText(pastedValidationCode);
                    // Returning true consumes the long press so no click is handled after it.
                    return true;
                }
            });
        }

        codeWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Redraws the digits on every change, including deletions.
                updateCodeDigits(codeViews, s, null);
                // Each time the text reaches six characters a new ValidateCodeTask starts; fewer
                // characters only hide the error.
                if (s.length() == 6) {
                    // Captured so the callbacks can redraw the same code green or red after the
                    // server answers.
                    final String code = s.toString();
                    ChallengeCallback callback = new ChallengeCallback() {

                        @Override
                        public void onLoginSuccess(BasicUserInformationDTO userInformationDTO,
                                AuthorizationDTO authorizationDTO) {

                            // The user object is built from the server's profile, with the email
                            // taken from this screen.
                            UserApiDTO newUser = new UserApiDTO();
                            newUser.setId(userInformationDTO.getId());
                            newUser.setEmail(emailString);

                            String firstName = userInformationDTO.getFirstName();
                            String lastName = userInformationDTO.getSecondName();

                            if (StringUtils.isEmpty(firstName)) {
                                firstName = "";
                            }
                            if (StringUtils.isEmpty(lastName)) {
                                lastName = "";
                            }

                            // A space is added only when the last name is non-empty: "Ana" and
                            // "Lee" give "Ana Lee", "Ana" and "" give "Ana".
                            String name = firstName.concat(lastName.isEmpty() ? lastName : " " + lastName);
                            newUser.setName(name);
                            newUser.setHasMKPOrders(userInformationDTO.isHasMKPOrders());

                            ViewUtils.hideKeyboard(activity, codeInput);
                            // newUser is false because this path validates an existing account's
                            // code.
                            completeLogin(newUser, authorizationDTO.getDeviceUuid(), false);
                            // Runs after completeLogin and turns all six underlines green.
                            updateCodeDigits(codeViews, code, true);
                        }

                        @Override
                        public void onChallengeError(ApiError error) {
                            // The code stays in the input and all six underlines turn red; editing
                            // below six characters hides the message again.
                            showValidationError(errorContainer, getString(R.string.checkout_challenge_error));
                            updateCodeDigits(codeViews, code, false);
                        }

                        @Override
                        public void onFrozenUser(ApiError error) {
                            // A frozen account gets the security dialog, and the activity finishes
                            // when it is dismissed.
                            ViewUtils.hideKeyboard(activity, codeInput);
                            SecurityFreezeUser freezeUser = new SecurityFreezeUser();
                            Bundle args = new Bundle();
                            args.putString("freeze.user.text", getString(R.string.security_freeze));
                            freezeUser.setArguments(args);
                            freezeUser.showWithListener(getSupportFragmentManager(), new DialogDismissListener() {

                                @Override
                                public void onDismiss() {
                                    activity.finish();
                                }
                            });
                        }
                    };

                    new ValidateCodeTask(emailString, s.toString(), activity, callback).execute();
                } else {
                    // Null-checked before use; hiding it here clears an earlier error as soon as
                    // the user edits the code.
                    if (errorContainer != null) {
                        errorContainer.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        codeInput.addTextChangedListener(codeWatcher);

        screenValidation.findViewById(R.id.login_validation_dialog_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {

                AnalyticsTracker.trackVirtualPageView(getString(R.string.ga_zoom_api_login_virtual_src_id_email),
                    activity);
                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_click_back_action),
                    getString(R.string.ga_zoom_api_login_virtual_src_id_validation), null);
                // Back returns to the email screen sliding right, the reverse of the forward
                // slide-left.
                lastScreen = LoginScreen.WELCOME.ordinal();
                animateToScreen(screenValidation, signInView, R.anim.slide_out_right_500ms);
            }
        });

        screenValidation.findViewById(R.id.login_validation_dialog_close).setOnClickListener(
            new View.OnClickListener() {

                @Override
                public void onClick(View viewClicked) {

                    // Logged at error level on every close click.
                    Log.e(TAG, "CLOSE CLICK");
                    AnalyticsTracker.trackEvent(activity, getGaOrigin(),
                        getString(R.string.ga_zoom_api_login_close_action),
                        getString(R.string.ga_zoom_api_login_close_label), null);
                    ViewUtils.hideKeyboard(activity, codeInput);
                    activity.finish();
                }
            });
    }

    /**
     * Wires the name screen: back and close, the tap-to-type placeholder, the confirm button that
     * slides in while a name is typed, and the sign-up request with the subscribe choice.
     */
    private void setupNameInput(final View view) {
        final LinearLayout underline = (LinearLayout) view.findViewById(R.id.login_name_input_underline);

        nameInput = (EditText) view.findViewById(R.id.login_name_input);

        view.findViewById(R.id.login_name_dialog_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {

                AnalyticsTracker.trackVirtualPageView(getString(R.string.ga_zoom_api_login_virtual_src_id_email),
                    activity);
                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_click_back_action),
                    getString(R.string.ga_zoom_api_login_virtual_src_id_name), null);
                lastScreen = LoginScreen.WELCOME.ordinal();
                animateToScreen(view, signInView, R.anim.slide_out_right_500ms);
            }
        });

        view.findViewById(R.id.login_name_dialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_close_action),
                    getString(R.string.ga_zoom_api_login_close_label), null);
                activity.finish();
            }
        });

        view.findViewById(R.id.login_type_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                nameInput.setVisibility(View.VISIBLE);
                nameInput.requestFocus();

                ViewUtils.showKeyboard(activity, nameInput);
                underline.setBackgroundColor(ContextCompat.getColor(activity, R.color.input_focus_underline));
            }
        });

        // Confirm button; hidden until the name input changes.
        final LinearLayout finalLayout = (LinearLayout) view.findViewById(R.id.login_name_ok_deal);

        // Loaded once and replayed each time the confirm button slides in.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom_500ms);

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Trace: hidden, user types "a", it slides in; deleting back to "" hides it;
                // typing again slides it in. Any change while hidden shows it, even one that
                // leaves the text empty.
                if (finalLayout.getVisibility() != View.VISIBLE) {
                    finalLayout.startAnimation(animation);
                    finalLayout.setVisibility(View.VISIBLE);
                } else if (finalLayout.getVisibility() == View.VISIBLE && s.toString().length() <= 0) {
                    finalLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final CheckBox subscribeBox = (CheckBox) view.findViewById(R.id.checkbox_subscribe);

        finalLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewClicked) {
                // The email is read from the input, not from savedEmail.
                final String email = emailInput.getText().toString();
                final String name = nameInput.getText().toString();

                // GA NAME EVENT - Always ON
                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_name_action),
                    getString(R.string.ga_zoom_api_login_name_label), null);

                String subscribedLabel = getString(R.string.ga_zoom_api_login_news_label_on);
                // GA NEWS EVENT
                if (!subscribeBox.isChecked()) {
                    subscribedLabel = getString(R.string.ga_zoom_api_login_news_label_off);
                }

                AnalyticsTracker.trackEvent(activity, getGaOrigin(), getString(R.string.ga_zoom_api_login_news_action),
                    subscribedLabel, null);

                SignUpCallback callback = new SignUpCallback() {

                    @Override
                    public void onSignUpSuccess(SignUpResponseDTO signUpResponse, UserApiDTO user) {

                        ViewUtils.hideKeyboard(activity, nameInput);
                        ViewUtils.hideKeyboard(activity, emailInput);
                        // newUser is true because this path creates an account.
                        completeLogin(user, signUpResponse.getDeviceUuid(), true);
                    }

                    @Override
                    public void onSignUpError(Exception exception, String error) {
                        // An error with an empty message shows nothing and leaves the user on the
                        // name screen.
                        if (!StringUtils.isEmpty(error)) {
                            ZoomErrorDialog fragment = new ZoomErrorDialog();
                            Bundle args = new Bundle();
                            args.putString("error.user.text", error);
                            fragment.setArguments(args);
                            fragment.showDialog(getSupportFragmentManager());
                        }
                    }
                };

                // The subscribe choice goes to the server along with the email and name.
                SignUpTask task = new SignUpTask(email, name, subscribeBox.isChecked(), activity, callback);
                task.execute();
            }
        });
    }

    /**
     * Plays the animation only on the outgoing screen; the visibility swap happens in
     * onAnimationEnd, so the incoming screen appears only after the outgoing one finishes. The
     * keyboard is hidden first.
     */
    private void animateToScreen(final View screenFrom, final View screenTo, final @AnimRes int animation) {
        ViewUtils.hideKeyboard(activity, screenFrom);

        Animation animationSet = AnimationUtils.loadAnimation(activity, animation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                screenFrom.setVisibility(View.GONE);
                screenTo.setVisibility(View.VISIBLE);
            }
        });

        screenFrom.startAnimation(animationSet);
    }

    /**
     * Shows the error container with the given message and hides its icon; errorCount goes up on
     * each call.
     */
    final void showValidationError(final View view, String message) {
        errorCount++;
        view.setVisibility(View.VISIBLE);

        view.findViewById(R.id.checkout_balloon_error_icon).setVisibility(View.GONE);
        CustomTypeFaceTextView errorMsg = (CustomTypeFaceTextView) view.findViewById(R.id.checkout_balloon_error_msg);
        errorMsg.setText(message);
    }

    /**
     * Sets one digit view's character, then its text and underline colors by state: FILLED black
     * on black, CURRENT hint text with highlight underline, VALID black on green, INVALID black on
     * red, EMPTY and anything else hint color for both.
     */
    private void updateCodeDigit(View codeView, char digit, ValidationState state) {
        CustomTypeFaceTextView digitTextView = (CustomTypeFaceTextView) codeView
            .findViewById(R.id.login_validate_code_text);
        digitTextView.setText(String.valueOf(digit));
        LinearLayout underlineLayout = (LinearLayout) codeView.findViewById(R.id.login_validate_code_underline);

        switch (state) {
        case FILLED:
            digitTextView.setTextColor(ContextCompat.getColor(activity, R.color.black_zoom_text));
            underlineLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_zoom_text));
            break;
        case CURRENT:
            digitTextView.setTextColor(ContextCompat.getColor(activity, R.color.login_validation_hint_text));
            underlineLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.input_highlight_underline));
            break;
        case VALID:
            digitTextView.setTextColor(ContextCompat.getColor(activity, R.color.black_zoom_text));
            underlineLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_zoom));
            break;
        case INVALID:
            digitTextView.setTextColor(ContextCompat.getColor(activity, R.color.black_zoom_text));
            underlineLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_zoom_text));
            break;
        case EMPTY:
        default:
            digitTextView.setTextColor(ContextCompat.getColor(activity, R.color.login_validation_hint_text));
            underlineLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.login_validation_hint_text));
        }
    }

    /**
     * Trace with "12": views 0 and 1 show '1' and '2' as FILLED, view 2 shows '0' as CURRENT,
     * views 3 to 5 show '0' as EMPTY. A non-null valid then restyles all six as VALID or INVALID.
     */
    private void updateCodeDigits(View[] codeViews, CharSequence digits, Boolean valid) {
        for (int i = 0; i < codeViews.length; i++) {
            if (digits.length() > i) {
                updateCodeDigit(codeViews[i], digits.charAt(i), ValidationState.FILLED);
            } else {
                if (digits.length() == i) {
                    updateCodeDigit(codeViews[i], '0', ValidationState.CURRENT);
                } else {
                    updateCodeDigit(codeViews[i], '0', ValidationState.EMPTY);
                }
            }
        }

        if (valid != null) {
            ValidationState state = valid ? ValidationState.VALID : ValidationState.INVALID;
            for (int i = 0; i < codeViews.length; i++) {
                // Reads a character for each of the six views, so a non-null valid needs at least
                // six characters; it is only passed from the validation callbacks, where the code
                // has six.
                updateCodeDigit(codeViews[i], digits.charAt(i), state);
            }
        }
    }

    private void showWarningBalloon(View fromView, String message) {
        // Any exception while building or showing the balloon is caught and ignored, so no balloon
        // appears.
        try {
            if (warningPopup == null) {
                // Created once; later calls dismiss the showing popup and reuse the same window.
                warningPopup = new PopupWindow(activity, null, 0);
            } else if (warningPopup.isShowing()) {
                warningPopup.dismiss();
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A new content view is inflated on every call.
            View warningView = inflater.inflate(R.layout.yellow_warning_balloon_center, null);

            TextView text = ((TextView) warningView.findViewById(R.id.yellow_warning_balloon_title));
            text.setText(message);

            warningPopup.setWidth(LayoutParams.WRAP_CONTENT);
            warningPopup.setHeight(LayoutParams.WRAP_CONTENT);
            warningPopup.setTouchable(true);
            warningPopup.setAnimationStyle(R.style.BalloonAnimation);
            warningPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            warningPopup.setContentView(warningView);
            // setAttachedInDecor exists only from API 22 on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                warningPopup.setAttachedInDecor(false);
            }

            Rect anchorRect = new Rect();

            fromView.requestLayout();
            fromView.getGlobalVisibleRect(anchorRect);

            // The y offset is the anchor's top minus twice its height: top 800 and height 50 give
            // 700, measured from the window top because of Gravity.TOP.
            int bottom = anchorRect.top - fromView.getHeight() - fromView.getHeight();
            warningPopup.showAtLocation(fromView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, bottom);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the hint balloon through BalloonUtils and uses the same layout as the popup's content,
     * placed above the email input.
     */
    private void showEmailHint(EditText emailInput, LinearLayout reactionView) {
        try {
            if (emailHintPopup == null) {
                emailHintPopup = new PopupWindow(activity, null, 0);
            } else if (emailHintPopup.isShowing()) {
                emailHintPopup.dismiss();
            }

            BalloonUtils.showBalloon(emailInput, reactionView, activity, TAG);

            emailHintPopup.setWidth(LayoutParams.MATCH_PARENT);
            emailHintPopup.setHeight(LayoutParams.WRAP_CONTENT);
            emailHintPopup.setTouchable(true);
            emailHintPopup.setAnimationStyle(R.style.BalloonAnimation);
            emailHintPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            emailHintPopup.setContentView(reactionView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                emailHintPopup.setAttachedInDecor(false);
            }

            Rect anchorRect = new Rect();

            emailInput.requestLayout();
            emailInput.getGlobalVisibleRect(anchorRect);

            // The offset is one input height above the input: top 600 and height 120 give 480.
            int bottom = anchorRect.top - anchorRect.height();
            emailHintPopup.showAtLocation(emailInput, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, bottom);
        } catch (Exception e) {
            // Unlike the warning balloon, a failure here is sent to the crash reporter.
            CrashReporter.report("Ops ... Email hint did not show on login " + e.getMessage());
        }
    }

    /**
     * Dismisses both popups and hides the keyboard for the focused view and both inputs; any
     * exception is ignored so the lifecycle callbacks that call it carry on.
     */
    private void dismissPopups() {
        try {
            if ((warningPopup != null) && warningPopup.isShowing()) {
                warningPopup.dismiss();
            }

            if ((emailHintPopup != null) && emailHintPopup.isShowing()) {
                emailHintPopup.dismiss();
            }
            ViewUtils.hideKeyboard(activity, activity.getCurrentFocus());
            ViewUtils.hideKeyboard(activity, nameInput);
            ViewUtils.hideKeyboard(activity, emailInput);
        } catch (Exception e) {
        }
    }

    /*
     * Other
     */
    private String gaOrigin;

    @Override
    public String getSocialSource() {
        // Returns null for the social source.
        return null;
    }

    /**
     * Returns the cached origin if set. Without a "login.ga.origin" extra it formats the default
     * category with "LoginActivity" and does not cache it; otherwise it formats the extra, for
     * example "Cart", caches the result and returns it.
     */
    final String getGaOrigin() {
        if (!StringUtils.isEmpty(gaOrigin)) {
            return gaOrigin;
        }

        if (getIntent() == null || !getIntent().hasExtra("login.ga.origin")) {
            return getString(R.string.ga_zoom_base_category, "LoginActivity");
        }

        gaOrigin = getString(R.string.ga_zoom_base_category,
            (String) getIntent().getStringExtra("login.ga.origin"));
        return gaOrigin;
    }

}
