/*
 * Runs a three-panel sign-in screen. The email panel asks the server whether an address is
 * registered and then moves to a six-digit code panel for known users or to a name panel that
 * creates an account; Facebook and Google buttons hand off to the parent class. onCreate loads one
 * layout that holds all three panels and restores which one is visible from intent extras or saved
 * state. It then wires listeners through bindSignInView and setupNameView, while screenState
 * follows each animated panel swap so saveLoginState can record it. Code validation, email sign-up
 * and both social success callbacks end in finishLogin, which either broadcasts the result or
 * saves the login, sets a result and opens a follow-up screen. onStop cancels pending network
 * work, and onPause and onDestroy dismiss the popups.
 */
package com.galsalin.zoomandroid.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import app.dialog.ErrorDialogFragment;
import com.galsalin.checkout.presentation.ui.dialog.fragment.FrozenAccountDialogFragment;
import com.galsalin.checkout.widget.balloon.hint.BalloonHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.expert.ui.activity.ExpertQuestionActivity;
import com.galsalin.zoomandroid.auth.session.SessionCleaner;
import com.galsalin.zoomandroid.auth.task.ValidateCodeTask;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO;
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO;
import com.galsalin.api.application.core.dto.BasicUserInformationDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.user.migration.UserMigrationPreference;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.CheckJoinDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import core.lib.common.util.KeyboardUtils;
import core.lib.common.util.UrlUtils;
import core.common.navigation.legal.LegalIntents;
import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.Map;

public class LoginActivity extends LoginActivitySocialManager {
    /**
     * Set to this in onCreate and used as the Context by the anonymous listeners and callbacks
     * below.
     */
    Activity activity;
    /**
     * Name panel, shown when the checked email is not registered; it collects a display name and
     * the subscription choice for sign-up.
     */
    View nameView;

    /**
     * Code panel, shown when the checked email is registered; showValidationView fills it in and
     * resets it each time it is shown.
     */
    View validationView;

    private LinearLayout validationCodeContainer;

    /**
     * Hidden input that receives the typed or pasted code; the six visible cells only mirror its
     * text through updateCodeFields.
     */
    EditText validationCodeInput;

    /**
     * Current code check; a new one is not started while it runs, and onStop cancels it.
     */
    ValidateCodeTask validateCodeTask;

    /**
     * Kept so showValidationView can remove the previous watcher before adding a new one, so that
     * showing the panel again does not stack watchers that would each start a validation.
     */
    private TextWatcher validationCodeWatcher;

    EditText  emailInput;

    /**
     * In-flight registration check for the email; it is used to ignore repeated taps on continue,
     * and onStop cancels it.
     */
    NetworkRequestInstance emailCheckRequest;

    private View signInView;

    private EditText nameInput;

    /**
     * Created on first use and reused; it holds the server warning shown above the email block.
     */
    private PopupWindow warningPopup;

    /**
     * Created on first use and reused; showEmailHint dismisses it and shows it again on every
     * keystroke in the email field.
     */
    private PopupWindow emailHintPopup;

    /**
     * In-flight email sign-up from the name panel; it blocks duplicate submits and is cancelled in
     * onStop.
     */
    private NetworkRequestInstance signUpRequest;

    private ProgressBar googleProgress;

    private TextView googleText;

    private ProgressBar facebookProgress;

    private TextView facebookText;

    /**
     * Incremented by showErrorBalloon and reset to 0 in onCreate.
     */
    private int errorCount = 0;

    /**
     * Cached analytics category built from the "login.ga.origin" extra; it stays null while no
     * origin extra exists, so the default category is rebuilt on each call.
     */
    private String gaOrigin;

    private AuthPreferences authPreferences;

    /**
     * True from onSaveInstanceState until the next onResume; while it is set, finishLogin does not
     * save the login, set a result or navigate, except on the broadcast path.
     */
    private boolean isSavingState = false;

    /**
     * Ordinal of the Screen constant for the visible panel, saved under
     * "login.last.visible.screen" and compared by ordinal in onCreate.
     */
    int screenState;

    /**
     * Email captured on the last continue tap and saved under "login.save.user.email", so a
     * recreated screen refills the field.
     */
    String savedEmail;

    /**
     * Visual states of a single code cell; setCodeFieldState maps each one to a text colour and an
     * underline colour.
     */
    enum CodeFieldState {CURRENT, EMPTY, FILLED, VALID, INVALID}

    /**
     * Ordinals of these constants are stored in the state bundle, so reordering them changes how
     * saved values are read back; a missing key reads as 0, which is WELCOME.
     */
    public enum Screen {WELCOME, TYPE_NAME, TYPE_VALIDATION_CODE}

    /**
     * Sends a broadcast limited to this app's package, carrying the user and the token under
     * "user_dto" and "device_id"; finishLogin uses it when the launching intent has
     * "login.warn.success".
     */
    public static void broadcastLoginSuccess(Activity activity, UserApiDTO userDto, String token) {
        Intent result = new Intent().setAction("result.login.success");
        result.setPackage(activity.getPackageName());
        result.putExtra("user_dto",userDto);
        result.putExtra("device_id",token);
        activity.sendBroadcast(result);
    }

