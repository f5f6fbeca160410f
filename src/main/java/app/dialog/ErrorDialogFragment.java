/*
 * Shows an error message in a dialog pinned to the top centre of the screen with a transparent
 * window, using the fragment_zoom_error layout. show(FragmentManager) adds it under a fixed tag
 * and skips adding while that tag is present. The OK button dismisses it, which frees the tag for
 * the next show.
 */
package app.dialog;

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
 * Top-anchored error banner with an OK action. The message comes from the "error.user.text"
 * argument; OK dismisses it.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Used both to add the dialog and to look it up, so it marks the one instance per
     * FragmentManager.
     */
    private static final String TAG = "ErrorDialogFragment";

    /**
     * Shows the banner unless one is already showing.
     */
    public void show(FragmentManager manager) {
        if (manager.findFragmentByTag(TAG) == null) {
            show(manager, TAG);
        }
    }

    public void showIn(FragmentManager manager) {
        show(manager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_error, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Requested before the returned view becomes the dialog's content, which
            // DialogFragment sets after this method returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Without arguments or without the key, the layout's own text stays.
        if (getArguments() != null && getArguments().containsKey("error.user.text")) {
            ((TextView) view.findViewById(R.id.error_text)).setText(getArguments().getString("error.user.text"));
        }
        view.findViewById(R.id.zoom_error_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
