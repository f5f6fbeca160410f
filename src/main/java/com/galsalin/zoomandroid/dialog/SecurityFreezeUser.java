/*
 * Shows a frameless notice pinned near the top of the screen with a single OK button.
 * showWithListener adds it only when no fragment with its tag exists, and keeps the given
 * listener. Tapping OK dismisses the dialog and then notifies that listener. The message can be
 * replaced through the "freeze.user.text" argument.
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
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ViewUtils;

public class SecurityFreezeUser extends DialogFragment {

    DialogDismissListener listener;

    /**
     * Centres the window horizontally at the top and pushes it down by a dimension resource
     * through the y offset. The transparent background means only the layout's own shape is
     * visible.
     */
    private void configureDialog(Dialog df){

        df.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        df.setCanceledOnTouchOutside(false);
        df.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.y = getContext().getResources().getDimensionPixelOffset(R.dimen.checkout_security_freeze_margin_top);

        this.getDialog().getWindow().setAttributes(params);

        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void showWithListener(FragmentManager fm, DialogDismissListener listener){
        // don't show multiples, if one is already showing
        if((DialogFragment) fm.findFragmentByTag("SecurityFreezeUser") == null){
            // show() only commits a transaction, so the listener is stored well before the OK
            // button can be tapped.
            this.show(fm, "SecurityFreezeUser");
            this.listener = listener;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final View contentView = inflater.inflate(R.layout.fragment_security_freeze_user, container, false);

        configureDialog(getDialog());

        // Without this argument, the layout's default text stays.
        if(getArguments() != null && getArguments().containsKey("freeze.user.text")){
            ((TextView) contentView.findViewById(R.id.security_freeze_text))
                    .setText(getArguments().getString("freeze.user.text"));
        }

        contentView.findViewById(R.id.checkout_security_freeze_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityFreezeUser.this.dismiss();
                // The listener lives only in a field. It is null when the dialog was shown with
                // plain show(), or after the fragment has been recreated.
                if(SecurityFreezeUser.this.listener != null){
                    SecurityFreezeUser.this.listener.onDismiss();
                }

            }
        });

        return contentView;
    }

}
