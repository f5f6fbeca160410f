/*
 * Runs the checkout step that collects a buyer's e-mail confirmation, first name, surname, CPF and
 * phone, checks them, and stores them on the checkout state shared with the hosting activity.
 * onCreateView binds the layout and fetches that state from CheckoutActivity. setupViews then
 * builds the input fields, prefills them from the state's user or from the SessionStore user, and
 * finally attaches the per-field listeners from setupTextListeners. Every keystroke re-runs
 * isFormValid and copies the value into SessionStore and userData. Pressing save validates again:
 * on success it writes a new UserDTO into the checkout state and pops this screen; on failure it
 * scrolls to the first bad field and marks every bad field through showFieldErrors.
 */
package app.checkout.identification;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager;

import app.format.FormatUtils;
import app.format.ViewHelper;

import app.resources11.ColorRes;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

import app.payment.CheckoutState;
import app.payment.CheckoutViews;

import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;

import inputfield.CardInputField;

import checkout.EmailSuggestions;

import signin.SignInCheckoutFragment;

import app.session.SessionStore;

/**
 * The host must be a CheckoutActivity, because onCreateView and the click handlers cast
 * getActivity() to that type to read, reset and save the checkout data and to swap fragments.
 */
public class CheckoutUserIdentificationFragment extends Fragment {

    // Tag passed along when this screen is replaced by the sign-in fragment.
    private static final String fragmentTag = "a";
    /**
     * Screen-name suffix used in every analytics category and passed to the e-mail hints.
     * setupViews switches it to the "not filled" variant when only a session e-mail is known, and
     * all later events use whichever value is current.
     */
    private String gaScreenName = "CheckoutDadosPessoais";

    /**
     * Displays the e-mail already known for the buyer. It is the reference value that isFormValid,
     * the confirmation comparison, scrollToFirstError and the saved UserDTO all read, and it is
     * only set through showValidEmail.
     */
    private TextView validEmailText;
    private CardInputField emailConfirmationField;
    private CardInputField nameField;
    private CardInputField surnameField;
    private CardInputField cpfField;
    private CardInputField phoneField;
    /**
     * Holds the suggestion rows that EmailSuggestions fills while the confirmation is typed and
     * hides when that field loses focus.
     */
    private LinearLayout emailHintContainer;
    /**
     * Wrapper around the confirmation input. setupViews hides it when a stored user exists and
     * shows it when only a session e-mail is known.
     */
    private FrameLayout emailConfirmationContainer;
    /**
     * Its enabled state is changed only by isFormValid and by the initial check in onCreateView.
     * The save handler also reads it to pick which analytics label to send.
     */
    private LinearLayout saveButton;

    private EditText cpfInput;
    private EditText phoneInput;
    private ScrollView scrollView;

    /**
     * Static, so it is shared by every instance of this fragment. Each onCreateView replaces it
     * with the activity's current checkout state, and the save handler writes the new user into it
     * before persisting it.
     */
    private static CheckoutState checkoutState;
    /**
     * onCreateView creates a fresh instance each time. The name, surname, CPF and phone listeners
     * copy each edited value into it alongside the SessionStore user.
     */
    private UserDTO userData;

