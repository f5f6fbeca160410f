/*
 * Shows the billing address step of checkout: it reads the shared CheckoutState from
 * CheckoutActivity, shows the zip code and either a collapsed summary of a known address or
 * editable inputs, and writes a new AddressDTO back when the user saves. onCreateView drives the
 * setup in a fixed order: bind views, load state, bind zip code, prefill fields, wire focus and
 * text listeners, compute the initial button colour, then wire the save button. Each keystroke in
 * a required field re-runs validateForm, which recolours the save button. Saving stores the
 * address in the CheckoutState kept in static billingData, persists it through the activity and
 * pops this fragment.
 */
package checkout.billing;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics2.AnalyticsHelper;
import app.checkout.address2.AddressZipCodeFragment;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.payment.CheckoutState;
import app.payment.CheckoutViews;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import inputfield.CardInputField;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartialAddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;

public class BillingAddressFragment extends Fragment {
    private static final String TAG = "a";

    /**
     * Static, so every instance shares it; onCreateView assigns it and the save click later
     * mutates and persists the same object.
     */
    private static CheckoutState billingData;
    /**
     * Static and reassigned by populateFields to the filled or unfilled screen string, so later
     * analytics categories depend on which branch ran most recently in any instance.
     */
    private static String screenName = "CheckoutPagamentoEnderecoCobranca";

    /**
     * Flashes the underline of a custom input: it looks up the child with the
     * custom_edit_text_underline id and fades its background from flashResource to
     * originalResource. It returns without effect when the field or its underline is null, so
     * callers can pass views that lack an underline.
     */
    public static void flashUnderline(View field, int originalResource, int flashResource) {
        if (field == null) return;
        LinearLayout underline = (LinearLayout) field.findViewById(ResourceIds.custom_edit_text_underline);
        if (underline == null) return;
        Drawable[] layers = new Drawable[2];
        layers[0] = new ColorDrawable(ContextCompat.getColor(underline.getContext(), flashResource));
        layers[1] = new ColorDrawable(ContextCompat.getColor(underline.getContext(), originalResource));
        // startTransition fades from layer 0 to layer 1, so the underline starts in the flash
        // colour and settles on the original colour after 1500 ms.
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        ViewHelper.instance.setViewBackground(underline, transitionDrawable);
        transitionDrawable.startTransition(1500);
    }

    private View streetNameLayout;
    private View neighborhoodLayout;
    private View cityLayout;
    private View stateContainer;
    private LinearLayout validStreetContainer;
    private TextView validStreetTitle;
    private TextView validStreetSubtitle;
    private LinearLayout validStreetEdit;
    private Spinner stateSpinner;
    private View stateSpinnerView;
    private CardInputField streetField;
    private CardInputField numberField;
    private CardInputField complementField;
    private CardInputField neighborhoodField;
    private CardInputField cityField;
    private RelativeLayout saveButton;

