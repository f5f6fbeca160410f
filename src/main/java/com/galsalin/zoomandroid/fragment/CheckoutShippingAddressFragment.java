/*
 * Runs the checkout shipping address form: it shows the zip code, pre-fills the fields from the
 * shared checkout helper, checks which fields are required and, on save, stores the typed address
 * back into that helper before reserving shipping. onCreateView sets the order: it binds the
 * views, stores the activity's helper in the static field, shows the zip code, fills the form,
 * wires the listeners, paints the save button and enables the menu. Every later step reads views
 * found by bindViews and the static helper. Saving builds an AddressDTO, copies part of it into
 * the summary's default address and sets the reserve DTO's zip code. It then reserves directly, or
 * first asks for a freight choice when there is more than one shipping estimate. When the reserve
 * task finishes, the activity gets the result and this fragment is popped.
 */
package com.galsalin.zoomandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.LightShippingEstimateDTO;
import com.galsalin.api.application.checkout.dto.PartialAddressDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.dialog.ShippingFreightDialog;
import com.galsalin.zoomandroid.dialog.ShippingSelectionListener;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.task.ClearCheckoutTask;
import com.galsalin.zoomandroid.task.ReserveCallback;
import com.galsalin.zoomandroid.task.ReserveTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.AppConstants;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.ArrayList;

public class CheckoutShippingAddressFragment extends Fragment {

    /**
     * Used as the back-stack tag when the zip code fragment is pushed from here.
     */
    static final String TAG = CheckoutShippingAddressFragment.class.getSimpleName();
    ScrollView scrollView;
    private LinearLayout saveButton;
    private TextView addressTitleText;
    private TextView addressSubtitleText;
    private LinearLayout editAddressLayout;
    private View stateSpinnerContainer;
    LinearLayout stateUnderline;
    CustomTypeFaceTextView stateErrorText;
    /**
     * Static, so it is shared by every instance of this fragment. It is set from the activity in
     * onCreateView, and the save flow, reserveShipping and the options menu read it later.
     */
    static CheckoutHelperDTO checkoutHelper;
    Spinner stateSpinner;
    View streetNameView;
    View neighborhoodView;
    View cityView;
    View stateContainer;
    LinearLayout validAddressLayout;
    InputField streetField;
    InputField numberField;
    InputField complementField;
    InputField referenceField;
    InputField neighborhoodField;
    InputField cityField;
    InputField receiverField;
    /**
     * Analytics category used for the edit, save and empty-field events. fillAddressForm replaces
     * this default with the filled or unfilled screen name once it knows which case applies.
     */
    String analyticsCategory = "CheckoutEnderecoFormularioPreenchido";