    /**
     * Checks all six inputs and returns true only when every check passes, enabling the save
     * button in that case. On any failure it returns false and leaves the button's enabled state
     * as it was, so a caller that needs the button disabled must set that itself. It is called on
     * every keystroke in any field and again on save.
     */
    private boolean isFormValid() {
        String email = validEmailText.getText().toString();
        String emailConfirmation = emailConfirmationField.getEditText().getText().toString();

        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();

        String cpfValue = cpfField.getEditText().getText().toString();

        String phone = phoneField.getEditText().getText().toString();

        // The address validated here is the displayed known e-mail, not the typed confirmation;
        // the confirmation only has to match it.
        boolean isEmailValid =
                !FormatUtils.INSTANCE
                        .isBlank(email)
                && FormatUtils.INSTANCE.isEmail(email);
        boolean isNameValid = !FormatUtils.INSTANCE.isBlank(name);
        boolean isSurnameValid = !FormatUtils.INSTANCE.isBlank(surname);
        boolean isCpfValid =
                !FormatUtils.INSTANCE.isBlank(cpfValue)
                        && FormatUtils.INSTANCE.isValidCpf(cpfValue);
        // A masked phone is 14 characters for "(##) ####-####" and 15 for "(##) #####-####". For
        // example, "(11) 98765-4321" passes, while a half-typed "(11) 9876" has 9 characters and
        // fails.
        boolean isPhoneValid =
                !FormatUtils.INSTANCE.isBlank(phone)
                        && (phone.length() == 14 || phone.length() == 15);
        // The comparison ignores case, because the confirmation field lowercases its text. When a
        // stored user exists, the confirmation field is hidden and filled with the same e-mail so
        // this check still passes.
        boolean isEmailConfirmated = email.equalsIgnoreCase(emailConfirmation);

        if (isEmailValid
                && isNameValid
                && isSurnameValid
                && isCpfValid
                && isPhoneValid
                && isEmailConfirmated) {
            saveButton.setEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts an error on each failing field and logs one analytics event per failure. Blank fields
     * are logged with the "empty" action and filled but invalid ones with the "error" action.
     * Neither e-mail is checked here; errors on the confirmation come from its focus listener
     * instead.
     */
    private void showFieldErrors() {
        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpfValue = cpfField.getEditText().getText().toString();
        String phone = phoneField.getEditText().getText().toString();

        if (FormatUtils.INSTANCE.isBlank(name)) {
            nameField.setError(getString(StringRes.type_name));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                    nameField.getLabel(),
                    null);
        }

        if (FormatUtils.INSTANCE.isBlank(surname)) {
            surnameField.setError(getString(StringRes.type_surname));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                    surnameField.getLabel(),
                    null);
        }

        // Blank and invalid are separate branches, so a blank CPF gets the "type CPF" prompt and
        // the "empty" event instead of the invalid-CPF message.
        if (FormatUtils.INSTANCE.isBlank(cpfValue)) {
            cpfField.setError(getString(StringRes.type_cpf));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                    cpfField.getLabel(),
                    null);

        } else if (!FormatUtils.INSTANCE.isValidCpf(cpfValue)) {
            cpfField.setError(getString(StringRes.checkout_user_error_cpf));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_error_action),
                    cpfField.getLabel(),
                    null);
        }

        // A filled phone of the wrong length gets the same prompt text as a blank one, but its
        // event is logged with the "error" action.
        if (FormatUtils.INSTANCE.isBlank(phone)) {
            phoneField.setError(getString(StringRes.type_phone));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                    phoneField.getLabel(),
                    null);
        } else if (phone.length() != 14 && phone.length() != 15) {
            phoneField.setError(getString(StringRes.type_phone));
            AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                    getString(StringRes.ga_zoom_base_category, gaScreenName),
                    getString(StringRes.ga_zoom_checkout_user_save_info_error_action),
                    phoneField.getLabel(),
                    null);
        }
    }

    /**
     * Makes the known e-mail visible inside its container and wires the change-e-mail button. This
     * screen offers no way to edit the e-mail in place; changing it means going back through
     * sign-in.
     */
    private void showValidEmail(View rootView, TextView email, String emailValue) {
        LinearLayout validEmailContainer =
                (LinearLayout)
                        rootView.findViewById(ResourceIds.checkout_user_identification_valid_email_container);
        LinearLayout updateValidEmailButton =
                (LinearLayout)
                        rootView.findViewById(ResourceIds.checkout_user_identification_change_valid_email);

        validEmailContainer.setVisibility(View.VISIBLE);
        email.setText(emailValue);

        // Changing the e-mail resets the checkout data but keeps the offer, clears the whole
        // fragment stack, and opens the sign-in fragment with its boolean argument set to false.
        // This makes the user re-enter the flow from sign-in.
        updateValidEmailButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                                getString(StringRes.ga_zoom_base_category, gaScreenName),
                                getString(StringRes.ga_zoom_checkout_user_change_email_action),
                                getString(StringRes.ga_zoom_checkout_user_change_email_label),
                                null);
                        ((CheckoutActivity) getActivity()).resetCheckoutDtoKeepingOffer();
                        ((CheckoutActivity) getActivity()).popAllFragments();
                        Fragment signInFragment = new SignInCheckoutFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("com.galsalin.zoomandroid.checkout.sigin", false);
                        signInFragment.setArguments(bundle);
                        ((CheckoutActivity) getActivity())
                                .replaceCheckoutFragment(
                                        CheckoutUserIdentificationFragment.fragmentTag, signInFragment);
                    }
                });
    }

    /**
     * Builds every CardInputField with its label, keyboard, length filter and allowed characters.
     * It then prefills from one of two sources: the checkout state's user, or, when there is none
     * and the state's session id is not blank, the SessionStore user; with neither, nothing is
     * prefilled. The listeners from setupTextListeners are attached only after prefilling, so the
     * prefill setText calls cannot write back into SessionStore or userData through them.
     */
    private void setupViews(View rootView, CheckoutState checkoutState) {
        validEmailText =
                (TextView) rootView.findViewById(ResourceIds.checkout_user_identification_valid_email);
        View emailConfirmationContainer =
                rootView.findViewById(ResourceIds.checkout_user_identification_email_confirmation);
        View nameContainer = rootView.findViewById(ResourceIds.checkout_user_identification_name);
        View surnameContainer =
                rootView.findViewById(ResourceIds.checkout_user_identification_surname);
        View cpfContainer = rootView.findViewById(ResourceIds.checkout_user_identification_cpf);
        View phoneContainer = rootView.findViewById(ResourceIds.checkout_user_identification_phone);

        // This field gets two listeners: this one, which normalizes the typed text and manages
        // hints, and the one added in setupTextListeners, which also validates on blur and
        // revalidates the form.
        emailConfirmationField =
                new CardInputField(
                        emailConfirmationContainer,
                        getString(StringRes.repeat_email),
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailConfirmationField.addListener(
                new CardInputField.FieldListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On blur the suggestion list is hidden so it does not stay over the
                        // fields below.
                        if (!hasFocus) {
                            EmailSuggestions.hideHints(emailHintContainer);
                        }
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        emailConfirmationField.refreshState();
                        EmailSuggestions.showEmailHints(emailConfirmationField.getEditText(), emailHintContainer,
                                getActivity(), gaScreenName);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            String userInput = s.toString();
                            // Normalize the typed e-mail: lower case, no spaces, no accents.
                            if (!FormatUtils.INSTANCE.isBlank(userInput)
                                    && (userInput.contains(" ") || CheckoutViews.hasUpperCase(userInput)
                                    || !userInput.equals(FormatUtils.INSTANCE.removeAccents(userInput)))) {
                                // setText fires this listener again. After lowercasing and
                                // removing spaces and accents the guard no longer matches, which
                                // stops the repeat.
                                String cleaned = userInput
                                        .toLowerCase()
                                        .replaceAll(
                                                " ",
                                                "");
                                // The cursor position is read before setText, because replacing
                                // the text moves the selection.
                                int cursor = emailConfirmationField.getEditText().getSelectionEnd();
                                String removedAccents = FormatUtils.INSTANCE.removeAccents(
                                        cleaned);
                                if(!cleaned.equals(removedAccents)) {
                                    cleaned = removedAccents;
                                }
                                int newCursor = Math.min(cursor, cleaned.length());
                                emailConfirmationField.setText(cleaned);
                                final int position = newCursor;
                                // The selection is posted to the view's queue so it runs after
                                // setText and the listener calls it triggers have finished,
                                // instead of being overwritten by them.
                                emailConfirmationField
                                        .getEditText()
                                        .post(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        emailConfirmationField.getEditText().setSelection(position);
                                                    }
                                                });
                            }
                        }
                    }
                });
        // Marks the confirmation as required, like the other four inputs.
        emailConfirmationField.setRequired(true);

        nameField =
                new CardInputField(
                        nameContainer,
                        getString(StringRes.checkout_user_name),
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameField.setRequired(true);

        surnameField =
                new CardInputField(
                        surnameContainer,
                        getString(StringRes.checkout_user_surname),
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        surnameField.setRequired(true);

        // The CPF uses a number keyboard but its key listener also accepts dots and a dash, which
        // the mask inserts. The length filter of 14 equals the length of "###.###.###-##".
        cpfField =
                new CardInputField(
                        cpfContainer, getString(StringRes.checkout_user_cpf), InputType.TYPE_CLASS_NUMBER);
        cpfField.setHelperText(
                getString(StringRes.cpf_request_justification), ColorRes.neutral_low_light);
        cpfField.setRequired(true);

        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(14);
        cpfInput = cpfField.getEditText();
        cpfInput.setFilters(FilterArray);
        cpfInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));

        // The phone key listener accepts digits, parentheses, dash and space so the mask
        // characters fit. The filter length of 15 is the length of the longer mobile mask.
        phoneField =
                new CardInputField(
                        phoneContainer,
                        getString(StringRes.checkout_user_phone_w_area),
                        InputType.TYPE_CLASS_NUMBER);
        phoneField.setRequired(true);

        InputFilter[] FilterPhoneInput = new InputFilter[1];
        FilterPhoneInput[0] = new InputFilter.LengthFilter(15);
        phoneInput = phoneField.getEditText();
        phoneInput.setFilters(FilterPhoneInput);
        phoneInput.setKeyListener(DigitsKeyListener.getInstance("0123456789()- "));

        // Pressing done on the name keyboard moves focus to the surname field.
        ViewHelper.INSTANCE.setNextFocusOnDone(nameField.getEditText(), surnameField.getEditText());

        // The state's session id is used here as an e-mail: when no stored user exists and it is
        // not blank, it is shown as the known e-mail.
        UserDTO checkoutUser = checkoutState.getUser();
        String sessionEmail = checkoutState.getSessionId();
        // A stored user means this data was saved before. Blank values become empty strings so the
        // fields show nothing, the phone mask is chosen from the stored number's digit count, and
        // the CPF is masked before it is displayed.
        if (checkoutUser != null) {
            String email =
                    FormatUtils.INSTANCE
                            .isBlank(checkoutUser.getEmail())
                            ? ""
                            : checkoutUser.getEmail();
            String name =
                    FormatUtils.INSTANCE
                            .isBlank(checkoutUser.getFirstName())
                            ? ""
                            : checkoutUser.getFirstName();
            String surname =
                    FormatUtils.INSTANCE
                            .isBlank(checkoutUser.getSecondName())
                            ? ""
                            : checkoutUser.getSecondName();
            String cpf =
                    FormatUtils.INSTANCE
                            .isBlank(checkoutUser.getCpf())
                            ? ""
                            : checkoutUser.getCpf();
            String phone =
                    FormatUtils.INSTANCE
                            .isBlank(checkoutUser.getUserPhone())
                            ? ""
                            : checkoutUser.getUserPhone();
            phoneField.setText(
                    ViewHelper.INSTANCE.applyMask(getPhoneMask(phone), phone));
            cpfField.setText(
                    ViewHelper.INSTANCE.applyMask("###.###.###-##", cpf));
            surnameField.setText(surname);
            nameField.setText(name);

            // For an authenticated user the prefilled CPF is locked and cannot be edited.
            if (ZoomAuthorizationManager.INSTANCE.isAuthenticated()) {
                cpfField.setInputEnabled(false);
            }

            AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_personal_info),
                    getActivity());
            gaScreenName = "CheckoutDadosPessoais";

            // With a stored user the confirmation input is hidden but given the same e-mail, so
            // the equality check in isFormValid passes without any typing.
            showValidEmail(rootView, validEmailText, email);
            this.emailConfirmationContainer.setVisibility(View.GONE);
            emailConfirmationField.getEditText().setText(email);

        } else if (!FormatUtils.INSTANCE.isBlank(sessionEmail)) {
            AnalyticsHelper.INSTANCE.trackScreenView(getString(StringRes.ga_zoom_checkout_scr_personal_info_unfilled),
                    getActivity());
            // Every later analytics event and hint call on this screen uses this "not filled"
            // variant.
            gaScreenName = "CheckoutDadosPessoaisNaoPreenchido";
            showValidEmail(rootView, validEmailText, sessionEmail);
            // In this branch the user must type the e-mail again into the visible confirmation
            // field before the form can pass.
            this.emailConfirmationContainer.setVisibility(View.VISIBLE);
            prefillFromSession();
        }

        // setAutofillHints exists only from API level 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailConfirmationField.getEditText().setAutofillHints("emailAddress");
            nameField.getEditText().setAutofillHints("name");
        }

        // Evaluates the prefilled values, so a complete stored user enables save straight away.
        isFormValid();

        setupTextListeners();
    }

    /**
     * Chooses the phone mask from the digit count. Up to 10 digits gets the 14-character landline
     * mask; 11 or more gets the 15-character mobile mask; blank input defaults to landline. For
     * example, "(11) 3456-7890" has 10 digits and keeps "(##) ####-####", while "11987654321" has
     * 11 and gets "(##) #####-####".
     */
    private String getPhoneMask(String phoneNumber) {
        String phoneMask = "(##) ####-####";
        if (FormatUtils.INSTANCE.isBlank(phoneNumber)) {
            return phoneMask;
        }
        // Only digits are counted, so the parentheses, space and dash already in a masked number
        // do not push it past the 10-digit limit.
        String rawPhone =
                FormatUtils.INSTANCE
                        .digitsOnly(phoneNumber);
        if (rawPhone.length() <= 10) {
            phoneMask = "(##) ####-####";
        } else {
            phoneMask = "(##) #####-####";
        }
        return phoneMask;
    }

    /**
     * Adds the per-field listeners, which do four things on each keystroke: copy the value into
     * the SessionStore user and userData, revalidate the form, refresh the field's state, and, on
     * focus, scroll that field into view. It is called once, from the end of setupViews.
     */
    private void setupTextListeners() {
        nameField.addListener(
                new CardInputField.FieldListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // The name field scrolls to its container's bottom, while the other
                            // fields scroll to their container's top.
                            scrollView.smoothScrollTo(0, nameField.getContainerView().getBottom());
                        }
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        String name = charSequence.toString();
                        // Mirrors the name into the session user so prefillFromSession can restore
                        // it if this screen is built again without a stored checkout user.
                        SessionStore.getUser().setFirstName(name);
                        userData.setFirstName(name);
                        isFormValid();
                        nameField.refreshState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        surnameField.addListener(
                new CardInputField.FieldListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {}

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        String lastName = charSequence.toString();
                        SessionStore.getUser().setSecondName(lastName);
                        userData.setSecondName(lastName);
                        isFormValid();
                        surnameField.refreshState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        // The mask is set before the listener is added, so digits are formatted as
        // "###.###.###-##" from the first keystroke.
        cpfField.setMask("###.###.###-##");
        cpfField.addListener(
                new CardInputField.FieldListener() {
                    // Runs both when the field gains and when it loses focus. A filled but invalid
                    // CPF gets the error text; otherwise the helper text is set again. A blank CPF
                    // gets no error here.
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String cpf = cpfField.getEditText().getText().toString();
                        if (!FormatUtils.INSTANCE.isBlank(cpf)
                                && !FormatUtils.INSTANCE.isValidCpf(cpf)) {
                            cpfField.setError(getString(StringRes.checkout_user_error_cpf));
                        } else {
                            cpfField.setHelperText(
                                    getString(StringRes.cpf_request_justification),
                                    ColorRes.neutral_low_light);
                        }
                        if (hasFocus) {
                            scrollView.smoothScrollTo(0, cpfField.getContainerView().getTop());
                        }
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        String cpfValue = charSequence.toString();
                        SessionStore.getUser().setCpf(cpfValue);
                        userData.setCpf(cpfValue);
                        isFormValid();
                        cpfField.refreshState();
                        // Typing puts the helper text back, so an invalid-CPF error shows again
                        // only on the next focus change or failed save.
                        cpfField.setHelperText(
                                getString(StringRes.cpf_request_justification), ColorRes.neutral_low_light);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });

        // The starting mask comes from the prefilled phone, so a stored 11-digit mobile number
        // keeps the 15-character mask while it is edited.
        String initialPhone = phoneField.getEditText().getText().toString();
        String initialPhoneMask = getPhoneMask(initialPhone);
        phoneField.setMask(initialPhoneMask);
        phoneField.addListener(
                new CardInputField.FieldListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String phone = phoneField.getEditText().getText().toString();
                        if (!FormatUtils.INSTANCE.isBlank(phone)
                                && phone.length() != 14
                                && phone.length() != 15) {
                            phoneField.setError(getString(StringRes.checkout_user_error_phone));
                        }

                        if (hasFocus) {
                            scrollView.smoothScrollTo(0, phoneField.getContainerView().getTop());
                        }
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        String phone = charSequence.toString();
                        // Switch between landline and mobile masks as the number grows or shrinks.
                        String currentPhoneMask = getPhoneMask(charSequence.toString());
                        // The mask is swapped only when one is already set and it differs from the
                        // computed one. For example, typing the 11th digit moves it from "(##)
                        // ####-####" to "(##) #####-####", and deleting back to 10 digits reverses
                        // that.
                        if (!FormatUtils.INSTANCE.isBlank(phoneField.getMask())
                                && !phoneField.getMask().equals(currentPhoneMask)) {
                            phoneField.setMask(currentPhoneMask);
                        }
                        // The masked text, with its parentheses, space and dash, is what gets
                        // stored, not the bare digits.
                        SessionStore.getUser().setUserPhone(phone);
                        userData.setUserPhone(phone);
                        isFormValid();
                        phoneField.refreshState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        emailConfirmationField.addListener(
                new CardInputField.FieldListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // When the field loses focus the typed confirmation is checked in order:
                        // blank, not an e-mail, then different from the known e-mail ignoring
                        // case. Only the first failing case sets an error, and the hints are
                        // hidden either way.
                        String emailConfirmation =
                                emailConfirmationField.getEditText().getText().toString();
                        String email = validEmailText.getText().toString();

                        if (hasFocus) {
                            scrollView.smoothScrollTo(
                                    0, emailConfirmationField.getContainerView().getTop());
                        }
                        if (!hasFocus) {

                            if (FormatUtils.INSTANCE.isBlank(emailConfirmation)) {
                                emailConfirmationField.setError(getString(StringRes.checkout_add_email_above));
                            } else if (!FormatUtils.INSTANCE.isEmail(emailConfirmation)) {
                                emailConfirmationField.setError(getString(StringRes.checkout_add_email_valid_above));
                            } else if (!email.equalsIgnoreCase(emailConfirmation)) {
                                emailConfirmationField.setError(getString(StringRes.emails_must_be_the_same));
                            }
                            EmailSuggestions.hideHints(emailHintContainer);
                        }

                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int textBeforeCount, int start, int textAfterCount) {
                        emailConfirmationField.refreshState();
                        EmailSuggestions.showEmailHints(emailConfirmationField.getEditText(), emailHintContainer,
                                getActivity(), gaScreenName);
                        // Keeps the save button in step with the confirmation; the known e-mail it
                        // is compared against does not change while typing.
                        isFormValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            String userInput = s.toString();
                            // Only spaces are removed here; the listener added in setupViews
                            // handles lowercasing and accents.
                            if (!FormatUtils.INSTANCE.isBlank(userInput)
                                    && userInput.contains(" ")) {
                                emailConfirmationField.setText(
                                        userInput
                                                .replaceAll(
                                                        " ",
                                                        ""));
                            }
                        }
                    }
                });
    }

    /**
     * Fills the fields from the SessionStore user, which the text listeners keep up to date, so
     * values typed during an earlier visit come back. It does nothing when there is no session
     * user. The e-mail is not handled here, because setupViews shows the session e-mail
     * separately.
     */
    private void prefillFromSession() {
        UserDTO checkoutUser = SessionStore.getUser();
        if (checkoutUser == null) {
            return;
        }
        String name =
                FormatUtils.INSTANCE
                        .isBlank(checkoutUser.getFirstName())
                        ? ""
                        : checkoutUser.getFirstName();
        String surname =
                FormatUtils.INSTANCE
                        .isBlank(checkoutUser.getSecondName())
                        ? ""
                        : checkoutUser.getSecondName();
        String cpf =
                FormatUtils.INSTANCE
                        .isBlank(checkoutUser.getCpf())
                        ? ""
                        : checkoutUser.getCpf();
        String phone =
                FormatUtils.INSTANCE
                        .isBlank(checkoutUser.getUserPhone())
                        ? ""
                        : checkoutUser.getUserPhone();
        // Masks the phone by its digit count and the CPF with the fixed mask, the same as the
        // stored-user branch of setupViews.
        phoneField.setText(ViewHelper.INSTANCE.applyMask(getPhoneMask(phone), phone));
        cpfField.setText(ViewHelper.INSTANCE.applyMask("###.###.###-##", cpf));
        surnameField.setText(surname);
        nameField.setText(name);
    }

    /**
     * Scrolls to the first failing input in form order (known e-mail, name, surname, CPF, phone)
     * and stops there. The confirmation field is not checked. When every check passes it does not
     * scroll at all.
     */
    private void scrollToFirstError() {
        String email = validEmailText.getText().toString();
        String name = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpfValue = cpfField.getEditText().getText().toString();
        String phone = phoneField.getEditText().getText().toString();

        if (FormatUtils.INSTANCE.isBlank(email)
                || !FormatUtils.INSTANCE.isEmail(email)) {
            scrollView.smoothScrollTo(0, validEmailText.getTop());

        } else {
            if (FormatUtils.INSTANCE.isBlank(name)) {
                scrollView.smoothScrollTo(0, nameField.getContainerView().getTop());
            } else if (FormatUtils.INSTANCE.isBlank(surname)) {
                scrollView.smoothScrollTo(0, surnameField.getContainerView().getTop());
            } else if (FormatUtils.INSTANCE.isBlank(cpfValue)
                    || !FormatUtils.INSTANCE.isValidCpf(cpfValue)) {
                scrollView.smoothScrollTo(0, cpfField.getContainerView().getTop());
            } else if (FormatUtils.INSTANCE.isBlank(phone)
                    || (phone.length() != 14 && phone.length() != 15)) {
                scrollView.smoothScrollTo(0, phoneField.getContainerView().getTop());
            }
        }
    }

    /**
     * Inflates the layout and binds the views that setupViews and the listeners rely on. It then
     * pulls the checkout state from the host activity, builds the form, sets the save button's
     * starting state and wires the save handler.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(
                        LayoutRes.fragment_checkout_user_identification, container, false);
        // These views must be bound before setupViews runs, because setupViews and the listeners
        // it attaches use the confirmation container, the hint list and the scroll view.
        emailConfirmationContainer =
                (FrameLayout)
                        rootView.findViewById(ResourceIds.checkout_user_identification_email_confirmation_container);
        emailHintContainer = (LinearLayout)
                rootView.findViewById(ResourceIds.checkout_user_identification_email_confirmation_hint);
        scrollView =
                (ScrollView) rootView.findViewById(ResourceIds.checkout_user_identification_scrollview);
        saveButton = (LinearLayout) rootView.findViewById(ResourceIds.checkout_user_id_save);

        getActivity().setTitle(StringRes.checkout_user_info_title);
        // Reassigns the static state with whatever the activity holds now, so each new view works
        // on current checkout data.
        checkoutState = ((CheckoutActivity) getActivity()).getCheckoutDto();
        userData = new UserDTO();

        setupViews(rootView, checkoutState);

        // isFormValid never disables the button by itself, so the false case is set here
        // explicitly.
        boolean isValid = isFormValid();

        if (isValid) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }

        // On click it first logs analytics, then validates again. If the form passes, it commits
        // the data and leaves the screen; otherwise it scrolls to and marks the failing fields.
        saveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The checkout-step event is sent only when the host is a CheckoutActivity
                        // and the offer, its commerce info and that info's id are all present;
                        // that id becomes the venue id in the event.
                        if (getActivity() != null
                                && getActivity() instanceof CheckoutActivity) {
                            if (((CheckoutActivity) getActivity()).getOfferCommerceInfo() != null
                                    && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCommerceInfo() != null
                                    && ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCommerceInfo().getId() != null) {
                                final String venueId = ((CheckoutActivity) getActivity()).getOfferCommerceInfo().getCommerceInfo().getId();
                                final AnalyticsHelper analyticsHelper = AnalyticsHelper.INSTANCE;
                                FirebaseEventLogger.INSTANCE.logEvent(getContext(), analyticsHelper.getEvents().checkoutStep(venueId,
                                        analyticsHelper.getScreens().getCheckoutPersonalData(), analyticsHelper.getMarketplaceAreaCompanion().getContinueTo(),
                                        analyticsHelper.getSteps().getPersonalData()));
                            }
                        }

                        // The analytics label depends on two things: whether the checkout already
                        // had a user, and whether the button is enabled at click time.
                        if (checkoutState.getUser() == null) {
                            if (saveButton.isEnabled()) {
                                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                                        getString(StringRes.ga_zoom_base_category, gaScreenName),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_action),
                                        getString(StringRes.ga_zoom_active),
                                        null);
                            } else {
                                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                                        getString(StringRes.ga_zoom_base_category, gaScreenName),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                                        getString(StringRes.ga_zoom_inactive),
                                        null);
                            }
                        } else {
                            if (saveButton.isEnabled()) {
                                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                                        getString(StringRes.ga_zoom_base_category, gaScreenName),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_action),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_label),
                                        null);
                            } else {
                                AnalyticsHelper.INSTANCE.trackEventWithValue(getActivity(),
                                        getString(StringRes.ga_zoom_base_category, gaScreenName),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_empty_action),
                                        getString(StringRes.ga_zoom_checkout_user_save_info_empty_label),
                                        null);
                            }
                        }

                        // Validates against the current field text instead of relying on the
                        // button's state.
                        boolean isFormValid = isFormValid();
                        if (isFormValid) {
                            // The session draft is cleared once the data goes into the checkout
                            // state, so a later visit prefills from the stored user instead.
                            SessionStore.clearUser();
                            String email = validEmailText.getText().toString();
                            String name = nameField.getEditText().getText().toString();
                            String surname = surnameField.getEditText().getText().toString();
                            String cpfValue = cpfField.getEditText().getText().toString();
                            String phone = phoneField.getEditText().getText().toString();
                            // Builds a new UserDTO from the field texts, using the displayed known
                            // e-mail and the masked CPF and phone, instead of reusing userData.
                            UserDTO user = new UserDTO();
                            user.setEmail(email);
                            user.setFirstName(name);
                            user.setSecondName(surname);
                            user.setCpf(cpfValue);
                            user.setUserPhone(phone);

                            // The user is written into the shared state, then persisted through
                            // the activity, and only then is the keyboard hidden and this screen
                            // popped.
                            checkoutState.setUser(user);
                            ((CheckoutActivity) getActivity()).saveCheckoutDto(checkoutState);
                            ViewHelper.INSTANCE.hideKeyboard(getActivity());
                            ((CheckoutActivity) getActivity()).popCheckoutFragment();
                        } else {
                            // The scroll goes to the first problem, and then every failing field
                            // is marked and logged.
                            scrollToFirstError();
                            showFieldErrors();
                        }
                    }
                });

        return rootView;
    }

    /**
     * Hides the soft keyboard when the fragment is destroyed. Any exception from that call is
     * ignored so destruction still completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ViewHelper.INSTANCE.hideKeyboard(getActivity());
        } catch (Exception ignored) {
        }
    }
}