    /**
     * Called only after validateForm fails on save; it marks each blank required field and sends
     * one analytics event per blank field, with that field's label as the value. The complement is
     * never checked, and the state gets a flash but no event.
     */
    private void highlightEmptyFields() {
        String streetName = streetField.getEditText().getText().toString();
        String streetNumber = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String city = cityField.getEditText().getText().toString();
        String state = stateSpinner.getSelectedItem().toString();

        if (FormatUtils.instance.isBlank(streetName)) {
            streetField.highlightUnderline(ColorRes.checkout_input_underline, ColorRes.input_highlight_underline);
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_billing_address_empty_action), streetField.getLabel(), null);
        }

        if (FormatUtils.instance.isBlank(streetNumber)) {
            numberField.highlightUnderline(ColorRes.checkout_input_underline, ColorRes.input_highlight_underline);
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_billing_address_empty_action), numberField.getLabel(), null);
        }

        if (FormatUtils.instance.isBlank(neighborhood)) {
            neighborhoodField.highlightUnderline(ColorRes.checkout_input_underline, ColorRes.input_highlight_underline);
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_billing_address_empty_action), neighborhoodField.getLabel(), null);
        }

        if (FormatUtils.instance.isBlank(city)) {
            cityField.highlightUnderline(ColorRes.checkout_input_underline, ColorRes.input_highlight_underline);
            AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_billing_address_empty_action), cityField.getLabel(), null);
        }

        // A selection equal to "Estado " counts as no state, the same rule validateForm applies.
        if (FormatUtils.instance.isBlank(state) || state.equals("Estado "))
            flashUnderline(stateSpinnerView, ColorRes.checkout_input_underline, ColorRes.input_highlight_underline);

    }

    /**
     * Shows the zip code row and wires its change button. The zip code comes from the shipping
     * address when present, otherwise from the value returned by getInstallmentId; when both are
     * blank the label keeps its layout text.
     */
    private void bindZipCode(View view, CheckoutState data) {
        LinearLayout container = (LinearLayout) view.findViewById(ResourceIds.checkout_address_valid_cep_container);
        LinearLayout changeButton = (LinearLayout) view.findViewById(ResourceIds.checkout_address_valid_change_cep);
        TextView cepLabel = (TextView) view.findViewById(ResourceIds.checkout_address_valid_cep);

        container.setVisibility(View.VISIBLE);

        AddressDTO shipping = data.getShippingAddress();
        String cep = "";

        if (shipping != null && !FormatUtils.instance.isBlank(shipping.getZipcode())) {
            cep = shipping.getZipcode();
        } else if (!FormatUtils.instance.isBlank(data.getInstallmentId())) {
            // Fallback to zip code input value when shipping address is not yet set
            cep = data.getInstallmentId();
        }

        // Non-digits are stripped before masking, so a stored value with or without a hyphen takes
        // the same path; the mask puts a hyphen after the fifth digit.
        if (!FormatUtils.instance.isBlank(cep)) {
            String raw = FormatUtils.instance.digitsOnly(cep);
            String mask = "#####-###";
            String formatted = ViewHelper.instance.applyMask(mask, raw);
            cepLabel.setText(getString(StringRes.checkout_address_details_zipcode_x, formatted));
        }

        // Going back to zip entry discards the whole shipping address. The cleared state is saved
        // before this fragment is popped, and that same object is handed to the zip code fragment
        // with the billing redirect target.
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove shipping address
                CheckoutState checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
                checkoutState.setShippingAddress(null);
                ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutState);

                ((CheckoutActivity) getActivity()).popCheckoutFragment();

                // Return to zip code view
                AddressZipCodeFragment zipcodeFragment = AddressZipCodeFragment.newInstance(AddressZipCodeFragment.RedirectTarget.REDIRECT_BILLING, checkoutState);
                ((CheckoutActivity) getActivity()).addCheckoutFragment(TAG, zipcodeFragment);
            }
        });

    }

    /**
     * Prefills the form from the checkout state. Every text field is made editable and every input
     * row is shown first, so the form is fully editable by default. When there is neither a full
     * nor a partial shipping address, the method stops there: the state spinner gets no adapter
     * here and no screen view is tracked.
     */
    private void populateFields(CheckoutState data) {
        streetField.setEditable(true);
        numberField.setEditable(true);
        complementField.setEditable(true);
        neighborhoodField.setEditable(true);
        cityField.setEditable(true);

        final AddressDTO shipping = data.getShippingAddress();
        final PartialAddressDTO partialShipping = data.getPartialShippingAddress();

        String streetName = "";
        String neighborhood = "";
        String city = "";
        String state = "";
        String streetNumber = "";
        String streetComplement = "";

        // Show editable address inputs
        streetNameLayout.setVisibility(View.VISIBLE);
        neighborhoodLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);
        // Hide the validated address view
        validStreetContainer.setVisibility(View.GONE);

        // A full address wins over a partial one; a partial address has no number or complement,
        // so those stay empty.
        if (shipping != null || partialShipping != null) {
            if (shipping != null) {
                streetName = shipping.getAddressPlace();
                neighborhood = shipping.getNeighborhood();
                city = shipping.getCity();
                state = shipping.getState();
                streetNumber = shipping.getAddressNumber();
                streetComplement = shipping.getAdditionalInfo();
                shipping.getZipcode();
            } else {
                streetName = partialShipping.getAddressPlace();
                neighborhood = partialShipping.getNeighborhood();
                city = partialShipping.getCity();
                state = partialShipping.getState();
            }

            ArrayAdapter<String> adapter;

            // The placeholder list is used only when no state is known, so a known state is never
            // preceded by a placeholder entry.
            if (FormatUtils.instance.isBlank(state)) {
                adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, FeatureFlags.instance.statesWithPlaceholder());
            } else {
                adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, FeatureFlags.instance.states());
            }

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.setAdapter(adapter);

            // Set selection for state spinner
            for (int index = 0; index < stateSpinner.getAdapter().getCount(); index++) {
                // This is a linear search for the entry whose text equals the state; if several
                // match, the last one wins, and with no match the spinner keeps its default
                // selection.
                if (stateSpinner.getItemAtPosition(index).toString().equals(state)) {
                    stateSpinner.setSelection(index);
                }
            }

            // The summary replaces the inputs only when street, neighborhood, city and state are
            // all non-blank. The street number is not part of this check, and only this branch
            // copies the values into the text fields.
            if (!FormatUtils.instance.isBlank(streetName) && !FormatUtils.instance.isBlank(neighborhood) && !FormatUtils.instance.isBlank(city) && !FormatUtils.instance.isBlank(state)) {
                streetNameLayout.setVisibility(View.GONE);
                neighborhoodLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
                stateContainer.setVisibility(View.GONE);

                validStreetContainer.setVisibility(View.VISIBLE);

                // Prefill the input fields
                streetField.setText(streetName);
                cityField.setText(city);
                neighborhoodField.setText(neighborhood);
                numberField.setText(streetNumber);
                complementField.setText(streetComplement);

                validStreetTitle.setText(streetName);
                // Builds the summary line, for example "Centro", "Recife" and "PE" give "Centro-
                // Recife, PE".
                validStreetSubtitle.setText(neighborhood.concat("- ").concat(city).concat(", ").concat(state));

                // Reveals the inputs again without clearing them, so the user edits the values
                // prefilled just above.
                validStreetEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        streetNameLayout.setVisibility(View.VISIBLE);
                        neighborhoodLayout.setVisibility(View.VISIBLE);
                        cityLayout.setVisibility(View.VISIBLE);
                        stateContainer.setVisibility(View.VISIBLE);

                        validStreetContainer.setVisibility(View.GONE);
                    }
                });

                // Update screenName when address is filled
                screenName = getString(StringRes.ga_zoom_checkout_scr_payment_address_filled);
                AnalyticsHelper.instance.trackScreenView(screenName, getActivity());
            } else {
                // Update screenName when address is not filled
                screenName = getString(StringRes.ga_zoom_checkout_scr_payment_address_unfilled);
                AnalyticsHelper.instance.trackScreenView(screenName, getActivity());
            }

        }
    }

    /**
     * Chains keyboard focus street to number to complement to city; neighborhood is not part of
     * this chain. It also attaches the revalidating listener to the four required fields.
     */
    private void setupInputChain(View view) {
        final EditText streetName = streetField.getEditText();
        final EditText streetNumber = numberField.getEditText();
        final EditText streetComplement = complementField.getEditText();
        neighborhoodField.getEditText();
        final EditText city = cityField.getEditText();

        ViewHelper.instance.setNextFocusOnDone(streetName, streetNumber);
        ViewHelper.instance.setNextFocusOnDone(streetNumber, streetComplement);
        ViewHelper.instance.setNextFocusOnDone(streetComplement, city);

        // Move from the last field to the state spinner
        city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is handled: it drops focus from city and opens the state
                // spinner, and returning true consumes the action. Other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    city.clearFocus();
                    stateSpinner.performClick();
                    return true;
                }

                return false;
            }
        });

        watchField(streetField, view);
        watchField(numberField, view);
        watchField(neighborhoodField, view);
        watchField(cityField, view);

        // The complement is optional and not checked by validateForm, so its listener does nothing
        // and typing there never recolours the save button.
        complementField.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Must run before any other setup method, because all the field references below are null
     * until it assigns them. The spinner is looked up inside the state spinner view, which is the
     * view flashUnderline later flashes.
     */
    private void bindViews(View view) {
        saveButton = (RelativeLayout) view.findViewById(ResourceIds.checkout_address_detail_save);
        streetNameLayout = view.findViewById(ResourceIds.checkout_address_street_name);
        neighborhoodLayout = view.findViewById(ResourceIds.checkout_address_street_neighborhood);
        cityLayout = view.findViewById(ResourceIds.checkout_address_city);
        stateContainer = view.findViewById(ResourceIds.checkout_address_state_spinner_fragment_container);
        validStreetContainer = (LinearLayout) view.findViewById(ResourceIds.checkout_address_valid_street_name);
        validStreetTitle = (TextView) view.findViewById(ResourceIds.checkout_address_valid_street_name_title);
        validStreetSubtitle = (TextView) view.findViewById(ResourceIds.checkout_address_valid_street_name_subtitle);
        validStreetEdit = (LinearLayout) view.findViewById(ResourceIds.checkout_address_valid_street_name_edit);
        stateSpinnerView = view.findViewById(ResourceIds.checkout_address_state_spinner);
        stateSpinner = (Spinner) stateSpinnerView.findViewById(ResourceIds.custom_spinner);

        final View streetNumberLayout = view.findViewById(ResourceIds.checkout_address_street_number);
        final View streetComplementLayout = view.findViewById(ResourceIds.checkout_address_street_complement);
        streetField = new CardInputField(streetNameLayout, getString(StringRes.checkout_address_details_street_hint), 96);
        numberField = new CardInputField(streetNumberLayout, getString(StringRes.checkout_address_details_number_hint), 112);
        // setFilters replaces the EditText's whole filter array, so after this line the number
        // field has only the letter-or-digit filter.
        InputFilter[] streetFilters = new InputFilter[1];
        streetFilters[0] = CheckoutViews.createLetterOrDigitFilter();
        numberField.getEditText().setFilters(streetFilters);
        complementField = new CardInputField(streetComplementLayout, getString(StringRes.checkout_address_details_complement_hint), 96);
        neighborhoodField = new CardInputField(neighborhoodLayout, getString(StringRes.checkout_address_details_neighborhood_hint), 96);
        cityField = new CardInputField(cityLayout, getString(StringRes.checkout_address_details_city_hint), 96);
    }

    /**
     * Returns true only when street, number, neighborhood, city and a real state are all present,
     * and as a side effect paints the save button purple when valid and gray when not. Because of
     * that side effect it runs at creation, on every required-field keystroke, and again on save.
     */
    private boolean validateForm() {
        String streetName = streetField.getEditText().getText().toString();
        String streetNumber = numberField.getEditText().getText().toString();
        String neighborhood = neighborhoodField.getEditText().getText().toString();
        String city = cityField.getEditText().getText().toString();
        String state = stateSpinner.getSelectedItem().toString();

        if (!FormatUtils.instance.isBlank(streetName) && !FormatUtils.instance.isBlank(streetNumber) && !FormatUtils.instance.isBlank(neighborhood) && !FormatUtils.instance.isBlank(city) && !FormatUtils.instance.isBlank(state) && !state.equals("Estado ")) {

            // Make button purple
            ViewHelper.instance.setViewBackground(saveButton, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_purple_light_w_corners));
            return true;
        }

        // Make button gray
        ViewHelper.instance.setViewBackground(saveButton, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.shape_rectangle_w_corners_gray));
        return false;
    }

    /**
     * Only delegates to Fragment, so it adds no behaviour.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order matters: populateFields writes text before setupInputChain attaches the listeners,
     * so prefilling does not trigger validation. The explicit validateForm call then sets the
     * initial button colour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(LayoutRes.fragment_checkout_billing_address, container, false);
        bindViews(layout);

        // The same state object is both passed to the bind methods and kept in static billingData
        // for the save click.
        final CheckoutState data = ((CheckoutActivity) getActivity()).getCheckoutDto();
        billingData = data;

        bindZipCode(layout, data);
        populateFields(data);

        setupInputChain(layout);
        validateForm();
        setupSaveButton(layout);

        return layout;
    }

    /**
     * Every text change in a watched field re-runs validation and removes any error shown on that
     * field, so an error disappears as soon as the user types.
     */
    private void watchField(final CardInputField field, final View view) {
        field.setFieldListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateForm();
                field.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

    }

    /**
     * The save event is tracked before validation, so it is sent on every tap, valid or not. An
     * invalid form only gets its empty fields highlighted and nothing is saved.
     */
    private void setupSaveButton(final View rootView) {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.instance.trackEventWithValue(getActivity(), getString(StringRes.ga_zoom_base_category, screenName), getString(StringRes.ga_zoom_checkout_click_save_billing_address_action), getString(StringRes.ga_zoom_checkout_user_save_info_label), null);

                if (!validateForm()) {
                    highlightEmptyFields();
                    return;
                }

                // The zip code is read back from the label set by bindZipCode and reduced to
                // digits, for example a label showing "01310-100" yields "01310100".
                final TextView cepField = (TextView) rootView.findViewById(ResourceIds.checkout_address_valid_cep);

                final String streetName = streetField.getEditText().getText().toString();
                final String streetNumber = numberField.getEditText().getText().toString();
                final String neighborhood = neighborhoodField.getEditText().getText().toString();
                final String city = cityField.getEditText().getText().toString();
                final String complement = complementField.getEditText().getText().toString();

                final AddressDTO address = new AddressDTO();
                address.setAddressPlace(streetName);
                address.setAddressNumber(streetNumber);
                address.setNeighborhood(neighborhood);
                address.setCity(city);
                address.setZipcode(FormatUtils.instance.digitsOnly(cepField.getText().toString()));
                address.setAdditionalInfo(complement);
                address.setState(stateSpinner.getSelectedItem().toString());

                // The user id is copied only when user info exists and its id is positive;
                // otherwise the address keeps its default id.
                final SummaryUserInfoDTO userInfo = billingData.getUserInfo();

                if (userInfo != null && userInfo.getUserId() > 0)
                    address.setUserId(userInfo.getUserId());

                // Update billing data address
                billingData.setShippingAddress(address);

                // Persist shared billing data
                ((CheckoutActivity) getActivity()).saveCheckoutDto(billingData);

                // The checkout state is persisted before the keyboard is hidden and the fragment
                // is popped, so the screen shown next reads the saved address.
                ViewHelper.instance.hideKeyboard(getActivity());
                ((CheckoutActivity) getActivity()).popCheckoutFragment();
            }
        });
    }

}
