/*
 * Lets the user enter or confirm the billing address during checkout and stores it in the checkout
 * helper owned by CheckoutActivity. onCreateView binds the views, reads the helper into a static
 * field, shows the zip code, pre-fills the form from a full or partial billing address, wires the
 * listeners and then colors the save button by running validation. A complete address is shown as
 * a collapsed summary row that can be expanded back into the editable fields. Saving builds a new
 * AddressDTO from the fields, the spinner and the zip label, writes it to the helper through the
 * activity and pops this fragment. Changing the zip code clears the address and swaps in the zip
 * code screen.
 */
package com.galsalin.zoomandroid.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.PartialAddressDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.AppConstants;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class CheckoutBillingAddressFragment extends Fragment {

    /**
     * Used as the tag when pushing the zip code fragment from showZipCode.
     */
    final static String logTag = CheckoutBillingAddressFragment.class.getSimpleName();
    /**
     * Analytics screen name; populateAddress replaces it with the filled or unfilled screen
     * string, and the save and error events use it as their category. Being static, the value is
     * shared by every instance.
     */
    static String screenName = "CheckoutPagamentoEnderecoCobranca";

    /**
     * Static, so every instance shares it; onCreateView assigns it and the save click handler
     * reads it later.
     */
    static CheckoutHelperDTO checkoutHelper;

    InputField streetField;
    InputField numberField;
    InputField complementField;
    InputField neighborhoodField;
    InputField cityField;

    Spinner stateSpinner;
    private View stateSpinnerContainer;

    private LinearLayout saveLayout;

    /**
     * Containers that populateAddress and the summary's edit click switch between VISIBLE and GONE
     * as a group.
     */
    View streetNameContainer;
    View neighborhoodContainer;
    View cityContainer;
    View stateContainer;

    /**
     * Summary row shown in place of the street, neighborhood, city and state fields once those
     * four values are known.
     */
    private TextView validStreetNameTitle;
    private TextView validStreetNameSubtitle;
    private LinearLayout validStreetNameEditLayout;
    LinearLayout validStreetNameLayout;


    /**
     * Must run before every other setup step, because they all use the fields assigned here. The
     * spinner is looked up inside its own container, which showFieldErrors underlines when no
     * state is chosen.
     */
    private void bindViews(View mainView) {

        saveLayout = (LinearLayout) mainView.findViewById(R.id.checkout_address_detail_save);

        streetNameContainer = mainView.findViewById(R.id.checkout_address_street_name);
        neighborhoodContainer = mainView.findViewById(R.id.checkout_address_street_neighborhood);
        cityContainer = mainView.findViewById(R.id.checkout_address_city);
        stateContainer =  mainView.findViewById(R.id.checkout_address_state_spinner_fragment_container);

        validStreetNameLayout = (LinearLayout) mainView.findViewById(R.id.checkout_address_valid_street_name);
        validStreetNameTitle = (TextView) mainView.findViewById(R.id.checkout_address_valid_street_name_title);
        validStreetNameSubtitle = (TextView) mainView.findViewById(R.id.checkout_address_valid_street_name_subtitle);
        validStreetNameEditLayout = (LinearLayout) mainView.findViewById(R.id.checkout_address_valid_street_name_edit);

        stateSpinnerContainer = mainView.findViewById(R.id.checkout_address_state_spinner);
        stateSpinner = (Spinner) stateSpinnerContainer.findViewById(R.id.custom_spinner);


        View streetNumberContainer = mainView.findViewById(R.id.checkout_address_street_number);
        View streetComplementContainer =  mainView.findViewById(R.id.checkout_address_street_complement);

        streetField = new InputField(streetNameContainer, getString(R.string.checkout_address_details_street_hint), 96);
        numberField = new InputField(streetNumberContainer, getString(R.string.checkout_address_details_number_hint), 112);

        // setFilters replaces the whole filter array on the EditText, so afterwards only this
        // number filter applies to the number field.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = StringUtils.getNumberInputFilter();
        numberField.getEditText().setFilters(filters);

        complementField = new InputField(streetComplementContainer, getString(R.string.checkout_address_details_complement_hint), 96);
        neighborhoodField = new InputField(neighborhoodContainer, getString(R.string.checkout_address_details_neighborhood_hint), 96);
        cityField = new InputField(cityContainer, getString(R.string.checkout_address_details_city_hint), 96);
    }

    /**
     * The zip from a stored billing address takes priority over the CEP the user typed on the
     * previous screen. When both are empty, the label keeps its layout text. Example: "01310100"
     * is masked to "01310-100" before being put into the format string.
     */
    private void showZipCode(final View mainView, CheckoutHelperDTO checkoutHelper) {

        final LinearLayout zipCodeLayout = (LinearLayout) mainView.findViewById(R.id.checkout_address_valid_cep_container);
        LinearLayout zipCodeEditLayout = (LinearLayout) mainView.findViewById(R.id.checkout_address_valid_change_cep);

        TextView streetCEP = (TextView) mainView.findViewById(R.id.checkout_address_valid_cep);

        zipCodeLayout.setVisibility(View.VISIBLE);

        String streetZipCode = "";
        AddressDTO updateAddressDTO = checkoutHelper.getBillingAddress();

        if (updateAddressDTO != null && !StringUtils.isNullOrEmpty(updateAddressDTO.getZipcode())) {
            streetZipCode = updateAddressDTO.getZipcode();
        } else if (!StringUtils.isNullOrEmpty(checkoutHelper.getUserTypedBillingCEP())) {
            streetZipCode = checkoutHelper.getUserTypedBillingCEP();
        }

        if (!StringUtils.isNullOrEmpty(streetZipCode)) {
            streetCEP.setText(getString(R.string.checkout_address_details_zipcode_x,
                    ViewUtils.applyMask("#####-###", StringUtils.onlyDigits(streetZipCode))));
        }

        // The handler fetches the helper from the activity again instead of using the static copy.
        // It clears the billing address and saves the helper so the zip screen starts without one.
        // It pops this fragment before pushing the zip fragment, so the zip fragment replaces it
        // rather than stacking on top.
        zipCodeEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CheckoutHelperDTO checkoutHelper = ((CheckoutActivity)getActivity()).getCheckoutHelper();

                // Delete current address
                checkoutHelper.setBillingAddress(null);
                ((CheckoutActivity)getActivity()).saveCheckoutHelper(checkoutHelper);

                ((CheckoutActivity)getActivity()).popFragment();
                CheckoutZipCodeFragment f = CheckoutZipCodeFragment.newInstance(ZipCodeRedirect.REDIRECT_BILLING, checkoutHelper);
                ((CheckoutActivity)getActivity()).pushFragment(logTag, f);
            }
        });

    }
    /**
     * Starts by resetting the form to its editable, expanded state, so with no address at all the
     * user sees an empty form. A full address wins over a partial one. The partial address
     * supplies no number or complement.
     */
    private void populateAddress(CheckoutHelperDTO checkoutHelper) {

        streetField.setEditable(true);
        numberField.setEditable(true);
        complementField.setEditable(true);
        neighborhoodField.setEditable(true);
        cityField.setEditable(true);

        AddressDTO billingAddress = checkoutHelper.getBillingAddress();
        PartialAddressDTO billingPartialAddressDTO = checkoutHelper.getBillingPartialAddressDTO();

        streetNameContainer.setVisibility(View.VISIBLE);
        neighborhoodContainer.setVisibility(View.VISIBLE);
        cityContainer.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);

        validStreetNameLayout.setVisibility(View.GONE);

        // With neither address present, this returns before an adapter is set on the state
        // spinner.
        if (billingAddress == null && billingPartialAddressDTO == null) {
            return;
        }

        String streetPlace = "";
        String neighboorhood = "";
        String city = "";
        String state = "";

        String number = "";
        String complement = "";


        if (billingAddress != null) {

            streetPlace = billingAddress.getAddressPlace();
            neighboorhood = billingAddress.getNeighborhood();
            city = billingAddress.getCity();
            state = billingAddress.getState();

            number = billingAddress.getAddressNumber();
            complement = billingAddress.getAdditionalInfo();
            billingAddress.getZipcode();

        } else {

            streetPlace = billingPartialAddressDTO.getAddressPlace();
            neighboorhood = billingPartialAddressDTO.getNeighborhood();
            city = billingPartialAddressDTO.getCity();
            state = billingPartialAddressDTO.getState();

        }

        ArrayAdapter<String> stringArrayAdapter;

        // A different state list is offered when no state is known yet
        if (StringUtils.isNullOrEmpty(state)) {
            stringArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, AppConstants.STATES_WITH_HINT);
        } else {
            stringArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, AppConstants.STATES);
        }

        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stringArrayAdapter);

        // The loop has no break, so the last matching entry wins. If nothing matches, the spinner
        // keeps the selection it was given when the adapter was set.
        for (int i = 0; i< stateSpinner.getAdapter().getCount(); i++) {
            if(stateSpinner.getItemAtPosition(i).toString().equals(state)){
                stateSpinner.setSelection(i);
            }
        }

        // If any of street, neighborhood, city or state is missing, the form stays expanded and
        // the unfilled screen is tracked. The method returns before any text is written into the
        // fields.
        if (StringUtils.isNullOrEmpty(streetPlace) || StringUtils.isNullOrEmpty(neighboorhood)
                || StringUtils.isNullOrEmpty(city) || StringUtils.isNullOrEmpty(state)) {
            screenName = getString(R.string.ga_zoom_checkout_scr_payment_address_unfilled);

            AnalyticsTracker.trackScreen(screenName, getActivity());

            return;
        }

        // All four values are known, so the fields are collapsed behind the summary. They are
        // still filled below because the save handler reads its values from the fields, even while
        // they are hidden.
        streetNameContainer.setVisibility(View.GONE);
        neighborhoodContainer.setVisibility(View.GONE);
        cityContainer.setVisibility(View.GONE);
        stateContainer.setVisibility(View.GONE);

        validStreetNameLayout.setVisibility(View.VISIBLE);

        streetField.setText(streetPlace);
        cityField.setText(city);
        neighborhoodField.setText(neighboorhood);

        numberField.setText(number);
        complementField.setText(complement);

        validStreetNameTitle.setText(streetPlace);
        // Builds the summary line. Example: neighborhood "Centro", city "Campinas", state "SP"
        // gives "Centro- Campinas, SP".
        validStreetNameSubtitle.setText(neighboorhood.
                concat("- ").
                concat(city).
                concat(", ").
                concat(state));


        // Expanding only changes visibility, so the prefilled values stay in the fields for
        // editing.
        validStreetNameEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                streetNameContainer.setVisibility(View.VISIBLE);
                neighborhoodContainer.setVisibility(View.VISIBLE);
                cityContainer.setVisibility(View.VISIBLE);
                stateContainer.setVisibility(View.VISIBLE);

                validStreetNameLayout.setVisibility(View.GONE);
            }
        });

        screenName = getString(R.string.ga_zoom_checkout_scr_payment_address_filled);

        AnalyticsTracker.trackScreen(screenName, getActivity());
    }

    /**
     * Each keystroke re-runs isFormValid, which recolors the save button, and clears any error
     * underline that showFieldErrors set on this field.
     */
    private void addFieldListener(final InputField inputField, final View currentView) {
        inputField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isFormValid();
                inputField.resetUnderline();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * The keyboard Next chain runs street, then number, then complement, then city. Neighborhood
     * is not part of the chain.
     */
    private void setupListeners(View view) {

        final EditText streetEditText = streetField.getEditText();
        final EditText numberEditText = numberField.getEditText();
        final EditText complementEditText = complementField.getEditText();
        neighborhoodField.getEditText();
        final EditText cityEditText = cityField.getEditText();

        ViewUtils.setNextFocus(streetEditText, numberEditText);
        ViewUtils.setNextFocus(numberEditText, complementEditText);
        ViewUtils.setNextFocus(complementEditText, cityEditText);


        // Returning true consumes the Next action, so focus does not move on. Instead the state
        // spinner's dropdown opens, finishing the chain.
        cityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    cityEditText.clearFocus();
                    stateSpinner.performClick();
                    return true;
                }
                return false;
            }
        });

        // The four required fields revalidate on every text change.
        addFieldListener(streetField, view);
        addFieldListener(numberField, view);
        addFieldListener(neighborhoodField, view);
        addFieldListener(cityField, view);

        // The complement is optional, so its listener does nothing and editing it never recolors
        // the save button.
        complementField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Every click is tracked before validation, including clicks on an invalid form. An invalid
     * form only gets its errors highlighted and nothing is saved.
     */
    private void bindSaveButton(final View view) {

        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsTracker.trackEvent(getActivity(),
                        getString(R.string.ga_zoom_base_category, screenName),
                        getString(R.string.ga_zoom_checkout_click_save_billing_address_action),
                        getString(R.string.ga_zoom_checkout_user_save_info_label),
                        null);

                if (!isFormValid()) {
                    showFieldErrors();
                    return;
                }

                // The zip is not kept in a field; it is recovered from the label that showZipCode
                // filled.
                final TextView streetCEP = (TextView) view.findViewById(R.id.checkout_address_valid_cep);

                String streetName = streetField.getEditText().getText().toString();
                String houseNumber = numberField.getEditText().getText().toString();
                String neighborhood = neighborhoodField.getEditText().getText().toString();
                String cityName = cityField.getEditText().getText().toString();
                String complement = complementField.getEditText().getText().toString();

                final AddressDTO address = new AddressDTO();

                address.setAddressPlace(streetName);
                address.setAddressNumber(houseNumber);
                address.setNeighborhood(neighborhood);
                address.setCity(cityName);
                // Only the label's digits are kept. Example: a label showing 01310-100 yields
                // "01310100".
                address.setZipcode(StringUtils.onlyDigits(streetCEP.getText().toString()));

                address.setAdditionalInfo(complement);
                // After validation passes, the selection cannot be the STATE_HINT entry, so a real
                // state name is stored.
                address.setState(stateSpinner.getSelectedItem().toString());

                SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();

                // The user id is copied only when summary info exists and its id is positive;
                // otherwise the address has no user id set.
                if (summaryUserInfoDTO != null && summaryUserInfoDTO.getUserId() > 0) {

                    address.setUserId(summaryUserInfoDTO.getUserId());
                }

                // The static helper from onCreateView is updated and handed back to the activity
                // to persist. The keyboard is hidden before popping so it does not stay open over
                // the previous screen.
                checkoutHelper.setBillingAddress(address);
                ((CheckoutActivity)getActivity()).saveCheckoutHelper(checkoutHelper);

                ViewUtils.hideKeyboard(getContext(), view);

                ((CheckoutActivity)getActivity()).popFragment();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requires street, number, neighborhood, city and a state other than the hint; the complement
     * is not checked. As a side effect, it paints the save button purple when valid and gray
     * otherwise. It runs once at creation, on every required-field keystroke and on save.
     */
    final boolean isFormValid() {

        String streetName = streetField.getEditText().getText().toString();
        String houseNumber = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String cityName = cityField.getEditText().getText().toString();

        String stateName = stateSpinner.getSelectedItem().toString();

        boolean isValid;

        if (!StringUtils.isNullOrEmpty(streetName) && !StringUtils.isNullOrEmpty(houseNumber) && !StringUtils.isNullOrEmpty(neighborhood)
                && !StringUtils.isNullOrEmpty(cityName) && !StringUtils.isNullOrEmpty(stateName) && !stateName.equals(AppConstants.STATE_HINT)) {
            ViewUtils.setBackground(saveLayout, ViewUtils.getDrawable(getContext(), R.drawable.ripple_rectangle_purple_light_w_corners));
            isValid = true;
        } else {
            ViewUtils.setBackground(saveLayout, ViewUtils.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_gray));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Checks the same rules as isFormValid, one field at a time, so each empty field is underlined
     * and reported separately. Example: with street and city empty, two events are sent, labelled
     * with those two fields' labels.
     */
    final void showFieldErrors() {

        String streetName = streetField.getEditText().getText().toString();
        String houseNumber = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String cityName = cityField.getEditText().getText().toString();

        String stateName = stateSpinner.getSelectedItem().toString();

        if (StringUtils.isNullOrEmpty(streetName)) {
            streetField.highlightUnderline(R.color.checkout_input_underline, R.color.input_highlight_underline);

            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, screenName),
                    getString(R.string.ga_zoom_checkout_click_billing_address_empty_action),
                    streetField.getLabel(),
                    null);
        }

        if (StringUtils.isNullOrEmpty(houseNumber)) {
            numberField.highlightUnderline(R.color.checkout_input_underline, R.color.input_highlight_underline);

            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, screenName),
                    getString(R.string.ga_zoom_checkout_click_billing_address_empty_action),
                    numberField.getLabel(),
                    null);
        }

        if (StringUtils.isNullOrEmpty(neighborhood)) {
            neighborhoodField.highlightUnderline(R.color.checkout_input_underline, R.color.input_highlight_underline);

            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, screenName),
                    getString(R.string.ga_zoom_checkout_click_billing_address_empty_action),
                    neighborhoodField.getLabel(),
                    null);
        }

        if (StringUtils.isNullOrEmpty(cityName)) {
            cityField.highlightUnderline(R.color.checkout_input_underline, R.color.input_highlight_underline);

            AnalyticsTracker.trackEvent(getActivity(),
                    getString(R.string.ga_zoom_base_category, screenName),
                    getString(R.string.ga_zoom_checkout_click_billing_address_empty_action),
                    cityField.getLabel(),
                    null);
        }

        // A missing state only underlines the spinner container; no analytics event is sent for
        // it.
        if (StringUtils.isNullOrEmpty(stateName) || stateName.equals(AppConstants.STATE_HINT)) {
            ViewUtils.highlightUnderline(stateSpinnerContainer, R.color.checkout_input_underline, R.color.input_highlight_underline);

        }

    }

    /**
     * The order matters here. The helper must be read before showZipCode and populateAddress use
     * it. Listeners are attached only after populateAddress has written the prefilled text, and
     * isFormValid is then called once to set the initial button color.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_checkout_billing_address, container, false);

        bindViews(fragmentView);

        checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

        showZipCode(fragmentView, checkoutHelper);
        populateAddress(checkoutHelper);

        setupListeners(fragmentView);
        isFormValid();

        bindSaveButton(fragmentView);

        return fragmentView;
    }
}
