/*
 * Shows a modal loading dialog with a white-tinted spinner on a transparent window, and reveals a
 * cancel link six seconds after the view is built. Tapping that link dismisses the dialog and then
 * calls the CancelListener, if one was stored. showWithListener shows the fragment first and
 * stores the listener second. The cancel click reads that field only when it runs, so the order of
 * those two steps does not matter to it.
 */
package com.galsalin.zoomandroid.lead.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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
import android.widget.TextView;

import com.galsalin.zoomandroid.R;

public class ProgressIndicatorDialog extends DialogFragment {

    /**
     * Passed as the fragment tag by showWithListener.
     */
    private static String TAG = ProgressIndicatorDialog.class.getSimpleName();

    /**
     * Stays null unless showWithListener supplied a listener; the cancel click checks for null
     * before calling it.
     */
    private CancelListener listener;

    /**
     * Called after the dialog has been dismissed, and only when the user taps the delayed cancel
     * link.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Outside taps cannot close the dialog, the title bar is removed, and ColorDrawable(0) gives
     * the window a fully transparent background, so only the inflated layout is visible.
     */
    private void styleDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dialog_progress_indicator, container, false);

        styleDialog(getDialog());


        ProgressBar progress = (ProgressBar) v.findViewById(R.id.loading_progress);
        // SRC_ATOP keeps the spinner's shape and paints it solid white.
        progress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        RelativeLayout layout = (RelativeLayout) v
                .findViewById(R.id.loading_progress_container);
        // The container is optional in the layout; when it is present it is shown with a fade-in.
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
                    R.anim.fade_in));
            // The empty listener makes the container clickable, so taps on it are consumed here
            // and have no effect.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // the cancel option only appears after a delay
        final TextView cancelView = (TextView) v.findViewById(R.id.loading_progress_cancel);
        cancelView.setVisibility(View.GONE);
        // The Handler posts to the looper of the thread running onCreateView; the 6000 ms delay is
        // in milliseconds, and any exception while showing the view is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cancelView != null) {
                        cancelView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }

            }
        }, 6000);
        // The dialog is dismissed before the listener runs, so the listener never sees it still on
        // screen.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        return v;
    }

    /**
     * Shows the dialog with TAG as its fragment tag and then keeps cancelListener for the cancel
     * click; a null listener is allowed.
     */
    public void showWithListener(FragmentManager fragmentManager, CancelListener cancelListener) {
        show(fragmentManager, TAG);
        listener = cancelListener;
    }
}
