/*
 * Shows an error dialog anchored near the top of the screen. Its texts come from optional argument
 * keys, and its single action appears either on the right or centered. showWithAction stores the
 * action style and listener, and onCreateView builds the view from those fields and the arguments.
 * showDialog is the short form, with the right-side action and no listener. Clicking the visible
 * action dismisses the dialog and then notifies the listener, if there is one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ZoomErrorDialog extends DialogFragment {

    private ErrorAction action;
    ErrorListener listener;

    public ZoomErrorDialog() {
    }

    public void showDialog(FragmentManager manager) {
        showWithAction(manager, ErrorAction.ActionOnRight, null);
    }

    public void showWithAction(FragmentManager manager, ErrorAction action, ErrorListener listener) {

        // If a dialog is already present under this tag, the call does nothing, so repeated error
        // reports still show a single dialog.
        if ((DialogFragment)manager.findFragmentByTag("ZoomErrorDialog") != null) {
            return;
        }

        this.show(manager, "ZoomErrorDialog");
        this.action = action;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_zoom_error, container, false);

        configureWindow(getDialog());

        // With a title argument, the default face view is removed and the centered title is shown
        // in its place. Without it, the face stays and the title keeps its layout visibility.
        if (getArguments() != null && getArguments().containsKey("error.user.tile")) {
            view.findViewById(R.id.zoom_error_dunno_face).setVisibility(View.GONE);
            final TextView textView = (TextView)view.findViewById(R.id.zoom_error_centered_title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getArguments().getString("error.user.tile"));
        }

        if (getArguments() != null && getArguments().containsKey("error.user.text")) {
            final TextView textView = (TextView)view.findViewById(R.id.error_text);
            textView.setText(getArguments().getString("error.user.text"));
        }

        // The same action label goes to both the right and centered variants, because which one is
        // visible is decided only further down.
        if (getArguments() != null && getArguments().containsKey("action.user.text")) {
            final TextView textViewRight = (TextView)view.findViewById(R.id.zoom_error_right_text);
            textViewRight.setText(getArguments().getString("action.user.text"));

            final TextView textViewCentered = (TextView)view.findViewById(R.id.zoom_error_centered_text);
            textViewCentered.setText(getArguments().getString("action.user.text"));
        }

        final LinearLayout right = (LinearLayout)view.findViewById(R.id.zoom_error_right);
        final LinearLayout centered = (LinearLayout)view.findViewById(R.id.zoom_error_centered);
        // The centered action is hidden first, so ActionOnRight or a null action leaves only the
        // right action. Calling equals on the constant also tolerates a null action.
        centered.setVisibility(View.GONE);

        if (ErrorAction.ActionCentered.equals(action)) {
            centered.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }

        centered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // dismiss is requested before the listener runs, the reverse of the order in the
                // auth error dialog.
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
        // A tap outside does not close this dialog, so the user has to use the action.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(STYLE_NO_TITLE);

        WindowManager.LayoutParams modifiedParams = getDialog().getWindow().getAttributes();
        // With TOP gravity, y is measured down from the top edge. The dimension is converted to
        // whole pixels and sets that offset.
        modifiedParams.y = this.getContext().getResources().getDimensionPixelSize(R.dimen.checkout_security_freeze_margin_top);
        getDialog().getWindow().setAttributes(modifiedParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
