/*
 * Collects the branch (agency) and account number for a bank cashout, then writes them into the
 * credit party of the supplied request and opens the cashout overview. The layout of each field
 * comes from remote-config bank patterns, chosen by account type and matched on the credit party's
 * bank code. From that match come the digit counts, '#' masks, length filters and "n of total"
 * counters. onViewCreated fills the account-type spinner and calls setupView, then attaches
 * listeners, then sets the first button state. Each later spinner choice clears both fields and
 * calls setupView again. Both text watchers share one re-entry flag, so a masked rewrite does not
 * recurse.
 */
package com.galsalin.wallet.cashoutbank.bankform

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.cashoutbank.bankform.BankAccountType.CURRENT_ACCOUNT
import com.galsalin.wallet.cashoutbank.bankform.BankAccountType.SALARY_ACCOUNT
import com.galsalin.wallet.cashoutbank.bankform.BankAccountType.SAVINGS_ACCOUNT
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest

/**
 * Receives a nullable cashout request; when it or its credit party is missing, no bank name is
 * shown, no pattern matches and nothing is written on continue.
 */
@Suppress("DEPRECATION")
class BankAccountFormFragment(private val cashoutData: CashoutRequest?) : BaseLoadingFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Re-entry guard shared by both text watchers. Each watcher calls setText, which fires the
     * watchers again, and this flag makes that nested call return at once.
     */
    private var isRunning = false
    /**
     * True only when setupView found a bank entry matching the credit party code; masks, filters,
     * counters and the stricter button rule all depend on it.
     */
    private var hasBankMask = false
    /**
     * Built as one '#' per digit, plus '-' and one '#' per verifier digit; an empty string means
     * typed text is left unmasked.
     */
    private var accountMask = ""
    private var agencyMask = ""

    /**
     * Digit counts copied from the matched bank pattern; all stay 0 when no bank matches or the
     * type is SALARY_ACCOUNT.
     */
    private var accountDigits = 0
    private var agencyDigits = 0
    /**
     * Digits plus verifier digits, e.g. 4 + 1 = 5; a value of 0 hides the counter for that field.
     */
    private var accountTotalDigits = 0
    private var agencyTotalDigits = 0

    private var accountVerifierDigits = 0
    private var agencyVerifierDigits = 0

    /**
     * Starts as CURRENT_ACCOUNT to match the first setupView call, then follows the spinner.
     */
    private var selectedType = BankAccountType.CURRENT_ACCOUNT

    private var bankFormScreenName = ""

    private fun setupClickListeners() {

        requireView().findViewById<ButtonDS>(ResourceIds.redeem_form_continue).setOnClickListener {

            // Fields are copied only when a credit party exists; otherwise the request is passed
            // on unchanged.
            cashoutData?.pixData?.creditParty?.let { creditParty ->

                creditParty.branch = requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text.toString()
                // The account passes through digitsOnly, while the branch above is stored as the
                // field's raw text, mask dash included.
                creditParty.account = FormatUtils.instance.digitsOnly(requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text.toString())
                // Stores the enum name such as SAVINGS_ACCOUNT, not the display label shown in the
                // spinner.
                creditParty.accountType = selectedType.name

            }

            // Launches even when cashoutData is null.
            CashoutOverviewActivity.Launcher.start(activity, cashoutData)
        }

        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skips the nested call caused by setText below.
                if (isRunning) return
                isRunning = true
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).let { editText ->
                    editText.setText(handleMask(editText.text.toString(), true))
                    // setText moves the caret, so it is put back at the end of the masked text.
                    editText.text?.let {
                        editText.setSelection(it.length)
                    }
                    // With no matched pattern the total is 0, and the counter stays hidden as
                    // setupView left it.
                    if (agencyTotalDigits != 0) {
                        handleCounter(requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_agency_counter), requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text?.length, agencyTotalDigits)
                    }
                }
                // Passes total digit counts, not base digits, so the button rule compares text
                // length with digits plus verifier digits.
                handleButton(agencyTotalDigits, accountTotalDigits)
                isRunning = false
            }
        })

        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Same flow as the agency watcher, but with the account mask, counter and total.
                if (isRunning) return
                isRunning = true
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).let { editText ->
                    editText.setText(handleMask(editText.text.toString(), false))
                    editText.text?.let {
                        editText.setSelection(it.length)
                    }
                    if (accountTotalDigits != 0) {
                        handleCounter(requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_account_counter), requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text?.length, accountTotalDigits)
                    }
                }
                handleButton(agencyTotalDigits, accountTotalDigits)
                isRunning = false
            }
        })
    }

    override fun setContentView(): Int =
        LayoutIds.fragment_bank_account_form

    override fun setLoadingContentView(): Int? =
        null

    override fun enableSwipeRefresh(): Boolean =
        false

    /**
     * The order matters: setupView sets the counts that the watchers and handleButton read, and
     * the listeners are attached only after the fields are configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, savedActivity: Boolean) {
        (activity as? BaseActivity)?.let {
            bankFormScreenName = it.getScreenName()
        }

        activity?.let { baseActivity ->
            ArrayAdapter(baseActivity, LayoutIds.bank_dropdown_item, BankAccountType.getList()).apply {
                // The adapter holds the enum display labels from getList, which onItemSelected
                // maps back to an enum with getEnum.
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                requireView().findViewById<AppCompatSpinner>(ResourceIds.banck_form_account_type).adapter = this
            }
        }

        requireView().findViewById<AppCompatSpinner>(ResourceIds.banck_form_account_type).onItemSelectedListener = this@BankAccountFormFragment

        // Uses CURRENT_ACCOUNT, the same as the default selectedType.
        setupView(BankAccountType.CURRENT_ACCOUNT)
        setupClickListeners()
        // Sets the first button state, which with empty fields is disabled.
        handleButton(agencyTotalDigits, accountTotalDigits)
    }

    // This function sets up the view for the specified account type.
    private fun setupView(accountType: BankAccountType) {

        // Reset the total digits for both agency and account to 0.
        agencyTotalDigits = 0
        // Without this reset, a pattern from the previously selected type would persist when the
        // new type has no matching bank.
        accountTotalDigits = 0

        // Reset the verifier digits for both agency and account to 0.
        accountVerifierDigits = 0
        agencyVerifierDigits = 0

        // Reset the digits for both agency and account to 0.
        accountDigits = 0
        agencyDigits = 0

        // Cleared so that SALARY_ACCOUNT or an unmatched code falls back to free-form input.
        hasBankMask = false

        // Select the appropriate bank patterns based on the selected account type.
        val bankPatterns = when(accountType) {
            CURRENT_ACCOUNT -> RemoteConfig.getInstance().getJsonObject("BANK_PATTERNS", BankPatterns::class.java)
            SAVINGS_ACCOUNT -> RemoteConfig.getInstance().getJsonObject("BANK_PATTERNS_SAVING_ACCOUNT", BankPatterns::class.java)
            // Salary accounts have no pattern set, so no bank can match and every count stays 0.
            SALARY_ACCOUNT -> null
        }

        // If cashoutData and creditParty are not null, set the text of the bank_form_bank_name
        // view to creditParty.bankName.

        cashoutData?.pixData?.creditParty?.let { creditParty ->
            creditParty.bankName?.let {
                requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_bank_name).text = it
            }
        }

        // Find the bank with the same code as the credit party code.
        val bank = bankPatterns?.banks?.find { bank -> bank.bankCode.toString() == cashoutData?.pixData?.creditParty?.code }

        // If the bank is not null, set the hasBankMask variable to true and update the
        // agencyDigits, accountDigits, accountVerifierDigits, agencyVerifierDigits,
        // agencyTotalDigits, and accountTotalDigits variables.
        bank?.let {

            // A matched pattern turns on masks, length filters, counters and the stricter button
            // rule.
            hasBankMask = true

            agencyDigits = it.agencyDigits
            accountDigits = it.accountDigits

            accountVerifierDigits = it.accountVerifierDigits
            agencyVerifierDigits = it.agencyVerifierDigits

            // For example, 4 agency digits and 1 verifier digit give a total of 5 and the mask
            // "####-#".
            agencyTotalDigits = agencyDigits + agencyVerifierDigits
            accountTotalDigits = accountDigits + accountVerifierDigits
        }

        // Must run after the bank lookup, because filters and masks read hasBankMask and the digit
        // counts set above.
        setInputFilters()
        createAccountMask()
        createAgencyMask()

        if (accountTotalDigits != 0) {
            // Shows the bank_form_account_counter view and sets it to the current length of the input.
            requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_account_counter).visibility = View.VISIBLE
            // The counter subtracts 1 when the length exceeds the total, so the dash is not
            // counted: "1234-5" has length 6 with a total of 5 and shows 5 of 5, while "123" shows
            // 3 of 5.
            handleCounter(requireView().findViewById(ResourceIds.bank_form_account_counter), requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text?.length, accountTotalDigits)
        } else {
            // Hides the bank_form_account_counter view.
            requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_account_counter).visibility = View.GONE
        }

        if (agencyTotalDigits != 0) {
            // Shows the bank_form_agency_counter view and sets it to the current length of the input.
            requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_agency_counter).visibility = View.VISIBLE
            handleCounter(requireView().findViewById(ResourceIds.bank_form_agency_counter), requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text?.length, agencyTotalDigits)
        } else {
            // Hides the bank_form_agency_counter view.
            requireView().findViewById<AppCompatTextView>(ResourceIds.bank_form_agency_counter).visibility = View.GONE
        }
    }

    // |--------------------------| HANDLE MASK |--------------------------|
    private fun createAgencyMask() {
        // Reset first so a mask from a previous type never lingers; with 0 verifier digits no dash
        // is added, e.g. 4 digits give "####".
        agencyMask = ""
        // (1..0) is an empty range, so a zero count adds no '#'.
        if (hasBankMask && selectedType != SALARY_ACCOUNT) {
            (1..agencyDigits).forEach { _ ->
                agencyMask += "#"
            }
            if (agencyVerifierDigits != 0) {
                agencyMask += "-"
            }
            (1..agencyVerifierDigits).forEach { _ ->
                agencyMask += "#"
            }
        }
    }

    private fun createAccountMask() {
        // Same construction as the agency mask, e.g. 6 digits and 1 verifier digit give
        // "######-#".
        accountMask = ""
        if (hasBankMask && selectedType != SALARY_ACCOUNT) {
            (1..accountDigits).forEach { _ ->
                accountMask += "#"
            }
            if (accountVerifierDigits != 0) {
                accountMask += "-"
            }
            (1..accountVerifierDigits).forEach { _ ->
                accountMask += "#"
            }
        }
    }

    // If the field is an agency field, applies an agency mask to the value.
    // Otherwise, applies an account mask to the value.
    private fun handleMask(value: String, isAgency: Boolean): String {
        // Returns the input unchanged when the mask is blank or applyMask returns null.
        var inputValue = value
        if (isAgency) {
            if (agencyMask.isNotBlank()) {
                inputValue = ViewHelper.instance.applyMask(agencyMask, value) ?: value
            }
        } else {
            if (accountMask.isNotBlank()) {
                inputValue = ViewHelper.instance.applyMask(accountMask, value) ?: value
            }
        }
        return inputValue
    }

    // |--------------------------| HANDLE LENGTH |--------------------------|
    private fun handleCounter(textView: AppCompatTextView, value: Int?, totalDigits: Int) {
        // If there is no bank mask and the selected type is not SALARY_ACCOUNT, set the
        // visibility of the textView to GONE.
        if (!hasBankMask && selectedType != SALARY_ACCOUNT) {
            // Hides the counter when no pattern matched; salary accounts have totals of 0, so the
            // callers never reach this with them.
            textView.visibility = View.GONE
        } else {
            // Set the text of the textView to the localized string with the value and totalDigits.
            textView.text = getString(StringIds.bank_form_counter, (value ?: 0).minus(if (value == null) 0 else if (value > totalDigits) 1 else 0).toString(), totalDigits.toString())
            // Set the visibility of the textView to VISIBLE.
            textView.visibility = View.VISIBLE
        }
    }

    // |--------------------------| HANDLE BUTTON |--------------------------|
    private fun handleButton(agencyDigits: Int, accountDigits: Int) {

        /*
         Enable the continue button only when both fields hold enough characters.
         */
        if (hasBankMask && agencyDigits != 0 && accountDigits != 0 && selectedType != SALARY_ACCOUNT) {
            // With a pattern, each field's length (dash included) must reach its total digit
            // count. The null checks leave the button state untouched if either text is null.
            if (requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text != null) {
                if (requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text != null) {
                    requireView().findViewById<ButtonDS>(ResourceIds.redeem_form_continue).isEnabled =
                        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text?.length!! >= agencyDigits &&
                                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text?.length!! >= accountDigits &&
                                selectedType != null
                }
            }
        } else {
            // Without a pattern, the only rule is that both fields are non-empty.
            if (requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text != null) {
                if (requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text != null) {
                    requireView().findViewById<ButtonDS>(ResourceIds.redeem_form_continue).isEnabled =
                        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).text?.length!! > 0 &&
                                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).text?.length!! > 0 &&
                                selectedType != null
                }
            }
        }
    }

    private fun setInputFilters() {
        if (hasBankMask && selectedType != SALARY_ACCOUNT) {
            if (agencyVerifierDigits != 0) {
                // One extra character is allowed for the mask dash, e.g. a total of 5 gives a
                // limit of 6.
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(agencyTotalDigits + 1))
            } else {
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(agencyTotalDigits))
            }
            if (accountVerifierDigits != 0) {
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(accountTotalDigits + 1))
            } else {
                requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(accountTotalDigits))
            }
        } else {
            // An empty filter array removes any length limit left over from a previous type.
            requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).filters = arrayOf()
            requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).filters = arrayOf()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, positionIndex: Int, l: Long) {
        // An unknown or null label falls back to CURRENT_ACCOUNT.
        selectedType = BankAccountType.getEnum((parent?.getItemAtPosition(positionIndex) as String?)) ?: BankAccountType.CURRENT_ACCOUNT
        // Clears both fields before setupView so text masked under the old pattern is not kept.
        // The watchers fired by these calls still use the old counts until setupView replaces
        // them.
        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_agency).setText("")
        requireView().findViewById<AppCompatEditText>(ResourceIds.bank_form_account).setText("")
        setupView(selectedType)
        // Recomputes the button state with the new totals, now that both fields are empty.
        handleButton(agencyTotalDigits, accountTotalDigits)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onSwipeRefresh() {

    }

    override fun onErrorClickRetryLoading() {

    }
}
