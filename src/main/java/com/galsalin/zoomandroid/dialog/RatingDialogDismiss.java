/*
 * Shows a closing message after a rating prompt, in one of two variants picked by a chainable
 * setter before show(). The variant is kept as an enum ordinal, saved in the instance state and
 * read back in onCreateView. onCreateView then inflates the layout, fills in the matching title
 * and message, and wires the close button to log an analytics event and dismiss. The dialog
 * reference is a static field shared by all instances and reassigned each time a view is created.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

public class RatingDialogDismiss extends DialogFragment {

    private View contentView;
    private int dialogType;
    /**
     * Static, so it holds the dialog of whichever instance most recently created its view, and the
     * close handler dismisses through it.
     */
    static Dialog df;

    /**
     * Window features have to be requested before the dialog gets its content, which is why this
     * runs from onCreateView.
     */
    private void configureDialog(Dialog df) {
        df.setCanceledOnTouchOutside(false);
        df.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * If either text view is missing from the layout, it is simply left alone. If there is no
     * inflated view at all, the shared dialog is dismissed instead.
     */
    private void setFeedbackText(String title, String message) {

        if (contentView != null) {
            TextView tv_title = ((TextView) contentView
                    .findViewById(R.id.zoom_rating_feedback_title));
            TextView tv_feedback = ((TextView) contentView
                    .findViewById(R.id.zoom_rating_feedback_msg));

            if (tv_title != null)
                tv_title.setText(title);

            if (tv_feedback != null)
                tv_feedback.setText(message);

        } else if (df != null) {
            df.dismiss();
        }

    }

    /**
     * Returns this so the call can chain straight into show().
     */
    public RatingDialogDismiss setThanksType() {
        this.dialogType = RatingDialogType.DIALOG_TYPE_THANKS.ordinal();
        return this;
    }

    public RatingDialogDismiss setWeWillWorkType() {
        this.dialogType = RatingDialogType.DIALOG_TYPE_WE_WILL_WORK.ordinal();
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        this.contentView = inflater.inflate(R.layout.rating_panel_dismiss,
                container, false);

        // A saved value replaces one set before show(). If the key is absent, the current value is
        // kept.
        if (savedInstanceState != null)
            dialogType = savedInstanceState.getInt("dialogType", dialogType);

        df = getDialog();
        configureDialog(df);

        // Any other value leaves the layout's own texts in place.
        if (dialogType == RatingDialogType.DIALOG_TYPE_THANKS.ordinal()) {
            setFeedbackText(getString(R.string.zoom_rating_feedback_ok_title),
                    getString(R.string.zoom_rating_feedback_ok_msg));
        } else if (dialogType == RatingDialogType.DIALOG_TYPE_WE_WILL_WORK
                .ordinal()) {
            setFeedbackText(
                    getString(R.string.zoom_rating_feedback_working_title),
                    getString(R.string.zoom_rating_feedback_working_msg));
        }

        this.contentView.findViewById(R.id.zoom_rating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(),
                        "Interact-UserFeedBackThanks",
                        "review-fechar-modal",
                        "review-fechar-modal",
                        null);
                df.dismiss();
            }
        });

        return this.contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dialogType", dialogType);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        super.show(fm, tag);
    }

}
