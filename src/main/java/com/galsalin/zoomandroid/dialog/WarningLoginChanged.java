/*
 * Warns that the login changed and, while the view is being created, logs out any user whose email
 * is still stored and redirects to login. It also clears the app config's warning-shown flag, and
 * its enter button opens the login screen with an analytics origin extra before dismissing. The
 * show override commits with state loss allowed, falls back to the standard show if that throws,
 * and ignores any failure of the fallback.
 */
package com.galsalin.zoomandroid.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.LoginActivity;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.util.StringUtils;

public class WarningLoginChanged extends DialogFragment {

    public static final String TAG = WarningLoginChanged.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_warning_login_change, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityStateHelper activityStateHelper = new ActivityStateHelper(getContext());
        // The logout and redirect happen only when an email is stored, and the check repeats every
        // time the view is created.
        if (!StringUtils.isEmpty(activityStateHelper.getEmail())) {
            CrashReporter.log("USER WAS LOGGED OUT RELAX THIS IS ON PURPOSE USER ID " + activityStateHelper.getUserId());
            activityStateHelper.logout();
            activityStateHelper.redirectToLogin(getContext());
        }

        AppConfigService appConfigService = AppConfigService.getInstance(getContext());
        // getInstance can return null here, so the flag is reset only when a service exists.
        if (appConfigService != null) {
            appConfigService.setWarningShown(false);
        }

        root.findViewById(R.id.warning_login_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("login.ga.origin", "LoginChanged");
                startActivity(intent);
                dismiss();
            }
        });
        return root;
    }

    /**
     * Adding the fragment through a transaction committed with state loss allowed lets it show
     * even after the host activity has saved its state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            try {
                super.show(manager, tag);
            } catch (Exception ignored) {}
        }
    }

}
