/*
 * Shows a feedback dialog anchored near the top of the screen, with an optional image.
 * showWithAction stores the style and listener. onCreateView fills the title, text, action label
 * and image from optional argument keys, then picks the right or the centered action from the
 * stored style. Either action dismisses the dialog first and then calls the listener when one is
 * set.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ZoomFeedBackDialog extends DialogFragment {

    private DialogStyle action;
    DialogCallback listener;

    public ZoomFeedBackDialog() {
    }

    public void showWithAction(FragmentManager manager, DialogStyle action, DialogCallback listener) {

        // If a dialog is already present under this tag, the call does nothing, and this instance
        // gets no style or listener.
        if ((DialogFragment)manager.findFragmentByTag("ZoomFeedBackDialog") != null) {
            return;
        }

        this.show(manager, "ZoomFeedBackDialog");
        this.action = action;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_zoom_feedback, container, false);

        configureWindow(getDialog());

        if (getArguments() != null && getArguments().containsKey("feedback.title")) {
            ((TextView)view.findViewById(R.id.feedback_title)).setText(getArguments().getString("feedback.title"));
        }

        if (getArguments() != null && getArguments().containsKey("feedback.text")) {
            ((TextView)view.findViewById(R.id.feedback_text)).setText(getArguments().getString("feedback.text"));
        }

        // Both action variants receive the same label, because only one of them will be visible.
        if (getArguments() != null && getArguments().containsKey("action.user.text")) {
            ((TextView)view.findViewById(R.id.zoom_feedback_right_text)).setText(getArguments().getString("action.user.text"));
            ((TextView)view.findViewById(R.id.zoom_feedback_centered_text)).setText(getArguments().getString("action.user.text"));
        }

        //IMAGE
        final ImageView imageView = (ImageView) view.findViewById(R.id.feedback_image);
        // The image appears only when a drawable resource id is passed under this key. Without the
        // key the image view is removed with GONE and takes no space.
        if (getArguments() != null && getArguments().containsKey("feedback.image.res")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getArguments().getInt("feedback.image.res"));
        } else {
            imageView.setVisibility(View.GONE);
        }

        final LinearLayout right = (LinearLayout)view.findViewById(R.id.zoom_feedback_right);
        final LinearLayout centered = (LinearLayout)view.findViewById(R.id.zoom_feedback_centered);
        // The right action is the default. The centered one is hidden unless the style is
        // ActionCentered, and a null style also leaves the right action.
        centered.setVisibility(View.GONE);

        if (DialogStyle.ActionCentered.equals(action)) {
            centered.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }

        centered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is told, so the listener runs after
                // the dismissal is requested.
                dismiss();
                if (listener != null) {
                    listener.onActionClicked();
                }
            }
        });


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onActionClicked();
                }
            }
        });

        return view;
    }

    private void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // A tap outside does not close this dialog; only the action does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(STYLE_NO_TITLE);

        WindowManager.LayoutParams modifiedParams = getDialog().getWindow().getAttributes();
        // getDimensionPixelOffset truncates the dimension to whole pixels, while the error dialog
        // uses getDimensionPixelSize, which rounds, so the two top offsets can differ by one
        // pixel.
        modifiedParams.y = this.getContext().getResources().getDimensionPixelOffset(R.dimen.checkout_security_freeze_margin_top);
        getDialog().getWindow().setAttributes(modifiedParams);
        // A transparent background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
