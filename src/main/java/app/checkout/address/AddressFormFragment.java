/*
 * Shows and validates the checkout shipping-address form, then requests shipping estimates for the
 * entered address. onCreateView binds the views, shows the zip code, prefills from the stored
 * billing or partial address, wires focus order and listeners, and fills in the receiver name.
 * Each text or state change checks whether all required fields are set, and that check only
 * recolors the save button. Saving writes a new billing address and default-address values into
 * the checkout state, copies the zip code to the reservation, and starts a ReserveTask whose
 * EstimateCallback shows the shipping options. The checkout state sits in a static field loaded
 * from CheckoutActivity, so every instance shares it.
 */
package app.checkout.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartialAddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import analytics2.AnalyticsHelper;

import app.checkout.ShippingAddressTask;
import app.checkout.address2.AddressZipCodeFragment;
import inputfield.CardInputField;
import app.checkout4.ReserveTask;
import app.format.AppUtils;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.payment.CheckoutState;
import app.payment.CheckoutViews;
import app.resources11.ActionRes;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

public class AddressFormFragment extends Fragment {

    /**
     * Tag under which AddressZipCodeFragment is added when the user changes the zip code.
     */
    private static final String TAG = "a";
    private RelativeLayout saveButton;
    private ScrollView scrollView;
    /**
     * Package-private so EstimateCallback can show it while the reservation request runs and hide
     * it when any result arrives.
     */
    ProgressBar progressBar;
    private View cityView;
    private View neighborhoodView;
    private View streetNameView;
    private View stateFragmentContainer;
    private LinearLayout validAddressContainer;
    private TextView validStreetNameTitle;
    private TextView validStreetNameSubtitle;
    private LinearLayout editAddressButton;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView reloads it from
     * CheckoutActivity, and the options menu, save handler and estimate request read it
     * afterwards.
     */
    private static CheckoutState checkoutInfo;
    private Spinner stateSpinner;
    private View stateFieldContainer;
    private CardInputField streetField;
    private CardInputField numberField;
    private CardInputField complementField;
    private CardInputField referenceField;
    private CardInputField neighborhoodField;
    private CardInputField cityField;
    private CardInputField receiverNameField;
    private TextView stateErrorText;
    private LinearLayout stateUnderline;
    /**
     * Current reservation request; fetchShippingEstimate checks it so a second request is not
     * started while this one runs.
     */
    private ReserveTask estimateTask;

    /**
     * Category suffix for analytics events; fillAddressFields replaces it with the filled or
     * unfilled screen name whenever a stored address exists.
     */
    private String analyticsLabel = "CheckoutEnderecoFormularioPreenchido";

