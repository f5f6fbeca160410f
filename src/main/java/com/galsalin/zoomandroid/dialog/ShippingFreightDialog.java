/*
 * Shows a frameless list of shipping estimates and reports the one the user taps to a
 * ShippingSelectionListener. showFreightDialog builds a fresh instance and passes the list as a
 * serializable argument and the listener as a field. It shows the new instance only if none with
 * the same tag is present. onCreateView configures the window, fills an adapter from the argument,
 * and wires the close button and item taps to dismiss. An item tap notifies the listener before
 * dismissing.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.checkout.dto.LightShippingEstimateDTO;
import com.galsalin.zoomandroid.R;

import java.util.ArrayList;

/**
 * DialogFragment to show shipping (freight) options.
 */
public class ShippingFreightDialog extends DialogFragment {

    private View rootView;
    private Context context;
    private ImageView closeButton;
    private ListView listView;
    private ShippingSelectionListener listener;
    /**
     * Cached from getDialog() in onCreateView and only used there to configure the window.
     */
    private Dialog dialog;

    /**
     * Simple class name, used as the fragment tag that prevents a second dialog from being added.
     */
    private static final String TAG = ShippingFreightDialog.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        dialog = getDialog();
        context = getActivity();

        // Window setup runs before inflation, because window features must be requested before the
        // dialog gets its content.
        configureDialog(dialog);

        rootView = inflater.inflate(R.layout.dialog_shiping_freight, container, false);

        bindViews(rootView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ShippingListAdapter shippingListAdapter = new ShippingListAdapter(this, context,
                R.layout.dialog_shipping_list_item);

        Bundle args = getArguments();
        // Missing arguments are logged as an error rather than thrown. The view is returned with
        // no adapter, so the list stays empty and only the close button works.
        if(args == null || !args.containsKey("com.galsalin.zoomandroid.shipping.conditions")){
            CrashReporter.logException(new NullPointerException("ERROR OPENING ShippingFreightDialog MUST FIX"));
            return rootView;
        } else {
            ArrayList<LightShippingEstimateDTO> list = (ArrayList<LightShippingEstimateDTO>) args.getSerializable("com.galsalin.zoomandroid.shipping.conditions");

            if (list != null) {
                // There's only one option, select it
                if (list.size() == 1 && getListener() != null) {
                    getListener().onShippingSelected(list.get(0));
                    dismiss();
                }

                for (LightShippingEstimateDTO item : list){
                    shippingListAdapter.add(item);
                }
            }

            listView.setAdapter(shippingListAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The dialog closes after a tap whether or not a listener was set.
                    if (getListener() != null) {
                        getListener().onShippingSelected(
                                (LightShippingEstimateDTO) parent.getItemAtPosition(position)
                        );
                    }

                    dismiss();
                }
            });
        }

        return rootView; // We must return the inflated view in order to make it visible
    }

    private void configureDialog(Dialog df){
        df.setCanceledOnTouchOutside(false);
        df.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = df.getWindow();
        if (window != null) {
            // The animation style is set directly on the window attributes. The transparent
            // background lets the layout's own edges show.
            window.getAttributes().windowAnimations = R.style.DialogEnterAnimation;

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindViews(View v){
        closeButton = (ImageView)v.findViewById(R.id.close);
        listView = (ListView)v.findViewById(R.id.shipping_list_view);
    }

    public ShippingSelectionListener getListener() {
        return listener;
    }

    /**
     * Show freight list
     */
    public void showFreightDialog(FragmentManager fragmentManager,
                                  ArrayList<LightShippingEstimateDTO>shippingConditionList,
                                  ShippingSelectionListener listener){

        // Creates and shows a new instance rather than this one, so the receiver only acts as a
        // launcher. The listener travels in a field, not in the arguments.
        if((DialogFragment) fragmentManager.findFragmentByTag(TAG) == null){
            ShippingFreightDialog shippingFreightDialog = new ShippingFreightDialog();
            shippingFreightDialog.setListener(listener);

            Bundle args = new Bundle();
            args.putSerializable("com.galsalin.zoomandroid.shipping.conditions", shippingConditionList);
            shippingFreightDialog.setArguments(args);

            // Sets no frame plus the platform theme before show(), so the style applies when the
            // dialog is created.
            shippingFreightDialog.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
            shippingFreightDialog.show(fragmentManager, TAG);
        }
    }

    public void setListener(ShippingSelectionListener listener) {
        this.listener = listener;
    }

}
