/*
 * Shows one of two closing messages, chosen by the thanks flag. Callers set that flag on a new
 * instance with configure or setThanksType before showing it. The flag is saved in the instance
 * state and read back in onCreate, so a recreated dialog keeps its texts. onCreateView picks the
 * title and message strings from the flag, and the close button logs an analytics event and then
 * dismisses.
 */
package app.rating.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galsalin.zoomandroid.R;

import analytics2.AnalyticsHelper;

/**
 * The closing message of the rate-the-app flow: "we will work on it" after a complaint was sent
 * (configure), or "thanks" after a like (setThanksType). The close button dismisses it.
 */
public class DislikeReasonDialog extends DialogFragment {

    /**
     * False selects the working texts and true the thanks texts. The default false matches
     * configure.
     */
    private boolean thanks;

    public DislikeReasonDialog configure() {
        this.thanks = false;
        return this;
    }

    public DislikeReasonDialog setThanksType() {
        this.thanks = true;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment starts with the field at false, so without this read a thanks
        // dialog would come back with the working texts. The current value is the fallback when
        // the key is absent.
        if (savedInstanceState != null) {
            thanks = savedInstanceState.getBoolean("thanks", thanks);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("thanks", thanks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.rating_panel_dismiss, container, false);
        // getDialog is null when the fragment is not shown as a dialog, so the window setup is
        // skipped then. The title feature is requested here, before the content view is attached.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ((TextView) contentView.findViewById(R.id.zoom_rating_feedback_title)).setText(thanks
                ? R.string.zoom_rating_feedback_ok_title : R.string.zoom_rating_feedback_working_title);
        ((TextView) contentView.findViewById(R.id.zoom_rating_feedback_msg)).setText(thanks
                ? R.string.zoom_rating_feedback_ok_msg : R.string.zoom_rating_feedback_working_msg);
        contentView.findViewById(R.id.zoom_rating_close).setOnClickListener(v -> {
            // Logged before dismissing, while getActivity still returns the host.
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), "Interact-UserFeedBackThanks", "review-fechar-modal", "review-fechar-modal", null);
            dismiss();
        });
        return contentView;
    }
}
