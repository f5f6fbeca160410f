/*
 * Shows an error as a dialog fragment whose window has no title bar and a transparent background,
 * anchored at the top center. showDialog stores the style and listener and shows the fragment
 * under a fixed tag. onCreateView reads the texts from the arguments and makes one of two action
 * views visible. onSaveInstanceState and onCreate carry the style across recreation.
 */
package modal;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomandroid.R;

/**
 * Top-anchored error banner with one action, at the right or centered (ModalStyle). Title, text and
 * action label come from the "error.user.tile", "error.user.text" and "action.user.text"
 * arguments. The action dismisses the banner, then calls the listener.
 */
public class ErrorModalDialog extends DialogFragment {

    /**
     * The duplicate check in showDialog looks up this fixed tag, so any fragment shown with the
     * same tag also blocks a new one.
     */
    private static final String TAG = "ErrorModalDialog";
    private static final String KEY_STYLE = "modal.style";

    /**
     * Both fields are set only by showDialog. The style is saved in the instance state but the
     * listener is not, so after recreation the action only dismisses.
     */
    private ModalStyle style;
    private ModalListener listener;

    /**
     * A second call while one is showing is ignored, with its style and listener.
     */
    public void showDialog(FragmentManager manager, ModalStyle style, ModalListener listener) {
        if (manager.findFragmentByTag(TAG) != null) {
            return;
        }
        this.style = style;
        this.listener = listener;
        show(manager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is a new instance with a null style, so it takes the saved one. An
        // instance that already has a style keeps it.
        if (savedInstanceState != null && style == null) {
            style = (ModalStyle) savedInstanceState.getSerializable(KEY_STYLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_STYLE, style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modal_error, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // setCanceledOnTouchOutside(false) blocks outside taps only. Back can still cancel the
            // dialog, and that path never calls the listener.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // With no arguments, an empty bundle hides the title, and getString returns null for the
        // message, which leaves it empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = view.findViewById(R.id.error_modal_title);
        // The check is on the key being present, so a key whose value is null keeps the title
        // visible but empty.
        if (args.containsKey("error.user.tile")) {
            title.setText(args.getString("error.user.tile"));
        } else {
            title.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.error_modal_text)).setText(args.getString("error.user.text"));

        TextView right = view.findViewById(R.id.error_modal_action_right);
        TextView centered = view.findViewById(R.id.error_modal_action_centered);
        // Without this key, both action views keep the label from the layout.
        if (args.containsKey("action.user.text")) {
            right.setText(args.getString("action.user.text"));
            centered.setText(args.getString("action.user.text"));
        }
        // A null style fails equals, so a dialog shown without a style puts its action on the
        // right.
        boolean isCentered = ModalStyle.ActionCentered.equals(style);
        right.setVisibility(isCentered ? View.GONE : View.VISIBLE);
        centered.setVisibility(isCentered ? View.VISIBLE : View.GONE);

        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener lets it show another dialog without
                // tripping the tag check.
                dismiss();
                if (listener != null) {
                    listener.onAction();
                }
            }
        };
        right.setOnClickListener(action);
        centered.setOnClickListener(action);
        return view;
    }

    public enum ModalStyle {
        ActionOnRight, ActionCentered
    }

    public interface ModalListener {
        void onAction();
    }
}