    /**
     * Must run before the other setup methods, since they all use the fields assigned here. The
     * state underline, error text and spinner are looked up inside the state spinner container,
     * not the root view, because they belong to that included widget.
     */
    private void bindViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.checkout_address_detail_scroll);
        saveButton = (LinearLayout) rootView.findViewById(R.id.checkout_address_detail_save);
        streetNameView = rootView.findViewById(R.id.checkout_address_street_name);
        neighborhoodView = rootView.findViewById(R.id.checkout_address_street_neighborhood);
        cityView = rootView.findViewById(R.id.checkout_address_city);
        stateContainer = rootView.findViewById(R.id.checkout_address_state_spinner_fragment_container);
        validAddressLayout = (LinearLayout) rootView.findViewById(R.id.checkout_address_valid_street_name);
        addressTitleText = (TextView) rootView.findViewById(R.id.checkout_address_valid_street_name_title);
        addressSubtitleText = (TextView) rootView.findViewById(R.id.checkout_address_valid_street_name_subtitle);
        editAddressLayout = (LinearLayout) rootView.findViewById(R.id.checkout_address_valid_street_name_edit);
        stateSpinnerContainer = rootView.findViewById(R.id.checkout_address_state_spinner);
        stateUnderline = (LinearLayout) stateSpinnerContainer.findViewById(R.id.custom_edit_text_underline);
        stateErrorText = (CustomTypeFaceTextView) stateSpinnerContainer.findViewById(R.id.custom_edit_text_bottom_message);
        stateSpinner = (Spinner) stateSpinnerContainer.findViewById(R.id.custom_spinner);
        View receiverView = rootView.findViewById(R.id.checkout_address_who_is_order_for);
        View numberView = rootView.findViewById(R.id.checkout_address_street_number);
        View complementView = rootView.findViewById(R.id.checkout_address_street_complement);
        View referenceView = rootView.findViewById(R.id.checkout_address_street_reference);

        // Every InputField is built from its row view and a hint string, and each gets the same 96
        // argument.
        streetField = new InputField(streetNameView, getString(R.string.checkout_address_details_street_hint), 96);
        numberField = new InputField(numberView, getString(R.string.checkout_address_details_number_hint), 96);
        InputFilter[] filters = new InputFilter[]{StringUtils.numberFilter()};
        // setFilters replaces the EditText's whole filter array, so after this call the number
        // field has only the number filter.
        numberField.getEditText().setFilters(filters);
        complementField = new InputField(complementView, getString(R.string.checkout_address_details_complement_hint), 96);
        referenceField = new InputField(referenceView, getString(R.string.checkout_address_details_reference_hint), 96);
        neighborhoodField = new InputField(neighborhoodView, getString(R.string.checkout_address_details_neighborhood_hint), 96);
        cityField = new InputField(cityView, getString(R.string.checkout_address_details_city_hint), 96);
        receiverField = new InputField(receiverView, getString(R.string.checkout_address_details_who_for_hint), 96);
    }

    /**
     * Picks the zip code to show. The delivery address's zip code wins; the CEP the user typed is
     * used only when there is no delivery zip code. The method also wires the button that restarts
     * the zip code step.
     */
    private void showZipcode(View rootView, final CheckoutHelperDTO checkoutHelper) {
        LinearLayout cepContainer = (LinearLayout) rootView.findViewById(R.id.checkout_address_valid_cep_container);
        LinearLayout changeCepButton = (LinearLayout) rootView.findViewById(R.id.checkout_address_valid_change_cep);
        TextView cepText = (TextView) rootView.findViewById(R.id.checkout_address_valid_cep);

        cepContainer.setVisibility(View.VISIBLE);
        String cep = "";

        if (checkoutHelper.getDeliveryAddressDTO() != null
                && !StringUtils.isEmpty(checkoutHelper.getDeliveryAddressDTO().getZipcode())) {
            cep = checkoutHelper.getDeliveryAddressDTO().getZipcode();
        } else if (!StringUtils.isEmpty(checkoutHelper.getUserTypedCEP())) {
            cep = checkoutHelper.getUserTypedCEP();
        }

        if (!StringUtils.isEmpty(cep)) {
            // A value that already has a hyphen is shown as is. Otherwise a hyphen is inserted
            // after the fifth character, so "12345678" is shown as "12345-678".
            if (cep.contains("-")) {
                cepText.setText(getString(R.string.checkout_address_details_zipcode_x, cep));
            } else {
                cepText.setText(getString(R.string.checkout_address_details_zipcode_x, cep.substring(0, 5)
                        .concat("-")
                        .concat(cep.substring(5, cep.length()))));
            }
        }

        // Changing the CEP throws away every address derived from the old one: the summary's
        // default address, the typed CEP, the partial address and the delivery address.
        changeCepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the helper from the activity, not the static field, so the change works on
                // the activity's current copy.
                CheckoutHelperDTO helper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

                if (helper.getSummaryUserInfoDTO() != null) {
                    helper.getSummaryUserInfoDTO().setDefaultAddress(null);
                }
                helper.setUserTypedCEP("");
                helper.setPartialAddressDTO(null);
                helper.setDeliveryAddressDTO(null);

                ((CheckoutActivity) getActivity()).saveCheckoutHelper(helper);
                ((CheckoutActivity) getActivity()).popFragment();
                CheckoutZipCodeFragment checkoutZipCodeFragment = CheckoutZipCodeFragment.newInstance(ZipCodeRedirect.REDIRECT_SHIPPING, helper);
                ((CheckoutActivity) getActivity()).pushFragment(TAG, checkoutZipCodeFragment);
            }
        });

    }

    /**
     * Reserves with the helper's DoReserveDTO, which is changed in place. A null estimate, or one
     * with an empty method id, leaves the DTO's current shipping method as it is.
     */
    private void reserveShipping(LightShippingEstimateDTO estimate) {
        final CheckoutActivity activity = (CheckoutActivity) getActivity();
        DoReserveDTO doReserveDTO = checkoutHelper.getDoReserveDTO();

        if (estimate != null) {
            String shippingMethodId = estimate.getShippingMethodId();

            if (!StringUtils.isEmpty(shippingMethodId)) {
                doReserveDTO.setShippingMethodId(shippingMethodId);
            }
        }

        // When the task finishes, the callback hands whatever commerce info and reserve DTO it got
        // to the activity and then pops this fragment. This is how the screen closes after a save.
        new ReserveTask(doReserveDTO, activity, true, new ReserveCallback() {
            @Override
            public void onReserveFinished(Exception exception, CheckoutCommerceInfoDTO commerceInfoDTO, DoReserveDTO reserveDTO) {
                activity.updateCheckoutInfo(commerceInfoDTO, reserveDTO);
                activity.popFragment();
            }
        }).execute();
    }

    /**
     * Fills up the address fields with the info from DTO.
     */
    private void fillAddressForm(CheckoutHelperDTO checkoutHelper) {
        // Validity is reset on every field before any refill, so error states from an earlier fill
        // don't carry over.
        streetField.setValid(true);
        numberField.setValid(true);
        complementField.setValid(true);
        referenceField.setValid(true);
        neighborhoodField.setValid(true);
        cityField.setValid(true);
        receiverField.setValid(true);

        AddressDTO deliveryAddress = checkoutHelper.getDeliveryAddressDTO();
        PartialAddressDTO partialAddressDTO = checkoutHelper.getPartialAddressDTO();

        // Starts from the editable layout with the summary card hidden. Only a complete address
        // switches to the card further down.
        streetNameView.setVisibility(View.VISIBLE);
        neighborhoodView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);

        validAddressLayout.setVisibility(View.GONE);

        // With neither a delivery nor a partial address, every field stays editable and empty, and
        // the state spinner gets only the placeholder state list, with no listener.
        if (deliveryAddress == null && partialAddressDTO == null) {
            ArrayAdapter<String> placeholderAdapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_item, AppConstants.STATES_WITH_PLACEHOLDER);
            placeholderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.setAdapter(placeholderAdapter);
            return;
        }

        ArrayAdapter<String> spinnerArrayAdapter;

        String addressPlace;
        String neighborhood;
        String city;
        String state;
        String addressNumber;
        String addressReceiver;
        String additionalInfo;
        String reference;

        // A delivery address is preferred over a partial one. A partial address has no number,
        // receiver, complement or reference, so those become empty strings.
        if (deliveryAddress != null) {
            addressPlace = deliveryAddress.getAddressPlace();
            neighborhood = deliveryAddress.getNeighborhood();
            city = deliveryAddress.getCity();
            state = deliveryAddress.getState();
            addressNumber = deliveryAddress.getAddressNumber();
            addressReceiver = deliveryAddress.getAddressReceiver();
            additionalInfo = deliveryAddress.getAdditionalInfo();
            reference = deliveryAddress.getReference();
            deliveryAddress.getZipcode();
        } else {
            addressPlace = partialAddressDTO.getAddressPlace();
            neighborhood = partialAddressDTO.getNeighborhood();
            city = partialAddressDTO.getCity();
            state = partialAddressDTO.getState();
            addressNumber = "";
            addressReceiver = "";
            additionalInfo = "";
            reference = "";
        }

        //Picks the state list depending on whether a state is already known
        if (StringUtils.isEmpty(state)) {
            spinnerArrayAdapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_item, AppConstants.STATES_WITH_PLACEHOLDER);
        } else {
            spinnerArrayAdapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_item, AppConstants.STATES);
        }

        //Layout for dropdown items
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the adapter for spinner
        stateSpinner.setAdapter(spinnerArrayAdapter);
        // Any selection hides the state error and restores the normal underline colour. It then
        // calls isFormComplete again, so the save button colour follows the spinner.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                stateErrorText.setVisibility(View.INVISIBLE);
                stateUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_input_underline));
                isFormComplete();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Selects the spinner item matching the state, if there is one.
        for (int index = 0; index < stateSpinner.getAdapter().getCount(); index++) {
            if (stateSpinner.getItemAtPosition(index).toString().equals(state)) {
                stateSpinner.setSelection(index);
                break;
            }
        }

        // If any of place, neighborhood, city or state is missing, the editable form stays open
        // and none of the known values are written into the fields. Only the spinner selection
        // above is applied.
        if (StringUtils.isEmpty(addressPlace) || StringUtils.isEmpty(neighborhood) || StringUtils.isEmpty(city) || StringUtils.isEmpty(state)) {
            //Analytics event - Screen CheckoutShippingAddress - Address unfilled
            AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_address_unfilled), getActivity());
            analyticsCategory = getString(R.string.ga_zoom_checkout_scr_address_unfilled);
            return;
        }

        //Analytics event - Screen CheckoutShippingAddress - Address Filled
        AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_address_filled), getActivity());
        analyticsCategory = getString(R.string.ga_zoom_checkout_scr_address_filled);

        // A complete address folds the four location rows into the summary card. Their fields are
        // still filled below, because isFormComplete and the save button read values from the
        // EditTexts, hidden or not.
        streetNameView.setVisibility(View.GONE);
        neighborhoodView.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
        stateContainer.setVisibility(View.GONE);

        validAddressLayout.setVisibility(View.VISIBLE);
        //Fills the fields with the known address.

        streetField.setText(addressPlace);
        cityField.setText(city);
        neighborhoodField.setText(neighborhood);
        numberField.setText(addressNumber);
        receiverField.setText(addressReceiver);
        complementField.setText(additionalInfo);
        referenceField.setText(reference);

        addressTitleText.setText(addressPlace);
        // Builds the card subtitle. For example, neighborhood "Downtown", city "Springfield" and
        // state "XY" become "Downtown- Springfield, XY".
        addressSubtitleText.setText(neighborhood.concat("- ")
                .concat(city).concat(", ")
                .concat(state)
        );

        // Editing only shows the hidden rows again and hides the card. The field values stay as
        // filled, so saving unchanged values still works.
        editAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, analyticsCategory),
                        getString(R.string.ga_zoom_checkout_click_edit_address_action),
                        getString(R.string.ga_zoom_checkout_click_edit_address_label), null);

                streetNameView.setVisibility(View.VISIBLE);
                neighborhoodView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                stateContainer.setVisibility(View.VISIBLE);
                validAddressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Listener shared by the required fields. On gaining focus, the form scrolls down by 70 dp
     * after a 200 ms delay. Each text change recomputes completeness and clears that field's
     * error.
     */
    private void attachFieldListener(final InputField field) {
        field.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0, ViewUtils.dpToPx(v.getContext(), 70));
                        }
                    }, 200);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isFormComplete();
                field.clearError();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * Must run after fillAddressForm, because the Next-key chain depends on whether the street
     * field is already filled. Filled means the location rows may be folded into the card.
     */
    private void bindFieldListeners(final View rootView) {
        final EditText streetEditText = streetField.getEditText();
        final EditText numberEditText = numberField.getEditText();
        final EditText complementEditText = complementField.getEditText();
        final EditText referenceEditText = referenceField.getEditText();
        final EditText neighborhoodEditText = neighborhoodField.getEditText();
        final EditText cityEditText = cityField.getEditText();
        final EditText receiverEditText = receiverField.getEditText();

        ViewUtils.linkNextField(streetEditText, numberEditText);
        ViewUtils.linkNextField(numberEditText, complementEditText);
        ViewUtils.linkNextField(complementEditText, referenceEditText);

        // With a known street, Next on the reference field jumps straight to the receiver and
        // skips the neighborhood and city rows. Otherwise the chain goes through neighborhood and
        // city, and Next on the city opens the state spinner.
        if (!StringUtils.isEmpty(streetEditText.getText().toString())) {
            ViewUtils.linkNextField(referenceEditText, receiverEditText);
        } else {
            ViewUtils.linkNextField(referenceEditText, neighborhoodEditText);
            ViewUtils.linkNextField(neighborhoodEditText, cityEditText);

            cityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;

                    // Only the Next action is consumed. Any other action returns false and gets
                    // the default handling.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        cityEditText.clearFocus();
                        stateSpinner.performClick();
                        handled = true;
                    }

                    return handled;
                }
            });

        }

        //field listeners
        attachFieldListener(streetField);
        // Complement and reference don't get this listener, so typing in them neither changes the
        // save button nor clears errors. They are optional in isFormComplete.
        attachFieldListener(numberField);
        attachFieldListener(neighborhoodField);
        attachFieldListener(cityField);
        attachFieldListener(receiverField);

        // The complement field gets a listener whose callbacks do nothing.
        complementField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //do nothing
            }
        });

        // Unlike the required fields, the reference field scrolls by 70 dp at once on focus, with
        // no delay, and text changes here don't recheck the form.
        referenceField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.smoothScrollBy(0, ViewUtils.dpToPx(v.getContext(), 70));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //do nothing
            }
        });

    }

    /**
     * When the form is incomplete, a tap scrolls to the first missing field and flags every
     * missing one. When it is complete, the tap builds the address, updates the helper and starts
     * the reservation.
     */
    private void bindSaveButton(final View rootView) {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!isFormComplete()) {
                    scrollToFirstEmpty();
                    showEmptyFieldErrors();
                } else {
                    //Analytics event - Save address action
                    AnalyticsTracker.trackEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, analyticsCategory),
                            getString(R.string.ga_zoom_checkout_click_save_address_action),
                            getString(R.string.ga_zoom_checkout_click_save_address_label),
                            null);

                    TextView cepView = (TextView) rootView.findViewById(R.id.checkout_address_valid_cep);

                    String street = streetField.getEditText().getText().toString();
                    String number = numberField.getEditText().getText().toString();
                    String neighborhood = neighborhoodField.getEditText().getText().toString();
                    String city = cityField.getEditText().getText().toString();
                    String receiverName = receiverField.getEditText().getText().toString();
                    String complement = complementField.getEditText().getText().toString();
                    String reference = referenceField.getEditText().getText().toString();


                    //Set up AddressDTO to be updated
                    AddressDTO addressDTO = new AddressDTO();
                    addressDTO.setAddressPlace(street);
                    addressDTO.setAddressNumber(number);
                    addressDTO.setNeighborhood(neighborhood);
                    addressDTO.setCity(city);
                    // The zip code is read back from the text that showZipcode displayed, with
                    // every non-digit removed. A displayed "12345-678" is stored as "12345678".
                    addressDTO.setZipcode(cepView.getText().toString().replaceAll("[^\\d]", ""));
                    addressDTO.setAdditionalInfo(complement);
                    addressDTO.setReference(reference);

                    //Gets the selected address state and puts it in the addressDTO.
                    String stateFormatted = stateSpinner.getSelectedItem().toString();
                    addressDTO.setState(stateFormatted);

                    addressDTO.setAddressReceiver(receiverName);

                    checkoutHelper.setDeliveryAddressDTO(addressDTO);

                    // Reuses the helper's summary and its default address when they exist, or
                    // creates them. The default address gets id 0, and only the place, complement
                    // and number are copied into it.
                    SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO() != null ?
                            checkoutHelper.getSummaryUserInfoDTO() : new SummaryUserInfoDTO();

                    AddressDTO defaultAddress = summaryUserInfoDTO.getDefaultAddress() != null ?
                            summaryUserInfoDTO.getDefaultAddress() : new AddressDTO();

                    if (summaryUserInfoDTO != null) {
                        defaultAddress.setAddressId(0);
                    }

                    defaultAddress.setAddressPlace(addressDTO.getAddressPlace());
                    defaultAddress.setAdditionalInfo(addressDTO.getAdditionalInfo());
                    defaultAddress.setAddressNumber(addressDTO.getAddressNumber());

                    summaryUserInfoDTO.setDefaultAddress(defaultAddress);

                    checkoutHelper.setSummaryUserInfoDTO(summaryUserInfoDTO);

                    ViewUtils.hideKeyboard(getContext(), rootView);

                    // The reserve DTO takes the new zip code before either path reaches
                    // reserveShipping.
                    checkoutHelper.getDoReserveDTO().setZipcode(addressDTO.getZipcode());

                    CheckoutCommerceInfoDTO commerce = checkoutHelper.getCommerceInfoDTO();
                    // The freight dialog is shown only when there are two or more estimates. With
                    // no commerce info, or zero or one estimate, the reservation runs with null
                    // and keeps the DTO's existing shipping method.
                    if (commerce != null && !CollectionUtils.isEmpty(commerce.getEstimates()) && commerce.getEstimates().size() > 1) {
                        ArrayList<LightShippingEstimateDTO> estimates = (ArrayList<LightShippingEstimateDTO>)
                        checkoutHelper.getCommerceInfoDTO().getEstimates();

                        new ShippingFreightDialog().showFreightDialog(getFragmentManager(), estimates, new ShippingSelectionListener() {
                            @Override
                            public void onShippingSelected(LightShippingEstimateDTO estimate) {
                                // The selected estimate's method id is applied to the reserve DTO
                                // inside reserveShipping.
                                reserveShipping(estimate);
                            }
                        });
                    } else {
                        reserveShipping(null);
                    }
                }
            }
        });
    }

    /**
     * The required fields are street, number, neighborhood, city, receiver, and a state that is
     * neither empty nor the placeholder. Complement and reference are optional. The check also
     * paints the save button: gray when incomplete, the purple ripple when complete. Listeners
     * call it to keep that colour current.
     */
    final boolean isFormComplete() {
        String street = streetField.getEditText().getText().toString();
        String number = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String city = cityField.getEditText().getText().toString();
        String state = stateSpinner.getSelectedItem().toString();
        String receiverName = receiverField.getEditText().getText().toString();

        if (StringUtils.isEmpty(street) || StringUtils.isEmpty(number) || StringUtils.isEmpty(neighborhood)
                || StringUtils.isEmpty(city) || StringUtils.isEmpty(state)
                || state.equals(AppConstants.STATE_PLACEHOLDER) || StringUtils.isEmpty(receiverName)) {
            ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_gray));
            return false;
        }

        ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.ripple_rectangle_purple_light_w_corners));
        return true;
    }

    /**
     * Scrolls only to the first gap, in the order street, number, neighborhood, city, then state.
     * The receiver is not checked here, so when only the receiver is missing, nothing scrolls.
     */
    final void scrollToFirstEmpty() {
        String street = streetField.getEditText().getText().toString();
        String number = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String city = cityField.getEditText().getText().toString();
        String state = stateSpinner.getSelectedItem().toString();

        if (StringUtils.isEmpty(street)) {
            scrollView.smoothScrollTo(0, streetField.getView().getTop());
        } else if (StringUtils.isEmpty(number)) {
            scrollView.smoothScrollTo(0, numberField.getView().getTop());
        } else if (StringUtils.isEmpty(neighborhood)) {
            scrollView.smoothScrollTo(0, neighborhoodField.getView().getTop());
        } else if (StringUtils.isEmpty(city)) {
            scrollView.smoothScrollTo(0, cityField.getView().getTop());
        } else if (StringUtils.isEmpty(state) || state.equals(AppConstants.STATE_PLACEHOLDER)) {
            // Scrolls to the spinner's own top, not to the top of its container row.
            scrollView.smoothScrollTo(0, stateSpinner.getTop());
        }
    }

    /**
     * Unlike scrollToFirstEmpty, this marks every empty required field at once. Each empty street,
     * number, neighborhood or city field also sends an analytics event labelled with its hint.
     */
    final void showEmptyFieldErrors() {
        String street = streetField.getEditText().getText().toString();
        String number = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String city = cityField.getEditText().getText().toString();
        String state = stateSpinner.getSelectedItem().toString();
        String receiverName = receiverField.getEditText().getText().toString();

        if (StringUtils.isEmpty(street)) {
            streetField.showError(getString(R.string.type_address));
            //Analytics event - Empty field
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, analyticsCategory),
                    getString(R.string.ga_zoom_checkout_address_empty_action),
                    streetField.getHint(),
                    null);
        }
        if (StringUtils.isEmpty(number)) {
            numberField.showError(getString(R.string.type_number));
            //Analytics event - Empty field
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, analyticsCategory),
                    getString(R.string.ga_zoom_checkout_address_empty_action),
                    numberField.getHint(),
                    null);
        }
        if (StringUtils.isEmpty(neighborhood)) {
            neighborhoodField.showError(getString(R.string.type_neighborhood));
            //Analytics event - Empty field
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, analyticsCategory),
                    getString(R.string.ga_zoom_checkout_address_empty_action),
                    neighborhoodField.getHint(),
                    null);
        }
        if (StringUtils.isEmpty(city)) {
            cityField.showError(getString(R.string.type_city));
            //Analytics event - Empty field
            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, analyticsCategory),
                    getString(R.string.ga_zoom_checkout_address_empty_action),
                    cityField.getHint(),
                    null);
        }
        // A missing receiver shows its error but sends no analytics event.
        if (StringUtils.isEmpty(receiverName)) {
            receiverField.showError(getString(R.string.type_receiver_name));
        }

        // The state has no InputField, so its error is shown by revealing the error text and
        // painting the underline in the error colour. The spinner's selection listener undoes
        // this.
        if (StringUtils.isEmpty(state) || state.equals(AppConstants.STATE_PLACEHOLDER)) {
            stateErrorText.setVisibility(View.VISIBLE);
            stateUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.checkout_input_error));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reads the static helper, which onCreateView has set before it calls
        // setHasOptionsMenu(true).
        SummaryUserInfoDTO summaryUserInfo = checkoutHelper.getSummaryUserInfoDTO();

        // The menu action appears only for a logged-in user whose summary reports more than one
        // saved address.
        if (CollectionUtils.isLoggedIn(getActivity()) && summaryUserInfo != null && summaryUserInfo.getAddressCount() > 1) {
            inflater.inflate(R.menu.all, menu);
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.toolbar_menu_all, null);

            MenuItem item = menu.findItem(R.id.action_checkout_all);
            // The action view is inflated from its own layout, so the click listener goes on that
            // view rather than on a menu callback.
            View allButton = MenuItemCompat.getActionView(MenuItemCompat.setActionView(item, layout));
            allButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckoutActivity) getActivity()).popFragment();
                    new ClearCheckoutTask(getActivity()).execute();
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_checkout_shipping_address, container, false);
        bindViews(rootView);

        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.checkout_address_details_title));
        // Assigns the static helper shared by every method here. The calls below use it, so it
        // must be set before showZipcode.
        checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

        showZipcode(rootView, checkoutHelper);
        fillAddressForm(checkoutHelper);
        bindFieldListeners(rootView);
        // Sets the save button's first colour from the pre-filled values before any listener
        // fires.
        isFormComplete();
        bindSaveButton(rootView);
        setHasOptionsMenu(true);

        // Pre-fills the receiver as first and second name joined by a space, preferring the
        // summary's names over the user's. For example, "Ana" and "Lima" give "Ana Lima". This
        // runs after fillAddressForm, so it overwrites the receiver taken from the delivery
        // address. With no names found, the field gets a single space.
        if (checkoutHelper != null) {
            String firstName = "";
            String secondName = "";
            SummaryUserInfoDTO summaryUserInfo = checkoutHelper.getSummaryUserInfoDTO();
            UserDTO user = checkoutHelper.getUserDTO();

            if (summaryUserInfo != null && !StringUtils.isEmpty(summaryUserInfo.getFirstName())) {
                firstName = summaryUserInfo.getFirstName();
                secondName = summaryUserInfo.getSecondName();
            } else if (user != null && !StringUtils.isEmpty(user.getFirstName())) {
                firstName = user.getFirstName();
                secondName = user.getSecondName();
            }
            receiverField.setText(firstName.concat(" ").concat(secondName));
        }

        return rootView;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
