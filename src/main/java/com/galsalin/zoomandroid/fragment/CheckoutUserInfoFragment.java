/*
 * Collects the buyer's name, surname, CPF and phone during checkout, and shows the email that
 * identifies them. onCreateView takes the shared CheckoutHelperDTO from the hosting
 * CheckoutActivity and hands it to bindUserData. bindUserData builds the input fields, fills them
 * from a stored user if there is one, and then attaches listeners. Each edit re-masks its field
 * and re-evaluates the save button through refreshSaveButton. On save, a complete form is copied
 * into a new UserDTO on the helper, the activity persists it, and the fragment pops; an incomplete
 * form instead scrolls to the first bad field and marks errors.
 */
package com.galsalin.zoomandroid.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

/**
 * The host must be a CheckoutActivity, because the code casts getActivity() to it for the helper,
 * saving and navigation; it must also be a BaseNavigationDrawerActivity, for the toolbar title.
 */
public class CheckoutUserInfoFragment extends Fragment {


    /**
     * Passed as the tag to replaceFragment when the change-email button swaps in the sign-in
     * fragment.
     */
    static final String TAG = CheckoutUserInfoFragment.class.getSimpleName();

    TextView emailView;
    InputField nameField;
    InputField surnameField;
    InputField cpfField;
    InputField phoneField;

    ScrollView scrollView;
    LinearLayout saveButton;

    UserDTO userDto;
    /**
     * Analytics category suffix used in every tracked event. bindUserData switches it between the
     * filled and unfilled screen names; if there is neither a stored user nor a typed email, it
     * keeps this default.
     */
    String screenName = "CheckoutDadosPessoais";

    /**
     * Static, so it is shared by all instances of this fragment. Each onCreateView reassigns it,
     * and the save handler reads it at click time, not at creation.
     */
    static CheckoutHelperDTO checkoutHelper;

