/*
 * Collects a postal code and, once nine characters are typed, asks the API to recalculate the
 * reserved offer for that code. It then shows the returned address and the first delivery
 * estimate. onCreateView reads the reservation from the arguments, binds the result views and
 * keeps a copy of the street view's original layout params, then wires the input through
 * setupZipInput to fetchFreight. Only one request runs at a time, tracked in the shared
 * loadingTask field, and onCancel stops it. Tapping the action row dismisses the dialog and hands
 * the offer and the typed code to the listener stored by showFor.
 */
package com.galsalin.zoomandroid.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.LightShippingEstimateDTO;
import com.galsalin.api.application.checkout.dto.LightShippingQuoteDTO;
import com.galsalin.api.application.checkout.dto.OfferCommerceRecalcDTO;
import com.galsalin.api.application.checkout.dto.PartialAddressDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.List;

public class CheckoutShippingFreight extends DialogFragment {
    LinearLayout actionLayout;
    CustomTypeFaceTextView streetView;
    CustomTypeFaceTextView complementView;
    CustomTypeFaceTextView estimateView;
    /**
     * Copy of the street view's params taken before any result is shown. Each load restores a
     * fresh copy of it, because the "not accepted" branch zeroes the margins on the live params.
     */
    LinearLayout.LayoutParams streetParams;
    /**
     * Read from the arguments in onCreateView; its offer id and amount go into every recalculation
     * request.
     */
    DoReserveDTO reserve;
    FreightListener listener;
    /**
     * Last successfully loaded offer, read by the action row's click listener at tap time.
     */
    OfferCommerceRecalcDTO offer;

    /**
     * The request in flight. fetchFreight refuses to start another while this one is not FINISHED,
     * and onCancel cancels it.
     */
    ActivityAsyncTask<Void, Void, OfferCommerceRecalcDTO> loadingTask;

