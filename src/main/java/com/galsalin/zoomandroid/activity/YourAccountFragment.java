/*
 * Account screen fragment that shows the signed-in user's name, notification toggles and saved
 * addresses, and sends each change to the API on a background task. onCreateView reads the user
 * data from the fragment arguments and binds every section. A toggle change starts an
 * UpdateUserSettingsTask that carries only that toggle's value. Deleting an address shows an undo
 * toast that hides itself on a timer, and undo re-adds the address. The load-addresses button
 * sends an email code, and a successful validation reloads the user data and rebinds. A 401 or 403
 * reply on edit, delete or restore opens a UserChallenge, whose success retries the same call.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.state.LogoutCallback;
import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.AddressDeleteResponseDTO;
import com.galsalin.api.application.checkout.dto.CheckJoinDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.api.application.core.dto.BasicUserInformationDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsWrapperDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.dialog.ChallengeCallback;
import com.galsalin.zoomandroid.dialog.DialogDismissListener;
import com.galsalin.zoomandroid.dialog.DialogPresentation;
import com.galsalin.zoomandroid.dialog.UserChallenge;
import com.galsalin.zoomandroid.dialog.UserValidationCode;
import com.galsalin.zoomandroid.dialog.ValidationCallback;
import com.galsalin.zoomandroid.dialog.WarningLoginChanged;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class YourAccountFragment extends Fragment {

    /**
     * Argument keys read in onCreateView. USER_ADDRESSES, USER_SETTINGS and IS_MKP_USER are also
     * the keys of the Bundle built after validation, so both paths store the same values under the
     * same names.
     */
    private static final String IS_MKP_USER = "is_mkp_user";
    private static final String USER_ADDRESSES = "user_addresses";
    private static final String USER_SETTINGS = "user_settings";
    private static final String USER_AUTHORIZATION = "user_authorization";

    /**
     * Saved-state keys: VALIDATION_DIALOG records whether the code dialog was visible, and
     * CHECKOUT_JOIN_USER keeps the join request so the dialog can be shown again with its email
     * after recreation.
     */
    private static final String VALIDATION_DIALOG = "com.galsalin.saved.validation.dialog";
    private static final String CHECKOUT_JOIN_USER = "com.galsalin.saved.checkout.join";
    private static final String SAVED_STATE_ID = "com.galsalin.saved.state.id";

    /**
     * EDIT_USER_INFO_EXTRA carries the fetched UserDTO to EditUserInfoActivity; the two validation
     * keys go into the arguments of each new UserValidationCode.
     */
    private static final String EDIT_USER_INFO_EXTRA = "com.galsalin.zoomandroid.activity.edit.info";
    private static final String VALIDATION_ORIGIN_EXTRA = "com.galsalin.zoomandroid.dialog.checkout.validation.origin";
    private static final String VALIDATION_SCREEN_NAME_EXTRA = "com.galsalin.zoomandroid.dialog.checkout.validation.screen.name";

    private static final String VALIDATION_FROM_SCREEN_NAME = "YourAccount";

    /**
     * Button that starts the email validation flow; onCreateView keeps it GONE unless the
     * authorization check passes, and renderAddresses hides it again once addresses exist.
     */
    private LinearLayout loadAddressesLayout;
    /**
     * Starts as a plain instance so onSaveInstanceState can test it, and is replaced by
     * showValidationDialog each time a dialog is really shown.
     */
    private UserValidationCode validationDialog;

    /**
     * Controls whether bindUserInfo shows the edit-info row; set from the arguments and forced to
     * true by the post-validation reload.
     */
    boolean mkpUser;
    UserAddressesDTO userAddresses;
    UserSettingsWrapperDTO userSettings;
    /**
     * Join request built by sendValidationCode; its email is reused to fill the rebuilt user after
     * validation and is saved across recreation.
     */
    CheckJoinDTO checkJoin;
    ActivityStateHelper sessionManager;

    /**
     * Holds the rendered addresses in row order, so the row at container child i maps to
     * addresses.get(i - 1) because child 0 is not an address row. A deleted row only becomes GONE
     * and stays in both the container and this list, which keeps the indexes aligned.
     */
    List<AddressDTO> addresses = new ArrayList<>();
    /**
     * Row and list index of the most recent delete click, read by the shared undo button; a second
     * delete overwrites them, so undo restores only the latest one.
     */
    View lastClickedView;
    Integer lastClickedIndex;
    /**
     * Main-thread handler, plus the one pending task that hides the undo toast; each delete
     * replaces the task and undo cancels it.
     */
    Handler handler;
    Runnable pendingRunnable;
    View rootView;
    private AuthorizationDTO authorization;

    /**
     * Order matters: the saved validation state is restored first, then the arguments are read,
     * then the toggles, user rows and addresses are bound. getArguments() must be non-null, and
     * USER_SETTINGS must hold a user, because bindNewsToggle and bindUserInfo read
     * userSettings.getUser() without checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_your_account, container, false);
        rootView = view;
        findLoadAddressesView(rootView);

        validationDialog = new UserValidationCode();
        // Runs only after recreation with a saved join request. The dialog is shown again only if
        // it was visible, but the validation and dismiss callbacks are attached in both cases, so
        // a successful code still triggers the reload.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(CHECKOUT_JOIN_USER)) {
                checkJoin = (CheckJoinDTO) savedInstanceState.getSerializable(CHECKOUT_JOIN_USER);

                if (savedInstanceState.getBoolean(VALIDATION_DIALOG, false)) {
                    showValidationDialog(checkJoin.getEmail());
                }
                validationDialog.attachListeners(getFragmentManager(), createReloadListener(), createDismissListener());
            }
        }

        Bundle bundle = getArguments();
        mkpUser = bundle.getBoolean(IS_MKP_USER, false);

        if (bundle.containsKey(USER_ADDRESSES)) {
            userAddresses = (UserAddressesDTO) bundle.getSerializable(USER_ADDRESSES);
        }
        userSettings = (UserSettingsWrapperDTO) bundle.getSerializable(USER_SETTINGS);

        sessionManager = new ActivityStateHelper(getContext());

        // The notification and email toggles are bound only when settings arrived; the news toggle
        // reads the user object and is bound regardless.
        if (userSettings != null) {
            bindNotificationToggle(userSettings.getSettings(), rootView);
            bindEmailToggle(userSettings.getSettings(), rootView);
        }

        bindNewsToggle(rootView);
        bindUserInfo(rootView);

        renderAddresses(rootView);

        authorization = (AuthorizationDTO) bundle.getSerializable(USER_AUTHORIZATION);
        // Hidden first, then shown only for a non-null authorization whose getMkp() is false and
        // when CollectionUtils.isAvailable accepts the activity; a tap on it calls
        // sendValidationCode.
        loadAddressesLayout.setVisibility(View.GONE);
        if (authorization != null && !authorization.getMkp() && CollectionUtils.isAvailable(getActivity())) {
            loadAddressesLayout.setVisibility(View.VISIBLE);
            loadAddressesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendValidationCode();
                }
            });
        }

        // Created last; the delete and undo handlers check it for null before they schedule or
        // cancel the toast hide.
        handler = new Handler();

        return view;
    }

    /**
     * On RESULT_OK the name, logout and edit rows are rebound from userSettings; no other result
     * code changes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            bindUserInfo(rootView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A visible dialog is dismissed with state loss allowed and only the flag is saved, so
        // onCreateView builds a fresh dialog and reattaches the callbacks instead of restoring the
        // old fragment.
        boolean validationShown = validationDialog != null && validationDialog.isVisible();
        if(validationShown) {
            validationDialog.dismissAllowingStateLoss();
        }
        outState.putBoolean(VALIDATION_DIALOG, validationShown);

        // The join request is saved only with a non-empty email, because the restore path passes
        // that email straight to showValidationDialog.
        if (checkJoin != null && !StringUtils.isNullOrEmpty(checkJoin.getEmail())) {
            outState.putSerializable(CHECKOUT_JOIN_USER, checkJoin);
        }

        outState.putInt(SAVED_STATE_ID, getId());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Picks up a name changed elsewhere: when the session holds a non-empty name that differs
        // from the bound one, the model takes the session name and the rows are rebound. Assumes
        // userSettings is non-null.
        if (sessionManager != null && !StringUtils.isNullOrEmpty(sessionManager.getUserName()) &&
            !sessionManager.getUserName().equals(userSettings.getUser().getName())) {
            userSettings.getUser().setName(sessionManager.getUserName());
            bindUserInfo(rootView);
        }

        super.onResume();
    }

    /**
     * Rebinds the user rows from userSettings and mkpUser; it runs on create, on activity result,
     * on resume and after the reload. Each call replaces the click listeners rather than stacking
     * them, and the edit row is reset to GONE first, so a rebind with mkpUser false hides it
     * again.
     */
    final void bindUserInfo(View rootView) {

        TextView tvName = (TextView) rootView.findViewById(R.id.user_not_mkp_name_holder);

        // An empty name hides the row; otherwise StringUtils.formatName shapes it for display.
        if(StringUtils.isNullOrEmpty(userSettings.getUser().getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(StringUtils.formatName(userSettings.getUser().getName()));
        }

        View logoutNotAdmin = rootView.findViewById(R.id.logout_not_mkp);
        logoutNotAdmin.setClickable(true);

        logoutNotAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts assume the host activity is YourAccountActivity; the session is
                // cleared before logout, and the callback returns RESULT_OK with the "logout"
                // extra set to true and finishes the host.
                AnalyticsTracker.trackEvent((YourAccountActivity)getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity)getActivity()).getScreenName()),
                        getString(R.string.ga_zoom_exit), getString(R.string.ga_zoom_exit), null);
                sessionManager.clearSession();
                sessionManager.logout(getActivity(), new LogoutCallback() {
                    @Override
                    public void onLogout(Context context) {
                        Intent intent = new Intent();
                        intent.putExtra("logout", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        });

        LinearLayout editUserInfo = (LinearLayout) rootView.findViewById(R.id.your_account_edit_user_info);
        editUserInfo.setVisibility(View.GONE);

        if(mkpUser) {
            editUserInfo.setVisibility(View.VISIBLE);
            editUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity) getActivity()).getScreenName()),
                            getString(R.string.ga_zoom_your_account_edit_info_action), getString(R.string.ga_zoom_open), null);
                    openEditUserInfo();
                }
            });
        }
    }

    /**
     * Loads the full user on a background task and opens EditUserInfoActivity with it. A 401 or
     * 403 opens the user challenge, whose success calls this method again; any other error code
     * shows a fixed error toast.
     */
    final void openEditUserInfo() {
        new ActivityAsyncTask<Void, Void, UserDTO>(getActivity(), true) {

            @Override
            protected UserDTO runInBackground(Void... params) {
                return ApiServiceProvider.getInstance().getUser(sessionManager, activity);
            }

            @Override
            protected void onError(ApiError error) {
                super.onError(error);

                switch (error.getCode()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        showUserChallenge();
                        break;

                    case HttpURLConnection.HTTP_FORBIDDEN:
                        showUserChallenge();
                        break;

                    default:
                        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            protected void onResult(UserDTO user) {
                // The result can arrive after the fragment has left its activity; then nothing
                // opens.
                if (activity == null || !isAdded()) {
                    return;
                }
                // Only a result with no exception and a non-null user starts the editor, with the
                // slide transition, and closes the progress dialog.
                if(exception == null && user != null) {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    intent.putExtra(EDIT_USER_INFO_EXTRA, user);
                    getActivity().startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    ViewUtils.dismissDialog(progressDialog);
                }
            }

        }.execute();
    }

    /**
     * Appends one inflated row per address to the container and to the addresses list, in the same
     * order. It never clears either one, so a caller that renders again must clear both first, as
     * the validation reload does. A null or empty list hides the container; otherwise the
     * load-addresses button is hidden.
     */
    private void renderAddresses(View rootView) {

        LinearLayout containerWithAddresses = (LinearLayout) rootView.findViewById(R.id.your_account_addresses_container);

        if(userAddresses != null && userAddresses.getAddresses() != null && userAddresses.getAddresses().size() > 0) {
            if (loadAddressesLayout != null) {
                loadAddressesLayout.setVisibility(View.GONE);
            }
            containerWithAddresses.setVisibility(View.VISIBLE);
            for (final AddressDTO addressDTO : userAddresses.getAddresses()) {
                addresses.add(addressDTO);
                final View addressView = LayoutInflater.from(getContext()).inflate(R.layout.item_your_account_address, containerWithAddresses, false);
                containerWithAddresses.addView(addressView);

                final CustomTypeFaceTextView addressText = (CustomTypeFaceTextView) addressView.findViewById(R.id.your_account_address_text);

                // Missing parts collapse to empty strings so no separator is left dangling.
                // Example: place "Main St", number "10" and no extra info or zip give "Main St,
                // 10"; a zip code adds its part formatted by ViewUtils.applyMask with the " -
                // #####-###" pattern.
                String addressPlace = StringUtils.isNullOrEmpty(addressDTO.getAddressPlace()) ? "" : addressDTO.getAddressPlace();
                String addressNumber = StringUtils.isNullOrEmpty(addressDTO.getAddressNumber()) ? "" : ", " + addressDTO.getAddressNumber();
                String additionalInfo = StringUtils.isNullOrEmpty(addressDTO.getAdditionalInfo()) ? "" : " " + addressDTO.getAdditionalInfo();
                String _zipCode = StringUtils.isNullOrEmpty(addressDTO.getZipcode()) ? "" : addressDTO.getZipcode();
                String zipCode = StringUtils.isNullOrEmpty(_zipCode) ? "" : ViewUtils.applyMask(" - #####-###", _zipCode);

                addressText.setText(addressPlace.concat(addressNumber)
                        .concat(additionalInfo).concat(zipCode));

                CustomTypeFaceTextView cityText = (CustomTypeFaceTextView) addressView.findViewById(R.id.your_account_address_city_text);

                // The second line follows the same rule: neighborhood "Center", city "Town" and
                // state "ST" give "Center, Town - ST"; with no neighborhood the text starts with
                // ", Town".
                String _city = StringUtils.isNullOrEmpty(addressDTO.getCity()) ? "" : ", " + addressDTO.getCity();
                String _neighbor = StringUtils.isNullOrEmpty(addressDTO.getNeighborhood()) ? "" : addressDTO.getNeighborhood();
                String _state = StringUtils.isNullOrEmpty(addressDTO.getState()) ? "" : " - " + addressDTO.getState();

                cityText.setText(_neighbor.concat(_city).concat(_state));

                // There is one undo toast for the whole screen, looked up from rootView. Every row
                // sets its undo listener again, and all of them act only through the shared
                // lastClicked fields.
                final RelativeLayout undoExcludeAddressContainer = (RelativeLayout) rootView.findViewById(R.id.your_account_undo_exclude_toast);
                LinearLayout addressExclude = (LinearLayout) addressView.findViewById(R.id.your_account_address_exclude);
                addressExclude.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastClickedView = addressView;
                        // The index is taken at click time from the row's current position, minus
                        // one for the first child, which is not an address row. Example: the
                        // second address row is child 2, so addresses.get(1) is deleted.
                        lastClickedIndex = ((ViewGroup) addressView.getParent()).indexOfChild(addressView) - 1;
                        deleteAddress(addresses.get(lastClickedIndex), undoExcludeAddressContainer, addressView);
                    }
                });

                TextView undoExclude = (CustomTypeFaceTextView) undoExcludeAddressContainer.findViewById(R.id.your_account_address_exclude_undo);
                undoExclude.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity)getActivity()).getScreenName()),
                                getString(R.string.ga_zoom_your_account_exclude_address_action), getString(R.string.ga_zoom_your_account_exclude_address_label), null);

                        // The scheduled hide is cancelled before the restore; restoreAddress hides
                        // the toast itself on success, so the toast does not animate out while the
                        // request runs.
                        if (handler != null && pendingRunnable != null) {
                            handler.removeCallbacks(pendingRunnable);
                        }
                        restoreAddress(lastClickedIndex, undoExcludeAddressContainer, lastClickedView);
                    }
                });
            }
        } else {
            containerWithAddresses.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the toggle from the app-notification setting before attaching the listener, so the
     * initial state sends no update. Each change sends an UpdateUserSettingsTask with only the
     * notification value filled, the email and news slots null, and tracks activate or deactivate.
     */
    private void bindNotificationToggle(UserSettingsDTO settings, View rootView) {
        ToggleButton notificationToggle = (ToggleButton) rootView.findViewById(R.id.toggleNotificationOn);
        notificationToggle.setChecked(settings.isAppNotifications());

        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(getClass().getSimpleName(), "buttonView=" + buttonView.getId() + " isChecked=" + isChecked);
                String labelEnterNotificationAction = "";

                String action = isChecked ? getString(R.string.ga_zoom_activate) : getString(R.string.ga_zoom_deactivate);


                if (buttonView.getId() == R.id.toggleNotificationOn) {
                    new UpdateUserSettingsTask(YourAccountFragment.this, (YourAccountActivity) getActivity(), true, userSettings.getUser().getId(), isChecked, null, null).execute();
                    labelEnterNotificationAction = getString(R.string.ga_zoom_enter_push_notification_action);
                }

                AnalyticsTracker.trackEvent((YourAccountActivity)getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity) getActivity()).getScreenName()),
                        labelEnterNotificationAction, action, null);

            }
        });

    }

    /**
     * Same pattern for email notifications, with the value passed in the email slot and the other
     * two slots null.
     */
    private void bindEmailToggle(UserSettingsDTO settings, View rootView) {
        ToggleButton emailToggle = (ToggleButton) rootView.findViewById(R.id.toggleEmailOn);
        emailToggle.setChecked(settings.isEmailNotifications());

        emailToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(getClass().getSimpleName(), "buttonView=" + buttonView.getId() + " isChecked=" + isChecked);
                String labelEnterEmailAction = "";
                String action = isChecked ? getString(R.string.ga_zoom_activate) : getString(R.string.ga_zoom_deactivate);

               if(buttonView.getId() == R.id.toggleEmailOn){
                   new UpdateUserSettingsTask(YourAccountFragment.this, (YourAccountActivity) getActivity(), true, userSettings.getUser().getId(), null, isChecked, null).execute();
                   labelEnterEmailAction = getString(R.string.ga_zoom_enter_email_notification_action);
               }

                AnalyticsTracker.trackEvent((YourAccountActivity)getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity) getActivity()).getScreenName()),
                        labelEnterEmailAction, action, null);
            }
        });
    }

    /**
     * Same pattern for the newsletter flag, which comes from the user object rather than the
     * settings and goes in the third slot.
     */
    private void bindNewsToggle(View rootView) {
        ToggleButton newsToggle = (ToggleButton) rootView.findViewById(R.id.toggleNewsOn);
        newsToggle.setChecked(userSettings.getUser().isNewsletterSubscriber());

        newsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(getClass().getSimpleName(), "buttonView=" + buttonView.getId() + " isChecked=" + isChecked);
                String labelEnterNewsAction = "";
                String action = isChecked ? getString(R.string.ga_zoom_activate) : getString(R.string.ga_zoom_deactivate);


                if(buttonView.getId() == R.id.toggleNewsOn){
                    new UpdateUserSettingsTask(YourAccountFragment.this, (YourAccountActivity) getActivity(), true, userSettings.getUser().getId(), null, null, isChecked).execute();
                    labelEnterNewsAction = getString(R.string.ga_zoom_enter_subscribe_action);
                }


                AnalyticsTracker.trackEvent((YourAccountActivity)getActivity(), getString(R.string.ga_zoom_base_category, ((YourAccountActivity) getActivity()).getScreenName()),
                        labelEnterNewsAction, action, null);

            }
        });
    }

    private void findLoadAddressesView(View rootView) {
        loadAddressesLayout = (LinearLayout) rootView.findViewById(R.id.load_addresses);
    }

    /**
     * checkJoin is stored in the field before the task starts, because the dialog, the reload and
     * onSaveInstanceState all read it later. The device id is used as both the alias and the
     * fingerprint, and the email comes from the session.
     */
    final void sendValidationCode() {
        checkJoin = new CheckJoinDTO();
        checkJoin.setDeviceAlias(CollectionUtils.getDeviceId());
        checkJoin.setEmail(sessionManager.getEmail());
        checkJoin.setFingerprint(CollectionUtils.getDeviceId());

        new ActivityAsyncTask<Void, Void, UserJoinByEmailResultDTO>(getActivity(), true) {

            @Override
            protected UserJoinByEmailResultDTO runInBackground(Void... params) {
                return ApiServiceProvider.getInstance().joinByEmail(checkJoin, true);
            }

            @Override
            protected void onError(ApiError error) {
                super.onError(error);

                // A 401 shows WarningLoginChanged, looked up by tag first so repeated failures do
                // not stack dialogs; a 403 is ignored, and any other code shows the server-issue
                // toast.
                switch (error.getCode()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        DialogFragment warningDialog = (DialogFragment) getFragmentManager()
                                .findFragmentByTag(WarningLoginChanged.TAG);
                        if (warningDialog == null) {
                            warningDialog = new WarningLoginChanged();
                            warningDialog.show(getFragmentManager(), WarningLoginChanged.TAG);
                        }
                        break;

                    case HttpURLConnection.HTTP_FORBIDDEN:
                        break;

                    default:
                        Toast.makeText(getActivity(), getActivity().getString(R.string.server_issue),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            protected void onResult(UserJoinByEmailResultDTO result) {

                ViewUtils.dismissDialog(progressDialog);
                // After an error onResult does nothing more here. A null result shows the
                // server-issue toast, and a result whose code was not sent leaves the screen
                // unchanged.
                if(exception == null) {
                    if (isAdded()) {
                        if (result != null) {
                            if (result.isCodeWasSent()) {
                                showValidationDialog(checkJoin.getEmail());
                            }
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string
                                    .server_issue), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds a new dialog with the origin and screen name arguments and keeps it in
     * validationDialog so saved state reflects it. The dialog is shown detached on the activity's
     * support fragment manager, with the reload callback and a no-op dismiss callback.
     */
    private void showValidationDialog(String email) {
        UserValidationCode fragment = new UserValidationCode();
        Bundle args = new Bundle();
        args.putString(VALIDATION_ORIGIN_EXTRA, "YourAccount");
        args.putString(VALIDATION_SCREEN_NAME_EXTRA, VALIDATION_FROM_SCREEN_NAME);
        fragment.setArguments(args);
        validationDialog = fragment;
        fragment.showValidationCode(getActivity().getSupportFragmentManager(), email,
                                    DialogPresentation.DETACHED, createReloadListener(), createDismissListener());
    }

    /**
     * Callback run after a code is validated. In the background it loads the addresses and the
     * basic user information and rebuilds a settings wrapper from them, putting both in a Bundle
     * under the argument keys. onResult then swaps the fields and renders everything again.
     */
    private ValidationCallback createReloadListener() {
        return new ValidationCallback() {
            @Override
            public void onValidated() {
                new ActivityAsyncTask<Void, Void, Bundle>(getActivity(), true) {
                    @Override
                    protected Bundle runInBackground(Void... params) {
                        Bundle extras = new Bundle();
                        UserAddressesDTO addressesDTO = ApiServiceProvider.getInstance().getUserAddresses(sessionManager, activity);
                        // Addresses are stored only when the list is non-empty, so an empty reply
                        // leaves userAddresses null after onResult and renderAddresses hides the
                        // container. getAddresses() must not be null here.
                        if (addressesDTO != null && addressesDTO.getAddresses().size() > 0) {
                            extras.putSerializable(USER_ADDRESSES, addressesDTO);
                        }

                        BasicUserInformationDTO basicUserInformationDTO = ApiServiceProvider.getInstance().getBasicUserInformation(sessionManager, activity);

                        String fName = basicUserInformationDTO.getFirstName();
                        String lName = basicUserInformationDTO.getSecondName();
                        String firstName = StringUtils.isNullOrEmpty(fName) ? "" : fName;
                        // A space is added only when a second name exists: "First" and "Second"
                        // give "First Second", while only "First" gives "First".
                        String secondName = StringUtils.isNullOrEmpty(lName) ? "" : " " + lName;

                        UserSettingsWrapperDTO userSettingsWrapperDTO = new UserSettingsWrapperDTO();
                        UserApiDTO userDTO = new UserApiDTO();
                        userDTO.setName(firstName.concat(secondName));
                        // The email is copied from the join request, not from the reply, because
                        // the wrapper is assembled here from several sources.
                        userDTO.setEmail(checkJoin.getEmail());
                        userDTO.setId(basicUserInformationDTO.getId());
                        userDTO.setNewsletterSubscriber(basicUserInformationDTO.isNewsletterSubscriber());
                        userSettingsWrapperDTO.setUser(userDTO);

                        UserSettingsDTO userSettingsDTO = new UserSettingsDTO();
                        userSettingsDTO.setAppNotifications(basicUserInformationDTO.isAppNotifications());
                        userSettingsDTO.setEmailNotifications(basicUserInformationDTO.isEmailNotifications());
                        userSettingsWrapperDTO.setSettings(userSettingsDTO);
                        if (userSettingsWrapperDTO != null && userSettingsWrapperDTO.getSettings() != null) {
                            extras.putSerializable(USER_SETTINGS, userSettingsWrapperDTO);
                        }
                        // Forced to true, so bindUserInfo shows the edit row once validation has
                        // passed.
                        extras.putBoolean(IS_MKP_USER, true);

                        return extras;
                    }

                    @Override
                    protected void onResult(Bundle result) {
                        if (result != null) {
                            mkpUser = result.getBoolean(IS_MKP_USER);
                            userSettings = (UserSettingsWrapperDTO) result.getSerializable(USER_SETTINGS);
                            userAddresses = (UserAddressesDTO) result.getSerializable(USER_ADDRESSES);
                            // Both binders run again on the new data; renderAddresses appends
                            // to addresses and to the container, so the old rows are cleared first.
                            addresses.clear();
                            LinearLayout addressesContainer = (LinearLayout) rootView.findViewById(R.id.your_account_addresses_container);
                            // Child 0 is kept because it is not an address row; only rows from
                            // index 1 on are removed, which preserves the index - 1 mapping used
                            // by the delete click.
                            if (addressesContainer.getChildCount() > 1) {
                                addressesContainer.removeViews(1, addressesContainer.getChildCount() - 1);
                            }
                            bindUserInfo(rootView);
                            renderAddresses(rootView);
                        }
                    }
                }.execute();
            }
        };
    }

    /**
     * Dismissing the dialog needs no action; the reload depends only on onValidated.
     */
    private DialogDismissListener createDismissListener() {
        return new DialogDismissListener() {
            @Override
            public void onDismiss() {}
        };
    }

    /**
     * Success retries openEditUserInfo and then dismisses the challenge; cancel leaves the screen
     * as it is.
     */
    final void showUserChallenge() {
        final UserChallenge userChallenge = new UserChallenge();
        userChallenge.showChallenge(getActivity().getSupportFragmentManager(), new ChallengeCallback() {
            @Override
            public void onSuccess() {
                openEditUserInfo();
                userChallenge.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Deletes the address by its id on a background task. On success it shows the undo toast,
     * scales the row down and sets it GONE when the animation ends, and schedules the toast hide.
     * A 401 or 403 goes through the challenge and retries with the same arguments.
     */
    private void deleteAddress(final AddressDTO addressDTO, final RelativeLayout undoExcludeAddressContainer, final View addressView) {

        new ActivityAsyncTask<Void, Void, AddressDeleteResponseDTO>(getActivity(), true) {

            @Override
            protected AddressDeleteResponseDTO runInBackground(Void... params) {
                return ApiServiceProvider.getInstance().deleteAddress(addressDTO.getAddressId(), sessionManager, activity);
            }

            @Override
            protected void onError(ApiError error) {
                super.onError(error);

                switch (error.getCode()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        challengeDeleteAddress(addressDTO, undoExcludeAddressContainer, addressView);
                        break;

                    case HttpURLConnection.HTTP_FORBIDDEN:
                        challengeDeleteAddress(addressDTO, undoExcludeAddressContainer, addressView);
                        break;

                    default:
                        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            protected void onResult(AddressDeleteResponseDTO response) {
                ViewUtils.dismissDialog(progressDialog);
                // The progress dialog is closed before the attach check, so it does not linger
                // when the fragment is gone.
                if(activity == null || !isAdded()) {
                    return;
                }

                if(exception == null) {
                    // A reply without success changes nothing: the row stays visible and no toast
                    // appears.
                    if (response != null && response.isSuccess()) {
                        showUndoLayout(undoExcludeAddressContainer);

                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                addressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        addressView.startAnimation(anim);

                        // The undo toast hides itself after five seconds
                        if (handler != null) {
                            // Any earlier pending hide is removed, so an older timer cannot close
                            // the toast of this newer delete early.
                            if (pendingRunnable != null) {
                                handler.removeCallbacks(pendingRunnable);
                            }
                            pendingRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    hideUndoLayout(undoExcludeAddressContainer);
                                }
                            };
                            handler.postDelayed(pendingRunnable, 5000);
                        }
                    }
                }
            }

        }.execute();
    }

    /**
     * The slide-in animation starts as the toast becomes visible.
     */
    private void showUndoLayout(RelativeLayout undoExcludeAddressContainer) {
        undoExcludeAddressContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom_500ms));
        undoExcludeAddressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Also runs from the delayed runnable, so it returns when the fragment is detached. GONE is
     * set at the animation's end so the toast stays drawn while it slides out.
     */
    private void hideUndoLayout(final RelativeLayout undoExcludeAddressContainer) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        Animation hideToast = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom_500ms);
        hideToast.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                undoExcludeAddressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        undoExcludeAddressContainer.startAnimation(hideToast);
    }

    /**
     * Re-creates the deleted address by sending its stored AddressDTO to addAddress, which returns
     * the new id. A 401 or 403 goes through the challenge and retries with the same index and
     * views.
     */
    private void restoreAddress(final int index, final RelativeLayout undoExcludeAddressContainer, final View addressView) {
        final AddressDTO addressDTO = addresses.get(index);

        new ActivityAsyncTask<Void, Void, Integer>(getActivity(), true) {

            @Override
            protected Integer runInBackground(Void... params) {
                return ApiServiceProvider.getInstance().addAddress(addressDTO, sessionManager, activity);
            }

            @Override
            protected void onError(ApiError error) {
                super.onError(error);

                switch (error.getCode()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        challengeRestoreAddress(index, undoExcludeAddressContainer, addressView);
                        break;

                    case HttpURLConnection.HTTP_FORBIDDEN:
                        challengeRestoreAddress(index, undoExcludeAddressContainer, addressView);
                        break;

                    default:
                        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            protected void onResult(Integer id) {
                ViewUtils.dismissDialog(progressDialog);
                if(activity == null || !isAdded()) {
                    return;
                }
                if(exception == null) {
                    // Only an id above zero counts as success: the toast hides, the row scales
                    // back up and shows again, and the new id replaces the old one in addresses,
                    // so a later delete of that row uses the new id.
                    if (id != null && id > 0) {
                        hideUndoLayout(undoExcludeAddressContainer);

                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
                        if (addressView != null) {
                            addressView.startAnimation(anim);
                            addressView.setVisibility(View.VISIBLE);
                        }

                        addresses.get(index).setAddressId(id);
                    }
                } else {
                    Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Success retries the delete with the same address and views and then dismisses the challenge;
     * cancel does nothing.
     */
    private void challengeDeleteAddress(final AddressDTO addressDTO, final RelativeLayout undoExcludeAddressContainer, final View addressView) {
        final UserChallenge userChallenge = new UserChallenge();
        userChallenge.showChallenge(getActivity().getSupportFragmentManager(), new ChallengeCallback() {
            @Override
            public void onSuccess() {
                deleteAddress(addressDTO, undoExcludeAddressContainer, addressView);
                userChallenge.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Success retries the restore with the same index and views and then dismisses the challenge;
     * cancel does nothing.
     */
    private void challengeRestoreAddress(final int index, final RelativeLayout undoExcludeAddressContainer, final View addressView) {
        final UserChallenge userChallenge = new UserChallenge();
        userChallenge.showChallenge(getActivity().getSupportFragmentManager(), new ChallengeCallback() {
            @Override
            public void onSuccess() {
                restoreAddress(index, undoExcludeAddressContainer, addressView);
                userChallenge.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
