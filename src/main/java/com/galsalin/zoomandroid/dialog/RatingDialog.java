/*
 * Asks the user for an opinion through four options, each of which runs its action and then
 * dismisses this dialog. Like and dislike open a follow-up dialog, "not sure" snoozes the rating
 * preferences by 30 and "do not disturb" disables them. Cancelling also snoozes by 30. Each choice
 * and the dialog's display send an analytics event. The dialog, buttons, context and fragment
 * manager live in static fields, which onDestroyView clears only if they still belong to this
 * instance.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.RatingPreferences;
import com.crash.reporting.CrashReporter;

public class RatingDialog extends DialogFragment {
    /**
     * These static fields are shared by all instances. Each onCreateView overwrites them, so
     * option clicks dismiss whichever dialog was created last.
     */
    static Dialog dialog;
    private static View likeButton;
    private static View dislikeButton;
    private static View notSureButton;
    private static View doNotDisturbButton;
    private static Context context;
    static FragmentManager fragmentManager;

    private void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The action runs first, then the dialog closes. For example, "like" shows its follow-up
     * dialog before this one is dismissed.
     */
    private void setOptionListener(View optionButton, final RatingOptionAction optionAction){
        optionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionAction.onSelected(v.getContext());
                if (dialog != null) dialog.dismiss();
            }

        });
    }

	@Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(context != null){
            Log.d("RatingDialog", "onCancel");
            RatingPreferences.getInstance(context).snooze(30);
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.rating_panel, container, false);
        dialog = this.getDialog();
        context = this.getActivity();
        configureDialog(dialog);

        likeButton = rootView.findViewById(R.id.zoom_rating_like);
        dislikeButton = rootView.findViewById(R.id.zoom_rating_dislike);
        notSureButton = rootView.findViewById(R.id.zoom_rating_not_sure);
        doNotDisturbButton = rootView.findViewById(R.id.zoom_rating_do_not_disturb);
        // The follow-up dialogs are added to the same manager that holds this dialog.
        fragmentManager = getFragmentManager();

        AnalyticsTracker.trackEvent(getActivity(), "Interact-UserFeedBackStart", "review-exibir-modal", "review-exibir-modal", null);

        setOptionListener(likeButton, new RatingOptionAction() {

            @Override
            public void onSelected(Context ctx) {
                // Both follow-up dialogs use the tag "RatingDialog" and are shown only while this
                // fragment is attached.
                if(isAdded()){
                    RatingDialogLike popup =  new RatingDialogLike();
                    popup.show(fragmentManager, "RatingDialog");

                    AnalyticsTracker.trackEvent(getActivity(), "Interact-UserFeedBackStart", "review-sim-curtindo", "review-sim-curtindo", null);
                }
            }
        });

        setOptionListener(dislikeButton, new RatingOptionAction() {

            @Override
            public void onSelected(Context ctx) {
                if(isAdded()){
                    RatingDialogDislike popup = new RatingDialogDislike();
                    // The dislike follow-up is shown without a frame, using the platform theme.
                    popup.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
                    popup.show(fragmentManager, "RatingDialog");

                    AnalyticsTracker.trackEvent(getActivity(), "Interact-UserFeedBackStart", "review-nao-deixa-desejar", "review-nao-deixa-desejar", null);
                }
            }
        });

        setOptionListener(notSureButton, new RatingOptionAction() {

            @Override
            public void onSelected(Context ctx) {
                // Uses the clicked view's context, so it still works if the static context has
                // been cleared.
                RatingPreferences.getInstance(ctx).snooze(30);

                AnalyticsTracker.trackEvent(getActivity(), "Interact-UserFeedBackStart", "review-ainda-nao-sei", "review-ainda-nao-sei", null);
            }
        });

        setOptionListener(doNotDisturbButton, new RatingOptionAction() {

            @Override
            public void onSelected(Context ctx) {
                RatingPreferences.getInstance(ctx).disable();

                AnalyticsTracker.trackEvent(getActivity(), "Interact-UserFeedBackStart", "review-nao-pergunte-novamente", "review-nao-pergunte-novamente", null);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Release the static references held for this instance so its activity can be collected.
        if (dialog == getDialog()) {
            // Reached only when the static dialog is still this instance's own, so a newer
            // instance's references are not wiped.
            dialog = null;
            likeButton = null;
            dislikeButton = null;
            notSureButton = null;
            doNotDisturbButton = null;
            context = null;
            fragmentManager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String cls) {
        try {
            FragmentTransaction transction = manager.beginTransaction();
            transction.add(this, cls);
            transction.commitAllowingStateLoss();
        } catch (Exception e) {
            try {
                super.show(manager, cls);
            } catch(Exception ex) {
                CrashReporter.logException(ex);
            }
        }
    }
}
