/*
 * Shows a rating panel with a skip option and two views that lead to the app store. Each view gets
 * its action through bindClickAction, which runs the action and then dismisses the shared static
 * dialog if one is still set. Every action logs an analytics event and marks the app as rated.
 * Skipping also shows the thanks variant of RatingDialogDismiss, while the two store views open
 * the store. onDestroyView clears the static reference, and show() adds the fragment with a commit
 * that tolerates state loss.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.RatingPreferences;

public class RatingDialogLike extends DialogFragment {

    /**
     * The views belong to this instance. The shared dialog reference is cleared when its view is destroyed.
     */
    private View dismissView;
    private TextView openStoreView;
    private TextView storeNameView;
    /**
     * Shared by all instances; each onCreateView overwrites it with its own dialog.
     */
    static Dialog df;

    private void configureDialog(Dialog df) {
        df.setCanceledOnTouchOutside(false);
        df.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Each action below already dismisses through the shared reference. The follow-up dismiss here
     * only runs while that reference is non-null, because onDestroyView may have cleared it.
     */
    private void bindClickAction(View view, final RatingClickAction action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v.getContext());
                if (df != null) {
                    df.dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View contentView = inflater.inflate(R.layout.rating_panel_liked,
                container, false);

        df = getDialog();
        configureDialog(df);

        dismissView = contentView.findViewById(R.id.zoom_rating_dismiss);
        openStoreView = ((TextView) contentView
                .findViewById(R.id.zoom_rating_open_store));
        storeNameView = ((TextView) contentView
                .findViewById(R.id.zoom_rating_store_name));

        bindClickAction(dismissView, new RatingClickAction() {
            @Override
            public void performAction(Context context) {

                AnalyticsTracker.trackEvent(getActivity(),
                        "Interact-UserFeedBackGood",
                        "review-sim-nao-quero-dar-detalhe",
                        "review-sim-nao-quero-dar-detalhe",
                        null);

                // The app is marked as rated before the thanks dialog is shown (tagged
                // "RatingDialogLike"), so the rating is recorded even if showing fails.
                RatingPreferences.getInstance(context).markAsRated();

                (new RatingDialogDismiss()).setThanksType()
                        .show(getFragmentManager(), "RatingDialogLike");

                df.dismiss();
            }
        });

        bindClickAction(openStoreView, new RatingClickAction() {

            @Override
            public void performAction(Context context) {

                AnalyticsTracker.trackEvent(getActivity(),
                        "Interact-UserFeedBackGood",
                        "review-dar-opiniao",
                        "review-dar-opiniao",
                        null);

                RatingPreferences.getInstance(context).markAsRated();
                // The store is opened with the context of the tapped view, which is passed in by
                // bindClickAction.
                RatingPreferences.getInstance(context).openStore();

                df.dismiss();
            }
        });

        // Same action as the open-store view, so either view leads to the store.
        bindClickAction(storeNameView, new RatingClickAction() {
            @Override
            public void performAction(Context context) {

                AnalyticsTracker.trackEvent(getActivity(),
                        "Interact-UserFeedBackGood",
                        "review-dar-opiniao",
                        "review-dar-opiniao",
                        null);

                RatingPreferences.getInstance(context).markAsRated();
                RatingPreferences.getInstance(context).openStore();

                df.dismiss();
            }
        });

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clears the reference only if it still points at this instance's dialog, so a dialog
        // stored by a newer instance is kept.
        if (df == getDialog()) {
            df = null;
        }
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try{
            // Adds the fragment with commitAllowingStateLoss, so it can still be shown after the
            // activity's state has been saved. If that throws, the standard show() is tried. A
            // failure there is logged to the crash reporter instead of propagating.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();

        } catch (Exception e){
            try{
                super.show(manager, tag);
            } catch (Exception ex){
                CrashReporter.logException(ex);
            }
        }
    }
}
