/*
 * Builds the store-review invitation and shows it through its own show, which adds the fragment
 * with a commit that tolerates state loss. The decline button and the two store views each log an
 * analytics event first and mark the review prompt as never to be asked again. Decline then shows
 * the thanks variant of DislikeReasonDialog on the parent fragment manager, while the store views
 * launch the store page for this app's package. Each path dismisses this dialog afterwards.
 */
package app.rating.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galsalin.zoomandroid.R;

import analytics2.AnalyticsHelper;
import reviewprompt.ReviewPromptManager;

/**
 * Shown after "I like it" in RatingDialog: invites the user to rate the app on the store. Either
 * answer turns the review prompt off for good; "no thanks" opens DislikeReasonDialog's thanks
 * message, the store entries open the app's store page.
 */
public class QnaCallbacks extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.rating_panel_liked, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        contentView.findViewById(R.id.zoom_rating_dismiss).setOnClickListener(v -> {
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackGood", "review-sim-nao-quero-dar-detalhe", "review-sim-nao-quero-dar-detalhe", null);
            // Marked before the next dialog appears, so the prompt stays off however the user
            // leaves the thanks message.
            ReviewPromptManager.from(v.getContext()).neverAskAgain();
            // Shown on the parent manager rather than this fragment's own child manager, because
            // this dialog is dismissed right after and would take its child fragments with it.
            new DislikeReasonDialog().setThanksType().show(getParentFragmentManager(), "RatingDialogLike");
            dismiss();
        });
        // One listener is shared by the button and the store name view, so both log the same event
        // and take the same path.
        View.OnClickListener openStore = v -> {
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackGood", "review-dar-opiniao", "review-dar-opiniao", null);
            ReviewPromptManager.from(v.getContext()).neverAskAgain();
            openStore(v.getContext());
            dismiss();
        };
        contentView.findViewById(R.id.zoom_rating_open_store).setOnClickListener(openStore);
        contentView.findViewById(R.id.zoom_rating_store_name).setOnClickListener(openStore);
        return contentView;
    }

    /**
     * Builds the store address from the running package name, so it follows the application id.
     * The market scheme opens an installed store app; when no activity handles it, the same
     * details page opens over https in a browser. NEW_TASK is added because the context comes from
     * a view and need not be an activity.
     */
    private static void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Added with commitAllowingStateLoss, so it still shows after the activity saved its state.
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
}