    /**
     * Marks each blank required field with its own error message. Street, number, neighborhood and
     * city also send an empty-field analytics event labelled with the field's label, while the
     * receiver and state only show the error.
     */
    private void showEmptyFieldErrors() {
        String streetText = streetField.getEditText().getText().toString();
        String numberText = numberField.getEditText().getText().toString();
        String neighborhoodText = neighborhoodField.getEditText().getText().toString();
        String cityText = cityField.getEditText().getText().toString();
        String stateText = selectedStateText();
        String receiverText = receiverNameField.getEditText().getText().toString();

        final FormatUtils formatUtils = FormatUtils.instance;
        if (formatUtils.isBlank(streetText)) {
            streetField.setError(getString(StringRes.type_address));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, analyticsLabel),
                    getString(StringRes.ga_zoom_checkout_address_empty_action),
                    streetField.getLabel(),
                    null);
        }
        if (formatUtils.isBlank(numberText)) {
            numberField.setError(getString(StringRes.type_number));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, analyticsLabel),
                    getString(StringRes.ga_zoom_checkout_address_empty_action),
                    numberField.getLabel(),
                    null);
        }
        if (formatUtils.isBlank(neighborhoodText)) {
            neighborhoodField.setError(getString(StringRes.type_neighborhood));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, analyticsLabel),
                    getString(StringRes.ga_zoom_checkout_address_empty_action),
                    neighborhoodField.getLabel(),
                    null);
        }
        if (formatUtils.isBlank(cityText)) {
            cityField.setError(getString(StringRes.type_city));
            AnalyticsHelper.instance.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, analyticsLabel),
                    getString(StringRes.ga_zoom_checkout_address_empty_action),
                    cityField.getLabel(),
                    null);
        }
        if (formatUtils.isBlank(receiverText)) {
            receiverNameField.setError(getString(StringRes.type_receiver_name));
        }
        // "Estado " is the spinner's placeholder entry, not a real state
        if (formatUtils.isBlank(stateText) || stateText.equals("Estado ")) {
            // The state spinner is not a CardInputField, so its error is shown by revealing the
            // bottom message and recoloring the underline; the spinner's selection listener undoes
            // both.
            stateErrorText.setVisibility(View.VISIBLE);
            stateUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.checkout_input_error));
        }
    }

    /**
     * Shows the zip code row and wires its change button. The code comes from the billing address
     * when that has one, otherwise from the document value stored in the checkout state; if both
     * are blank the label keeps its layout text.
     */
    private void bindZipCode(View root, CheckoutState checkoutDto) {

        final LinearLayout cepContainer = (LinearLayout) root.findViewById(ResourceIds.checkout_address_valid_cep_container);
        final LinearLayout cepEdit = (LinearLayout) root.findViewById(ResourceIds.checkout_address_valid_change_cep);
        final TextView cep = (TextView) root.findViewById(ResourceIds.checkout_address_valid_cep);

        cepContainer.setVisibility(View.VISIBLE);

        String zipcode = "";

        if (checkoutDto.getBillingAddress() != null && !FormatUtils.instance.isBlank(checkoutDto.getBillingAddress().getZipcode())) {
            zipcode = checkoutDto.getBillingAddress().getZipcode();
        } else if (!FormatUtils.instance.isBlank(checkoutDto.getDocument())) {
            zipcode = checkoutDto.getDocument();
        }

        if (!FormatUtils.instance.isBlank(zipcode)) {
            if (zipcode.contains("-")) {
                cep.setText(getString(StringRes.checkout_address_details_zipcode_x, zipcode));
            } else {
                // A code without a dash gets one after the fifth character, e.g. 12345678 becomes
                // 12345-678 before it is put into the label format.
                cep.setText(getString(StringRes.checkout_address_details_zipcode_x, zipcode.substring(0, 5).concat("-").concat(zipcode.substring(5, zipcode.length()))));
            }
        }

        // Changing the zip code discards everything derived from the old one: the default address,
        // document, partial and full billing address are cleared and saved, then this form is
        // popped and the zip code screen is pushed in its place, set to redirect back to shipping.
        cepEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutState dto = ((CheckoutActivity) getActivity()).getCheckoutDto();
                if (dto.getUserInfo() != null) {
                    dto.getUserInfo().setDefaultAddress(null);
                }
                dto.setDocument("");
                dto.setPartialBillingAddress(null);
                dto.setBillingAddress(null);

                ((CheckoutActivity) getActivity()).saveCheckoutDto(dto);
                ((CheckoutActivity) getActivity()).popCheckoutFragment();

                final AddressZipCodeFragment fragment = AddressZipCodeFragment.newInstance(AddressZipCodeFragment.RedirectTarget.REDIRECT_SHIPPING, dto);
                ((CheckoutActivity) getActivity()).addCheckoutFragment(TAG, fragment);
            }
        });
    }

    /**
     * Prefills the form from the stored address. All fields are enabled and the editable street,
     * neighborhood, city and state rows are shown first, so with no stored address the blank form
     * remains. A full billing address wins over a partial one; the partial one supplies only
     * street, neighborhood, city and state, and the rest become empty strings.
     */
    private void fillAddressFields(CheckoutState checkoutDto) {

        streetField.setEnabled(true);
        numberField.setEnabled(true);
        complementField.setEnabled(true);
        referenceField.setEnabled(true);
        neighborhoodField.setEnabled(true);
        cityField.setEnabled(true);
        receiverNameField.setEnabled(true);

        final AddressDTO billingAddress = checkoutDto.getBillingAddress();
        final PartialAddressDTO partialBilling = checkoutDto.getPartialBillingAddress();

        streetNameView.setVisibility(View.VISIBLE);
        neighborhoodView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        stateFragmentContainer.setVisibility(View.VISIBLE);
        validAddressContainer.setVisibility(View.GONE);

        // With nothing stored, the spinner adapter, analytics and summary view are left untouched.
        if (billingAddress == null && partialBilling == null) {
            return;
        }

        String addressPlace;
        String addressNeighborhood;
        String addressCity;
        String addressState;
        String addressNumber;
        String addressReceiver;
        String addressAdditionalInfo;
        String reference;
        String addressZipCode;

        if (billingAddress != null) {
            addressPlace = billingAddress.getAddressPlace();
            addressNeighborhood = billingAddress.getNeighborhood();
            addressCity = billingAddress.getCity();
            addressState = billingAddress.getState();
            addressNumber = billingAddress.getAddressNumber();
            addressReceiver = billingAddress.getAddressReceiver();
            addressAdditionalInfo = billingAddress.getAdditionalInfo();
            reference = billingAddress.getReference();
            addressZipCode = billingAddress.getZipcode();
        } else {
            addressPlace = partialBilling.getAddressPlace();
            addressNeighborhood = partialBilling.getNeighborhood();
            addressCity = partialBilling.getCity();
            addressState = partialBilling.getState();
            addressNumber = "";
            addressReceiver = "";
            addressAdditionalInfo = "";
            reference = "";
            addressZipCode = "";
        }

        ArrayAdapter<String> adapter;
        // With no known state, the list offered includes the placeholder entry that validation
        // rejects, so the form stays invalid until a real state is picked.
        if (FormatUtils.instance.isBlank(addressState)) {
            adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, FeatureFlags.instance.statesWithPlaceholder());
        } else {
            adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, FeatureFlags.instance.states());
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stateSpinner.setAdapter(adapter);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any selection, the placeholder included, clears the state error and recomputes
                // the save button.
                stateErrorText.setVisibility(View.INVISIBLE);
                stateUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.checkout_input_underline));
                updateSaveButtonState();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Selects the entry whose text equals the stored state exactly; if none matches, the
        // spinner keeps its default selection.
        for (int i = 0; i < stateSpinner.getAdapter().getCount(); i++) {
            if (stateSpinner.getItemAtPosition(i).toString().equals(addressState)) {
                stateSpinner.setSelection(i);
                break;
            }
        }

        // Only an address with street, neighborhood, city and state all non-blank is copied into
        // the fields; otherwise none of the stored values is written to them, even when some parts
        // are known.
        if (FormatUtils.instance.isBlank(addressPlace)
                || FormatUtils.instance.isBlank(addressNeighborhood)
                || FormatUtils.instance.isBlank(addressCity)
                || FormatUtils.instance.isBlank(addressState)) {
            AnalyticsHelper.instance.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_address_unfilled), getActivity());
            analyticsLabel = getString(StringRes.ga_zoom_checkout_scr_address_unfilled);
        } else {
            AnalyticsHelper.instance.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_address_filled), getActivity());
            analyticsLabel = getString(StringRes.ga_zoom_checkout_scr_address_filled);
            // A complete address collapses the four editable rows into one summary, leaving
            // number, complement, reference and receiver visible.
            streetNameView.setVisibility(View.GONE);
            neighborhoodView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            stateFragmentContainer.setVisibility(View.GONE);
            validAddressContainer.setVisibility(View.VISIBLE);

            streetField.setText(addressPlace);
            cityField.setText(addressCity);
            neighborhoodField.setText(addressNeighborhood);
            numberField.setText(addressNumber);
            receiverNameField.setText(addressReceiver);
            complementField.setText(addressAdditionalInfo);
            referenceField.setText(reference);


            validStreetNameTitle.setText(addressPlace);
            // The subtitle joins neighborhood, city and state, e.g. Centro, Campinas and SP give
            // "Centro- Campinas, SP".
            validStreetNameSubtitle.setText(addressNeighborhood
                    .concat("- ")
                    .concat(addressCity)
                    .concat(", ")
                    .concat(addressState));

            // Edit reveals the editable rows again; the fields already hold the stored values, so
            // only what is wrong needs retyping.
            editAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AnalyticsHelper.instance.trackEventWithValue(
                            getActivity(),
                            getString(StringRes.ga_zoom_base_category, analyticsLabel),
                            getString(StringRes.ga_zoom_checkout_click_edit_address_action),
                            getString(StringRes.ga_zoom_checkout_click_edit_address_label),
                            null
                    );
                    streetNameView.setVisibility(View.VISIBLE);
                    neighborhoodView.setVisibility(View.VISIBLE);
                    cityView.setVisibility(View.VISIBLE);
                    stateFragmentContainer.setVisibility(View.VISIBLE);
                    validAddressContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    private void fetchShippingEstimate(LightShippingEstimateDTO lightShippingEstimateDTO) {

        // A request still running makes this a no-op, so repeated save taps start only one
        // reservation; otherwise a ReserveTask for the current checkout reserve is started with
        // EstimateCallback handling progress and result.
        if (AppUtils.isRunning(estimateTask)) {
            return;
        }

        final CheckoutActivity activity = (CheckoutActivity) getActivity();
        estimateTask = new ReserveTask(checkoutInfo.getReserve(), new EstimateCallback(this, activity));
        estimateTask.execute();
    }

    /**
     * Chains keyboard actions from field to field and attaches focus and text listeners. It reads
     * the street text, so it must run after fillAddressFields.
     */
    private void setupTextWatchers(final View rootView) {

        final EditText streetText = streetField.getEditText();
        final EditText numberText = numberField.getEditText();
        final EditText complementText = complementField.getEditText();
        final EditText referenceText = referenceField.getEditText();
        final EditText neighborhoodText = neighborhoodField.getEditText();
        final EditText cityText = cityField.getEditText();
        final EditText receiverText = receiverNameField.getEditText();

        ViewHelper.instance.setNextFocusOnDone(streetText, numberText);
        ViewHelper.instance.setNextFocusOnDone(numberText, complementText);
        ViewHelper.instance.setNextFocusOnDone(complementText, referenceText);
        // A non-blank street means fillAddressFields collapsed the street, neighborhood and city
        // rows, so focus goes from reference straight to the receiver; otherwise it goes on
        // through neighborhood and city to the state spinner.
        if (!FormatUtils.instance.isBlank(streetText.getText().toString())) {
            ViewHelper.instance.setNextFocusOnDone(referenceText, receiverText);
        } else {
            ViewHelper.instance.setNextFocusOnDone(referenceText, neighborhoodText);
            ViewHelper.instance.setNextFocusOnDone(neighborhoodText, cityText);

            cityText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Next on the city keyboard opens the state spinner's dropdown instead of
                    // moving to another text field, and consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        cityText.clearFocus();
                        stateSpinner.performClick();

                        return true;
                    }
                    return false;
                }
            });

        }

        // Only the required fields get the listener that recomputes the save button on each
        // change.
        setupFieldFocusBehavior(streetField);
        setupFieldFocusBehavior(numberField);
        setupFieldFocusBehavior(neighborhoodField);
        setupFieldFocusBehavior(cityField);
        setupFieldFocusBehavior(receiverNameField);

        complementField.addListener(new CardInputField.FieldListener() {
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

        referenceField.addListener(new CardInputField.FieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the reference field scrolls the form by 70 dp at once.
                if (hasFocus) {
                    scrollView.smoothScrollBy(0, ViewHelper.instance.dpToPx(v.getContext(), 70));
                }
            }
        });
    }

    /**
     * Looks up every view and wraps the input rows in CardInputField. The state row is a custom
     * spinner layout, so its underline, message and spinner are found inside its own container.
     */
    private void bindViews(final View rootView) {

        scrollView = (ScrollView) rootView.findViewById(ResourceIds.checkout_address_detail_scroll);
        saveButton = (RelativeLayout) rootView.findViewById(ResourceIds.checkout_address_detail_save);
        streetNameView = rootView.findViewById(ResourceIds.checkout_address_street_name);
        neighborhoodView = rootView.findViewById(ResourceIds.checkout_address_street_neighborhood);
        cityView = rootView.findViewById(ResourceIds.checkout_address_city);
        stateFragmentContainer = rootView.findViewById(ResourceIds.checkout_address_state_spinner_fragment_container);
        validAddressContainer = (LinearLayout) rootView.findViewById(ResourceIds.checkout_address_valid_street_name);
        validStreetNameTitle = (TextView) rootView.findViewById(ResourceIds.checkout_address_valid_street_name_title);
        validStreetNameSubtitle = (TextView) rootView.findViewById(ResourceIds.checkout_address_valid_street_name_subtitle);
        editAddressButton = (LinearLayout) rootView.findViewById(ResourceIds.checkout_address_valid_street_name_edit);
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds.checkout_address_detail_save_progress);
        ViewHelper.instance.setProgressColor(progressBar, ColorRes.neutral_high);
        stateFieldContainer = rootView.findViewById(ResourceIds.checkout_address_state_spinner);
        stateUnderline = (LinearLayout) stateFieldContainer.findViewById(ResourceIds.custom_edit_text_underline);
        stateErrorText = (TextView) stateFieldContainer.findViewById(ResourceIds.custom_edit_text_bottom_message);
        stateSpinner = (Spinner) stateFieldContainer.findViewById(ResourceIds.custom_spinner);
        final View valueViewReceiver = rootView.findViewById(ResourceIds.checkout_address_who_is_order_for);
        final View numberView = rootView.findViewById(ResourceIds.checkout_address_street_number);
        final View valueViewComplement = rootView.findViewById(ResourceIds.checkout_address_street_complement);
        final View valueViewReference = rootView.findViewById(ResourceIds.checkout_address_street_reference);

        streetField = new CardInputField(streetNameView, getString(StringRes.checkout_address_details_street_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        numberField = new CardInputField(numberView, getString(StringRes.checkout_address_details_number_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        numberField.setMaxLength(16);
        // setFilters replaces the field's whole filter list, so the 16-character limit is passed
        // again next to the letter-or-digit filter; complement (100) and reference (255) get the
        // same treatment.
        InputFilter[] filtros = new InputFilter[2];
        filtros[0] = CheckoutViews.createLetterOrDigitFilter();
        filtros[1] = new InputFilter.LengthFilter(16);
        numberField.getEditText().setFilters(filtros);
        complementField = new CardInputField(valueViewComplement, getString(StringRes.checkout_address_details_complement_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        complementField.setMaxLength(100);
        filtros = new InputFilter[1];
        filtros[0] = new InputFilter.LengthFilter(100);
        complementField.getEditText().setFilters(filtros);
        referenceField = new CardInputField(valueViewReference, getString(StringRes.checkout_address_details_reference_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        referenceField.setMaxLength(255);
        filtros = new InputFilter[1];
        filtros[0] = new InputFilter.LengthFilter(255);
        referenceField.getEditText().setFilters(filtros);
        neighborhoodField = new CardInputField(neighborhoodView, getString(StringRes.checkout_address_details_neighborhood_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        cityField = new CardInputField(cityView, getString(StringRes.checkout_address_details_city_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        receiverNameField = new CardInputField(valueViewReceiver, getString(StringRes.checkout_address_details_who_for_hint), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }

    /**
     * Scrolls to the first blank required field in form order: street, number, neighborhood, city,
     * then state. The receiver is not checked, so when only it is blank no scroll happens, while
     * showEmptyFieldErrors still marks it.
     */
    private void scrollToFirstError() {
        String streetText = streetField.getEditText().getText().toString();
        String numberText = numberField.getEditText().getText().toString();
        String neighborhoodText = neighborhoodField.getEditText().getText().toString();
        String cityText = cityField.getEditText().getText().toString();
        String stateText = selectedStateText();

        final FormatUtils formatUtils = FormatUtils.instance;
        if (formatUtils.isBlank(streetText)) {
            scrollView.smoothScrollTo(0, streetField.getContainerView().getTop());
        } else if (formatUtils.isBlank(numberText)) {
            scrollView.smoothScrollTo(0, numberField.getContainerView().getTop());
        } else if (formatUtils.isBlank(neighborhoodText)) {
            scrollView.smoothScrollTo(0, neighborhoodField.getContainerView().getTop());
        } else if (formatUtils.isBlank(cityText)) {
            scrollView.smoothScrollTo(0, cityField.getContainerView().getTop());
        } else if (formatUtils.isBlank(stateText) || stateText.equals("Estado ")) {
            scrollView.smoothScrollTo(0, stateFragmentContainer.getTop());
        }
    }

    /**
     * Returns an empty string when nothing is selected, so callers can use isBlank and equals
     * without a null check.
     */
    private String selectedStateText() {
        final Object selected = stateSpinner.getSelectedItem();
        return selected == null ? "" : selected.toString();
    }

    /**
     * Checks that every required field is set and only swaps the save button's background. The
     * button stays clickable, so the save handler calls this again and uses the returned value as
     * its gate. Complement and reference are optional.
     */
    private boolean updateSaveButtonState() {

        final String streetText = streetField.getEditText().getText().toString();
        final String numberText = numberField.getEditText().getText().toString();
        final String neighborhoodText = neighborhoodField.getEditText().getText().toString();
        final String cityText = cityField.getEditText().getText().toString();
        final String stateText = selectedStateText();
        final String receiverText = receiverNameField.getEditText().getText().toString();

        final FormatUtils formatUtils = FormatUtils.instance;

        final boolean isFormValid = !formatUtils.isBlank(streetText)
                && !formatUtils.isBlank(numberText)
                && !formatUtils.isBlank(neighborhoodText)
                && !formatUtils.isBlank(cityText)
                && !formatUtils.isBlank(stateText) && !stateText.equals("Estado ")
                && !formatUtils.isBlank(receiverText);

        if (isFormValid) {
            ViewHelper.instance.setViewBackground(saveButton, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.ripple_rectangle_checkout_offer));
        } else {
            ViewHelper.instance.setViewBackground(saveButton, ViewHelper.instance.getDrawableOrNull(getContext(), DrawableResources.shape_rectangle_w_corners_gray));
        }

        return isFormValid;
    }

    /**
     * Adds the all-addresses action only for an authenticated user with more than one address. It
     * reads the static checkout state, so it relies on onCreateView having loaded it before
     * setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        final SummaryUserInfoDTO userInfo = checkoutInfo.getUserInfo();

        if (ZoomAuthorizationManager.INSTANCE.isAuthenticated() && userInfo != null && userInfo.getAddressCount() > 1) {
            inflater.inflate(ActionRes.all, menu);

            LayoutInflater inflater8 = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater8.inflate(LayoutRes.toolbar_menu_all, null);

            final MenuItem allAddressMenuItem = menu.findItem(ResourceIds.action_checkout_all);

            MenuItemCompat.getActionView(MenuItemCompat.setActionView(allAddressMenuItem, view)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((CheckoutActivity) getActivity()).popCheckoutFragment();
                    // Tapping the action closes this form and runs ShippingAddressTask with the
                    // activity.
                    new ShippingAddressTask(getActivity()).execute();
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters here. Views are bound before any method uses the fields, fillAddressFields
     * runs before setupTextWatchers because the focus chain depends on the prefilled street, and
     * the save button is colored once before any edit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutRes.fragment_checkout_shipping_address, container, false);
        bindViews(rootView);
        getActivity().setTitle(StringRes.checkout_address_details_title);
        checkoutInfo = ((CheckoutActivity) getActivity()).getCheckoutDto();

        bindZipCode(rootView, checkoutInfo);
        fillAddressFields(checkoutInfo);
        setupTextWatchers(rootView);
        updateSaveButtonState();
        setupSaveClick(rootView);
        setHasOptionsMenu(true);
        // The receiver is set to the user's first and second name, taken from the summary user
        // info when it has a first name and otherwise from the user, e.g. Ana and Souza give "Ana
        // Souza". This overwrites any receiver taken from the billing address.
        if (checkoutInfo != null) {
            String firstName = "";
            String lastName = "";
            SummaryUserInfoDTO userInfoDTO = checkoutInfo.getUserInfo();
            UserDTO user = checkoutInfo.getUser();
            if (userInfoDTO != null && !FormatUtils.instance.isBlank(userInfoDTO.getFirstName())) {
                firstName = userInfoDTO.getFirstName();
                lastName = userInfoDTO.getSecondName();
            } else if (user != null && !FormatUtils.instance.isBlank(user.getFirstName())) {
                firstName = user.getFirstName();
                lastName = user.getSecondName();
            }
            receiverNameField.setText(firstName.concat(" ").concat(lastName));
        }
        return rootView;
    }

    /**
     * Listener for required fields: every text change recomputes the save button and refreshes the
     * field, and gaining focus scrolls the form by 70 dp after a 200 ms delay posted on a new
     * Handler.
     */
    private void setupFieldFocusBehavior(final CardInputField field) {
        field.addListener(new CardInputField.FieldListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButtonState();
                field.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0, ViewHelper.instance.dpToPx(v.getContext(), 70));
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * A valid form builds a new billing address from the fields and starts the estimate; an
     * invalid one scrolls to the first blank field and marks every blank one.
     */
    private void setupSaveClick(final View root) {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (updateSaveButtonState()) {

                    AnalyticsHelper.instance.trackEventWithValue(
                            getActivity(),
                            getString(StringRes.ga_zoom_base_category, analyticsLabel),
                            getString(StringRes.ga_zoom_checkout_click_save_address_action),
                            getString(StringRes.ga_zoom_checkout_click_save_address_label),
                            null);

                    final TextView cepField = (TextView) root.findViewById(ResourceIds.checkout_address_valid_cep);
                    final String streetText = streetField.getEditText().getText().toString();
                    final String numberText = numberField.getEditText().getText().toString();
                    final String neighborhoodText = neighborhoodField.getEditText().getText().toString();
                    final String cityText = cityField.getEditText().getText().toString();
                    final String receiverText = receiverNameField.getEditText().getText().toString();
                    final String complementText = complementField.getEditText().getText().toString();
                    final String referenceText = referenceField.getEditText().getText().toString();


                    final AddressDTO billingAddress = new AddressDTO();
                    billingAddress.setAddressPlace(streetText);
                    billingAddress.setAddressNumber(numberText);
                    billingAddress.setNeighborhood(neighborhoodText);
                    billingAddress.setCity(cityText);
                    // The zip code is read back from the label bindZipCode set, with every
                    // non-digit removed, so the dash it may have added is dropped again.
                    billingAddress.setZipcode(cepField.getText().toString().replaceAll("[^\\d]", ""));
                    billingAddress.setAdditionalInfo(complementText);
                    billingAddress.setReference(referenceText);
                    billingAddress.setState(stateSpinner.getSelectedItem().toString());
                    billingAddress.setAddressReceiver(receiverText);

                    // Written onto the shared checkout state object; unlike the zip-code change,
                    // this handler does not call saveCheckoutDto.
                    checkoutInfo.setBillingAddress(billingAddress);

                    SummaryUserInfoDTO userInfoDTO;
                    if (checkoutInfo.getUserInfo() != null) {
                        userInfoDTO = checkoutInfo.getUserInfo();
                    } else {
                        userInfoDTO = new SummaryUserInfoDTO();
                    }

                    AddressDTO defaultAddress;
                    if (userInfoDTO.getDefaultAddress() != null) {
                        defaultAddress = userInfoDTO.getDefaultAddress();
                    } else {
                        defaultAddress = new AddressDTO();
                    }

                    // The existing default address is reused or a new one created, given id 0, and
                    // only street, complement and number are copied into it; its other values keep
                    // whatever they held.
                    defaultAddress.setAddressId(0);
                    defaultAddress.setAddressPlace(billingAddress.getAddressPlace());
                    defaultAddress.setAdditionalInfo(billingAddress.getAdditionalInfo());
                    defaultAddress.setAddressNumber(billingAddress.getAddressNumber());

                    userInfoDTO.setDefaultAddress(defaultAddress);
                    checkoutInfo.setUserInfo(userInfoDTO);

                    ViewHelper.instance.hideKeyboard(getActivity());

                    // The reserve must carry the new zip code before fetchShippingEstimate,
                    // because the ReserveTask is built from this same reserve object.
                    checkoutInfo.getReserve().setZipcode(billingAddress.getZipcode());

                    fetchShippingEstimate(null);

                } else {
                    scrollToFirstError();
                    showEmptyFieldErrors();
                }
            }
        });
    }
}