    private void bindSignInView(final View signInView) {
        // This runs after onCreate has already restored the visible panel, so screenState is
        // taken from whichever panel is showing. It changes again on a later navigation.
        screenState = nameView.getVisibility() == View.VISIBLE ? Screen.TYPE_NAME.ordinal()
                : validationView.getVisibility() == View.VISIBLE ? Screen.TYPE_VALIDATION_CODE.ordinal()
                : Screen.WELCOME.ordinal();
        // The social buttons sit inside this container; its padding changes with email validity in
        // the text watcher below.
        final RelativeLayout buttonContainer = (RelativeLayout) signInView.findViewById(R.id.social_login_container);
        LayoutInflater balloonInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Hint layout inflated once here and handed to showEmailHint on every keystroke, so the
        // same view is reused as popup content rather than inflated again each time.
        final LinearLayout hintLayout = (LinearLayout) balloonInflater.
                inflate(R.layout.include_email_balloon_hint_up, null);

        final RelativeLayout signInButton = (RelativeLayout) signInView.findViewById(R.id.login_continue);
        final LinearLayout signInLayout = (LinearLayout) signInView.findViewById(R.id.login_type_email);

        final TextView signInButtonText = (TextView) signInView.findViewById(R.id.login_continue_text);
        final ProgressBar signInProgress = (ProgressBar) signInView.findViewById(R.id.login_continue_progress);
        ViewUtils.tintProgressBar(signInProgress, R.color.checkout_input_focus_underline);
        // The email block starts as a placeholder; tapping it hides the placeholder, reveals the
        // real input, focuses it and opens the keyboard.
        signInView.findViewById(R.id.login_type_email).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.INVISIBLE);
                        emailInput.setVisibility(View.VISIBLE);
                        emailInput.requestFocus();
                        KeyboardUtils.Companion.showKeyboard(view.getContext(), emailInput);
                    }
                });
        // Enter or Done closes the hint popup, but only when the text is already a valid email;
        // returning false leaves the default editor action handling in place.
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (emailHintPopup != null && emailHintPopup.isShowing() && StringUtils.isValidEmail(v.getText())) {
                        emailHintPopup.dismiss();
                    }
                }
                return false;
            }
        });
        // Each keystroke rebuilds the hint popup, sets the continue text colour and changes the
        // padding around the social buttons to 70 dp top and 10 dp bottom for a valid email, or 40
        // dp on both sides otherwise.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showEmailHint(emailInput, hintLayout);
                if(StringUtils.isValidEmail(charSequence)) {
                    signInButtonText.setTextColor(ContextCompat.getColor(activity,R.color.login_continue_active));
                    buttonContainer.setPadding(0, ViewUtils.dpToPx(buttonContainer.getContext(), 70), 0, ViewUtils.dpToPx(buttonContainer.getContext(), 10));
                } else {
                    signInButtonText.setTextColor(ContextCompat.getColor(activity,R.color.login_continue_inactive));
                    buttonContainer.setPadding(0, ViewUtils.dpToPx(buttonContainer.getContext(), 40), 0, ViewUtils.dpToPx(buttonContainer.getContext(), 40));
                }
                // An open server warning about the email is dismissed as soon as the user edits
                // the address.
                if (warningPopup != null && warningPopup.isShowing()) {
                    warningPopup.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Losing focus hides the balloon inside the hint layout; the popup window itself stays
        // until the next keystroke or dismissPopups.
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) BalloonHelper.hideBalloon(hintLayout);
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the running-request check, so a tap during a check leaves the
                // button unclickable until that check's onError or onSuccess enables it again.
                signInButton.setClickable(false);
                if (NetworkUtils.INSTANCE.isRunning(emailCheckRequest)) {
                    return;
                }
                AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_click_id_action), getString(R.string.ga_zoom_email),null);
                // Captured before the request so saveLoginState can persist the address even if
                // the screen is recreated while the check is pending.
                savedEmail = emailInput.getText().toString();
                CheckJoinDTO checkJoinDTO = new CheckJoinDTO();
                // The device identifier is sent both as the device id and as the client id.
                checkJoinDTO.setDeviceId(CollectionUtils.getDeviceId());
                checkJoinDTO.setEmail(savedEmail);
                checkJoinDTO.setClientId(CollectionUtils.getDeviceId());

                // checkJoin reports onStart, then either onError, which shows a toast and stays on
                // the panel, or onSuccess, which picks the next panel.
                emailCheckRequest = UserAPI.INSTANCE.checkJoin(checkJoinDTO, new ResponseCallback<UserJoinByEmailResultDTO>() {
                    @Override
                    public void onStart() {
                        signInButtonText.setTextColor(ContextCompat.getColor(activity,R.color.login_continue_inactive));
                        signInProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(HttpException error) {
                        signInButton.setClickable(true);
                        signInButtonText.setTextColor(ContextCompat.getColor(activity,R.color.login_continue_inactive));
                        signInProgress.setVisibility(View.INVISIBLE);
                        Toast.makeText(activity, activity.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(UserJoinByEmailResultDTO response) {
                        signInButton.setClickable(true);
                        signInButtonText.setTextColor(ContextCompat.getColor(activity,R.color.login_continue_active));
                        signInProgress.setVisibility(View.INVISIBLE);
                        // An email error in the response is shown as a balloon anchored to the
                        // email block, and the user stays on this panel.
                        if(response.getErrors() != null && response.getErrors().containsKey(WrapperUserApiDTO.Companion.getEmailErrorKey())) {
                            showWarningBalloon(signInLayout,(String) response.getErrors().get(WrapperUserApiDTO.Companion.getEmailErrorKey()));
                        } else {
                            // Registered users go to the code panel and new users to the name
                            // panel. screenState is set before the 500 ms animation, so a state
                            // save during the animation already records the target panel.
                            if (response.isRegistered()) {
                                AnalyticsTracker.AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_api_login_virtual_src_id_validation), activity);
                                screenState = Screen.TYPE_VALIDATION_CODE.ordinal();
                                animateViewSwitch(signInView, validationView,R.anim.slide_out_left_500ms);
                                // Filled in right away with the current email while the slide is
                                // still running; the panel becomes visible only when the animation
                                // ends.
                                showValidationView(validationView,emailInput.getText().toString());

                            } else {
                                AnalyticsTracker.AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_api_login_virtual_src_id_name), activity);
                                screenState = Screen.TYPE_NAME.ordinal();
                                animateViewSwitch(signInView, nameView,R.anim.slide_out_left_500ms);
                            }
                        }

                    }
                });

            }
        });
        // Any current Facebook access token is logged out before a new login starts. The loading
        // state is cleared by onLoginSuccess or onFacebookLoginError.
        signInView.findViewById(R.id.login_with_facebook).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        setFacebookLoading(true);
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_click_id_action), getString(R.string.ga_zoom_facebook),null);
                        loginWithFacebook(activity);
                    }
                });
        // The Google loading state is cleared by onGoogleLoginSuccess, onGoogleTokenError or
        // onGoogleLoginEnd from the parent class.
        signInView.findViewById(R.id.login_with_google).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_click_id_action), getString(R.string.ga_zoom_google),null);
                        setGoogleLoading(true);
                        loginWithGoogle();
                    }
                });
        // Closing records an analytics event and finishes without setting a result here.
        signInView.findViewById(R.id.login_dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity, getGaCategory(), getString(R.string.ga_zoom_api_login_close_action), getString(R.string.ga_zoom_api_login_close_label),null);
                        activity.finish();
                    }
                });
        // The boolean passed to LegalIntents selects the document: false opens the terms of use,
        // and true, below, opens the privacy policy.
        signInView.findViewById(R.id.login_use_terms).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(LegalIntents.createIntent(activity,false));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
        signInView.findViewById(R.id.login_privacy_policy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(LegalIntents.createIntent(activity,true));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });


    }

    /**
     * Writes one character into a code cell and colours its text and underline by state. EMPTY and
     * CURRENT cells show the placeholder '0' in the hint colour and differ only in the underline,
     * which is highlighted for CURRENT. FILLED uses black for both, while VALID and INVALID keep
     * black text with a green or red underline.
     */
    private void setCodeFieldState(final View view, char number, CodeFieldState fieldState) {
        final TextView numberTv = (TextView) view.findViewById(R.id.login_validate_code_text);
        numberTv.setText(String.valueOf(number));
        final LinearLayout underline = (LinearLayout) view.findViewById(R.id.login_validate_code_underline);
        int underlineColor;
        switch (fieldState) {
            case CURRENT:
                numberTv.setTextColor(ContextCompat.getColor(activity,R.color.login_validation_hint_text));
                underlineColor = ContextCompat.getColor(activity,R.color.input_highlight_underline);
                break;
            case FILLED:
                numberTv.setTextColor(ContextCompat.getColor(activity,R.color.black_zoom_text));
                underlineColor = ContextCompat.getColor(activity,R.color.black_zoom_text);
                break;
            case VALID:
                numberTv.setTextColor(ContextCompat.getColor(activity,R.color.black_zoom_text));
                underlineColor = ContextCompat.getColor(activity,R.color.green_zoom);
                break;
            case INVALID:
                numberTv.setTextColor(ContextCompat.getColor(activity,R.color.black_zoom_text));
                underlineColor = ContextCompat.getColor(activity,R.color.red_zoom_text);
                break;
            case EMPTY:
            default:
                numberTv.setTextColor(ContextCompat.getColor(activity,R.color.login_validation_hint_text));
                underlineColor = ContextCompat.getColor(activity,R.color.login_validation_hint_text);
                break;
        }
        underline.setBackgroundColor(underlineColor);
    }

    /**
     * Hides the keyboard and plays the exit animation on the outgoing panel only. Visibility flips
     * in onAnimationEnd, so the incoming panel appears without its own animation after the
     * outgoing one finishes.
     */
    private void animateViewSwitch(final View goneView, final View visibleView, int animationId) {
        KeyboardUtils.Companion.hideKeyboard(activity);
        Animation goneAnimation = AnimationUtils.loadAnimation(activity, animationId);
        goneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goneView.setVisibility(View.GONE);
                visibleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goneView.startAnimation(goneAnimation);
    }

    /**
     * Prepares the code panel for a fresh entry: it shows the email in the title, clears the input
     * and cells, hides the error balloon and attaches a new watcher that starts validation once
     * six characters are entered.
     */
    private void showValidationView(final View validationView,final String email) {
        final TextView enterTitleTv = (TextView) validationView.findViewById(R.id.login_validation_user_text);
        enterTitleTv.setText(getString(R.string.checkout_validate_user_code_x, email));
        final View errorBalloon = validationView.findViewById(R.id.login_error_container);
        final ProgressBar progress = (ProgressBar) validationView.findViewById(R.id.login_validation_user_progress);
        validationCodeInput = (EditText) validationView
                .findViewById(R.id.login_validate_invisible_input);
        // The six-character cap keeps the input in step with the six cells, and it makes a length
        // of exactly 6 the only trigger for validation.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(6);
        validationCodeInput.setFilters(filterArray);
        validationCodeInput.setFocusableInTouchMode(true);
        validationCodeInput.requestFocus();
        KeyboardUtils.Companion.forceShowKeyboard(activity);
        // Cells in display order; cell j shows character j of the input.
        final View[] views = {
                validationView.findViewById(R.id.login_validation_code_one),
                validationView.findViewById(R.id.login_validation_code_two),
                validationView.findViewById(R.id.login_validation_code_three),
                validationView.findViewById(R.id.login_validation_code_four),
                validationView.findViewById(R.id.login_validation_code_five),
                validationView.findViewById(R.id.login_validation_code_six)};
        // The old watcher is removed before setText(""), so clearing the input does not run it;
        // only the new watcher added below reacts to later edits.
        if (validationCodeWatcher != null) {
            validationCodeInput.removeTextChangedListener(validationCodeWatcher);
        }
        validationCodeInput.setText("");
        // Every cell starts as CURRENT here, whereas updateCodeFields marks only the next cell to
        // fill as CURRENT.
        for (View view : views) {
            setCodeFieldState(view, '0', CodeFieldState.CURRENT);
        }
        errorBalloon.setVisibility(View.INVISIBLE);
        for (int i = 0; i < views.length; i++) {
            // The cells are not inputs themselves; tapping any of them focuses the hidden input
            // and opens the keyboard.
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validationCodeInput.requestFocus();
                    KeyboardUtils.Companion.showKeyboard(view.getContext(), validationCodeInput);
                }
            });
            // A long press pastes the clipboard with everything except letters, digits and spaces
            // removed, then the length filter cuts it to six. For example, "12-34-56" becomes
            // "123456", and because setText runs the watcher, validation starts at once.
            views[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String pasteData = UrlUtils.getClipboardText(activity).replaceAll("[^A-Za-z0-9 ]", "");
                    validationCodeInput.setText(pasteData);
                    return true;
                }
            });
        }
        validationCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cells are redrawn on every change, before the length check, so they always match
                // the current input.
                updateCodeFields(views, charSequence, null);
                // Exactly six characters start a check; any shorter text hides the error balloon,
                // which is also how an earlier error disappears once the input is cleared.
                if (charSequence.length() == 6) {
                    // A check already in progress wins; a second six-character entry during it is
                    // ignored.
                    if (CollectionUtils.isRunning(validateCodeTask)) {
                        return;
                    }

                    // The email is the one passed when the panel was shown, not a fresh read of
                    // the email field.
                    validateCodeTask = new ValidateCodeTask(email, charSequence.toString(),
                           new ValidateCodeTask.ValidateCodeCallback() {
                                @Override
                                public void onValidationStarted() {
                                    // The input is made unfocusable while the check runs; every
                                    // non-success callback makes it focusable again and refocuses
                                    // it.
                                    validationCodeInput.setFocusable(false);
                                    progress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onValidationSuccess(BasicUserInformationDTO userInformationDTO, Authorization authentication) {
                                    progress.setVisibility(View.INVISIBLE);
                                    // Builds the user from the returned profile. The name is the
                                    // first name plus a space and the last name, with empty parts
                                    // dropped: "Ana" and "Lima" give "Ana Lima", and an empty
                                    // first name with "Lima" gives " Lima".
                                    UserApiDTO userDto = new UserApiDTO();
                                    userDto.setId(userInformationDTO.getId());
                                    userDto.setEmail(email);
                                    userDto.setNickname(userInformationDTO.getNickname());
                                    userDto.setVerified(userInformationDTO.isVerified());
                                    String firstName = userInformationDTO.getFirstName();
                                    String lastName = userInformationDTO.getLastName();
                                    firstName = StringUtils.isEmpty(firstName) ? "" : firstName;
                                    lastName = StringUtils.isEmpty(lastName) ? "" : " " + lastName;
                                    userDto.setName(firstName + lastName);
                                    KeyboardUtils.Companion.hideKeyboard(activity);
                                    // The code path always passes isNew as false. The cells are
                                    // coloured green afterwards, after finishLogin may already
                                    // have finished the activity.
                                    finishLogin(userDto,authentication.getAccessToken(),false);
                                    updateCodeFields(views, charSequence, true);
                                }

                                @Override
                                public void onValidationFailure(Exception e,String s) {
                                    progress.setVisibility(View.INVISIBLE);
                                    validationCodeInput.setFocusable(true);
                                    validationCodeInput.requestFocus();
                                    Toast.makeText(activity, getString(R.string.server_issue), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onValidationError(HttpException error) {
                                    progress.setVisibility(View.INVISIBLE);
                                    validationCodeInput.setFocusable(true);
                                    validationCodeInput.requestFocus();
                                    shakeValidationInput();
                                    showErrorBalloon(errorBalloon, getString(R.string.checkout_challenge_error));
                                    updateCodeFields(views, charSequence, false);
                                }

                                @Override
                                public void onAccountFrozen(HttpException error) {
                                    progress.setVisibility(View.INVISIBLE);
                                    validationCodeInput.setFocusable(true);
                                    validationCodeInput.requestFocus();
                                    KeyboardUtils.Companion.hideKeyboard(activity);
                                    final FrozenAccountDialogFragment frozenDialogFragment = new FrozenAccountDialogFragment();
                                    Bundle arguments = new Bundle();
                                    arguments.putString("freeze.user.text", getString(R.string.security_freeze));
                                    frozenDialogFragment.setArguments(arguments);
                                    frozenDialogFragment.showIn(getSupportFragmentManager(), new FrozenAccountDialogFragment.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            activity.finish();
                                        }
                                    });
                                }
                            });
                    validateCodeTask.execute();
                } else {
                    errorBalloon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        validationCodeInput.addTextChangedListener(validationCodeWatcher);
        // Back returns to the email panel by sliding right; the email field keeps its text.
        validationView.findViewById(R.id.login_validation_dialog_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_api_login_virtual_src_id_email), activity);
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_click_back_action), getString(R.string.ga_zoom_api_login_virtual_src_id_validation),null);
                        screenState = Screen.WELCOME.ordinal();
                        animateViewSwitch(validationView, signInView,R.anim.slide_out_right_500ms);
                    }
                }
        );
        // Close hides the keyboard before finishing, because the code panel had forced it open.
        validationView.findViewById(R.id.login_validation_dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity, getGaCategory(), getString(R.string.ga_zoom_api_login_close_action), getString(R.string.ga_zoom_api_login_close_label),null);
                        KeyboardUtils.Companion.hideKeyboard(activity);
                        activity.finish();
                    }
                }
        );
    }

    /**
     * Shows the email suggestion balloon just above the email field. An open popup is dismissed
     * first and then set up again with the shared hint layout; any exception is logged rather than
     * thrown, so typing is never interrupted.
     */
    private void showEmailHint(EditText emailInput, LinearLayout hintLayout) {
        try {
            if (emailHintPopup == null) {
                emailHintPopup = new PopupWindow(activity, null, 0);
            } else {
                if (emailHintPopup.isShowing()) {
                    emailHintPopup.dismiss();
                }
            }
            BalloonHelper.setupEmailHint(emailInput, hintLayout, activity,"LoginActivity");
            emailHintPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            emailHintPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            emailHintPopup.setTouchable(true);
            emailHintPopup.setAnimationStyle(R.style.BalloonAnimation);
            emailHintPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            emailHintPopup.setContentView(hintLayout);
            // setAttachedInDecor exists only from API 22, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                emailHintPopup.setAttachedInDecor(false);
            }
            Rect rect = new Rect();
            emailInput.requestLayout();
            emailInput.getGlobalVisibleRect(rect);
            // yOff is passed as the y offset from the top. For an input whose
            // top is at 600 px and whose height is 120 px it is 480, one input height above the
            // field.
            int yOff = (rect.top) - rect.height();
            emailHintPopup.showAtLocation(emailInput, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOff);

        }catch (Exception e){
            CrashReporter.ErrorLogger.log("Ops ... Email hint did not show on login " +e.getMessage());
        }
    }

    /**
     * Stores the user id and user token only when both the preferences and the user are present;
     * otherwise it does nothing.
     */
    private void saveUserPreferences(UserApiDTO userDto) {
        if (this.authPreferences != null && userDto != null) {
            this.authPreferences.saveUserId(userDto.getId());
            this.authPreferences.saveUserToken(userDto.getUserToken());
        }
    }

    /**
     * Shows one server error in a dialog, picked by key in this order: email, name, password,
     * server, then general. If none of these keys is present, the dialog gets an empty message.
     */
    private void showServerError(Map<String, String> errors) {
        final String errorMessage;
        if (errors.containsKey(WrapperUserApiDTO.Companion.getEmailErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getEmailErrorKey());
        } else if (errors.containsKey(WrapperUserApiDTO.Companion.getNameErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getNameErrorKey());
        } else if (errors.containsKey(WrapperUserApiDTO.Companion.getEmailErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getEmailErrorKey());
        } else if (errors.containsKey(WrapperUserApiDTO.Companion.getPasswordErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getPasswordErrorKey());
        } else if(errors.containsKey(WrapperUserApiDTO.Companion.getServerErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getServerErrorKey());
        } else if(errors.containsKey(WrapperUserApiDTO.Companion.getGeneralErrorKey())) {
            errorMessage = errors.get(WrapperUserApiDTO.Companion.getGeneralErrorKey());
        } else {
            errorMessage = "";
        }
        final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("error.user.text", errorMessage);
        errorDialogFragment.setArguments(arguments);
        errorDialogFragment.showIn(getSupportFragmentManager());
    }

    /**
     * Redraws the six cells from the text. For "123", cells 0 to 2 are FILLED with 1, 2 and 3,
     * cell 3 is CURRENT and cells 4 and 5 are EMPTY. A non-null flag then recolours every cell
     * VALID or INVALID using charAt(i) for all six cells, so it needs a full six-character code;
     * the callers pass a flag only from callbacks of a check started at length 6.
     */
    private void updateCodeFields(View[] views, CharSequence charSequence, Boolean successfull) {
        for (int j = 0; j < views.length; j++) {
            if (charSequence.length() > j) {
                setCodeFieldState(views[j], charSequence.charAt(j), CodeFieldState.FILLED);
            } else if (charSequence.length() == j) {
                setCodeFieldState(views[j], '0', CodeFieldState.CURRENT);
            } else {
                setCodeFieldState(views[j], '0', CodeFieldState.EMPTY);
            }
        }
        if (successfull != null) {
            final CodeFieldState codeFieldState = successfull ? CodeFieldState.VALID : CodeFieldState.INVALID;
            for (int i = 0; i < views.length; i++) {
                setCodeFieldState(views[i], charSequence.charAt(i), codeFieldState);
            }

        }
    }

    /**
     * Wires the name panel: back and close buttons, revealing the name input, showing the OK
     * button once typing starts, and the email sign-up request.
     */
    private void setupNameView(final View nameView) {
        final LinearLayout underlineLayout = (LinearLayout) nameView
                .findViewById(R.id.login_name_input_underline);
        nameInput = (EditText) nameView.findViewById(R.id.login_name_input);
        nameView.findViewById(R.id.login_name_dialog_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_api_login_virtual_src_id_email), activity);
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_click_back_action), getString(R.string.ga_zoom_api_login_virtual_src_id_name),null);
                        screenState = Screen.WELCOME.ordinal();
                        animateViewSwitch(nameView, signInView,R.anim.slide_out_right_500ms);
                    }
                }
        );
        nameView.findViewById(R.id.login_name_dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity, getGaCategory(), getString(R.string.ga_zoom_api_login_close_action), getString(R.string.ga_zoom_api_login_close_label),null);
                        activity.finish();
                    }
                }
        );
        // As on the email panel, a placeholder is replaced by the real input on tap; the underline
        // turns to the focus colour.
        nameView.findViewById(R.id.login_type_name).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setVisibility(View.INVISIBLE);
                        nameInput.setVisibility(View.VISIBLE);
                        nameInput.requestFocus();
                        KeyboardUtils.Companion.showKeyboard(activity, nameInput);
                        underlineLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.input_focus_underline));
                    }
                });
        final RelativeLayout nameOkButton = (RelativeLayout) nameView
                .findViewById(R.id.login_name_ok_deal);
        final Animation okButtonAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_bottom_500ms);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The first change while the button is hidden slides it in; clearing the text
                // while it is shown hides it again.
                if (nameOkButton.getVisibility() != View.VISIBLE) {
                    nameOkButton.startAnimation(okButtonAnimation);
                    nameOkButton.setVisibility(View.VISIBLE);
                } else if (nameOkButton.getVisibility() == View.VISIBLE && charSequence.toString().length() <= 0) {
                    nameOkButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        final CheckBox hotdealsCb = (CheckBox) nameView.findViewById(R.id.checkbox_subscribe);
        final ProgressBar newUserProgress = (ProgressBar) nameView.findViewById(R.id.login_name_ok_deal_progress);
        ViewUtils.tintProgressBar(newUserProgress, R.color.white_zoom);
        nameOkButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps while a sign-up request is still pending.
                        if (NetworkUtils.INSTANCE.isRunning(signUpRequest)) {
                            return;
                        }

                        // The email is read from the email field at tap time, not from savedEmail.
                        final String email = emailInput.getText().toString();
                        final String name = nameInput.getText().toString();
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_name_action), getString(R.string.ga_zoom_api_login_name_label),null);
                        String label = getString(R.string.ga_zoom_api_login_news_label_on);
                        // The analytics label records whether the subscription box is checked, and
                        // the same flag is sent in the sign-up request.
                        if(!hotdealsCb.isChecked()) {
                            label = getString(R.string.ga_zoom_api_login_news_label_off);
                        }
                        AnalyticsTracker.AnalyticsTracker.trackEvent(activity,getGaCategory(),getString(R.string.ga_zoom_api_login_news_action), label,null);

                        SignUpByEmailDTO signUpByEmailDTO = new SignUpByEmailDTO();
                        signUpByEmailDTO.setEmail(email);
                        signUpByEmailDTO.setName(name);
                        signUpByEmailDTO.setSubscribed(hotdealsCb.isChecked());

                        signUpRequest = UserAPI.INSTANCE.signUpByEmail(signUpByEmailDTO, new ResponseCallback<SignUpResponseDTO>() {
                            @Override
                            public void onStart() {
                                newUserProgress.setVisibility(View.VISIBLE);
                                // Both keyboard helpers are called, once for the activity and once
                                // for the name input.
                                KeyboardUtils.Companion.hideKeyboard(activity);
                                KeyboardUtils.Companion.hideKeyboardFrom(nameInput);
                            }

                            @Override
                            public void onSuccess(SignUpResponseDTO response) {
                                newUserProgress.setVisibility(View.GONE);
                                WrapperUserApiDTO user = response.getUser();
                                // A response without a user object only shows a toast; the panel
                                // stays open so the user can submit again.
                                if(user == null) {
                                    Toast.makeText(activity,getString(R.string.server_issue),Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Map<String, String> errors = user.getErrors();
                                // Field errors open the error dialog; otherwise the created user
                                // and the response token finish the login with isNew set to true.
                                if(errors !=null && !errors.isEmpty()) {
                                    showServerError(errors);
                                } else {
                                    UserApiDTO authenticatedUser = user.getUser();
                                    finishLogin(authenticatedUser,response.getToken(),true);
                                }

                            }

                            @Override
                            public void onError(HttpException error) {

                                // Network or HTTP failure hides the progress and shows a toast,
                                // leaving the entered name in place.
                                newUserProgress.setVisibility(View.GONE);
                                Toast.makeText(activity,getString(R.string.server_issue),Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }

    /**
     * Shows a yellow warning above the anchor, inflating a new content layout on each call while
     * reusing the popup window. The y offset is the anchor top minus twice its height: a top of
     * 800 px and a height of 100 px gives 600. Exceptions are dropped silently.
     */
    final void showWarningBalloon(View anchor, String warningMessage) {
        try {
            if (warningPopup == null) {
                warningPopup = new PopupWindow(activity, null, 0);
            } else {
                if (warningPopup.isShowing()) {
                    warningPopup.dismiss();
                }
            }
            LayoutInflater balloonInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = balloonInflater.inflate(R.layout.yellow_warning_balloon_center, null);
            TextView title = (TextView) layout.findViewById(R.id.yellow_warning_balloon_title);
            title.setText(warningMessage);
            warningPopup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
            warningPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            warningPopup.setTouchable(true);
            warningPopup.setAnimationStyle(R.style.BalloonAnimation);
            warningPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            warningPopup.setContentView(layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                warningPopup.setAttachedInDecor(false);
            }
            Rect rect = new Rect();
            anchor.requestLayout();
            anchor.getGlobalVisibleRect(rect);
            int yOff = (rect.top - anchor.getHeight()) - anchor.getHeight();
            warningPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOff);
        }catch (Exception e) {
            return;
        }
    }

    /**
     * Swaps the Facebook button label for a spinner while a login is running, and back when it
     * ends.
     */
    private void setFacebookLoading(boolean isLoading) {
        if (isLoading) {
            facebookProgress.setVisibility(View.VISIBLE);
            facebookText.setVisibility(View.INVISIBLE);
        } else {
            facebookProgress.setVisibility(View.INVISIBLE);
            facebookText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the inline error balloon on the code panel with the given text and its icon hidden,
     * and counts how often it was shown.
     */
    final void showErrorBalloon(View anchor, String errorMessage) {
        errorCount++;
        anchor.setVisibility(View.VISIBLE);
        anchor.findViewById(R.id.checkout_balloon_error_icon)
                .setVisibility(View.GONE);
        ((TextView) anchor.findViewById(R.id.checkout_balloon_error_msg))
                .setText(errorMessage);
    }

    /**
     * Same swap as setFacebookLoading, for the Google button.
     */
    private void setGoogleLoading(boolean isLoading) {
        if (isLoading) {
            googleProgress.setVisibility(View.VISIBLE);
            googleText.setVisibility(View.INVISIBLE);
        } else {
            googleProgress.setVisibility(View.INVISIBLE);
            googleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the analytics category. If the intent has "login.ga.origin", the category is
     * formatted from it and cached in gaOrigin; otherwise the default built from "LoginActivity"
     * is returned without caching, so a later origin extra is still honoured.
     */
    final String getGaCategory() {
        if (!StringUtils.isEmpty(gaOrigin)) {
            return gaOrigin;
        }
        if (getIntent() == null || !getIntent().hasExtra("login.ga.origin")) {
            return getString(R.string.ga_zoom_base_category, "LoginActivity");
        }
        gaOrigin = getString(
                R.string.ga_zoom_base_category,
                getIntent().getStringExtra("login.ga.origin")
        );
        return gaOrigin;
    }

    /**
     * Plays a horizontal shake on the code cells; only when the shake ends is the input cleared
     * and refocused, so the wrong digits stay visible during the shake.
     */
    final void shakeValidationInput() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.shake_horizontal);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                validationCodeInput.setText("");
                validationCodeInput.setFocusableInTouchMode(true);
                validationCodeInput.requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        validationCodeContainer.startAnimation(a);
    }

    /**
     * Dismisses both popups and hides the keyboard, ignoring any exception, since it also runs
     * from onDestroy while the window may be closing.
     */
    private void dismissPopups(){
        try{
            if (warningPopup != null && warningPopup.isShowing()) {
                warningPopup.dismiss();
            }
            if (emailHintPopup != null && emailHintPopup.isShowing()) {
                emailHintPopup.dismiss();
            }
            KeyboardUtils.Companion.hideKeyboard(activity);
        }catch (Exception e){}
    }

    @Override
    protected void saveLoginState(Bundle arguments) {
        if (getIntent() != null && getIntent().hasExtra("login.ga.origin")) {
            arguments.putString("login.ga.origin", getIntent().getStringExtra("login.ga.origin"));
        }
        arguments.putInt("login.last.visible.screen",screenState);
        arguments.putString("login.save.user.email",savedEmail);
    }

    @Override
    protected void onLoginSuccess(UserApiDTO user,String id, boolean isNew) {
        setFacebookLoading(false);
        SessionCleaner.clear();
        saveUserPreferences(user);
        finishLogin(user,id,isNew);

    }

    @Override
    protected void onGoogleLoginSuccess(UserApiDTO user, String id, boolean isNew) {
        setGoogleLoading(false);
        SessionCleaner.clear();
        saveUserPreferences(user);
        finishLogin(user,id,isNew);
    }

    /**
     * Ends a login in one of two ways. With "login.warn.success" in the intent, it broadcasts the
     * user and id and finishes, even during a state save. Otherwise it acts only when no state
     * save is in progress: it marks migration done, saves the login and sets result 300 with the
     * origin and email. It then opens the expert question screen, returns the phone or opens the
     * welcome screen, and finishes.
     */
    protected void finishLogin(UserApiDTO user, String id, boolean isNew){
        if(getIntent().hasExtra("login.warn.success")) {
            LoginActivity.broadcastLoginSuccess(activity,user,id);
            activity.finish();
        } else {
            if (!isSavingState) {
                UserMigrationPreference.INSTANCE.setMigrated(true);
                final AuthPreferences prefs = new AuthPreferences(activity);
                prefs.saveLogin(activity,user.getEmail(),id,user);
                Intent resultEmail = new Intent();
                resultEmail.putExtra("login.ga.origin",getGaCategory());
                resultEmail.putExtra("resultEmail",user.getEmail());
                activity.setResult(300,resultEmail);
                // The expert question screen needs the flag set to true and a serialized product;
                // a flag without a product falls through to the next checks.
                if(getIntent().hasExtra("expert_question") && getIntent().getBooleanExtra("expert_question",false) && getIntent().hasExtra("product")){
                    ExpertQuestionActivity.Companion.start(activity, (ProductApiBasicDTO) getIntent().getSerializableExtra("product"));
                } else if(getIntent().hasExtra("phone")){
                    final Intent result = new Intent();
                    result.putExtra("phone", getIntent().getStringExtra("phone"));
                    // This replaces the result 300 set above, so callers that pass "phone" receive
                    // RESULT_OK with only the phone extra.
                    setResult(Activity.RESULT_OK, result);
                } else {
                    // The default follow-up is the welcome screen, which receives the user and
                    // whether the account is new.
                    final Intent details = new Intent(activity, TransparentLoginWelcomeActivity.class);
                    details.putExtra("result", user);
                    details.putExtra("newUser", isNew);
                    startActivity(details);
                }
                activity.finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        authPreferences = new AuthPreferences(this);
        setContentView(R.layout.login_dialog);
        final CheckBox ckOptIn = (CheckBox) findViewById(R.id.checkbox_optin);
        final LinearLayout coveringPrivacyPolicy = (LinearLayout)findViewById(R.id.login_cover_privacy);
        final LinearLayout privacyConsent = (LinearLayout)findViewById(R.id.privacy_consent_login);
        final TextView greetingsText = (TextView) findViewById(R.id.login_greeting_text);
        // The opt-in box always starts unchecked; until it is checked, a cover layer hides the
        // privacy area and the greeting stays hidden.
        ckOptIn.setChecked(false);
        TextView optin = (TextView) findViewById(R.id.login_opttin);
        optin.setText(CollectionUtils.fromHtml(getString(R.string.your_count_optin)));
        optin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LegalIntents.createIntent(activity,false));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        final Animation ckOptInAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_horizontal);
        ckOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking has an effect; unchecking later does not bring the cover back.
                if (isChecked) {
                    coveringPrivacyPolicy.setVisibility(View.GONE);
                    privacyConsent.setVisibility(View.GONE);
                    greetingsText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Taps on the cover shake the consent row instead of letting them through.
        coveringPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyConsent.startAnimation(ckOptInAnimation);
            }
        });
        validationCodeContainer = (LinearLayout) findViewById(R.id.login_validation_code_container);
        signInView = findViewById(R.id.login_dialog_signin);
        googleProgress = (ProgressBar) signInView.findViewById(R.id.login_with_google_progress);
        ViewUtils.tintProgressBar(googleProgress, R.color.white_zoom);
        googleText = (TextView) signInView.findViewById(R.id.login_with_google_text);
        facebookProgress = (ProgressBar) signInView
                .findViewById(R.id.login_with_facebook_progress);
        ViewUtils.tintProgressBar(facebookProgress, R.color.white_zoom);
        facebookText = (TextView) signInView.findViewById(R.id.login_with_facebook_text);
        nameView = findViewById(R.id.login_dialog_who_r_you);
        validationView = findViewById(R.id.login_dialog_validation);
        emailInput = (EditText) signInView.findViewById(R.id.login_email_input);
        // Intent extras take precedence over the saved instance state
        Bundle saveBundle = savedInstanceState;
        // When the intent has any extras, savedInstanceState is ignored entirely, including the
        // saved panel and email.
        if(getIntent().getExtras() != null) {
            saveBundle = getIntent().getExtras();
        }
        if(saveBundle != null) {
            if(saveBundle.containsKey("login.ga.origin")) {
                // The restored origin is copied into the intent, because getGaCategory and
                // saveLoginState read it only from there.
                getIntent().putExtra("login.ga.origin", saveBundle.getString("login.ga.origin"));
            }
            if(saveBundle.containsKey("login.save.user.email")) {
                emailInput.setText(saveBundle.getString("login.save.user.email"));
            }
            // A missing key reads as 0, the WELCOME ordinal, so the email panel is the default.
            int lastScreen = saveBundle.getInt("login.last.visible.screen");
            if(lastScreen == Screen.TYPE_NAME.ordinal()){
                signInView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
            } else if(lastScreen == Screen.TYPE_VALIDATION_CODE.ordinal()) {
                signInView.setVisibility(View.GONE);
                validationView.setVisibility(View.VISIBLE);
                // The code panel is rebuilt with the email restored just above, so the key check
                // must run before this one.
                showValidationView(validationView,emailInput.getText().toString());
            } else {
                signInView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                validationView.setVisibility(View.GONE);
            }
            // With "login.block.back" present, the back buttons on both later panels are hidden,
            // whatever value the key holds.
            if(saveBundle.containsKey("login.block.back")) {
                validationView.findViewById(R.id.login_validation_dialog_back).setVisibility(View.GONE);
                nameView.findViewById(R.id.login_name_dialog_back).setVisibility(View.GONE);
            }
            // Presets the subscription box on the name panel.
            if(saveBundle.containsKey("login.opt.in")) {
                CheckBox c  = (CheckBox) nameView.findViewById(R.id.checkbox_subscribe);
                c.setChecked(saveBundle.getBoolean("login.opt.in"));
            }
        }
        // Both binders need emailInput and the panel views assigned above; screenState is derived
        // inside bindSignInView from the visibility restored here.
        bindSignInView(signInView);
        setupNameView(nameView);
        errorCount = 0;
        AnalyticsTracker.AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_api_login_virtual_src_id_email), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups are dismissed when the activity is destroyed as well as when it is paused.
        dismissPopups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Popups and the keyboard are dismissed whenever the screen leaves the foreground.
        dismissPopups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the state-save flag, so a login that finishes after resuming can save and
        // navigate again.
        isSavingState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before the superclass call, so any finishLogin callback from here until onResume
        // skips navigation.
        isSavingState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels both network requests and the code check when the screen stops; a new tap after
        // returning starts a fresh request.
        NetworkUtils.INSTANCE.cancel(signUpRequest);
        NetworkUtils.INSTANCE.cancel(emailCheckRequest);
        CollectionUtils.cancel(validateCodeTask);
    }

    @Override
    public String getExtraLabel() {
        return null;
    }

    @Override
    protected void onFacebookLoginError() {
        // Stops the Facebook spinner and shows the generic server error toast.
        setFacebookLoading(false);
        Toast.makeText(activity,activity.getString(R.string.server_issue),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onGoogleTokenError() {
        // Stops the Google spinner and shows a message specific to Google token failures.
        setGoogleLoading(false);
        Toast.makeText(activity,activity.getString(R.string.google_token_issue),Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onGoogleLoginEnd() {
        setGoogleLoading(false);
    }
}
