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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;

import app.format.ViewFinder;
import app.format.ViewHelper;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import resources.StyleRes;
import app.config2.ErrorReporter;

import java.util.ArrayList;

/**
 * Class is responsible exhibit dialog which contains a listview to show shipping methods.
 * @see DialogFragment
 */
public class ShippingFreightDialog extends DialogFragment {
    /**
     * Tag used to find an already shown instance, so that two are never stacked.
     */
    private static final String TAG = "c";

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
     * {@link ListView} which contains shipping methods.
     */
    private ListView shippingList;

    private ImageView closeButton;

    /**
     * Callback which notify select action.
     */
    private ShippingListener listener;

    /**
     * Links views id's to member variables.
     *
     * @param view {@link View}
     */
    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(ResourceIds.close);
        shippingList = (ListView) view.findViewById(ResourceIds.shipping_list_view);
    }

    /**
     * Setup properties of {@link Dialog}.
     *
     * @param dialog instace of dialog.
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
     * Method used to start dialog.
     *
     * @param fm               {@link FragmentManager}
     * @param warnings         {@link ArrayList} of shipping methods.
     * @param shippingFreights {@link ShippingListener} instance.
     */
    public void showDialog(FragmentManager fm, ArrayList warnings, ShippingListener shippingFreights) {
        Fragment dialog = fm.findFragmentByTag(TAG);

        // A new dialog is created only when nothing holds the tag. A fragment with this tag that
        // is not a DialogFragment also blocks it, through the inner null check.
        if (!(dialog instanceof DialogFragment)) {
            if (dialog == null) {
                // The receiver acts only as a launcher; a fresh instance is shown with the list in
                // its arguments.
                ShippingFreightDialog dialogShipping = new ShippingFreightDialog();
                // The listener is a plain field, not an argument, so an instance the
                // FragmentManager recreates has none. This is why every use checks for null.
                dialogShipping.setListener(shippingFreights);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.galsalin.zoomandroid.shipping.conditions", warnings);
                dialogShipping.setArguments(bundle);
                dialogShipping.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
                dialogShipping.show(fm, TAG);
            }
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

        // This runs after onCreateView, so bindViews has already set closeButton, shippingList and
        // context.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ShippingAdapter shippingAdapter = new ShippingAdapter(ShippingFreightDialog.this.context, LayoutRes.dialog_shipping_list_item);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.shipping.conditions")) {
            // Unchecked cast: every element must be a LightShippingEstimateDTO or a
            // ClassCastException is thrown when it is read.
            ArrayList<LightShippingEstimateDTO> shippingEstimateDTOs = (ArrayList<LightShippingEstimateDTO>) bundle.getSerializable("com.galsalin.zoomandroid.shipping.conditions");

            if (shippingEstimateDTOs != null) {

                // if the freights list has only one item then there's no reason to display the dialog
                if (shippingEstimateDTOs.size() == 1 && getListener() != null) {
                    getListener().onSelect(shippingEstimateDTOs.get(0));
                    this.dismiss();
                }

                for (LightShippingEstimateDTO m : shippingEstimateDTOs) {
                    shippingAdapter.add(m);
                }
            }

            // When the list is null, an empty adapter is still set.
            shippingList.setAdapter(shippingAdapter);

            shippingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (getListener() != null) {
                        getListener().onSelect((LightShippingEstimateDTO) parent.getItemAtPosition(position));
                    }
                    // Dismisses even when no listener is set, so a tap always closes the dialog.
                    ShippingFreightDialog.this.dismiss();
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
        view = inflater.inflate(LayoutRes.dialog_shiping_freight, container, false);
        dialog = getDialog();
        context = getActivity();

        setupDialogProperties(dialog);
        bindViews(view);
        return view;
    }

    public interface ShippingListener {
        void onSelect(LightShippingEstimateDTO freight);
    }

    /**
     * Adapter used to display the shipping methods.
     */
    private class ShippingAdapter extends ArrayAdapter<LightShippingEstimateDTO> {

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
        public ShippingAdapter(Context context, int textViewResIds) {
            super(context, textViewResIds);
            this.layoutResId = textViewResIds;
        }

        /**
         * Default method of the adapter.
         *
         * @see {@link ArrayAdapter#getView(int, View, ViewGroup)}
         *
         * @param position    the position of the view on the list.
         * @param convertView {@link View} that will be converted
         * @param parent      the parent view
         * @return The converted view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LightShippingEstimateDTO shipping = getItem(position);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A zero layout id falls back to the default row layout.
                if (this.layoutResId == 0) {
                    this.layoutResId = LayoutRes.dialog_shipping_list_item;
                }
                convertView = inflater.inflate(this.layoutResId, parent, false);
            }

            // A null item leaves the row as inflated or recycled, without setting its texts.
            if (shipping == null) {
                return convertView;
            }

            TextView shippingTime =(TextView)ViewFinder.findViewCached(convertView, ResourceIds.shipping_time);
            // The days value is inserted into the working-days string.
            shippingTime.setText(getString(StringRes.delivery_in_x_working_days, shipping.getDaysToDeliver()));

            TextView shippingName = (TextView)ViewFinder.findViewCached(convertView, ResourceIds.shipping_name);
            shippingName.setText(shipping.getShippingMethodName());

            TextView shippingFree = (TextView)ViewFinder.findViewCached(convertView, ResourceIds.shipping_free);
            TextView shippingPrice = (TextView)ViewFinder.findViewCached(convertView, ResourceIds.shipping_price);
            TextView shippingCents = (TextView)ViewFinder.findViewCached(convertView, ResourceIds.shipping_cents);

            // A price of zero or below shows the free label instead of the price views. Both
            // branches set all three visibilities because rows are recycled. A row reused from a
            // free item must show its price views again, and the reverse.
            if (shipping.getPrice() <= 0) {
                shippingCents.setVisibility(View.GONE);
                shippingPrice.setVisibility(View.GONE);
                shippingFree.setVisibility(View.VISIBLE);
            } else {
                shippingCents.setVisibility(View.VISIBLE);
                shippingPrice.setVisibility(View.VISIBLE);
                shippingFree.setVisibility(View.GONE);
                // Fills both the price view and the cents view from the single price value.
                ViewHelper.instance.splitIntoViews(shipping.getPrice(), shippingPrice, shippingCents);
            }

            return convertView;
        }
    }

    public ShippingListener getListener() {
        return listener;
    }

    public void setListener(ShippingListener listener) {
        this.listener = listener;
    }
}
