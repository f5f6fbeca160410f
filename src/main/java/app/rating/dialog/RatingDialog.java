/*
 * Shows the first rating prompt with five choices and logs that it was displayed. Every button
 * goes through bindClickAction, which runs its action and then dismisses the stored dialog. Like
 * opens QnaCallbacks, dislike opens DislikeRatingDialog, "not sure" postpones the prompt by 5, and
 * "do not disturb" and close stop it for good. A back-press cancel also postpones by 5.
 */
package app.rating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics2.AnalyticsHelper;
import app.resources6.DrawableIds;
import app.resources7.LayoutIds;
import app.resources6.StyleIds;
import app.resources6.ViewIds;

import reviewprompt.ReviewPromptManager;

public class RatingDialog extends DialogFragment {

    /**
     * These fields belong to each instance. Click handlers dismiss the dialog stored by this
     * instance.
     */
    private Dialog dialog;
    /**
     * Taken from the activity in onCreateView and used by onCancel, which may run when no view
     * click supplies a context.
     */
    private Context context;
    private View likeButton;
    private View dislikeButton;
    private View notSureButton;
    private View doNotDisturbButton;
    private View closeButton;
    /**
     * Captured at creation so the follow-up dialogs can be shown after this one starts dismissing.
     */
    private FragmentManager fragmentManager;

    private void setupDialogProperties(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.windowAnimations = StyleIds.DialogEnterAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(DrawableIds.shape_round_corner_rectangle);
            // Keeps the keyboard hidden on open and pans, not resizes, if it appears.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (context != null) {
            ReviewPromptManager
                    .from(context)
                    .postpone(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(LayoutIds.rating_panel, container, false);
        dialog = getDialog();
        context = getActivity();
        setupDialogProperties(dialog);
        likeButton = rootView.findViewById(ViewIds.rating_like);
        dislikeButton = rootView.findViewById(ViewIds.rating_dislike);
        notSureButton = rootView.findViewById(ViewIds.rating_not_sure);
        doNotDisturbButton = rootView.findViewById(ViewIds.rating_do_not_disturb);
        closeButton = rootView.findViewById(ViewIds.rating_close);
        fragmentManager = getFragmentManager();

        //Events
        AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-exibir-modal", "review-exibir-modal", null);

        bindClickAction(likeButton, new ClickAction() {
            @Override
            public void onAction(Context context) {
                // The follow-up dialog is shown only while this fragment is attached; both
                // follow-ups use the tag "RatingDialog".
                if (isAdded()) {
                    QnaCallbacks qnaCallbacks = new QnaCallbacks();
                    qnaCallbacks.show(fragmentManager, "RatingDialog");
                    AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-sim-curtindo", "review-sim-curtindo", null);
                }
            }
        });

        bindClickAction(dislikeButton, new ClickAction() {
            @Override
            public void onAction(Context context) {
                if (isAdded()) {
                    DislikeRatingDialog ratingPanelDislikeFragment = new DislikeRatingDialog();
                    // Frameless full theme, which lets DislikeRatingDialog's own window setup
                    // control the look.
                    ratingPanelDislikeFragment.setStyle(STYLE_NO_FRAME, android.R.style.Theme);
                    ratingPanelDislikeFragment.show(fragmentManager, "RatingDialog");
                    AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-nao-deixa-desejar", "review-nao-deixa-desejar", null);
                }
            }
        });

        bindClickAction(notSureButton, new ClickAction() {
            @Override
            public void onAction(Context context) {
                ReviewPromptManager.from(context).postpone(5);
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-ainda-nao-sei", "review-ainda-nao-sei", null);

            }
        });

        bindClickAction(doNotDisturbButton, new ClickAction() {
            @Override
            public void onAction(Context context) {
                ReviewPromptManager.from(context).neverAskAgain();
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-nao-pergunte-novamente", "review-nao-pergunte-novamente", null);
            }
        });

        bindClickAction(closeButton, new ClickAction() {
            @Override
            public void onAction(Context context) {
                // Close has the same effect as "do not disturb"; only its analytics action label
                // differs.
                ReviewPromptManager.from(context).neverAskAgain();
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackStart", "review-close", "review-nao-pergunte-novamente", null);
            }
        });

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            try {
                super.show(manager, tag);
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Null views are skipped. The action runs before the dismiss, so a follow-up dialog is added
     * first.
     */
    private void bindClickAction(View view, final ClickAction action) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onAction(v.getContext());
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Receives the clicked view's context, which the prompt-manager actions use.
     */
    private interface ClickAction {

        void onAction(Context context);
    }
}
