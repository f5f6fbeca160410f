/*
 * Lets the user enter a postal code and fetch a freight quote for an offer, handing delivery days,
 * price, code and type to a listener. The caller passes the reservation, store and category as
 * fragment arguments and the listener through showFreightDialog; onCreateView reads them and
 * builds the masked input. The calculate button leads to requestFreight and then lookupAddress,
 * whose callback takes the first stamp for the offer id, reports it and dismisses. requestInstance
 * is shared by the send, the in-flight check and onCancel, which cancels it.
 */
package app.checkout.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.format.FormatUtils;
import app.format.ViewHelper;
import app.resources7.ColorIds;
import app.resources7.DrawableIds;
import app.resources7.LayoutIds;
import app.resources7.StringIds;
import app.resources7.ViewIds;

import analytics2.AnalyticsHelper;

import com.galsalin.base.presentation.activity.ActivityCustomWebview;
import com.galsalin.offerpage.ui.activity.CheckoutOfferActivity;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.OfferMerchantInfoDTO;
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferCommerceRequestDTO;
import com.galsalin.zoomnetwork.api.zstamps.StampsAPI;
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.Stamp;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import inputfield.CardInputField;

import java.util.List;

public class ShippingFreightDialog extends DialogFragment {

    /**
     * Set only by showFreightDialog; when null, a valid stamp is not reported and the dialog stays
     * open.
     */
    private FreightResultListener freightListener;
    /**
     * Stays -1 unless the "category" argument is present.
     */
    private int category = -1;
    /**
     * Read from the arguments in onCreateView; requestFreight dereferences it and merchantInfo, so
     * both arguments must be supplied before the button is pressed.
     */
    private DoReserveDTO reserveRequest;
    private OfferMerchantInfoDTO merchantInfo;
    /**
     * Handle of the latest stamp request: requestFreight checks it to block a second send, and
     * onCancel cancels it.
     */
    NetworkRequestInstance requestInstance;
    private EditText zipcodeInput;
    private CardInputField zipcodeField;
    private View calcFreightButton;
    private View loadingContainer;
    private ProgressBar loadingBar;
    private View freightContainer;
    private View searchZipcodeButton;

