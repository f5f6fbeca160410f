/*
 * An Android sign-in screen where the user enters an email, which is checked locally and then
 * passed to a background email-check task, or signs in through Google or Facebook instead. Two
 * nested dialog fragments, each hosted by this activity and fed through its arguments bundle,
 * cover the next step: a password prompt for an existing account, and a name, password and gender
 * form for a new one. Each background task's progress dialog is stored in the activity's
 * progressDialog field before the task runs, and the task's result handler dismisses it from
 * there. Analytics events are sent under a category built from getScreenName().
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.api.application.core.dto.WrapperUserApiDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.entities.User;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActionCallback;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.Map;

/**
 * Lint is silenced here because both nested fragments keep a constructor that takes the activity
 * alongside the required no-argument one.
 */
@SuppressLint("ValidFragment")
public class EnterZoomActivity extends LoginManagerActivity implements View.OnClickListener {
    boolean finishedLoading = false;

    /**
     * The returned name is formatted into the ga_zoom_base_category string, so every analytics
     * event from this screen and its fragments shares that category.
     */
    @Override
    public String getScreenName() {
        return "EnterZoom";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features have to be requested before setContentView adds content; Android
            // throws if the order is reversed.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_enter_zoom);
        // Only the back view uses the activity itself as its click listener, which is why onClick
        // below just finishes.
        this.findViewById(R.id.back).setOnClickListener(this);
        final EditText emailField = (EditText)findViewById(R.id.email_textfield);
        // Every editor action on the email field is handled the same way, whatever the action id.
        // Returning true consumes it, so the keyboard's default action does not run as well.
        emailField.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                AnalyticsTracker.trackEvent(EnterZoomActivity.this, getString(R.string.ga_zoom_base_category, getScreenName()), getString(R.string.ga_zoom_enter_email_ok_action), getString(R.string.ga_zoom_keyboard), null);
                validateEmail(emailField);
                return true;
            }

        });
        emailField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(EnterZoomActivity.this, getString(R.string.ga_zoom_base_category, getScreenName()), getString(R.string.ga_zoom_enter_login_email_action), getString(R.string.ga_zoom_enter_login_email_label), null);
            }
        });
        this.findViewById(R.id.google_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Google sign-in is routed through ViewUtils.runWithState with a fixed state key.
                // The account picker opens only when that helper calls onConfirmed.
                ViewUtils.runWithState(EnterZoomActivity.this, "com.galsalin.zoomandroid.fragment.enter.run.state", new ActionCallback() {

                    @Override
                    public void onConfirmed() {
                        pickGoogleAccount(EnterZoomActivity.this, getApplicationContext(), false);
                    }

                });
            }
        });
        this.findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(EnterZoomActivity.this, getString(R.string.ga_zoom_base_category, getScreenName()), getString(R.string.ga_zoom_enter_login_facebook_action), getString(R.string.ga_zoom_enter_login_facebook_label), null);
                // A current Facebook token is logged out first, so startFacebookLogin always
                // begins with no active Facebook session.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                startFacebookLogin(EnterZoomActivity.this);
            }
        });
        // The OK button sends its own analytics label, then runs the same validation as the
        // keyboard action.
        this.findViewById(R.id.yes_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(EnterZoomActivity.this, getString(R.string.ga_zoom_base_category, getScreenName()), getString(R.string.ga_zoom_enter_email_ok_action), getString(R.string.ga_zoom_ok), null);
                validateEmail(emailField);
            }
        });
    }

    /**
     * Called from the login fragment. The task's progress dialog is stored before execute so that
     * code run later can dismiss it through the activity. The task gets three string-like
     * parameters in order: user id, email, and the password read from the field at the moment of
     * the call.
     */
    private void startLogin(Activity activity, final UserApiDTO user, final String email, final EditText passwordField) {
        LoginTask task = new LoginTask(this, activity);
        progressDialog = task.getProgressDialog();
        task.execute(user.getId(), email, passwordField.getText().toString());
    }

    private void validateEmail(final EditText emailField) {
        // In the valid case the red error border is removed, the greeting and avatar are reset,
        // and the keyboard is hidden before the email-check task starts. In the invalid case no
        // task runs; the border turns red and the greeting quotes the sanitized input.
        if (StringUtils.isValidEmail(emailField.getText())) {
            findViewById(R.id.email_textfield_border).setBackgroundDrawable(null);
            ((TextView) findViewById(R.id.greeting_text)).setText(getApplicationContext().getString(R.string.when_identified_warranty_pluses));
            ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.avatar);
            ViewUtils.hideKeyboard(getApplicationContext(), emailField);
            EmailCheckTask task = new EmailCheckTask(this, this);
            // The dialog reference is assigned before execute, so whatever finishes the task can
            // reach it through progressDialog.
            progressDialog = task.getProgressDialog();
            task.execute(emailField.getText().toString());
        } else {
            findViewById(R.id.email_textfield_border).setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red_zoom_text));
            ((TextView) findViewById(R.id.greeting_text)).setText(getApplicationContext().getString(R.string.strange_email, StringUtils.sanitize(emailField.getText().toString())));
            ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.avatar_senha_incorreta);
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * A full-screen password prompt for an account that already exists. Its arguments must hold
     * "email" as a String and "user" as a Serializable UserApiDTO; onCreateView reads both without
     * null checks.
     */
    public static class ZoomAccountLoginFragment extends DialogFragment {
        /**
         * This is set either by the one-argument constructor or by onAttach. Either way,
         * onCreateView relies on it to reach startLogin and progressDialog.
         */
        EnterZoomActivity activity;

        // The no-argument constructor lets the fragment manager make the dialog again (rotation,
        // process restore); onAttach gives it the EnterZoomActivity that hosts it then.
        public ZoomAccountLoginFragment() {
        }

        public ZoomAccountLoginFragment(EnterZoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast means this fragment can only be hosted by EnterZoomActivity; any other host
            // throws ClassCastException here.
            activity = (EnterZoomActivity) context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The window's current attributes are copied first, so only width and height change.
            // Setting both to MATCH_PARENT makes the dialog cover the whole screen.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_login_zoom,
                                container, false);
            view.setClickable(true);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            final String email = this.getArguments().getString("email");
            final UserApiDTO user = (UserApiDTO)this.getArguments().getSerializable("user");
            Log.e(getClass().getSimpleName(), "user=" + user.getId() + " - " + user.getName());
            ((TextView) view.findViewById(R.id.greeting_text)).setText(activity.getBaseContext().getString(R.string.hi_user, (StringUtils.isBlank(user.getName()) ? email : user.getName())));
            final ImageView avatarView = (ImageView) view.findViewById(R.id.user_image);
            final TextView toggleLabel = (TextView) view.findViewById(R.id.hide_characters);
            toggleLabel.setClickable(true);
            toggleLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The flag flips on each tap. A null transformation shows the password as
                    // plain text, while PasswordTransformationMethod masks it again. The label is
                    // switched to name the opposite action, and the avatar changes along with it.
                    passwordVisible = !passwordVisible;
                    EditText text = (EditText) getView().findViewById(R.id.password_textfield);
                    if (passwordVisible) {
                        toggleLabel.setText(R.string.hide_characters);
                        text.setTransformationMethod(null);
                        avatarView.setImageResource(R.drawable.avatar_show);
                    } else {
                        toggleLabel.setText(R.string.show_characters);
                        text.setTransformationMethod(new PasswordTransformationMethod());
                        avatarView.setImageResource(R.drawable.avatar);
                    }
                }

            });
            final EditText passwordField = (EditText) view.findViewById(R.id.password_textfield);
            // The keyboard action and the OK button both end in startLogin with the same user and
            // email. The password text is read inside startLogin, so it always matches the field
            // at that moment.
            passwordField.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                    ViewUtils.hideKeyboard(activity.getApplicationContext(), passwordField);
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, activity.getScreenName()), getString(R.string.ga_zoom_enter_pwd_ok_action), getString(R.string.ga_zoom_keyboard), null);
                    activity.startLogin(getActivity(), user, email, passwordField);
                    return true;
                }

            });
            view.findViewById(R.id.yes_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, activity.getScreenName()), getString(R.string.ga_zoom_enter_pwd_ok_action), getString(R.string.ga_zoom_ok), null);
                    activity.startLogin(getActivity(), user, email, passwordField);
                }
            });
            view.findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, activity.getScreenName()), getString(R.string.ga_zoom_enter_retrieve_password_action), getString(R.string.ga_zoom_enter_retrieve_password_label), null);
                    // The reset request for this dialog's email runs in doInBackground.
                    // onPostExecute turns the returned map into an alert or a toast.
                    ActivityAsyncTask<Void, Void, Map<String, Boolean>> task = new ActivityAsyncTask<Void, Void, Map<String, Boolean>>(getActivity(), true) {
                        @Override
                        protected Map<String, Boolean> doInBackground(Void... o) {
                            return ApiServiceProvider.getInstance().resetPassword(email);
                        }

                        @Override
                        protected void onPostExecute(Map<String, Boolean> result) {
                            Log.e(getClass().getSimpleName(), "reset password result=" + result);
                            try {
                                // The result has three outcomes. A map whose "success" value is
                                // Boolean.TRUE gives the sent message. Any other non-null map,
                                // such as {"success": false} or one with no "success" key, gives
                                // the unknown-email message. Null gives the server-issue toast.
                                // Boolean.TRUE.equals also covers a null value in the map.
                                if (result != null && Boolean.TRUE.equals(result.get("success"))) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getString(R.string.forgot_password));
                                    builder.setMessage(getResources().getString(R.string.forgot_password_sent));
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else if (result != null) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getString(R.string.forgot_password));
                                    builder.setMessage(getResources().getString(R.string.unknown_zoom_email));
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    Log.e(getClass().getSimpleName(), "could not reset password - result " + result, error);
                                    Toast.makeText(activity.getApplicationContext(), getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                                }
                                // The progress dialog is dismissed in both the normal path and the
                                // catch block, so it closes even if building or showing the alert
                                // throws.
                                ViewUtils.dismissDialog(activity.progressDialog);
                            } catch (Exception ex) {
                                Log.e(getClass().getSimpleName(), "could not reset password - result " + result, ex);
                                Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                                ViewUtils.dismissDialog(activity.progressDialog);
                            }
                        }
                    };
                    // Storing the dialog before execute lets onPostExecute dismiss it through
                    // activity.progressDialog.
                    activity.progressDialog = task.getProgressDialog();
                    task.execute();
                }
            });
            return view;
        }

        /**
         * Visibility state is kept per fragment instance and starts false, so the first tap
         * switches the field to plain text.
         */
        boolean passwordVisible = false;
    }

    /**
     * A full-screen sign-up form for an email with no account yet. It reads only the "email"
     * argument, then collects name, password, gender and a subscription choice before calling
     * signUp.
     */
    public static class ZoomAccountSignUpFragment extends DialogFragment {
        EnterZoomActivity activity;

        // The no-argument constructor lets the fragment manager make the dialog again (rotation,
        // process restore); onAttach gives it the EnterZoomActivity that hosts it then.
        public ZoomAccountSignUpFragment() {
        }

        public ZoomAccountSignUpFragment(EnterZoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            activity = (EnterZoomActivity) context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        // The submit button is only shown once name, password and gender are all set
        final void updateSubmitVisibility(EditText nameField, EditText passwordField, View submitButton) {
            if ((nameField.getText().toString().length() > 0) && (passwordField.getText().toString().length() > 0) && (gender != null)) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * This stays null until a gender container is tapped. After that it holds the enum
         * constant's name, and signUp receives that string as it is.
         */
        String gender;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_signup_zoom,
                                container, false);
            view.setClickable(true);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            final String email = this.getArguments().getString("email");
            ((TextView) view.findViewById(R.id.greeting_text)).setText(activity.getBaseContext().getString(R.string.greeting_signup, email));
            final TextView toggleLabel = (TextView) view.findViewById(R.id.hide_characters);
            toggleLabel.setClickable(true);
            toggleLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    passwordVisible = !passwordVisible;
                    EditText text = (EditText) getView().findViewById(R.id.password_textfield);
                    if (passwordVisible) {
                        toggleLabel.setText(R.string.hide_characters);
                        text.setTransformationMethod(null);
                    } else {
                        toggleLabel.setText(R.string.show_characters);
                        text.setTransformationMethod(new PasswordTransformationMethod());
                    }
                }

            });
            final EditText nameField = (EditText) view.findViewById(R.id.name_textfield);
            final CheckBox subscribeBox = (CheckBox) view.findViewById(R.id.checkbox_subscribe);
            final EditText passwordField = (EditText) view.findViewById(R.id.password_textfield);
            final View submitButton = view.findViewById(R.id.yes_button);

            final TextView maleLabel = (TextView) view.findViewById(R.id.male_button);
            final TextView femaleLabel = (TextView) view.findViewById(R.id.female_button);
            // The tap targets are the labels' parent views. The gender listener tells them apart
            // by comparing references with these two containers.
            final View maleContainer = (View) maleLabel.getParent();
            final View femaleContainer = (View) femaleLabel.getParent();

            // One listener serves both fields and only hides the keyboard. Submitting is left to
            // the button, which shows only when the form is complete.
            TextView.OnEditorActionListener eda = new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                    ViewUtils.hideKeyboard(activity.getBaseContext(), arg0);
                    return true;
                }

            };
            nameField.setOnEditorActionListener(eda);
            passwordField.setOnEditorActionListener(eda);

            View.OnClickListener genderListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (this) {
                        if (v == maleContainer) {
                            gender = User.Gender.Male.name();
                            // The leading "-" at index 0 is covered by the check icon through an
                            // ImageSpan over the range 0 to 1, and the space keeps it apart from
                            // the word. The label that was not picked gets its plain text back, so
                            // only one check shows at a time.
                            SpannableString ss = new SpannableString("- " + getString(R.string.gender_male));
                            ImageSpan icSpan = new ImageSpan(activity.getBaseContext(), R.drawable.icone_check, ImageSpan.ALIGN_BASELINE);
                            ss.setSpan(icSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            maleLabel.setText(ss);
                            femaleLabel.setText(getString(R.string.gender_female));
                            maleLabel.setTextColor(getResources().getColor(android.R.color.white));
                            // The chosen container and the other one swap backgrounds and text
                            // colours, white for the chosen one and black for the other.
                            maleContainer.setBackgroundResource(R.drawable.feminino);
                            femaleLabel.setTextColor(getResources().getColor(android.R.color.black));
                            femaleContainer.setBackgroundResource(R.drawable.feminino_selecionado);
                        } else if (v == femaleContainer) {
                            gender = User.Gender.Female.name();
                            SpannableString ss = new SpannableString("- " + getString(R.string.gender_female));
                            ImageSpan icSpan = new ImageSpan(activity.getBaseContext(), R.drawable.icone_check, ImageSpan.ALIGN_BASELINE);
                            ss.setSpan(icSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            femaleLabel.setText(ss);
                            maleLabel.setText(getString(R.string.gender_male));
                            femaleLabel.setTextColor(getResources().getColor(android.R.color.white));
                            femaleContainer.setBackgroundResource(R.drawable.feminino);
                            maleLabel.setTextColor(getResources().getColor(android.R.color.black));
                            maleContainer.setBackgroundResource(R.drawable.feminino_selecionado);
                        }
                        // A gender choice can complete the form, so the button's visibility is
                        // re-checked after every tap.
                        updateSubmitVisibility(nameField, passwordField, submitButton);
                    }
                }
            };

            maleContainer.setClickable(true);
            maleContainer.setOnClickListener(genderListener);
            femaleContainer.setClickable(true);
            femaleContainer.setOnClickListener(genderListener);

            TextWatcher watcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    updateSubmitVisibility(nameField, passwordField, submitButton);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

            };

            nameField.addTextChangedListener(watcher);
            passwordField.addTextChangedListener(watcher);

            // The button starts hidden because both fields are empty and gender is null when the
            // view is created.
            submitButton.setVisibility(View.INVISIBLE);
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The name, password and subscription choice are read once, at click time. The
                    // request uses those values even if the fields change while it runs.
                    final String name = nameField.getText().toString();
                    final String password = passwordField.getText().toString();
                    final boolean subscribe = subscribeBox.isChecked();
                    ActivityAsyncTask<Void, Void, WrapperUserApiDTO> task = new ActivityAsyncTask<Void, Void, WrapperUserApiDTO>(getActivity(), true) {
                        @Override
                        protected WrapperUserApiDTO doInBackground(Void... o) {
                            // When no state id is stored, -1 is sent to signUp instead.
                            ActivityStateHelper helper = new ActivityStateHelper(getActivity());
                            int stateId = -1;
                            if (helper.hasStateId()) {
                                stateId = helper.getStateId();
                            }
                            return ApiServiceProvider.getInstance().signUp(email, name, password, gender, subscribe, stateId);
                        }

                        @Override
                        protected void onPostExecute(WrapperUserApiDTO user) {
                            Log.e(getClass().getSimpleName(), "sign up logging in user=" + user);
                            try {
                                // A wrapper that holds a user goes straight to onLoginSuccess. A
                                // wrapper without a user shows its error messages, joined by
                                // newlines. For example, values "taken" and "too short" become
                                // "taken\ntoo short", in the order the map's values() returns
                                // them. If the errorMessages map is null, the alert has an empty
                                // message. A null wrapper gives the server-issue toast.
                                if (user != null && user.getUser() != null) {
                                    activity.onLoginSuccess(getActivity(), email, user.getUser(), true);
                                } else if (user != null && user.getUser() == null) {
                                    StringBuilder builder = new StringBuilder();
                                    if (user.getErrorMessages() != null) {
                                        for (String s : user.getErrorMessages().values()) {
                                            if (builder.length()>0) {
                                                builder.append("\n");
                                            }
                                            builder.append(s);
                                        }
                                    }
                                    AlertDialog.Builder builderc = new AlertDialog.Builder(getActivity());
                                    builderc.setTitle(getString(R.string.error_creating_account));
                                    builderc.setMessage(builder.toString());
                                    AlertDialog alertDialog = builderc.create();
                                    alertDialog.show();
                                } else {
                                    Log.e(getClass().getSimpleName(), "could not login user ", error);
                                    Toast.makeText(activity.getApplicationContext(), getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                                }
                                // As in the login fragment, the progress dialog is dismissed on
                                // both the normal path and the exception path.
                                ViewUtils.dismissDialog(activity.progressDialog);
                            } catch (Exception ex) {
                                Log.e(getClass().getSimpleName(), "could not login user " + user, ex);
                                Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                                ViewUtils.dismissDialog(activity.progressDialog);
                            }
                        }
                    };
                    activity.progressDialog = task.getProgressDialog();
                    task.execute();
                }
            });
            return view;
        }

        /**
         * Each sign-up dialog keeps its own visibility flag, starting false.
         */
        boolean passwordVisible = false;
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the only code handled here, and only the first grant result is
        // checked. If it was granted, the Google account picker is opened again. An empty result
        // array or a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickGoogleAccount(this, getApplicationContext(), false);
                }
            break;
        }
    }
}
