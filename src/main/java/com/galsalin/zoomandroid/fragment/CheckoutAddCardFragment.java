/*
 * Builds the checkout screen where a shopper enters a credit card, picks an instalment plan and
 * sets a billing address, then submits a reserve request. onCreateView wires everything in a fixed
 * order: it reads the activity's CheckoutHelperDTO, fills the instalment spinner, loads card
 * brands, installs field listeners, binds the billing address and then pre-fills stored card data.
 * The helper is the shared state: instalment choice, billing address, save-card flag and payment
 * data are written into it, and the activity persists it. Each text change re-runs isFormValid to
 * recolour the save button. A valid save stores the card in the helper and runs ReserveTask, which
 * pops this fragment on success.
 */
package com.galsalin.zoomandroid.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.galsalin.api.application.checkout.dto.AddressDTO;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CreditCardBrandDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.api.application.checkout.dto.ParcellingDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO.PaymentType;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.dialog.CheckoutCvvCode;
import com.galsalin.zoomandroid.dialog.CvvConfirmListener;
import com.galsalin.zoomandroid.models.CardPaymentDataHelperDTO;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.request.ReserveCallback;
import com.galsalin.zoomandroid.request.ReserveTask;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.util.ActionClickListener;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.PaymentUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ValidationState;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckoutAddCardFragment extends Fragment {

    /**
     * Passed as the back-stack tag each time this fragment pushes an address fragment onto the
     * activity.
     */
    static final String TAG = CheckoutAddCardFragment.class.getSimpleName();

    /**
     * Row holding the instalment title and spinner. It is hidden when the commerce info has no
     * payment types.
     */
    private View billingSection;
    private LinearLayout saveButton;

    private RelativeLayout chooseAddressContainer;

    /**
     * Shown only when the helper already holds a billing address. Tapping it opens the billing
     * address editor.
     */
    private RelativeLayout billingAddressChosenContainer;
    private TextView billingAddressText;
    private LinearLayout informAddressContainer;
    /**
     * Parent of the two billing prompts: the same/different choice and the prompt to enter an
     * address.
     */
    private LinearLayout billingAddressSelectContainer;

    private CustomTypeFaceTextView sameAsShippingText;
    private CustomTypeFaceTextView differentFromShippingText;

    private LinearLayout saveCardToggleContainer;
    ToggleButton saveCardToggle;
    /**
     * Warning shown by showFieldErrors when no billing address is set. It is hidden again by any
     * billing choice the user taps.
     */
    LinearLayout billingAddressWarning;
    CustomTypeFaceTextView billingAddressWarningText;

    /**
     * Brand detected from the typed number. isFormValid, scrollToInvalidField and the CVV checks
     * read its security-code size, so it must be set by setupFields before any of them runs.
     */
    CreditCardBrandDTO cardBrand;
    /**
     * Static, so it is shared by every instance of this fragment. It is reloaded from
     * AppConfigService on each onCreateView.
     */
    static ArrayList<CreditCardBrandDTO> cardBrands;

    /**
     * Helper owned by CheckoutActivity. It is re-read from the activity whenever the back stack
     * changes, so edits made by pushed fragments are picked up here.
     */
    CheckoutHelperDTO checkoutHelper;

    /**
     * Static analytics category suffix used by every tracked event here. onCreateView overwrites
     * it with the filled or unfilled screen name before any listener can fire.
     */
    static String analyticsScreen = "CheckoutPagamentoCartaoPreenchido";
    ScrollView scrollView;
    InputField cardNumberField;
    InputField cardOwnerField;
    InputField expiryField;
    InputField cvvField;
    /**
     * Kept so onDestroyView can unregister the exact listener instance it added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is not attached to the container here, because the fragment framework
        // attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_checkout_add_payment_method, container, false);

        scrollView = (ScrollView) rootView.findViewById(R.id.checkout_add_payment_scrollview);

        // Views must be bound first, because setupInstalments and every later step use the fields
        // set here.
        bindViews(rootView);
        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.checkout_add_payments_title));

        checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

        // This reads commerce info from the helper, so the helper must be fetched on the line
        // above first.
        setupInstalments(checkoutHelper.getCommerceInfoDTO());

        cardBrands = AppConfigService.getInstance(getContext()).getCardBrands();
        // Fields are set up before the first button recolour, because isFormValid reads cardBrand
        // and cardBrand is first set inside setupFields.
        setupFields();

        bindBillingAddress(checkoutHelper);

        // First recolour, before any stored data is loaded. It runs again after pre-fill so the
        // button matches the restored fields.
        updateSaveButtonBackground();
        setupSaveButton();

        CardPaymentDataHelperDTO paymentData = checkoutHelper.getPaymentData();
        // A card saved on an earlier pass through this screen is shown again. Its fields are
        // locked so the stored data can't be edited here.
        if (paymentData != null) {
            cardNumberField.setText(paymentData.getNumber());
            cardOwnerField.setText(paymentData.getCardHolderName());
            cvvField.setText(paymentData.getCvc());
            // Month and two-digit year are joined without a slash, e.g. "07" and "31" give "0731".
            // This runs after setupFields has installed the expiry listener that applies the
            // "##/##" mask.
            expiryField.setText(paymentData.getExpiryMonth().concat(paymentData.getExpiryYearTwoDigits()));

            cardNumberField.setEnabled(false);
            cardOwnerField.setEnabled(false);
            cvvField.setEnabled(false);
            expiryField.setEnabled(false);

            AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_payment_filled), getActivity());

            analyticsScreen = getString(R.string.ga_zoom_checkout_scr_payment_filled);
        } else {
            AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_payment_unfilled), getActivity());

            analyticsScreen = getString(R.string.ga_zoom_checkout_scr_payment_unfilled);
        }

        // The toggle is set up after pre-fill. Its hide rule depends on login state and the
        // helper, not on the fields.
        setupSaveToggle();
        updateSaveButtonBackground();

        // This listener is added to the activity's fragment manager in each onCreateView and
        // removed in onDestroyView. The callback still checks for a detached fragment first.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(
                backStackListener = new FragmentManager.OnBackStackChangedListener()
                {
                    // Runs on any push or pop in the activity's fragment manager, for example on
                    // returning from the zip code or billing address screens. It re-reads the
                    // helper so a billing address chosen there is shown.
                    public void onBackStackChanged() {

                        // The casts below need an attached fragment, so nothing is done without
                        // one.
                        if (getActivity() == null || !CheckoutAddCardFragment.this.isAdded())
                            return;

                        CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();

                        // The helper is re-read rather than reused, because another fragment may
                        // have saved a new instance into the activity.
                        checkoutHelper = checkoutActivity.getCheckoutHelper();
                        if(checkoutHelper!=null) {
                            bindBillingAddress(checkoutHelper);

                            updateSaveButtonBackground();
                        }
                        // The title is reset only when this fragment is on top, so a pushed
                        // fragment keeps its own title.
                        if (checkoutActivity.getCurrentFragment() instanceof CheckoutAddCardFragment)
                            ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.checkout_add_payments_title));
                    }
                });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed after the view is gone, so it can't touch views whose fragment
        // has no layout.
        super.onDestroyView();
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getView may already be null at this stage. Any exception from hiding the keyboard is
        // dropped so teardown is not interrupted.
        try {
            ViewUtils.hideKeyboard(getContext(), getView());
        } catch (Exception e) {

        }
    }

    /**
     * Looks up every view this fragment touches. It wraps the four card inputs in InputField,
     * giving each one a label, an input type and, for expiry, a hint.
     */
    private void bindViews(View rootView) {

        View cardNumber = rootView.findViewById(R.id.checkout_add_payment_card);
        View cardOwner = rootView.findViewById(R.id.checkout_add_payment_card_holder_name);
        View cardExpiry = rootView.findViewById(R.id.checkout_add_payment_card_expiry);
        View cardCvv = rootView.findViewById(R.id.checkout_add_payment_card_cvv);
        saveButton = (LinearLayout) rootView.findViewById(R.id.checkout_add_payment_save);

        cardNumberField = new InputField(cardNumber, getString(R.string.card_number), InputType.TYPE_CLASS_NUMBER);
        cardOwnerField = new InputField(cardOwner, getString(R.string.card_owner), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        expiryField = new InputField(cardExpiry, getString(R.string.valid), getString(R.string.card_expiry_hint), InputType.TYPE_CLASS_NUMBER);
        cvvField = new InputField(cardCvv, getString(R.string.cvv_caps), InputType.TYPE_CLASS_NUMBER);

        billingAddressChosenContainer = (RelativeLayout) rootView.findViewById(R.id.checkout_add_payment_billing_address_chosen_container);
        billingAddressText = (TextView) rootView.findViewById(R.id.checkout_add_payment_billing_address_text);
        billingAddressSelectContainer = (LinearLayout) rootView.findViewById(R.id.checkout_add_payment_billing_address_select_container);
        informAddressContainer = (LinearLayout) rootView.findViewById(R.id.checkout_inform_payment_address);
        chooseAddressContainer = (RelativeLayout) rootView.findViewById(R.id.checkout_choose_payment_address_container);

        sameAsShippingText = (CustomTypeFaceTextView) rootView.findViewById(R.id.checkout_choose_payment_address_same_as_shipping);
        differentFromShippingText = (CustomTypeFaceTextView) rootView.findViewById(R.id.checkout_choose_payment_address_different_from_shipping);

        billingAddressWarning = (LinearLayout) rootView.findViewById(R.id.checkout_add_payment_billing_address_problem_warning);
        billingAddressWarningText = (CustomTypeFaceTextView) rootView.findViewById(R.id.checkout_add_payment_billing_address_problem_warning_txt);


        saveCardToggle = (ToggleButton) rootView.findViewById(R.id.toggle_save_payment_method);
        saveCardToggleContainer = (LinearLayout) rootView.findViewById(R.id.toggle_save_payment_method_container);

        billingSection = rootView.findViewById(R.id.checkout_order_billing);
    }

    /**
     * Styles the title of the order row found under rootView. style is applied over the row's
     * current typeface, color is a colour resource id, and the size is in sp.
     */
    private void setupOrderRow(View rootView, String title, int style, @ColorRes int color, float textSize) {
        CustomTypeFaceTextView rowTitle = (CustomTypeFaceTextView) rootView.findViewById(R.id.checkout_order_row_title);

        rowTitle.setTypeface(rowTitle.getTypeface(), style);
        rowTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        rowTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        rowTitle.setText(title);
    }

    /**
     * Reads "MM/YY" text from the expiry field. Missing or slash-free text is CARD_INCOMPLETE, a
     * month outside 1 to 12 is MONTH_INVALID, and a past year or past month of this year is
     * YEAR_EXPIRED. For example, if the current month is 6 of year 20YY, "05/YY" is expired while
     * "06/YY" is valid, because the month check needs a strictly earlier month.
     */
    private ExpiryStatus validateExpiry(String value) {
        if (StringUtils.isEmpty(value) || !value.contains("/"))
            return ExpiryStatus.CARD_INCOMPLETE;

        if (value.contains("/")) {
            Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            // Calendar months run from 0, so 1 is added to compare with the typed 1 to 12 month.
            int month = calendar.get(Calendar.MONTH) + 1; /* MONTH + 1, since MONTH is zero indexed. */

            String[] split = value.split("/");

            // A month outside 1 to 12 is reported before the year is looked at, so "13/30" gives
            // MONTH_INVALID, not YEAR_EXPIRED.
            if (Integer.valueOf(split[0]) < 1 || Integer.valueOf(split[0]) > 12)
                return ExpiryStatus.MONTH_INVALID;

            // The year checks need a part after the slash. The two-digit year is read as 20YY, so
            // "31" is compared as 2031.
            if(split.length >= 2) {

                if (Integer.valueOf("20".concat(split[1])) < year) {
                    return ExpiryStatus.YEAR_EXPIRED;
                }

                if (Integer.valueOf(split[0]) < month && Integer.valueOf("20".concat(split[1])) == year) {
                    return ExpiryStatus.YEAR_EXPIRED;
                }
            }
        }

        return ExpiryStatus.VALID;
    }

    /**
     * Fills the instalment spinner from the credit-card payment type's conditions and restores or
     * defaults the choice stored in the helper. It also saves each later selection back to the
     * helper. Without payment types the whole billing row is hidden.
     */
    private void setupInstalments(CheckoutCommerceInfoDTO commerceInfoDTO){
        if(commerceInfoDTO.getPaymentTypes() != null) {
            setupOrderRow(billingSection, getString(R.string.instalments), Typeface.NORMAL, R.color.black_zoom_text, 14f);
            billingSection.setVisibility(View.VISIBLE);

            // Spinner Dropdown button
            final Spinner installmentsDropdown = (Spinner) billingSection.findViewById(R.id.checkout_order_row_spinner);
            LinearLayout container = (LinearLayout) billingSection.findViewById(R.id.checkout_order_arrow);
            // The arrow area opens the spinner too, so the whole row acts as the dropdown button.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installmentsDropdown.performClick();
                }
            });

            // The adapter shows each condition's description rather than its toString, both in the
            // open list and in the closed spinner, in a black_zoom colour at 14sp.
            ArrayAdapter<PaymentConditionsDTO> spinnerArrayAdapter = new ArrayAdapter<PaymentConditionsDTO>(getContext(), android.R.layout.simple_spinner_item) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                    view.setText(getItem(position).getDescription());
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.black_zoom));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Side padding is cleared on the view built by the superclass, while the view
                    // returned is convertView. That is a simple_spinner_dropdown_item inflated
                    // when none is offered for reuse.
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());

                    if (convertView == null) {
                        convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                    }

                    TextView textView = (TextView) convertView;
                    textView.setText(getItem(position).getDescription());
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_zoom));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    return convertView;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            installmentsDropdown.setAdapter(spinnerArrayAdapter);
            List<PaymentTypeDTO> paymentTypes = commerceInfoDTO.getPaymentTypes();
            if(paymentTypes.size() >= 0) {
                for (PaymentTypeDTO paymentTypeDTO : paymentTypes) {
                    // Only the payment type whose name matches CREDIT_CARD supplies options. The
                    // loop stops at the first match.
                    if (PaymentType.CREDIT_CARD.name().equals(paymentTypeDTO.getName())) {
                        List<PaymentConditionsDTO> conditionsList = paymentTypeDTO.getConditionsList();
                        if (conditionsList != null) {
                            for (PaymentConditionsDTO conditionsDTO : conditionsList) {
                                spinnerArrayAdapter.add(conditionsDTO);
                            }
                            // With no earlier selection, the first condition becomes the default
                            // and 0 (no parcel number chosen yet) is saved to the helper, so a
                            // stored value always exists.
                            if (installmentsDropdown.getSelectedItem() == null) {
                                installmentsDropdown.setSelection(0);
                                CheckoutHelperDTO checkoutHelperDTO = ((CheckoutActivity) getActivity()).getCheckoutHelper();
                                if (checkoutHelperDTO != null) {
                                    checkoutHelperDTO.setSelectedInstalmentsIndex(0);
                                    ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelperDTO);
                                }

                            }
                        }
                        break;
                    }
                }
            }
            // A parcel number saved on an earlier visit (the overview reads it so too) selects its
            // option over the default chosen above.
            CheckoutHelperDTO checkoutHelperDTO = ((CheckoutActivity)getActivity()).getCheckoutHelper();
            if(checkoutHelperDTO!=null){
                for (int i = 0; i < installmentsDropdown.getCount(); i++) {
                    // The helper's selected-instalments index holds a parcel number, not a list
                    // position. If 3 was saved, the option whose parcel number is 3 is selected.
                    // The loop has no break, so the last matching option wins. The default 0
                    // stored above leaves the first option selected unless some option has parcel
                    // number 0.
                    if (((PaymentConditionsDTO) installmentsDropdown.getItemAtPosition(i)).getParcelNumber() == checkoutHelperDTO.getSelectedInstalmentsIndex()) {
                        installmentsDropdown.setSelection(i);
                    }
                }
            }

            // The listener is attached after the programmatic selections above.
            installmentsDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsTracker.trackEvent(CheckoutAddCardFragment.this.getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_offer_parceling_selection_action), getString(R.string.ga_zoom_form), null);
                    // Each selection saves the chosen option's parcel number into the helper and
                    // has the activity persist it. The restore loop reads that same value on the
                    // next visit.
                    PaymentConditionsDTO itemAtPosition = (PaymentConditionsDTO) parent.getItemAtPosition(position);

                    ParcellingDTO parcellingDTO = new ParcellingDTO();
                    parcellingDTO.setTotalParcelNumber(itemAtPosition.getParcelNumber());
                    parcellingDTO.setTotalParcelValue(itemAtPosition.getParcelValue());
                    CheckoutHelperDTO checkoutHelperDTO = ((CheckoutActivity) getActivity()).getCheckoutHelper();
                    if(checkoutHelperDTO!=null){
                        checkoutHelperDTO.setSelectedInstalmentsIndex(itemAtPosition.getParcelNumber());
                        ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelperDTO);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            billingSection.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of three states, checked in order: an existing billing address (text and edit
     * link), the user's default address with a same-as-shipping or different choice, or a prompt
     * to enter an address. It is re-run from the back-stack listener and after a choice, so every
     * container is hidden first and only one branch turns its views back on.
     */
    private void bindBillingAddress(CheckoutHelperDTO checkoutHelper) {

        String address = "";
        String number = "";
        String compl = "";
        String zipCode = "";

        billingAddressSelectContainer.setVisibility(View.GONE);

        billingAddressChosenContainer.setVisibility(View.GONE);

        chooseAddressContainer.setVisibility(View.GONE);
        informAddressContainer.setVisibility(View.GONE);

        final SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();

        final AddressDTO deliveryAddressDTO = checkoutHelper.getDeliveryAddressDTO();

        final AddressDTO billingAddress = checkoutHelper.getBillingAddress();
        final CheckoutHelperDTO checkoutHelperDTO = checkoutHelper;

        if (billingAddress != null) {
            billingAddressChosenContainer.setVisibility(View.VISIBLE);
            // Empty parts are skipped and others get a separator. For example, place "Rua A",
            // number "10", no extra info and a non-empty zip give "Rua A, 10" followed by the
            // masked zip.
            address = (StringUtils.isEmpty(billingAddress.getAddressPlace()) ? "" : billingAddress.getAddressPlace());
            number = (StringUtils.isEmpty(billingAddress.getAddressNumber()) ? "" : ", " + billingAddress.getAddressNumber());
            compl = (StringUtils.isEmpty(billingAddress.getAdditionalInfo()) ? "" : ", " + billingAddress.getAdditionalInfo());
            zipCode = (StringUtils.isEmpty(billingAddress.getZipcode()) ? "" : " - " + billingAddress.getZipcode());
        } else if (summaryUserInfoDTO != null && summaryUserInfoDTO.getDefaultAddress() != null) {
            billingAddressSelectContainer.setVisibility(View.VISIBLE);
            chooseAddressContainer.setVisibility(View.VISIBLE);

            sameAsShippingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_billing_address_action), getString(R.string.ga_zoom_equal_delivery), null);
                    // The default address is set first and then replaced by the delivery address
                    // when one exists. The helper therefore ends up with a billing address either
                    // way.
                    checkoutHelperDTO.setBillingAddress(summaryUserInfoDTO.getDefaultAddress());
                    if(deliveryAddressDTO!=null) {
                        checkoutHelperDTO.setBillingAddress(deliveryAddressDTO);
                    }

                    ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelperDTO);
                    // Rebinding after the helper has a billing address takes the first branch. The
                    // chosen-address view replaces the choice, and the button recolours because
                    // isFormValid needs a billing address.
                    bindBillingAddress(checkoutHelperDTO);
                    updateSaveButtonBackground();
                    billingAddressWarning.setVisibility(View.INVISIBLE);
                    billingAddressWarningText.setVisibility(View.INVISIBLE);
                }
            });

            differentFromShippingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_billing_address_action), getString(R.string.ga_zoom_different_delivery), null);
                    // The zip code fragment is given the helper and REDIRECT_BILLING. The address
                    // it yields is picked up here by the back-stack listener on return.
                    CheckoutZipCodeFragment zipCodeFragment = CheckoutZipCodeFragment.newInstance(ZipCodeRedirect.REDIRECT_BILLING, checkoutHelperDTO);
                    ((CheckoutActivity) getActivity()).pushFragment(TAG, zipCodeFragment);
                    billingAddressWarning.setVisibility(View.INVISIBLE);
                    billingAddressWarningText.setVisibility(View.INVISIBLE);
                }
            });

            AddressDTO defautAddress = summaryUserInfoDTO.getDefaultAddress();
            address = (StringUtils.isEmpty(defautAddress.getAddressPlace()) ? "" : defautAddress.getAddressPlace());
            number = (StringUtils.isEmpty(defautAddress.getAddressNumber()) ? "" : ", " + defautAddress.getAddressNumber());
            compl = (StringUtils.isEmpty(defautAddress.getAdditionalInfo()) ? "" : ", " + defautAddress.getAdditionalInfo());
            // The default address is shown without its zip code.
            zipCode = "";

        } else {
            billingAddressSelectContainer.setVisibility(View.VISIBLE);
            informAddressContainer.setVisibility(View.VISIBLE);
            informAddressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckoutZipCodeFragment zipCodeFragment = CheckoutZipCodeFragment.newInstance(ZipCodeRedirect.REDIRECT_BILLING, checkoutHelperDTO);
                    ((CheckoutActivity) getActivity()).pushFragment(TAG, zipCodeFragment);
                    billingAddressWarning.setVisibility(View.INVISIBLE);
                    billingAddressWarningText.setVisibility(View.INVISIBLE);
                }
            });
        }

        String maskedzip = ViewUtils.applyMask(" - #####-###", zipCode);

        String billingAddress1 = address.concat(number).concat(compl).concat(maskedzip).concat("");
        String billingAddress2 = "";

        billingAddressText.setText(billingAddress1.concat(billingAddress2));

        // This click target is set in every branch but is visible only when a billing address
        // exists.
        billingAddressChosenContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckoutActivity activity = (CheckoutActivity) getActivity();
                        activity.pushFragment(TAG, new CheckoutBillingAddressFragment());
                    }
                }
        );
    }

    // Rejects input containing anything other than letters and spaces
    final InputFilter acceptLetterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean isInvalid = Character.isLetter(c) && c != ',' && c != '.';

                isInvalid = isInvalid || c == ' ';

                if (!isInvalid)
                    return "";
            }

            return null;
        }
    };

    /**
     * Installs the filters and listeners for the four card fields. Focus moves from owner to
     * expiry to CVV. It also sets cardBrand for the first time, which isFormValid and the CVV
     * checks depend on.
     */
    private void setupFields() {

        ViewUtils.linkFields(cardOwnerField.getEditText(), expiryField.getEditText());
        expiryField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ViewUtils.linkFields(expiryField.getEditText(), cvvField.getEditText());

        cardNumberField.setEditable(true);
        // This fixed 20-character limit lasts only until the first text change, when the filter is
        // replaced by the detected brand's maximum number length.
        cardNumberField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        cardOwnerField.setEditable(true);
        cvvField.setEditable(true);
        cvvField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        String cardNumber = cvvField.getEditText().getText().toString();
        // Gives cardBrand its first value before any listener runs, so later reads of
        // getSecurityCode and getIdentifier have a brand object to call.
        cardBrand = PaymentUtils.findCardBrand(cardNumber, cardBrands);

        String number = cvvField.getEditText().getText().toString();
        if (!StringUtils.isEmpty(number)) {
            cardNumberField.setIconRes(PaymentUtils.getBrandIcon(cardBrand.getIdentifier()));
        }

        cardNumberField.setListener(new FormFieldListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String number = cardNumberField.getEditText().getText().toString();
                    // On leaving the field, the error is picked in order: empty text, then
                    // INVALID, then UNKNOWN from PaymentUtils.validateNumber against the current
                    // brand.
                    ValidationState validationState = PaymentUtils.validateNumber(number, cardBrand);

                    if (StringUtils.isEmpty(number))
                        cardNumberField.setError(getString(R.string.card_number_mandatory));
                    else if (validationState == ValidationState.INVALID)
                        cardNumberField.setError(getString(R.string.card_number_invalid));
                    else if (validationState == ValidationState.UNKNOWN)
                        cardNumberField.setError(getString(R.string.card_number_unknwon));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSaveButtonBackground();

                // The brand is re-detected on each change. Its maximum number length and
                // security-code size then replace the number and CVV length filters, so switching
                // brands mid-entry changes both limits.
                cardBrand = PaymentUtils.findCardBrand(s.toString(), cardBrands);

                int maxLength = PaymentUtils.getMaxNumberLength(cardBrand);
                cardNumberField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                cvvField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardBrand.getSecurityCode().getSize())});
                cardNumberField.clearError();

                // The brand icon is shown only when the detected brand has a non-empty identifier.
                // Otherwise the icon is cleared.
                if (!StringUtils.isEmpty(cardBrand.getIdentifier()))
                    cardNumberField.setIconRes(PaymentUtils.getBrandIcon(cardBrand.getIdentifier()));
                else
                    cardNumberField.setIconRes(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mask comes from the brand and current text, so grouping follows the detected
                // brand as digits are added.
                String mask = PaymentUtils.getCardMask(cardBrand, cardNumberField.getEditText().getText().toString()).getMask();
                ViewUtils.applyMask(mask, cardNumberField.getEditText());
            }
        });


        // The letter filter runs before AllCaps, so only letters and spaces reach the upper-casing
        // step.
        cardOwnerField.getEditText().setFilters(new InputFilter[]{acceptLetterFilter, new InputFilter.AllCaps()});
        cardOwnerField.setListener(new FormFieldListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                String casing = StringUtils.sanitize(value);

                updateSaveButtonBackground();
                cardOwnerField.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // The cursor position is taken before the text is replaced. Rewriting the field
                // would otherwise move the caret, and restoring it lets typing continue where it
                // was.
                int cursor = cardOwnerField.getEditText().getSelectionEnd();
                String casing = StringUtils.normalize(value);
                if (!value.equals(casing)) {
                    cardOwnerField.setText(casing);
                    cardOwnerField.getEditText().setSelection(cursor);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // The owner field is scrolled to its top on focus, so it is not covered by the
                    // keyboard.
                    scrollView.smoothScrollTo(0, cardOwnerField.getLayout().getTop());
                } else if (StringUtils.isEmpty(cardOwnerField.getEditText().getText().toString())) {
                    cardOwnerField.setError(getString(R.string.card_owner_mandatory));
                }
            }
        });

        expiryField.setEditable(true);
        // Five characters fit "MM/YY" exactly, matching the "##/##" mask applied after each
        // change.
        expiryField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        expiryField.setListener(new FormFieldListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSaveButtonBackground();

                // A bad month shows its error at once. An expired date is flagged only once all
                // five characters are typed, so a partial year like "05/2" is not reported early.
                // Incomplete and valid text clear any error.
                switch (validateExpiry(s.toString())) {
                    case VALID:
                        break;

                    case MONTH_INVALID:
                        expiryField.setError(getString(R.string.card_month_date_invalid));
                        return;

                    case CARD_INCOMPLETE:
                        break;

                    case YEAR_EXPIRED:
                        String mask = "##/##";

                        // The mask string is used only for its length, five.
                        if (s.toString().length() == mask.length()) {
                            expiryField.setError(getString(R.string.card_expired));
                        }

                        return;
                }

                expiryField.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inserts the slash as digits are typed, which validateExpiry needs in order to
                // read the month and year.
                ViewUtils.applyMask("##/##", expiryField.getEditText());
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtils.isEmpty(expiryField.getEditText().getText().toString())) {
                    expiryField.setError(getString(R.string.card_expiry_mandatory));
                }
            }
        });

        /* CVV */
        cvvField.setListener(new FormFieldListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButtonBackground();

                cvvField.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                final String value = cvvField.getEditText().getText().toString();

                // On leaving the field, the CVV is checked only when the brand has an identifier.
                // It fails when the length differs from the brand's code size, and an empty value
                // gets the mandatory message instead of the incomplete one.
                if (!hasFocus)
                    if (!StringUtils.isEmpty(cardBrand.getIdentifier()) && value.length() != cardBrand.getSecurityCode().getSize()) {
                        if (StringUtils.isEmpty(value)) {
                            cvvField.setError(getString(R.string.card_cvv_mandatory));
                        } else {
                            cvvField.setError(getString(R.string.card_cvv_incomplete));
                        }
                    }
            }
        });

        // The CVV help icon opens a dialog. It passes the screen origin and any typed CVV as
        // arguments, and a confirmed value from the dialog replaces the field text.
        cvvField.setIcon(R.drawable.card_hint,new ActionClickListener() {
            @Override
            public void onClick(View v) {
                final CheckoutCvvCode cvvCodeDialog = new CheckoutCvvCode();

                Bundle arguments = new Bundle();

                if (checkoutHelper.getPaymentData() != null) {
                    arguments.putString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin", getString(R.string.ga_zoom_checkout_scr_payment_filled));
                } else
                    arguments.putString("com.galsalin.zoomandroid.dialog.checkout.cvv.origin", getString(R.string.ga_zoom_checkout_scr_payment_unfilled));

                /* Passes the current CVV to the dialog */
                if (cvvField != null) {
                    EditText cvvEditText = cvvField.getEditText();

                    if (cvvEditText != null && !StringUtils.isEmpty(cvvEditText.getText().toString()))
                        arguments.putString("com.galsalin.zoomandroid.dialog.checkout.cvv", cvvEditText.getText().toString());
                }

                cvvCodeDialog.setArguments(arguments);
                cvvCodeDialog.showCvvDialog(getActivity().getSupportFragmentManager(), new CvvConfirmListener() {
                    @Override
                    public void onConfirm(String cvv, Dialog dialog) {
                        CheckoutAddCardFragment.this.cvvField.getEditText().setText(cvv);
                        dialog.dismiss();
                    }


                });
            }
        });
    }

    /**
     * Shows the save-card toggle and starts it from the helper's flag. It is hidden and unchecked
     * for a known user who is not logged in. setChecked here changes only the widget; the helper
     * flag is written only by the click listener.
     */
    private void setupSaveToggle() {
        saveCardToggleContainer.setVisibility(View.VISIBLE);

        saveCardToggle.setChecked(checkoutHelper.shouldSavePaymentMethod());

        if (!CollectionUtils.isLoggedIn(getContext()) && checkoutHelper.isKnownUser()) {
            saveCardToggleContainer.setVisibility(View.GONE);
            saveCardToggle.setChecked(false);
        }

        saveCardToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap copies the new checked state into the helper and tracks an opt-in or
                // opt-out event.
                checkoutHelper.setShouldSavePaymentMethod(saveCardToggle.isChecked());

                String label = getString(R.string.ga_zoom_optin);

                if (!saveCardToggle.isChecked())
                    label = getString(R.string.ga_zoom_optout);

                AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_remember_card_action), label, null);
            }
        });
    }

    private void setupSaveButton() {
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A valid form copies the field values into a new CardPaymentDataHelperDTO on
                    // the helper, builds the default payment and submits the reserve. An invalid
                    // form scrolls to the first bad field and marks every bad field.
                    if (isFormValid()) {
                        AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_save_card_action), getString(R.string.ga_zoom_checkout_click_save_card_label), null);

                        // Number and CVV are passed through sanitize before storing. The owner
                        // name and expiry are stored as shown.
                        String cardNumber = StringUtils.sanitize(cardNumberField.getEditText().getText().toString());
                        String cardOwner = cardOwnerField.getEditText().getText().toString();
                        String expiry = expiryField.getEditText().getText().toString();
                        String cvc = StringUtils.sanitize(cvvField.getEditText().getText().toString());

                        final CardPaymentDataHelperDTO paymentData = new CardPaymentDataHelperDTO();
                        paymentData.setNumber(cardNumber);
                        paymentData.setCardHolderName(cardOwner);

                        // "MM/YY" splits into month and two-digit year, so "07/31" stores month
                        // "07", year "2031" and two-digit year "31".
                        String[] expiryTerms = expiry.split("/");
                        paymentData.setExpiryMonth(expiryTerms[0]);

                        paymentData.setExpiryYear("20".concat(expiryTerms[1]));
                        paymentData.setExpiryYearTwoDigits(expiryTerms[1]);

                        paymentData.setCvc(cvc);

                        checkoutHelper.setPaymentData(paymentData);


                        // A summary is created when the helper has none, so the default payment
                        // built from the helper and brands always has somewhere to go.
                        if (checkoutHelper.getSummaryUserInfoDTO() != null) {
                            checkoutHelper.getSummaryUserInfoDTO().setDefaultPayment(PaymentUtils.buildDefaultPayment(checkoutHelper, cardBrands));
                        } else {
                            SummaryUserInfoDTO summaryUserInfoDTO = new SummaryUserInfoDTO();
                            summaryUserInfoDTO.setDefaultPayment(PaymentUtils.buildDefaultPayment(checkoutHelper, cardBrands));
                            checkoutHelper.setSummaryUserInfoDTO(summaryUserInfoDTO);
                        }

                        checkoutHelper.setPaymentData(paymentData);
                        ViewUtils.hideKeyboard(getContext(), view);
                        submitReserve();

                    } else {

                        scrollToInvalidField();
                        showFieldErrors();
                    }

                }
            });
        }


    }

    /**
     * Sends the helper's DoReserveDTO through ReserveTask. On error it shows a toast and stays on
     * this screen. On success it hands the returned commerce info and reserve data to the
     * activity, then pops this fragment.
     */
    final void submitReserve() {

        DoReserveDTO doReserve = checkoutHelper.getDoReserveDTO();

        final ReserveCallback callback = new ReserveCallback() {
            @Override
            public void onReserveResult(Exception exception, CheckoutCommerceInfoDTO checkoutCommerceInfoDTO, DoReserveDTO doReserveDTO) {
                if(exception!=null){
                    Toast.makeText(getContext(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }else{
                    ((CheckoutActivity) getActivity()).updateCheckoutInfo(checkoutCommerceInfoDTO, doReserveDTO);
                    ((CheckoutActivity) getActivity()).popFragment();
                }
            }
        };


        new ReserveTask(doReserve, getActivity(), callback).execute();
    }

    /**
     * Purple ripple background when isFormValid passes, grey otherwise. It is called on every
     * field change and after billing changes, so the button tracks form state.
     */
    final void updateSaveButtonBackground() {

        if (isFormValid())
            ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.ripple_rectangle_purple_light_w_corners));
        else
            ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_gray));
    }

    /**
     * All five must hold: the number validates as VALID for the current brand, the owner is
     * non-empty and passes isValidName, the expiry is VALID, the CVV length equals the brand's
     * code size, and the helper has a billing address. Checks stop at the first failure.
     */
    final boolean isFormValid() {

        String cardNumber = cardNumberField.getEditText().getText().toString();
        String cardOwner = cardOwnerField.getEditText().getText().toString();
        String expiry = expiryField.getEditText().getText().toString();
        String cvc = cvvField.getEditText().getText().toString();

        return PaymentUtils.validateNumber(cardNumber, cardBrand) == ValidationState.VALID
                && !StringUtils.isEmpty(cardOwner) && StringUtils.isValidName(cardOwner)
                && ExpiryStatus.VALID.equals(validateExpiry(expiry))
                && !StringUtils.isEmpty(cvc) && cvc.length() == cardBrand.getSecurityCode().getSize()
                && checkoutHelper.getBillingAddress() != null;
    }

    /**
     * Scrolls only to the first failing field, checked in the same order as isFormValid. A missing
     * billing address alone causes no scroll.
     */
    final void scrollToInvalidField() {
        String cardNumber = cardNumberField.getEditText().getText().toString();
        String cardOwner = cardOwnerField.getEditText().getText().toString();
        String expiry = expiryField.getEditText().getText().toString();
        String cvc = cvvField.getEditText().getText().toString();

        if (PaymentUtils.validateNumber(cardNumber, cardBrand) != ValidationState.VALID) {
            scrollView.smoothScrollTo(0, cardNumberField.getLayout().getTop());
        } else if (StringUtils.isEmpty(cardOwner) || !StringUtils.isValidName(cardOwner)) {
            scrollView.smoothScrollTo(0, cardOwnerField.getLayout().getTop());
        } else if (!ExpiryStatus.VALID.equals(validateExpiry(expiry))) {
            scrollView.smoothScrollTo(0, expiryField.getLayout().getTop());
        } else if (StringUtils.isEmpty(cvc) || cvc.length() != cardBrand.getSecurityCode().getSize()) {
            scrollView.smoothScrollTo(0, cvvField.getLayout().getTop());
        }
    }

    /**
     * Unlike scrollToInvalidField, every failing field gets an error and an analytics event. Any
     * non-valid expiry, whether expired, incomplete or a bad month, shows the month-invalid
     * message.
     */
    final void showFieldErrors() {
        String cardNumber = cardNumberField.getEditText().getText().toString();
        String cardOwner = cardOwnerField.getEditText().getText().toString();
        String expiry = expiryField.getEditText().getText().toString();
        String cvc = cvvField.getEditText().getText().toString();

        ValidationState numberValidation = PaymentUtils.validateNumber(cardNumber, cardBrand);

        if (StringUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.card_number_mandatory));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_empty_action), cardNumberField.getLabel(), null);
        } else if (numberValidation != ValidationState.VALID) {
            cardNumberField.setError(getString(R.string.card_number_invalid));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_error_action), cardNumberField.getLabel(), null);
        }

        if (StringUtils.isEmpty(cardOwner) || !StringUtils.isValidName(cardOwner)) {
            cardOwnerField.setError(getString(R.string.card_owner_mandatory));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_empty_action), cardOwnerField.getLabel(), null);
        }

        if (StringUtils.isEmpty(expiry)) {
            expiryField.setError(getString(R.string.card_expiry_mandatory));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_empty_action), expiryField.getLabel(), null);
        } else if (!ExpiryStatus.VALID.equals(validateExpiry(expiry))) {
            expiryField.setError(getString(R.string.card_month_date_invalid));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_error_action), expiryField.getLabel(), null);
        }

        if (StringUtils.isEmpty(cvc)) {
            cvvField.setError(getString(R.string.card_cvv_mandatory));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_empty_action), cvvField.getLabel(), null);
        } else if (!StringUtils.isEmpty(cvc) && cvc.length() != cardBrand.getSecurityCode().getSize()) {
            cvvField.setError(getString(R.string.card_cvv_incomplete));
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_error_action), cvvField.getLabel(), null);
        }

        // A missing billing address has no input field, so the warning views are shown instead,
        // and a fixed label is tracked.
        if (checkoutHelper.getBillingAddress() == null) {
            billingAddressWarning.setVisibility(View.VISIBLE);
            billingAddressWarningText.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, analyticsScreen), getString(R.string.ga_zoom_checkout_click_card_error_action), "ENDERECO DE COBRANCA", null);
        }
    }

}