    /**
     * The request carries the formatted code, e.g. "01234-567", while the digits-only form
     * "01234567" is kept only for error tracking.
     */
    private void lookupAddress(final CardInputField zipcodeField, final int offerId, final int category, final int storeId, final int amount) {
        final String formattedZipcode = zipcodeField.getEditText().getText().toString();
        final String zipcode = FormatUtils.instance.digitsOnly(formattedZipcode);
        StampRequestDTO requestDTO = new StampRequestDTO(offerId, category, storeId);
        requestDTO.setZipCode(formattedZipcode);
        requestInstance = StampsAPI.INSTANCE.sendStampRequest(requestDTO, new ResponseCallback() {
            @Override
            public void onLoading() {
                // Input stays disabled while the request runs. The failure and success paths turn
                // it back on.
                zipcodeField.setInputEnabled(false);
                loadingContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object response) {
                handleStamps((StampsResponseDTO) response);
            }

            @Override
            public void onFailure(HttpException exception) {
                // The view fields are touched only while the fragment is attached, since the
                // callback can arrive after the dialog is gone.
                if (isAdded()) {
                    zipcodeField.setInputEnabled(true);
                    loadingContainer.setVisibility(View.GONE);
                    showServerIssue();
                }
                // The keyboard is hidden after any failure, attached or not.
                ViewHelper.instance.hideKeyboard(getActivity());
            }

            // Returns without a message on a null or empty response, or when there is no entry
            // for this offer. Entries are keyed by the offer id as a string.
            public void handleStamps(StampsResponseDTO response) {
                if (isAdded()) {
                    zipcodeField.setInputEnabled(true);
                    loadingContainer.setVisibility(View.GONE);
                }
                if (response == null || response.getForOffers() == null || response.getForOffers().isEmpty())
                    return;

                // For offer 42 the map is looked up with the key "42".
                List<Stamp> stamps = response.getForOffers().get(String.valueOf(offerId));
                if (stamps == null || stamps.isEmpty())
                    return;

                // Only the first stamp of the list is considered.
                final Stamp stamp = stamps.get(0);
                // A null first entry counts as an invalid code: the field shows an error and an
                // analytics event is sent with the digits-only code.
                if (stamp == null) {
                    if (isAdded()) {
                        zipcodeField.setError("CEP invalido");
                        trackZipcodeError(zipcode, getActivity().getString(StringIds.ga_zoom_checkout_erro_cep_invalid));
                    }
                } else if (freightListener != null && stamp.getDeliveryDays() != null && stamp.getPrice() != null && stamp.getType() != null) {
                    freightListener.onFreightResult(stamp.getDeliveryDays(), stamp.getPrice(), formattedZipcode, stamp.getType());
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns early while an earlier request is still active, so at most one lookup runs at a
     * time. The lookup always passes an amount of 1.
     */
    private void requestFreight(CardInputField zipcodeField) {
        if (NetworkUtils.INSTANCE.isInstanceActive(requestInstance))
            return;

        String formattedZipcode = zipcodeField.getEditText().getText().toString();
        String zipcode = FormatUtils.instance.digitsOnly(formattedZipcode);
        OfferCommerceRequestDTO request = new OfferCommerceRequestDTO();
        request.setOfferId(reserveRequest.getOfferId());
        request.setAmount(reserveRequest.getAmount());
        request.setZipCode(zipcode);

        lookupAddress(zipcodeField, reserveRequest.getOfferId(), category, merchantInfo.getId(), 1);
    }

    private void watchZipcodeInput(CardInputField zipcodeField, final View freightContainer) {
        // The mask yields 9 characters including the hyphen, matching the 9-character length
        // filter and the threshold checked below.
        zipcodeField.setMask("#####-###");
        zipcodeField.addFieldListener(new CardInputField.FieldListener() {
            @Override
            public void afterTextChanged(Editable text) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The button is enabled only for a complete masked code: "01234-56" (8 characters)
                // keeps it disabled, "01234-567" (9) enables it.
                if (text.toString().length() < 9) {
                    calcFreightButton.setEnabled(false);
                } else {
                    calcFreightButton.setEnabled(true);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    private void trackZipcodeError(String zipcode, String message) {
        // Casts the host activity to CheckoutOfferActivity to read its screen name, so the dialog
        // must be hosted by that activity when an invalid code is reported.
        AnalyticsHelper.instance.trackEventWithValue(getActivity(), getActivity().getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()), message, getActivity().getString(StringIds.ga_zoom_checkout_erro_cep_label, String.valueOf(merchantInfo.getId()), zipcode), null);
    }

    private void setupDialogProperties(Dialog dialog) {
        // The dialog sits at the top so the keyboard, requested visible on the next line, does not
        // cover it.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().getWindow().setBackgroundDrawableResource(DrawableIds.shape_round_corner_rectangle);
        // An outside touch cancels the dialog, which reaches onCancel and stops any running
        // request.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The listener is stored on this instance even when a fragment with the tag already exists, in
     * which case this instance is not shown.
     */
    public void showFreightDialog(FragmentManager fragmentManager, FreightResultListener freightListener) {
        this.freightListener = freightListener;
        String tag = "com.galsalin.zoomandroid.dialog.checkout.shipping.freight";
        DialogFragment freightDialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (freightDialog == null)
            show(fragmentManager, tag);
    }

    @Override
    public void dismiss() {
        // Does nothing when not attached, and uses the state-loss-tolerant dismiss so a call from
        // a late network callback does not throw after the activity state is saved.
        if (isAdded())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        NetworkUtils.INSTANCE.cancelInstance(requestInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dialogView = inflater.inflate(LayoutIds.fragment_dialog_checkout_shipping_freight, container, false);
        setupDialogProperties(getDialog());

        Bundle arguments = getArguments();
        // The reservation is stored under the same key string used as the fragment tag.
        if (arguments != null && arguments.containsKey("com.galsalin.zoomandroid.dialog.checkout.shipping.freight")) {
            reserveRequest = (DoReserveDTO) getArguments().get("com.galsalin.zoomandroid.dialog.checkout.shipping.freight");
        }
        if (arguments != null && arguments.containsKey("store")) {
            merchantInfo = (OfferMerchantInfoDTO) getArguments().get("store");
        }
        if (arguments != null && arguments.containsKey("category")) {
            category = getArguments().getInt("category");
        }
        dialogView.findViewById(ViewIds.checkout_offer_freight_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        freightContainer = dialogView.findViewById(ViewIds.checkout_offer_calc_freight_container);
        View zipcodeInputView = dialogView.findViewById(ViewIds.checkout_offer_freight_zipcode_input);
        zipcodeField = new CardInputField(zipcodeInputView, getString(StringIds.checkout_postal_code_text_hint), InputType.TYPE_CLASS_NUMBER);
        zipcodeField.setRequired(true);
        zipcodeField.setup();
        zipcodeField.setLabel(getString(StringIds.checkout_postal_code_text_label));
        zipcodeInput = zipcodeField.getEditText();
        // Limits the field to 9 characters, the length of a full masked code.
        zipcodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        watchZipcodeInput(zipcodeField, freightContainer);

        loadingContainer = dialogView.findViewById(ViewIds.checkout_offer_freight_zipcode_input_loading_container);
        loadingBar = (ProgressBar) dialogView.findViewById(ViewIds.checkout_offer_freight_zipcode_input_loading);
        ViewHelper.instance.setProgressColor(loadingBar, ColorIds.neutral_low_light);

        calcFreightButton = freightContainer.findViewById(ViewIds.checkout_offer_calc_freight_action);
        // Disabled until the text watcher sees a complete code.
        calcFreightButton.setEnabled(false);
        calcFreightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFreight(zipcodeField);
            }
        });

        searchZipcodeButton = freightContainer.findViewById(ViewIds.checkout_offer_calc_freight_search_zipcode_action);
        searchZipcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a postal code search page inside the in-app web view activity.
                Intent intent = new Intent(getContext(), ActivityCustomWebview.class);
                intent.putExtra("com.galsalin.zoomandroid.base.activity.webview.url", "http://www.buscacep.correios.com.br/sistemas/buscacep/");
                getContext().startActivity(intent);
            }
        });


        return dialogView;
    }

    public void showServerIssue() {
        // Called from the failure callback only while the fragment is attached.
        Toast.makeText(getContext(), getString(StringIds.server_issue), Toast.LENGTH_LONG).show();
    }

    public interface FreightResultListener {
        void onFreightResult(int days, Double freight, String zipcode, String type);
    }
}
