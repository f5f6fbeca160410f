package dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomandroid.R;

/**
 * Security notice shown when the account is frozen after failed validations, pinned to the top
 * centre of the screen. Its text comes from the "freeze.user.text" argument (else the layout's),
 * and the listener runs after OK is pressed.
 */
public class FreezeDialog extends DialogFragment {

    private static final String TAG = "FreezeDialog";

    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener listener;

    /**
     * Shows the dialog unless one is already showing; the listener is kept only when this call
     * shows it.
     */
    public void showDialog(FragmentManager fm, OnDismissListener listener) {
        if (fm.findFragmentByTag(TAG) == null) {
            show(fm, TAG);
            this.listener = listener;
        }
    }

    private void configureDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = getResources().getDimensionPixelSize(R.dimen.freeze_dialog_margin_top);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_security_freeze_user, container, false);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            configureDialog(getDialog());
        }

        if (getArguments() != null && getArguments().containsKey("freeze.user.text")) {
            ((TextView) contentView.findViewById(R.id.security_freeze_text))
                    .setText(getArguments().getString("freeze.user.text"));
        }

        contentView.findViewById(R.id.checkout_security_freeze_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return contentView;
    }
}
