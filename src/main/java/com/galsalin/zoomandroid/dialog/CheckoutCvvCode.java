/*
 * Asks for a card security code in a dialog near the top of the screen and hands the entered code
 * to a CvvConfirmListener. showCvvDialog shows the dialog under a fixed tag and stores the
 * listener. onCreateView limits input to four characters, pre-fills a code passed in the arguments
 * and wires the cancel and OK buttons. Both buttons and the screen itself send analytics, with the
 * event category taken from getOrigin.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class CheckoutCvvCode extends DialogFragment {
    private final static String TAG = CheckoutCvvCode.class.getSimpleName();
    private String cachedOrigin;
    private final String sourceName = "CheckoutCvv";
    CvvConfirmListener listener;

    /**
     * Builds the analytics category from the origin argument and caches it. When no origin
     * argument exists, the category from sourceName is rebuilt on each call and is not cached.
     */
    final String getOrigin() {
        if(!StringUtils.isNullOrEmpty(cachedOrigin)) {
            return cachedOrigin;
        }

        if(getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.cvv.origin")) {
            cachedOrigin = getString(R.string.ga_zoom_base_category, getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin"));
        } else {
            return getString(R.string.ga_zoom_base_category, sourceName);
        }

        return cachedOrigin;
    }

    private void configureDialog(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Opens the soft keyboard together with the dialog so the code can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();

        // getDimension returns a float, which the cast truncates to whole pixels for the top
        // offset.
        wlp.y = (int) getContext().getResources().getDimension(R.dimen.checkout_cvv_code_margin_top);

        getDialog().getWindow().setAttributes(wlp);
    }

    public void showCvvDialog(FragmentManager manager, CvvConfirmListener cvvListener) {
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code");

        if (fragment == null) {
            // The dialog is shown only when no fragment with this tag exists, but the listener is
            // stored on this instance either way.
            show(manager, "com.galsalin.zoomandroid.dialog.checkout.cvv.code");
        }

        listener = cvvListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_checkout_cvv_code, container, false);

        configureDialog(getDialog());
        final EditText text = (EditText) view.findViewById(R.id.checkout_cvv_input);
        // Caps the field at four characters; together with the three-character minimum checked on
        // OK, only codes of length 3 or 4 are accepted.
        text.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4)
        });

        Bundle args = getArguments();

        if (args != null && args.containsKey("com.galsalin.zoomandroid.dialog.checkout.cvv")) {
            // A code passed in the arguments is shown again so the user can confirm or edit it.
            String currentCode = args.getString("com.galsalin.zoomandroid.dialog.checkout.cvv");

            if (!StringUtils.isNullOrEmpty(currentCode)) {
                text.setText(currentCode);
            }
        }

        ((CustomTypeFaceTextView) view.findViewById(R.id.checkout_cvv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(getActivity(),
                        getOrigin(),
                        getString(R.string.ga_zoom_checkout_cvv_cancel_action),
                        getString(R.string.ga_zoom_checkout_cvv_cancel_label),
                        null);

                dismiss();
            }
        });

        ((CustomTypeFaceTextView) view.findViewById(R.id.checkout_cvv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, OK does nothing at all, not even the analytics event.
                if (listener != null) {
                    AnalyticsTracker.trackEvent(getActivity(),
                            getOrigin(),
                            getString(R.string.ga_zoom_checkout_cvv_ok_action),
                            getString(R.string.ga_zoom_checkout_cvv_ok_label),
                            null);

                    String code = text.getText().toString();

                    // A code shorter than three characters, such as "12", leaves the dialog open
                    // with no message, although the OK event has already been tracked.
                    if (!StringUtils.isNullOrEmpty(code) && code.length() >= 3) {
                        // The listener also receives the dialog, and the keyboard is hidden before
                        // dismissing.
                        listener.onCvvConfirmed(text.getText().toString(), getDialog());
                        ViewUtils.hideKeyboard(view.getContext(), text);
                        dismiss();
                    }
                }
            }
        });

        AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_cvv),
                getActivity());

        return view;
    }
}
