/*
 * Shows a dialog for entering a card security code and passes the confirmed code to a
 * CvvConfirmListener. The dialog sits near the top of the screen with the keyboard shown, and the
 * field is pre-filled from an optional argument. Cancel logs an analytics event and closes the
 * dialog. OK logs an event, checks that the code has 3 or 4 characters, notifies the listener,
 * hides the keyboard and dismisses. Both events use a category from resolveCategory, which reads
 * an optional origin argument.
 */
package app.checkout.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.format.FormatUtils;
import app.format.ViewHelper;
import app.resources11.DimenRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import analytics2.AnalyticsHelper;

/**
 * Class is responsible exhibit dialog which contains a editText to user to input his CVV (card security code)
 * @see DialogFragment
 */
public class CvvDialog extends DialogFragment {

    /**
     * Used as the analytics category argument when no origin argument was supplied.
     */
    private final String screenName = "CheckoutCvv";
    /**
     * Caches the resolved category once it has been built from the arguments; while blank,
     * resolveCategory looks it up again.
     */
    private String origin;

    /**
     * Listener to observer confirm event on the dialog.
     */
    private CvvConfirmListener listener;


    /**
     * Resolves the analytics category.
     *
     * @return the category name.
     */
    private String resolveCategory() {
        // Only the origin-argument branch stores its result, so the screen-name fallback is
        // rebuilt on every call. For example, an origin argument "Cart" gives a category formatted
        // with "Cart", which later calls reuse.
        if (FormatUtils.instance.isBlank(origin)) {
            if (getArguments() != null && getArguments().containsKey("com.galsalin.zoomandroid.dialog.checkout.cvv.origin")) {
                origin = getString(StringRes.ga_zoom_base_category, getArguments().getString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin"));
                return origin;
            } else {
                return getString(StringRes.ga_zoom_base_category, screenName);
            }
        }
        return origin;
    }

    /**
     * Setup properties of {@link Dialog}.
     *
     * @param dialog instane of dialog.
     */
    private void setupDialogProperties(Dialog dialog) {
        // Places the dialog at the top centre and asks for the soft keyboard to be visible when
        // the window opens.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // params.y pushes the dialog down from the top by the dimension in pixels, truncated to
        // int, so 24.6 becomes 24.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        float topMargin = getContext().getResources().getDimension(DimenRes.checkout_cvv_code_margin_top);
        params.y = (int) topMargin;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Starts the CvvDialog.
     *
     * @param fm       {@link FragmentManager}
     * @param listener {@link CvvConfirmListener}
     */
    public void showDialog(FragmentManager fm, CvvConfirmListener listener) {
        // The tag lookup prevents a second copy from being shown. The listener is still assigned
        // in every case, so a repeat call replaces it on this instance.
        DialogFragment cvvDialog = (DialogFragment) fm.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code");
        if (cvvDialog == null) {
            show(fm, "com.galsalin.zoomandroid.dialog.checkout.cvv.code");
        }
        this.listener = listener;
    }

    /**
     * Callback of android lifecycle used on DialogFragment.
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return The view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View v = inflater.inflate(LayoutRes.fragment_checkout_cvv_code, container, false);

        setupDialogProperties(getDialog());

        final EditText cvvCode = (EditText) v.findViewById(ResourceIds.checkout_cvv_input);
        // Caps input at 4 characters; the OK check rejects fewer than 3, so only 3 or 4 can be
        // confirmed.
        cvvCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});


        // Pre-fills the field only when the argument exists and is not blank.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("com.galsalin.zoomandroid.dialog.checkout.cvv")) {
                String cvv = args.getString("com.galsalin.zoomandroid.dialog.checkout.cvv");
                if (!FormatUtils.instance.isBlank(cvv)) {
                    cvvCode.setText(cvv);
                }
            }
        }

        TextView cancel = (TextView)v.findViewById(ResourceIds.checkout_cvv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the cancel event, then closes the dialog without calling the listener.
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), resolveCategory(), getString(StringRes.ga_zoom_checkout_cvv_cancel_action), getString(StringRes.ga_zoom_checkout_cvv_cancel_label), null);
                dismiss();
            }
        });

        TextView ok = (TextView)v.findViewById(ResourceIds.checkout_cvv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener, OK does nothing at all, not even analytics.
                if (listener != null) {
                    AnalyticsHelper.instance.trackEventWithValue(getActivity(), resolveCategory(), getString(StringRes.ga_zoom_checkout_cvv_ok_action), getString(StringRes.ga_zoom_checkout_cvv_ok_label), null);

                    String codeCvv = cvvCode.getText().toString();
                    // The event is logged before this check, so rejected taps are counted too.
                    // "12" returns and leaves the dialog open, while "123" passes.
                    if (FormatUtils.instance.isBlank(codeCvv) || codeCvv.length() < 3){
                        return;
                    }
                    // The listener gets the code and the dialog while the dialog is still showing;
                    // dismiss follows afterwards.
                    listener.onConfirm(cvvCode.getText().toString(), getDialog());
                    ViewHelper.instance.hideKeyboard(getActivity());
                    dismiss();
                }
            }
        });

        // Runs each time the view is created, so every recreation logs another screen view and
        // reopens the keyboard.
        AnalyticsHelper.instance.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_cvv), getActivity());
        ViewHelper.instance.showKeyboard(this.getContext(), cvvCode);
        return v;
    }

    /**
     * Interface which used to observer confirm action.
     */
    public interface CvvConfirmListener {
        /**
         * Confirm callback.
         *
         * @param cvv    cvv.
         * @param dialog dialog.
         */
        void onConfirm(String cvv, Dialog dialog);
    }
}