    /**
     * Needs scrollView and saveButton to be set already, because refreshSaveButton runs at the end
     * and the focus listeners scroll; onCreateView assigns both before calling this.
     */
    private void bindUserData(final View rootView, final CheckoutHelperDTO dto) {
        emailView = (TextView) rootView.findViewById(R.id.checkout_user_identification_valid_email);
        View nameLayout = rootView.findViewById(R.id.checkout_user_identification_name);
        View surNameLayout = rootView.findViewById(R.id.checkout_user_identification_surname);
        View cpfLayout = rootView.findViewById(R.id.checkout_user_identification_cpf);
        View phoneLayout = rootView.findViewById(R.id.checkout_user_identification_phone);

        nameField = new InputField(nameLayout, getString(R.string.checkout_user_name), EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS |
                EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameField.setRequired(true);

        surnameField = new InputField(surNameLayout, getString(R.string.checkout_user_surname), EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS |
                EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
        surnameField.setRequired(true);

        cpfField = new InputField(cpfLayout, getString(R.string.checkout_user_cpf), EditorInfo.TYPE_CLASS_NUMBER);
        cpfField.setHelperText(getString(R.string.cpf_request_justification), R.color.gray_zoom_text);
        cpfField.setRequired(true);
        // 14 is the length of the masked form "###.###.###-##" (11 digits plus 3 separators), so
        // the filter lets a complete masked CPF fit and stops extra digits.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(14);
        cpfField.getEditText().setFilters(FilterArray);

        phoneField = new InputField(phoneLayout, getString(R.string.checkout_user_phone_w_area), EditorInfo.TYPE_CLASS_NUMBER);
        phoneField.setRequired(true);
        InputFilter[] FilterArrayPhone = new InputFilter[1];
        // 15 is the length of the mobile mask "(##) #####-####"; the landline mask "(##)
        // ####-####" is 14, so both fit.
        FilterArrayPhone[0] = new InputFilter.LengthFilter(15);
        phoneField.getEditText().setFilters(FilterArrayPhone);

        ViewUtils.configureNameFields(nameField.getEditText(), surnameField.getEditText());

        // A stored user takes priority; the typed email is used only when no stored user exists.
        UserDTO userDTO = dto.getUserDTO();
        String buyerEmail = dto.getUserTypedEmail();

        if (userDTO != null) {
            // Each value falls back to "" when StringUtils.isEmpty reports it empty, so setText
            // always gets a string.
            String email = StringUtils.isEmpty(userDTO.getEmail()) ? "" : userDTO.getEmail();
            String firstName = StringUtils.isEmpty(userDTO.getFirstName()) ? "" : userDTO.getFirstName();
            String surname = StringUtils.isEmpty(userDTO.getSecondName()) ? "" : userDTO.getSecondName();
            String cpf = StringUtils.isEmpty(userDTO.getCpf()) ? "" : userDTO.getCpf();
            String phone = StringUtils.isEmpty(userDTO.getUserPhone()) ? "" : userDTO.getUserPhone();

            // The text is set before the mask so applyPhoneMask picks the mask from the restored
            // digits; for example, "11987654321" has 11 digits and gets "(##) #####-####".
            phoneField.setText(phone);
            applyPhoneMask(phoneField.getEditText());
            cpfField.setText(cpf);
            ViewUtils.applyMask("###.###.###-##", cpfField.getEditText());
            surnameField.setText(surname);
            nameField.setText(firstName);

            // When CollectionUtils reports CPF as read-only for this context, the restored CPF is
            // shown but cannot be edited.
            if (CollectionUtils.isCpfReadOnly(getContext())){
                cpfField.setEditable(false);
            }
            AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_personal_info), getActivity());
            screenName = "CheckoutDadosPessoais";
            // The stored user's email is shown even when it is "", in which case refreshSaveButton
            // leaves the button in its incomplete state.
            showValidEmail(rootView, emailView, email);
        } else if (!StringUtils.isEmpty(buyerEmail)) {
            AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_personal_info_unfilled), getActivity());
            screenName = "CheckoutDadosPessoaisNaoPreenchido";
            showValidEmail(rootView, emailView, buyerEmail);
        }

        // The button state is computed from the prefilled text first. Listeners are attached only
        // afterwards, so prefilling does not reach them; that is why the masks are applied
        // explicitly above.
        refreshSaveButton();
        attachWatchers();
    }

    /**
     * Reveals the email container and fills in the email. The change-email button logs an event,
     * resets checkout data, clears the fragment stack, and then replaces this screen with a
     * CheckoutSignInFragment whose boolean argument is false.
     */
    private void showValidEmail(View rootView, TextView emailView, String email) {
        LinearLayout validEmailLayout = (LinearLayout) rootView.findViewById(R.id.checkout_user_identification_valid_email_container);
        LinearLayout changeEmailButton = (LinearLayout) rootView.findViewById(R.id.checkout_user_identification_change_valid_email);

        validEmailLayout.setVisibility(View.VISIBLE);
        emailView.setText(email);

        changeEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                        , getString(R.string.ga_zoom_checkout_user_change_email_action)
                        , getString(R.string.ga_zoom_checkout_user_change_email_label)
                        , null);
                ((CheckoutActivity)getActivity()).resetCheckoutData();
                ((CheckoutActivity)getActivity()).clearFragmentStack();
                CheckoutSignInFragment fragment = new CheckoutSignInFragment();
                Bundle b = new Bundle();
                b.putBoolean("com.galsalin.zoomandroid.checkout.sigin", false);
                fragment.setArguments(b);

                ((CheckoutActivity) getActivity()).replaceFragment(TAG, fragment);
            }
        });
    }

    /**
     * Counts digits only, so existing mask punctuation does not affect the choice. "1133334444"
     * (10 digits) gets the landline mask, and an 11th digit switches to the mobile mask; an empty
     * field counts as 0 digits and gets the landline mask.
     */
    final void applyPhoneMask(EditText edittext) {
        String phone = StringUtils.digitsOnly(edittext.getText().toString());
        // Up to 10 digits is a landline number, more is a mobile number
        if (phone.length() <= 10) {
            ViewUtils.applyMask("(##) ####-####", edittext);
        } else {
            ViewUtils.applyMask("(##) #####-####", edittext);
        }
    }

    /**
     * Checks every field rather than stopping at the first failure, so all bad fields show errors
     * at once. Empty fields log the empty action and invalid ones log the error action. The email
     * row is not checked here.
     */
    final void validateFields() {
        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpf = cpfField.getEditText().getText().toString();
        String phone = phoneField.getEditText().getText().toString();

        if (StringUtils.isEmpty(name)) {
            nameField.setError(getString(R.string.type_name));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                    , nameField.getLabel()
                    , null);
        }

        if (StringUtils.isEmpty(surname)) {
            surnameField.setError(getString(R.string.type_surname));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                    , surnameField.getLabel()
                    , null);
        }


        if (StringUtils.isEmpty(cpf)) {
            cpfField.setError(getString(R.string.type_cpf));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                    , cpfField.getLabel()
                    , null);


        } else if (!StringUtils.isValidCpf(cpf)) {
            cpfField.setError(getString(R.string.checkout_user_error_cpf));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_error_action)
                    , cpfField.getLabel()
                    , null);
        }

        if (StringUtils.isEmpty(phone)) {
            phoneField.setError(getString(R.string.type_phone));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                    , phoneField.getLabel()
                    , null);
        } else if (phone.length() != "(##) ####-####".length() && phone.length() != "(##) #####-####".length()){
            phoneField.setError(getString(R.string.type_phone));
            AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                    , getString(R.string.ga_zoom_checkout_user_save_info_error_action)
                    , phoneField.getLabel()
                    , null);
        }
    }

    /**
     * Every edit writes the raw, masked text into userDto, re-evaluates the save button, and
     * clears that field's error. Saving does not read userDto; it rebuilds a UserDTO from the
     * views.
     */
    private void attachWatchers() {
        nameField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The name field scrolls to its container's bottom, while the CPF and phone
                    // fields scroll to their container's top.
                    scrollView.smoothScrollTo(0, nameField.getContainer().getBottom());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userDto.setFirstName(s.toString());
                refreshSaveButton();
                nameField.clearError();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        surnameField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userDto.setSecondName(s.toString());
                refreshSaveButton();
                surnameField.clearError();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cpfField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This runs when focus is gained and when it is lost. A non-empty invalid CPF
                // shows the error; otherwise the justification helper text is restored.
                String cpf = cpfField.getEditText().getText().toString();
                if (!StringUtils.isEmpty(cpf) && !StringUtils.isValidCpf(cpf)) {
                    cpfField.setError(getString(R.string.checkout_user_error_cpf));
                } else {
                    cpfField.setHelperText(getString(R.string.cpf_request_justification), R.color.gray_zoom_text);
                }
                if (hasFocus) {
                    scrollView.smoothScrollTo(0, cpfField.getContainer().getTop());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userDto.setCpf(s.toString());
                refreshSaveButton();

                cpfField.clearError();
                // Puts the justification text back after clearing the error, so the field shows
                // its hint again while the user types.
                cpfField.setHelperText(getString(R.string.cpf_request_justification), R.color.gray_zoom_text);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-masks after every edit; together with the 14-character filter, the masked CPF
                // cannot grow past one full number.
                ViewUtils.applyMask("###.###.###-##", cpfField.getEditText());
            }
        });

        phoneField.setListener(new FormFieldListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String phone = phoneField.getEditText().getText().toString();

                // Only a non-empty, incomplete number is flagged; an empty field is left for
                // validateFields to report on save.
                if (!StringUtils.isEmpty(phone) && phone.length() != "(##) ####-####".length() && phone.length() != "(##) #####-####".length()){
                    phoneField.setError(getString(R.string.checkout_user_error_phone));
                }

                if (hasFocus) {
                    scrollView.smoothScrollTo(0, phoneField.getContainer().getTop());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userDto.setUserPhone(s.toString());
                refreshSaveButton();
                phoneField.clearError();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-selects the mask after each edit, so typing the 11th digit reformats the
                // number from the landline to the mobile layout.
                EditText phone = phoneField.getEditText();
                applyPhoneMask(phone);
            }
        });
    }

    /**
     * Checks fields in on-screen order (email, name, surname, CPF, phone) and scrolls only to the
     * first that fails. If all pass, it does not scroll.
     */
    final void scrollToInvalidField() {
        String email = emailView.getText().toString();
        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpf = cpfField.getEditText().getText().toString();
        String phone = phoneField.getEditText().getText().toString();

        if (StringUtils.isEmpty(email) || !StringUtils.isValidEmail((CharSequence) email)) {
            scrollView.smoothScrollTo(0, emailView.getTop());
        } else if (StringUtils.isEmpty(name)) {
            scrollView.smoothScrollTo(0, nameField.getContainer().getTop());
        } else if (StringUtils.isEmpty(surname)) {
            scrollView.smoothScrollTo(0, surnameField.getContainer().getTop());
        } else if (StringUtils.isEmpty(cpf) || !StringUtils.isValidCpf(cpf)) {
            scrollView.smoothScrollTo(0, cpfField.getContainer().getTop());
        } else if (StringUtils.isEmpty(phone) || phone.length() != "(##) ####-####".length() && phone.length() != "(##) #####-####".length()) {
            scrollView.smoothScrollTo(0, phoneField.getContainer().getTop());
        }
    }

    /**
     * Holds the single completeness rule the whole screen uses. Email, name and surname must be
     * present, the CPF must be valid, and the phone must be fully masked. It also swaps the button
     * background and returns the result so callers can branch on it.
     */
    final boolean refreshSaveButton(){
        boolean isEnabled = false;

        String email = emailView.getText().toString();
        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpf = cpfField.getEditText().getText().toString();
        String phone = phoneField.getEditText().getText().toString();

        if (!StringUtils.isEmpty(email) && StringUtils.isValidEmail((CharSequence) email) && !StringUtils.isEmpty(name) &&
                !StringUtils.isEmpty(surname) && !StringUtils.isEmpty(cpf) && StringUtils.isValidCpf(cpf) &&
                !StringUtils.isEmpty(phone) && (phone.length() == "(##) ####-####".length() || phone.length() == "(##) #####-####".length())) {
            // Only this branch touches the enabled flag; the save handler still calls this method
            // again, so an incomplete form is caught on click.
            saveButton.setEnabled(true);
            isEnabled = true;
            ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.ripple_rectangle_purple_light_w_corners));
        } else {
            ViewUtils.setBackground(saveButton, ViewUtils.getDrawable(getContext(), R.drawable.shape_rectangle_w_corners_gray));
            isEnabled = false;
        }

        return isEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view.
        final View rootView = inflater.inflate(R.layout.fragment_checkout_user_identification, container, false);
        // scrollView and saveButton must be found before bindUserData runs, since it calls
        // refreshSaveButton and the listeners scroll.
        scrollView = (ScrollView) rootView.findViewById(R.id.checkout_user_identification_scrollview);
        saveButton = (LinearLayout) rootView.findViewById(R.id.checkout_user_id_save);

        ((BaseNavigationDrawerActivity)getActivity()).setToolbarTitle(getString(R.string.checkout_user_info_title));

        // Refreshes the static helper from the activity each time the view is created, so the
        // click handler below sees this activity's helper.
        checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
        // Starts empty and collects only keystrokes made after the listeners are attached; saving
        // builds its own UserDTO.
        userDto = new UserDTO();

        bindUserData(rootView, checkoutHelper);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The analytics label depends on two things at click time: whether a stored user
                // existed, and whether the form is complete.
                if (checkoutHelper.getUserDTO() != null) {
                    if(refreshSaveButton()){
                        AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                                , getString(R.string.ga_zoom_checkout_user_save_info_action)
                                , getString(R.string.ga_zoom_checkout_user_save_info_label)
                                , null);
                    } else {
                        AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                                , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                                , getString(R.string.ga_zoom_checkout_user_save_info_empty_label)
                                , null);
                    }
                } else {
                    if(refreshSaveButton()){
                        AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                                , getString(R.string.ga_zoom_checkout_user_save_info_action)
                                , getString(R.string.ga_zoom_active)
                                , null);
                    } else {
                        AnalyticsTracker.trackEvent(getActivity(),getString(R.string.ga_zoom_base_category,screenName)
                                , getString(R.string.ga_zoom_checkout_user_save_info_empty_action)
                                , getString(R.string.ga_zoom_inactive)
                                , null);
                    }
                }

                // Re-evaluates the form; this gives the same answer as the check above because
                // nothing changes between the two calls.
                if(refreshSaveButton()) {
                    String email = emailView.getText().toString();
                    String name = nameField.getEditText().getText().toString();
                    String surname = surnameField.getEditText().getText().toString();
                    String cpf = cpfField.getEditText().getText().toString();
                    String phone = phoneField.getEditText().getText().toString();

                    // Built from the on-screen, masked text, so the CPF is saved with its dots and
                    // dash and the phone in a form like "(11) 98765-4321". It replaces any earlier
                    // user on the helper.
                    UserDTO dto = new UserDTO();
                    dto.setEmail(email);
                    dto.setFirstName(name);
                    dto.setSecondName(surname);
                    dto.setCpf(cpf);
                    dto.setUserPhone(phone);

                    checkoutHelper.setUserDTO(dto);

                    ((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);
                    ViewUtils.hideKeyboard(getContext(), rootView);
                    ((CheckoutActivity) getActivity()).popFragment();
                } else {
                    // Scrolls to the first bad field, then marks every bad field with its error.
                    scrollToInvalidField();
                    validateFields();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ViewUtils.hideKeyboard(getContext(), getView());
        } catch (Exception e) {
        }
    }
}
