package app.checkout.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;

import java.util.ArrayList;

import app.format.FormatUtils;
import app.format.ViewFinder;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import resources.StyleRes;
import app.config2.ErrorReporter;

/**
 * Class is responsible exhibit dialog which contains a listview to show payments conditions.
 * @see DialogFragment
 */
public class PaymentConditionsDialog extends DialogFragment {
    /**
     * Tag used to find an already shown instance, so that two are never stacked.
     */
    private static final String TAG = "b";

    /**
     * {@link Dialog}
     */
    private Dialog dialog;

    /**
     * {@link Context}
     */
    private Context context;

    /**
     * {@link View}
     */
    private View view;

    /**
     * {@link ListView} which contains payment conditions.
     */
    private ListView paymentList;

    private ImageView closeButton;

    /**
     * Callback to notify action of the user.
     */
    private PaymentConditionListener listener;

    /**
     * Links views id's to member variables.
     *
     * @param view {@link View}
     */
    private void bindViews(View view) {
        closeButton = (ImageView)view.findViewById(ResourceIds.close);
        paymentList = (ListView)view.findViewById(ResourceIds.payment_list_view);
    }

    /**
     * Setup properties of {@link Dialog}
     *
     * @param dialog instance of dialog.
     */
    private void setupDialogProperties(Dialog dialog) {
        // Touches outside do not close it; only the close button or a selection does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = StyleRes.DialogEnterAnimation;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Method used to display dialog.
     *
     * @param fm                {@link FragmentManager}
     * @param warnings          {@link ArrayList} of {@link PaymentConditionsDTO}
     * @param paymentsConditons paymentsConditons instance.
     */
    public void showDialog(FragmentManager fm, ArrayList warnings, PaymentConditionListener paymentsConditons) {
        // The receiver acts only as a launcher. A fresh instance is built and shown, and this
        // one's fields stay unset.
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(TAG);

        if (dialog == null) {
            PaymentConditionsDialog dialogPayment = new PaymentConditionsDialog();
            // The listener is a plain field, not an argument, so an instance the FragmentManager
            // recreates has none. This is why every use checks for null.
            dialogPayment.setListener(paymentsConditons);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.galsalin.zoomandroid.payment.conditions", warnings);
            dialogPayment.setArguments(bundle);
            // STYLE_NO_FRAME with the full theme, so the layout's own background and size apply.
            dialogPayment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
            dialogPayment.show(fm, TAG);
        }
    }

    /**
     * Callback of android lifecycle used on DialogFragment.
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so bindViews has already set closeButton, paymentList and
        // context.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        PaymentConditionAdapter paymentAdapter = new PaymentConditionAdapter(this.context, LayoutRes.dialog_payment_condition_list_item);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.payment.conditions")) {
            ArrayList payments = (ArrayList) bundle.getSerializable("com.galsalin.zoomandroid.payment.conditions");

            if (payments != null) {
                // a single condition needs no choice, so it is selected directly
                if (payments.size() == 1 && getListener() != null) {
                    getListener().onSelect((PaymentConditionsDTO) payments.get(0));
                    this.dismiss();
                }

                // Unchecked cast: every element must be a PaymentConditionsDTO or a
                // ClassCastException is thrown here.
                for (PaymentConditionsDTO p : (ArrayList<PaymentConditionsDTO>) payments) {
                    paymentAdapter.add(p);
                }
            }

            // When the list is null, an empty adapter is still set.
            paymentList.setAdapter(paymentAdapter);

            paymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getListener() != null) {
                        getListener().onSelect((PaymentConditionsDTO) parent.getItemAtPosition(position));
                    }
                    // Dismisses even when no listener is set, so a tap always closes the dialog.
                    dismiss();
                }
            });

        } else {
            // Without arguments the error is only reported. The list stays without an adapter and
            // only the close button works.
            ErrorReporter.instance.report(new NullPointerException("ERROR OPENING ShippingFreightDialog MUST FIX"));
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(LayoutRes.dialog_payment_installments, container, false);
        dialog = getDialog();
        context = getActivity();

        setupDialogProperties(dialog);
        bindViews(view);
        return view;
    }

    public interface PaymentConditionListener {
        void onSelect(PaymentConditionsDTO payment);
    }

    /**
     * Adapter used to display the payment conditions.
     */
    private class PaymentConditionAdapter extends ArrayAdapter<PaymentConditionsDTO> {

        /**
         * Id of the layout used to display field.
         */
        private int layoutResId;

        /**
         * Adapter constructor.
         *
         * @param context        the context.
         * @param textViewResIds ID of layout
         */
        public PaymentConditionAdapter(Context context, int textViewResIds) {
            super(context, textViewResIds);
            this.layoutResId = textViewResIds;
        }

        /**
         * Default method of the adapter.
         * {@link ArrayAdapter#getView(int, View, ViewGroup)}
         *
         * @param position    the position of the view on the list.
         * @param convertView {@link View} that will be converted
         * @param parent      the parent view
         * @return The converted view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PaymentConditionsDTO payment = getItem(position);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A zero layout id falls back to the default row layout.
                if (this.layoutResId == 0) {
                    this.layoutResId = LayoutRes.dialog_payment_condition_list_item;
                }
                convertView = inflater.inflate(this.layoutResId, parent, false);
            }

            // A null item leaves the row as inflated or recycled, without setting its texts.
            if (payment == null) {
                return convertView;
            }

            TextView paymentDesctiption = (TextView) ViewFinder.findViewCached(convertView, ResourceIds.payment_condition);
            paymentDesctiption.setText(payment.getDescription());

            TextView paymentTotal = (TextView) ViewFinder.findViewCached(convertView, ResourceIds.payment_condition_total);
            // The total is formatted as default currency and inserted into the total_x string.
            String total = getString(StringRes.total_x, FormatUtils.instance.formatCurrencyDefault(payment.getTotal(), null));
            paymentTotal.setText(total);

            return convertView;
        }
    }

    public PaymentConditionListener getListener() {
        return listener;
    }

    public void setListener(PaymentConditionListener listener) {
        this.listener = listener;
    }
}
