/*
 * Shows a loading spinner in a transparent window that an outside touch cannot dismiss. A cancel
 * button stays hidden for six seconds, then appears. Tapping it dismisses the dialog and then
 * notifies cancelListener. It extends the platform DialogFragment rather than the androidx one, so
 * it is shown through the platform FragmentManager.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class ProgressIndicatorDialog extends DialogFragment {
	private static String logTag = ProgressIndicatorDialog.class.getSimpleName();

    /**
     * When null, tapping cancel only dismisses the dialog.
     */
    CancelListener cancelListener;

    private void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);

        //DIALOG WITHOUT TITLE BAR
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.dialog_progress_indicator, container, false);
        Dialog dialog = this.getDialog();

        configureDialog(dialog);

        ProgressBar progressBar = (ProgressBar)rootView.findViewById(R.id.loading_progress);
        // Tints the indeterminate spinner white. SRC_ATOP keeps the drawable's own transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        RelativeLayout progressSpinnerWrap = (RelativeLayout)rootView.findViewById(R.id.loading_progress_container);

        if (progressSpinnerWrap != null) {
            progressSpinnerWrap.setVisibility(View.VISIBLE);
            progressSpinnerWrap.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.fade_in));
            // Swallows touches so they do not reach the views behind the spinner
            progressSpinnerWrap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        final CustomTypeFaceTextView btnCancelProgress = (CustomTypeFaceTextView)rootView.findViewById(R.id.loading_progress_cancel);
        // Hidden at first so the user cannot cancel a load that has only just started.
        btnCancelProgress.setVisibility(View.GONE);

        // The handler runs on the main thread, where onCreateView runs. The runnable is not
        // removed when the dialog closes, so after 6000 ms it runs either way.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if(btnCancelProgress != null){
                        btnCancelProgress.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        }, 6000);

        btnCancelProgress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is told, so the listener runs with the
                // dialog already dismissed.
                dismiss();

                if(cancelListener != null){
                    cancelListener.onCancelled();
                }
            }
        });

        return rootView;
    }
}