	/**
	 * Runs when the dialog is cancelled, for example by back or by an outside touch, which
	 * configureDialog enables. A pending or running request is cancelled so its result is not
	 * applied.
	 */
	@Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(loadingTask != null){
            AsyncTask.Status status = loadingTask.getStatus();
            if(status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING){
                loadingTask.cancel(true);
            }
        }
    }

    private void setupZipInput(final InputField zipCode, final View freightView) {
        final EditText editText = zipCode.getEditText();
        // Nine is the length of the masked form "#####-###" (5 digits, a hyphen, 3 digits), so
        // typing stops at a full code.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        zipCode.setListener(new FormFieldListener(){

            @Override
            public void onFocusChange(View field, boolean hasFocus) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String rawZipCode = s.toString();
                // Only a full-length code triggers a lookup. Anything shorter hides the previous
                // result instead of clearing it.
                if(rawZipCode.length() >= 9){
                    fetchFreight(rawZipCode, freightView, zipCode);
                }
                else{
                    freightView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ViewUtils.applyMask("#####-###", editText);
            }

        });
    }

    void fetchFreight(final String zipcode, final View view, final InputField inputField){
        // The API receives the code without its mask, while the listener later receives the
        // zipcode argument as typed.
        final String cleanedZip = StringUtils.stripMask(zipcode);

        // A new code is dropped, not queued, while a request is pending or running. It is looked
        // up only if the text changes again after that request finishes.
        if(loadingTask != null && loadingTask.getStatus() != AsyncTask.Status.FINISHED){
            return;
        }

        loadingTask = new ActivityAsyncTask<Void, Void, OfferCommerceRecalcDTO>(getActivity(), true) {

            @Override
            protected OfferCommerceRecalcDTO fetchOffer(Void... params) {
                return ApiServiceProvider.getInstance().recalculateOffer(reserve.getOfferId(), cleanedZip, reserve.getAmount());
            }

            @Override
            protected void onOfferLoaded(OfferCommerceRecalcDTO offerCommerceRecalcDTO) {
                // The progress dialog is closed and the keyboard hidden before the failure check,
                // so both happen on either outcome.
                ViewUtils.dismissDialog(progressDialog);

                ViewUtils.hideKeyboard(getContext(), inputField.getEditText());
                if(failure != null){
                    return;
                }

                // The fragment may have been detached while the request ran, and getString and
                // getResources below need it attached.
                if(!isAdded()){
                    return;
                }

                offer = offerCommerceRecalcDTO;
                view.setVisibility(View.VISIBLE);

                // Every view is reset to its default state because a previous result may have
                // hidden views, turned the street red, zeroed its margins or disabled the action
                // row.
                streetView.setVisibility(View.VISIBLE);
                streetView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_zoom));
                complementView.setVisibility(View.VISIBLE);
                estimateView.setVisibility(View.VISIBLE);

                complementView.setText("");
                streetView.setText("");
                estimateView.setText("");

                actionLayout.setClickable(true);
                actionLayout.setVisibility(View.VISIBLE);
                // A new copy is passed so that the saved streetParams object is never the one
                // whose margins get zeroed below.
                streetView.setLayoutParams(new LinearLayout.LayoutParams(streetParams));

                LightShippingQuoteDTO quote = offerCommerceRecalcDTO.getQuote();

                // With a null quote, the views stay blank but the action row remains visible and
                // clickable.
                if(quote != null){

                    PartialAddressDTO addressDTO = quote.getPartialAddress();

                    // With an address place, the street shows it and the complement shows
                    // "neighborhood - city, state", even when parts are empty. Without one, the
                    // street shows the full triple only if all three parts are present, then
                    // "city, state" if both are present, else the not-found text. For example, an
                    // empty neighborhood with city A and state B gives "A, B".
                    if(addressDTO != null){
                        String addressFiller1 = "";
                        String addressFiller2 = "";
                        String addressFiller3 = "";
                        if(!StringUtils.isNullOrEmpty(addressDTO.getNeighborhood())){
                            addressFiller1= addressDTO.getNeighborhood();
                        }

                        if(!StringUtils.isNullOrEmpty(addressDTO.getCity())){
                            addressFiller2 = addressDTO.getCity();
                        }

                        if(!StringUtils.isNullOrEmpty(addressDTO.getState())){
                            addressFiller3 = addressDTO.getState();
                        }

                        if(!StringUtils.isNullOrEmpty(addressDTO.getAddressPlace())){
                            streetView.setText(addressDTO.getAddressPlace());
                            complementView.setText(addressFiller1.concat(" - ").concat(addressFiller2).concat(", ").concat(addressFiller3));
                        }
                        else{
                            if( (!StringUtils.isNullOrEmpty(addressFiller1)) && (!StringUtils.isNullOrEmpty(addressFiller2)) && (!StringUtils.isNullOrEmpty(addressFiller3)))  {
                                streetView.setText(addressFiller1.concat(" - ").concat(addressFiller2).concat(", ").concat(addressFiller3));
                            }
                            else if((!StringUtils.isNullOrEmpty(addressFiller2)) && (!StringUtils.isNullOrEmpty(addressFiller3))){
                                streetView.setText(addressFiller2.concat(", ").concat(addressFiller3));
                            }
                            else{
                                streetView.setText(getString(R.string.checkout_offer_zip_not_found));
                            }

                        }
                    }
                    else{
                        // A quote without an address shows the not-found text and hides the
                        // complement line.
                        streetView.setText(getString(R.string.checkout_offer_zip_not_found));
                        complementView.setVisibility(View.INVISIBLE);
                    }

                    List<LightShippingEstimateDTO> estimateList = quote.getEstimates();

                    // Only the first estimate is used. A price of zero or less shows the
                    // free-delivery text instead of a formatted price.
                    if(estimateList != null && estimateList.size() > 0){

                        String deliveryCost ="";
                        LightShippingEstimateDTO estimate = estimateList.get(0);

                        if(estimate.getPrice() <= 0.0){
                            deliveryCost = getString(R.string.free_delivery);
                        }
                        else{
                            deliveryCost = StringUtils.formatPrice(estimate.getPrice(), null);
                        }

                        // The days value both picks the plural form and fills the first
                        // placeholder, and the cost fills the second. For example, 1 day selects
                        // the "one" form.
                        String estimateFreighMsg = getResources().getQuantityString(R.plurals.delivery_in_x_for_y, estimate.getDaysToDeliver(), estimate.getDaysToDeliver(), deliveryCost);
                        estimateView.setText(CollectionUtils.toStyledText(estimateFreighMsg));
                    }
                    else{
                        // No estimates means the code is not accepted. The street turns red with
                        // no margins, and the estimate and action row are hidden and made
                        // unclickable until a later successful load resets them.
                        streetView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_zoom_text));
                        streetView.setText(getString(R.string.checkout_offer_zip_not_accepted));
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) streetView.getLayoutParams();
                        params.setMargins(0,0,0,0);
                        streetView.setLayoutParams(params);

                        estimateView.setVisibility(View.INVISIBLE);

                        actionLayout.setClickable(false);
                        actionLayout.setVisibility(View.INVISIBLE);
                    }

                }

                // Set again after every successful load. Without a listener the tap does nothing
                // and the dialog stays open.
                actionLayout.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            dismiss();
                            // The dialog is dismissed first, then the listener gets the current
                            // offer and the masked zipcode, not cleanedZip.
                            listener.onFreightSelected(offer, zipcode);
                        }
                    }

                });
            }

            @Override
            protected void onLoadError(ApiError error) {
                ViewUtils.dismissDialog(progressDialog);
                handleError(error);
            }
        };

        loadingTask.execute();
    }

    /**
     * The listener is stored on this instance even when a dialog with the tag already exists. In
     * that case this instance is not shown, and the existing one keeps its own listener.
     */
    public void showFor(FragmentManager manager, FreightListener freightListener){
        listener = freightListener;
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.shipping.freight");

        if(dialogFragment == null) {
            show(manager, "com.galsalin.zoomandroid.dialog.checkout.shipping.freight");
        }
    }

    /**
     * Ignored once the fragment is detached. 401 and 429 are silent, while 403 and every other
     * code show the same toast.
     */
    public void handleError(ApiError error) {
        if(!isAdded()) return;

        switch (error.getStatusCode()) {
            case 403:
                Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                break;
            case 401:
                break;
            case 429:

                break;
            default:
                Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Places the dialog at the top center, asks for the keyboard to be visible, gives the window a
     * rounded background and lets an outside touch cancel it.
     */
    private void configureDialog(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP|Gravity.CENTER);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_round_corner_rectangle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        if(isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_dialog_checkout_shipping_freight, container, false);
        Dialog dialog = this.getDialog();

        configureDialog(dialog);

        Bundle args = getArguments();

        // The arguments key is the same string as the fragment tag used by showFor. Without it,
        // reserve stays null.
        if(args != null && args.containsKey("com.galsalin.zoomandroid.dialog.checkout.shipping.freight")){
            reserve = (DoReserveDTO)getArguments().get("com.galsalin.zoomandroid.dialog.checkout.shipping.freight");
        }

        View close = rootView.findViewById(R.id.checkout_offer_freight_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        View freightView = rootView.findViewById(R.id.checkout_offer_calc_freight_container);

        View postCodeInput = rootView.findViewById(R.id.checkout_offer_freight_zipcode_input);
        InputField inputField = new InputField(postCodeInput, getString(R.string.checkout_postal_code_text_hint), 2);
        inputField.setRequired(true);
        inputField.setLabel(getString(R.string.checkout_postal_code_text_label));
        // The result views are assigned below before this method returns, and fetchFreight reads
        // them only when a request completes.
        setupZipInput(inputField,freightView);

        streetView = (CustomTypeFaceTextView)freightView.findViewById(R.id.checkout_offer_calc_freight_street);
        complementView = (CustomTypeFaceTextView)freightView.findViewById(R.id.checkout_offer_calc_freight_street_complement);
        estimateView = (CustomTypeFaceTextView)freightView.findViewById(R.id.checkout_offer_calc_freight_estimate);
        actionLayout = (LinearLayout) freightView.findViewById(R.id.checkout_offer_calc_freight_action);
        streetParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) streetView.getLayoutParams());

        // The result lines start blank until the first successful lookup fills them.
        complementView.setText("");
        streetView.setText("");
        estimateView.setText("");

        return rootView;
    }
}
