/*
 * Shows a form for editing a user's name, surname, CPF and phone, prefilled from a UserDTO passed
 * in the fragment arguments; the email is shown read-only and the CPF field is marked not
 * editable. Each text change writes into the shared user object and reruns validateForm, which
 * tints the save container green or gray. A save click either builds a fresh DTO with digit-only
 * CPF and phone and sends it through saveUser in a background task, or calls showFieldErrors to
 * mark bad fields and log analytics events. On success the activity finishes with the DTO as its
 * result.
 */
package com.galsalin.zoomandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.ResultWrapperDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.EditUserInfoActivity;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.FormFieldListener;
import com.galsalin.zoomandroid.util.InputField;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class EditUserInfoFragment extends Fragment
{
    private static final String TAG = EditUserInfoFragment.class.getSimpleName();

    /**
     * Package-private field wrappers built in setupFields; they are null until onCreateView runs,
     * so no listener or validation may touch them earlier.
     */
    InputField nameField;
    InputField surnameField;
    InputField cpfField;
    InputField phoneField;

    /**
     * Scrolled by the focus listeners so the focused field stays visible.
     */
    ScrollView scrollView;

    /**
     * Deserialized from the arguments and then mutated by each onTextChanged listener, so it holds
     * the latest typed values, including the masked CPF text.
     */
    UserDTO user;

    private TextView emailView;
    /**
     * Serves as the save button and as the validity indicator that validateForm recolors.
     */
    private LinearLayout saveContainer;

    /**
     * Listeners are attached only after the fields are prefilled, so the setText calls in
     * setupFields do not write back into user or clear errors.
     */
    private void bindListeners()
    {
        nameField.setListener(new FormFieldListener()
        {
            @Override
            public void afterTextChanged(Editable s)
            {

            }

            @Override
            public void onFocusChanged(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // For the name field, scrolls to the bottom of its container; the CPF and
                    // phone fields scroll to their container's top instead.
                    scrollView.smoothScrollTo(0, nameField.getContainerView().getBottom());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each keystroke stores the raw text, rechecks the whole form so the save color
                // tracks it, and clears any earlier error on this field.
                user.setFirstName(s.toString());
                validateForm();
                nameField.clearError();
            }
        });

        surnameField.setListener(new FormFieldListener()
        {
            @Override
            public void afterTextChanged(Editable s)
            {

            }

            @Override
            public void onFocusChanged(View v, boolean hasFocus)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                user.setSecondName(s.toString());
                validateForm();
                surnameField.clearError();
            }
        });

        cpfField.setListener(new FormFieldListener()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Reformats as the user types; with the 14-character filter, the mask text
                // "###.###.###-##" is exactly the full formatted length.
                ViewUtils.applyMask("###.###.###-##", cpfField.getEditText());
            }

            @Override
            public void onFocusChanged(View v, boolean hasFocus)
            {
                // The check runs on both focus gain and loss, but only non-empty text that fails
                // isValidCpf shows the error.
                String cpf = cpfField.getEditText().getText().toString();
                if (!StringUtils.isEmpty(cpf) && !StringUtils.isValidCpf(cpf))
                {
                    cpfField.showError(getString(R.string.checkout_user_error_cpf));
                }

                if (hasFocus)
                {
                    scrollView.smoothScrollTo(0, cpfField.getContainerView().getTop());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                user.setCpf(s.toString());
                validateForm();
                cpfField.clearError();
            }
        });

        phoneField.setListener(new FormFieldListener()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                EditText editText = phoneField.getEditText();
                applyPhoneMask(editText);
            }

            @Override
            public void onFocusChanged(View v, boolean hasFocus)
            {
                String phone = phoneField.getEditText().getText().toString();

                // The mask texts have lengths 14 and 15, so any other length means the number is
                // incomplete; for example "(11) 9876" is 9 characters and gets the error.
                if (!StringUtils.isEmpty(phone)
                        && (phone.length() != "(##) ####-####".length()
                        && phone.length() != "(##) #####-####".length()))
                {
                    phoneField.showError(getString(R.string.checkout_user_error_phone));
                }
                if (hasFocus)
                {
                    scrollView.smoothScrollTo(0, phoneField.getContainerView().getTop());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                user.setUserPhone(s.toString());
                validateForm();
                phoneField.clearError();
            }
        });
    }

    /**
     * Requires that saveContainer is already assigned, because validateForm at the end recolors
     * it.
     */
    private void setupFields(View view, UserDTO userDTO)
    {
        emailView = (TextView) view.findViewById(R.id.user_identification_valid_email);

        View nameView = view.findViewById(R.id.user_identification_name);
        View surnameView = view.findViewById(R.id.user_identification_surname);
        View cpfView = view.findViewById(R.id.user_identification_cpf);
        View phoneView = view.findViewById(R.id.user_identification_phone);

        nameField = new InputField(nameView, getString(R.string.checkout_user_name),
                InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameField.setRequired(true);

        surnameField = new InputField(surnameView, getString(R.string.checkout_user_surname),
                InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        surnameField.setRequired(true);

        cpfField = new InputField(cpfView, getString(R.string.checkout_user_cpf), InputType.TYPE_CLASS_NUMBER);
        cpfField.setRequired(true);
        InputFilter[] filters = new InputFilter[1];
        // A limit of 14 is the length of the formatted CPF, dots and dash included.
        filters[0] = new InputFilter.LengthFilter(14);
        cpfField.getEditText().setFilters(filters);

        phoneField = new InputField(phoneView, getString(R.string.checkout_user_phone_w_area), InputType.TYPE_CLASS_NUMBER);
        phoneField.setRequired(true);
        InputFilter[] filtersPhone = new InputFilter[1];
        // A limit of 15 matches the longer mobile mask "(##) #####-####".
        filtersPhone[0] = new InputFilter.LengthFilter(15);
        phoneField.getEditText().setFilters(filtersPhone);

        ViewUtils.linkFields(nameField.getEditText(), surnameField.getEditText());

        String email = userDTO.getEmail();
        String firstName = userDTO.getFirstName();
        String lastName = userDTO.getSecondName();
        String cpf = userDTO.getCpf();
        String phone = userDTO.getUserPhone();

        // Null or empty DTO values become "" so setText and the masks get a non-null string.
        if (StringUtils.isEmpty(email))
            email = "";
        if (StringUtils.isEmpty(firstName))
            firstName = "";

        if (StringUtils.isEmpty(lastName))
            lastName = "";

        if (StringUtils.isEmpty(cpf))
            cpf = "";

        if (StringUtils.isEmpty(phone))
            phone = "";

        phoneField.setText(phone);
        // The mask is applied right after setText, so a stored raw number such as "1133334444"
        // shows up formatted as "(11) 3333-4444".
        applyPhoneMask(phoneField.getEditText());

        cpfField.setText(cpf);
        ViewUtils.applyMask("###.###.###-##", cpfField.getEditText());
        surnameField.setText(lastName);
        nameField.setText(firstName);
        // The field is marked not editable after it is filled; the save click reads the CPF from
        // user rather than from this field.
        cpfField.setEditable(false);

        emailView.setText(email);

        // Sets the initial save-button color from the prefilled values before any listener exists.
        validateForm();
        bindListeners();
    }

    /**
     * Picks the mask by digit count. For example, "11987654321" has 11 digits, so it becomes "(11)
     * 98765-4321"; a 10-digit "1133334444" gets "(11) 3333-4444".
     */
    private void applyPhoneMask(EditText editText)
    {
        String phoneNumber = StringUtils.onlyDigits(editText.getText().toString());

        // Up to 10 digits is a landline number, more is a cellphone number
        if (phoneNumber.length() <= 10)
            ViewUtils.applyMask("(##) ####-####", editText);
        else
            ViewUtils.applyMask("(##) #####-####", editText);
    }


    /**
     * Runs updateUser off the main thread through ActivityAsyncTask; the true flag goes with a
     * progress dialog, which onResult dismisses.
     */
    private void saveUser(final UserDTO user)
    {
        final Activity activity = getActivity();
        new ActivityAsyncTask<Void, Void, ResultWrapperDTO>(getActivity(), true)
        {
            @Override
            protected ResultWrapperDTO runInBackground(Void... params) throws Exception
            {
                return ApiServiceProvider.getService().updateUser(user, new ActivityStateHelper(activity), activity);
            }

            @Override
            protected void onResult(ResultWrapperDTO result)
            {
                // The dialog is dismissed before the detach check, so it also closes when the
                // fragment is gone.
                ViewUtils.dismissDialog(getProgressDialog());

                // Stops here if the fragment was detached while the request ran, because the code
                // below uses getActivity() and its resources.
                if (activity == null || !EditUserInfoFragment.this.isAdded())
                    return;

                if (error == null)
                {
                    // A null result or isResult() being false with no error ends silently: no
                    // toast, and the activity stays open.
                    if (result != null && result.isResult())
                    {
                        ActivityStateHelper activityStateHelper = new ActivityStateHelper(EditUserInfoFragment.this.getActivity());

                        String firstName = user.getFirstName();
                        String secondName = user.getSecondName();

                        if (StringUtils.isEmpty(firstName))
                            firstName = "";

                        // Adds the separating space only when a surname exists: "Ana" and "Silva"
                        // give "Ana Silva", while "Ana" and an empty surname give "Ana".
                        if (StringUtils.isEmpty(secondName))
                            secondName = "";
                        else
                            secondName = " " + secondName;

                        String userName = firstName.concat(secondName);
                        activityStateHelper.setUserName(userName);

                        Intent data = new Intent();
                        // Uses the same key the fragment's arguments were read with, so the caller
                        // can read the updated DTO back from the result intent.
                        data.putExtra("com.galsalin.zoomandroid.activity.edit.info", user);
                        EditUserInfoFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                        EditUserInfoFragment.this.getActivity().finish();
                    }
                }
                else
                {
                    // Shown only when the background call ended with an error.
                    Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }


    /**
     * Returns true only when the email is non-empty and valid, the names are non-empty, the CPF is
     * non-empty and passes isValidCpf, and the phone has exactly 14 or 15 characters. As a side
     * effect it recolors saveContainer to match.
     */
    final boolean validateForm()
    {
        String emailValue = emailView.getText().toString();
        String firstName = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String cpf = cpfField.getEditText().getText().toString();
        String phoneNumber = phoneField.getEditText().getText().toString();

        boolean valid = false;

        // The email is part of the check even though it cannot be edited here, so a user without a
        // valid email can never save.
        if (!StringUtils.isEmpty(emailValue)
                && StringUtils.isValidEmail(emailValue)
                && !StringUtils.isEmpty(firstName)
                && !StringUtils.isEmpty(surname)
                && !StringUtils.isEmpty(cpf)
                && StringUtils.isValidCpf(cpf)
                && !StringUtils.isEmpty(phoneNumber)
                && (phoneNumber.length() == "(##) ####-####".length()
                || phoneNumber.length() == "(##) #####-####".length()))
        {
            ViewUtils.setBackground(saveContainer, ViewUtils.getDrawable(getContext(), R.drawable.ripple_rectangle_w_corners_green));
            valid = true;
        }
        else
        {
            saveContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.zoom_ripple_gray));
        }

        return valid;
    }

    /**
     * Covers only the name, surname and phone fields: each failing one gets its underline
     * recolored and its own analytics event. The CPF is not checked here.
     */
    final void showFieldErrors()
    {
        String firstName = nameField.getEditText().getText().toString();
        String surname = surnameField.getEditText().getText().toString();
        String phoneNumber = phoneField.getEditText().getText().toString();

        if (StringUtils.isEmpty(firstName))
        {
            nameField.setUnderlineColors(R.color.checkout_input_underline, R.color.input_highlight_underline);
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((EditUserInfoActivity)getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_your_account_edit_user_save_empty_action), nameField.getLabel(), null);

        }

        if (StringUtils.isEmpty(surname))
        {
            surnameField.setUnderlineColors(R.color.checkout_input_underline, R.color.input_highlight_underline);
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((EditUserInfoActivity)getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_your_account_edit_user_save_empty_action), surnameField.getLabel(), null);

        }

        // An empty phone and a wrong-length phone both log the same save-error action, labeled
        // with the field.
        if (StringUtils.isEmpty(phoneNumber))
        {
            phoneField.setUnderlineColors(R.color.checkout_input_underline, R.color.input_highlight_underline);
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((EditUserInfoActivity)getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_checkout_user_save_info_error_action), phoneField.getLabel(), null);

        }
        else if (phoneNumber.length() != "(##) ####-####".length()
                && phoneNumber.length() != "(##) #####-####".length())
        {
            // Catches partly typed numbers, whose length matches neither mask.
            phoneField.setUnderlineColors(R.color.checkout_input_underline, R.color.input_highlight_underline);
            AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((EditUserInfoActivity)getActivity()).getScreenName()),
                    getString(R.string.ga_zoom_checkout_user_save_info_error_action), phoneField.getLabel(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // scrollView and saveContainer are looked up before setupFields, because the prefill
        // validation and the listeners use them.
        final View view = inflater.inflate(R.layout.fragment_edit_user_info, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.user_identification_scrollview);
        saveContainer = (LinearLayout) view.findViewById(R.id.user_id_save);

        // Assumes the host extends BaseNavigationDrawerActivity; the analytics calls further down
        // also cast it to EditUserInfoActivity.
        BaseNavigationDrawerActivity activity = (BaseNavigationDrawerActivity) getActivity();
        activity.setToolbarTitle(getString(R.string.edit_info));
        // The arguments must carry a serialized UserDTO under this key; setupFields reads it right
        // away.
        user = (UserDTO) getArguments().getSerializable("com.galsalin.zoomandroid.activity.edit.info");
        setupFields(view, user);

        saveContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                if (validateForm())
                {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_base_category, ((EditUserInfoActivity)getActivity()).getScreenName()),
                            getString(R.string.ga_zoom_your_account_edit_user_save_action),
                            getString(R.string.ga_zoom_your_account_edit_user_save_label), null);

                    String firstName = nameField.getEditText().getText().toString();
                    String surname = surnameField.getEditText().getText().toString();
                    String phoneNumber = phoneField.getEditText().getText().toString();

                    // Builds a new DTO instead of sending user, so only these fields and the id go
                    // to the server.
                    UserDTO userDTO = new UserDTO();
                    userDTO.setEmail(user.getEmail());
                    userDTO.setFirstName(firstName);
                    userDTO.setSecondName(surname);
                    // The CPF comes from user and not from the field; onlyDigits strips the mask,
                    // so "123.456.789-09" is sent as "12345678909".
                    userDTO.setCpf(StringUtils.onlyDigits(user.getCpf()));
                    userDTO.setUserPhone(StringUtils.onlyDigits(phoneNumber));
                    userDTO.setId(user.getId());

                    // The keyboard is hidden right after the request is started.
                    saveUser(userDTO);
                    ViewUtils.hideKeyboard(getContext(), view);
                }
                else
                {
                    showFieldErrors();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Any exception from hiding the keyboard here, for example when there is no view or
        // context left, is caught and ignored so that destruction continues.
        try {
            ViewUtils.hideKeyboard(getContext(), getView());
        }
        catch (Exception exception)
        {
        }
    }
}
