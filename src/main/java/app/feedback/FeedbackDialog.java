/*
 * DialogFragment that shows a feedback message. The title, text, action label and optional image
 * come from its arguments bundle. The action button is shown either right-aligned or centered,
 * according to a FeedbackButtonStyle. showDialog shows the dialog under a fixed tag only when none
 * is already present, and stores the style and listener. Either action button dismisses the dialog
 * and then notifies the listener.
 */
package app.feedback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.resources3.IdRes;
import app.resources3.LayoutIds;

public class FeedbackDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Kept only in instance fields and set by showDialog, not in the arguments. A null value gives
     * the right-aligned layout.
     */
    private FeedbackButtonStyle style;
    private FeedbackDismissListener dismissListener;

    public enum FeedbackButtonStyle {
        ActionOnRight,
        ActionCentered
    }

    public interface FeedbackDismissListener {
        void onAction();
    }

    private void setupDialogProperties(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showDialog(FragmentManager manager, FeedbackButtonStyle style, FeedbackDismissListener listener){
        // Prevents duplicates. If a fragment with this tag already exists, nothing is shown and
        // the style and listener are left unchanged.
        if(manager.findFragmentByTag("ZoomFeedBackDialog") == null){
            // show commits its transaction asynchronously. The style and listener set just after
            // this are therefore in place before onCreateView reads them.
            show(manager, "ZoomFeedBackDialog");
            this.style = style;
            this.dismissListener = listener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_zoom_feedback, container,false);
        setupDialogProperties(getDialog());

        // Each argument key is optional. If a key is absent, the layout's own text stays.
        if(getArguments() != null && getArguments().containsKey("feedback.title")){
            TextView title = view.findViewById(IdRes.feedback_title);
            title.setText(getArguments().getString("feedback.title"));
        }

        if(getArguments() != null && getArguments().containsKey("feedback.text")){
            TextView text = view.findViewById(IdRes.feedback_text);
            text.setText(getArguments().getString("feedback.text"));
        }

        // The same label goes to both action variants, since only one of them is visible.
        if(getArguments() != null && getArguments().containsKey("action.user.text")){
            TextView rightCta = view.findViewById(IdRes.zoom_feedback_right_text);
            rightCta.setText(getArguments().getString("action.user.text"));

            TextView centeredCta = view.findViewById(IdRes.zoom_feedback_centered_text);
            centeredCta.setText(getArguments().getString("action.user.text"));
        }

        ImageView imageView = view.findViewById(IdRes.feedback_image);
        // Without an image resource in the arguments, the image is set to GONE so it takes no
        // space.
        if(getArguments() != null && getArguments().containsKey("feedback.image.res")){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getArguments().getInt("feedback.image.res"));
        } else {
            imageView.setVisibility(View.GONE);
        }

        LinearLayout rightAction = view.findViewById(IdRes.zoom_feedback_right);
        LinearLayout centeredAction = view.findViewById(IdRes.zoom_feedback_centered);
        // By default the right action shows and the centered one is hidden. Only ActionCentered
        // swaps them. Calling equals on the constant keeps a null style from throwing.
        centeredAction.setVisibility(View.GONE);

        if(FeedbackButtonStyle.ActionCentered.equals(style)){
            centeredAction.setVisibility(View.VISIBLE);
            rightAction.setVisibility(View.GONE);
        }

        centeredAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is called. With no listener,
                // the click only dismisses.
                dismiss();
                if(dismissListener != null){
                    dismissListener.onAction();
                }
            }
        });

        // Behaves the same as the centered action.
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(dismissListener != null){
                    dismissListener.onAction();
                }
            }
        });
        return view;
    }

}
