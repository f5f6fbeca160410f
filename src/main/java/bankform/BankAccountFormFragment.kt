/*
 * Shows a bank-account form with a type spinner and agency, account and check-digit fields, and on
 * continue copies the entered values into the cashout request's credit party before opening the
 * credit simulation summary. onViewCreated fills the spinner, configures the default type and
 * wires the listeners. Picking a type clears agency and account and reruns
 * configureForAccountType, which resets the length, separator and mask fields and then rebuilds
 * filters, masks and counters from them. Each text watcher rewrites its field through handleMask
 * and re-evaluates the continue button, and all watchers share the updating flag that blocks
 * re-entry.
 */
package bankform

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView

import app.format.FormatUtils
import app.format.ViewHelper
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import bankform.AccountType.SALARY_ACCOUNT

import com.telvelor.bnpl.credit.summary.CreditSimulationSummaryActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.wallet.cashoutbank.bankform.BankPatterns

class BankAccountFormFragment(private val request: CashoutRequest?) : BaseLoadingFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Expected agency and account lengths. A value of 0 means no length is known, which hides the
     * matching counter and makes handleButton use its non-empty checks instead of minimum lengths.
     */
    private var agencyLength = 0
    private var accountLength = 0
    /**
     * Both are read as flags and as counts. A non-zero value adds a '-' to a mask or one extra
     * allowed character in setInputFilters, and the value is also the number of '#' placed after
     * the separator.
     */
    private var agencyHasSeparator = 0
    private var accountHasSeparator = 0
    /**
     * Number of '#' placed before the separator in the account and agency masks.
     */
    private var accountMaskCount = 0
    private var agencyMaskCount = 0
    /**
     * Gates masks, length filters and minimum-length checks. configureForAccountType sets it to
     * false on each call.
     */
    private var formEnabled = false
    private var screenName: String = ""
    /**
     * Shared by all text watchers. It is set while a watcher rewrites its own field, so the
     * setText inside afterTextChanged, which fires the watchers again, returns at once instead of
     * recursing.
     */
    private var updating: Boolean = false

    /**
     * Pattern strings of '#' and '-' passed to ViewHelper.applyMask. An empty mask leaves the text
     * as typed.
     */
    private var accountMask: String = ""
    private var agencyMask: String = ""

    /**
     * Current spinner choice. onItemSelected falls back to CURRENT_ACCOUNT when the label is
     * unknown or null.
     */
    private var accountType: AccountType = AccountType.CURRENT_ACCOUNT

    /**
     * Every derived field is reset before the per-type branch, so no length, mask or enabled state
     * from the previously chosen type survives.
     */
    private fun configureForAccountType(accountType: AccountType) {
        agencyLength = 0
        accountLength = 0
        agencyHasSeparator = 0
        accountHasSeparator = 0
        accountMaskCount = 0
        agencyMaskCount = 0
        formEnabled = false

        when (accountType) {
            AccountType.CURRENT_ACCOUNT -> {
                val response = RemoteConfig.getInstance().getJsonObject("BANK_PATTERNS", BankPatterns::class.java)
            }
            AccountType.SAVINGS_ACCOUNT -> {
                val response = RemoteConfig.getInstance().getJsonObject("BANK_PATTERNS_SAVING_ACCOUNT", BankPatterns::class.java)
            }
            AccountType.SALARY_ACCOUNT -> {
            }
        }

        // The bank name label is filled only when the request carries a credit party with a bank
        // name; otherwise it keeps its layout text.
        request?.pixData?.creditParty?.bankName?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.bank_form_bank_name).text = it
        }
        // Filters and masks are rebuilt after the reset above because they read the fields it has
        // just cleared.
        setInputFilters()
        createAccountMask()
        createAgencyMask()
        // A counter is shown only when a length is known. Its value comes from the field's current
        // length, which is 0 right after onItemSelected clears the fields.
        if(accountLength != 0){
            requireView().findViewById<AppCompatTextView>(ViewIds.bank_form_account_counter).visibility = VISIBLE
            handleCounter(requireView().findViewById(ViewIds.bank_form_account_counter), requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).text?.length, accountLength)
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.bank_form_account_counter).visibility = GONE
        }

        if(agencyLength != 0){
            requireView().findViewById<AppCompatTextView>(ViewIds.bank_form_agency_counter).visibility = VISIBLE
            handleCounter(requireView().findViewById(ViewIds.bank_form_agency_counter), requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).text?.length, agencyLength)
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.bank_form_agency_counter).visibility = GONE
        }
    }

    /**
     * Builds accountMaskCount '#', then a '-' and agencyHasSeparator '#' when that field is
     * non-zero. For example, 5 and 1 give '#####-#'. A 1..0 range is empty, so zero counts add
     * nothing.
     */
    private fun createAccountMask(){
        accountMask = ""
        // For salary accounts or a disabled form the mask stays empty, so handleMask returns the
        // input unchanged.
        if(formEnabled && accountType.name != SALARY_ACCOUNT.name){
            for (i in 1..accountMaskCount){
                accountMask += "#"
            }
            if(agencyHasSeparator != 0){
                accountMask += "-"
            }
            for (i in 1..agencyHasSeparator){
                accountMask += "#"
            }
        }
    }

    /**
     * Builds agencyMaskCount '#', then a '-' when agencyHasSeparator is non-zero, then
     * accountHasSeparator '#'. For example, 4, 1 and 1 give '####-#'.
     */
    private fun createAgencyMask(){
        agencyMask = ""
        if(formEnabled && accountType.name != SALARY_ACCOUNT.name){
            for (i in 1..agencyMaskCount){
                agencyMask += "#"
            }
            if(agencyHasSeparator != 0){
                agencyMask += "-"
            }
            for (i in 1..accountHasSeparator){
                agencyMask += "#"
            }
        }
    }

    /**
     * Sets the continue button from the three fields' current text, treating the passed lengths as
     * minimums. If any field's Editable is null, the button is left untouched.
     */
    private fun handleButton(agencyStandardLength: Int, accountStandardLength: Int){
        val isFormEnable: Boolean = formEnabled
        val agencyEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency)
        val accountEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account)
        val accountDigitEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account_digit)

        val agencyText = agencyEditText.text
        val accountText = accountEditText.text
        val accountDigitText = accountDigitEditText.text

        if(agencyText != null && accountText != null && accountDigitText != null){
            val button = requireView().findViewById<ButtonDS>(ViewIds.redeem_form_continue)
            var enable = true

            // The agency text is held to agencyLength and the account text to accountLength. The
            // minimum lengths apply only when both limits are known and the type is not salary.
            if(isFormEnable && agencyStandardLength != 0 && accountStandardLength != 0 && accountType.name != SALARY_ACCOUNT.name){
                // With minimums 4 and 6, agency '123' keeps the button off, while '1234', '123456'
                // and digit '7' turn it on.
                enable = when {
                    agencyText.length < agencyStandardLength -> false
                    accountText.length < accountStandardLength || accountType == null -> false
                    accountDigitText == null || accountDigitText.isBlank() -> false
                    else -> true
                }
            } else {
                // Without usable minimums, any non-empty agency and account plus a non-blank check
                // digit enables the button.
                enable = when {
                    agencyText.isEmpty() -> false
                    accountText.isEmpty() || accountType == null -> false
                    accountDigitText == null || accountDigitText.isBlank() -> false
                    else -> true
                }
            }

            button.isEnabled = enable
        }
    }

    /**
     * Shows the field's length against the expected length, using the bank_form_counter string. A
     * length above the expected one is shown one lower: 5 typed characters with an expected 4 read
     * as 4, matching the one extra character setInputFilters allows for a separator. A null length
     * counts as 0.
     */
    private fun handleCounter(counter: AppCompatTextView, currentNumber: Int?, standardNumber: Int){

        val textNumber = if(currentNumber != null){
            if(currentNumber > standardNumber){
                currentNumber - 1
            } else {
                currentNumber
            }
        } else {
            0
        }

        // The counter is hidden when the form is disabled, except for salary accounts, which still
        // show it.
        if(!formEnabled && accountType.name != SALARY_ACCOUNT.name){
            counter.visibility = GONE
        } else {
            counter.text = getString(StringIds.bank_form_counter, textNumber.toString(), standardNumber.toString())
            counter.visibility = VISIBLE
        }
    }

    private fun handleMask(text: String, type: Boolean): String {
        //type = true : agencyMask , type = false : accountMask
        var maskedText = text
        if(type){
            // When the mask is blank, applyMask is skipped and the text is returned as typed.
            if(agencyMask.isNotBlank()){
                maskedText = ViewHelper.applyMask(agencyMask, text)!!
            }
        } else {
            if(accountMask.isNotBlank()){
                maskedText = ViewHelper.applyMask(accountMask, text)!!
            }
        }
        return maskedText
    }

    /**
     * Caps each field's length. A separator flag adds room for one more character, so agencyLength
     * 4 with accountHasSeparator set allows 5 characters in the agency field.
     */
    private fun setInputFilters(){
        if(formEnabled && accountType.name != SALARY_ACCOUNT.name){
            if(accountHasSeparator != 0){
                requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).filters = arrayOf(InputFilter.LengthFilter(agencyLength + 1))
            } else {
                requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).filters = arrayOf(InputFilter.LengthFilter(agencyLength))
            }
            if(agencyHasSeparator != 0){
                requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).filters = arrayOf(InputFilter.LengthFilter(accountLength + 1))
            } else {
                requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).filters = arrayOf(InputFilter.LengthFilter(accountLength))
            }
        } else {
            // An empty filter array removes any earlier cap, so salary accounts and a disabled
            // form accept any length.
            requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).filters = arrayOf()
            requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).filters = arrayOf()
        }
    }

    /**
     * Registers the continue handler and the field watchers. addTextChangedListener adds a watcher
     * each time it is called, so this runs once, from onViewCreated.
     */
    private fun setupClickListeners() {
        requireView().findViewById<ButtonDS>(ViewIds.redeem_form_continue).setOnClickListener {
            sendClickButtonEvent(it)
            // The form values are written onto the request's credit party before the summary
            // activity starts, so the request it receives carries them. The agency is stored as
            // typed, account and digit pass through FormatUtils.digitsOnly, and the type is stored
            // as its enum name.
            request?.pixData?.creditParty?.let {
                it.branch = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).text.toString()
                it.account = FormatUtils.digitsOnly(requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).text.toString())
                it.accountDigit = FormatUtils.digitsOnly(requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account_digit).text.toString())
                it.accountType = accountType.name
            }

            CreditSimulationSummaryActivity.start(activity, request)
        }
        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Returns while any watcher is already rewriting a field, including the setText
                // call just below.
                if(updating){
                    return
                }
                updating = true
                val agencyEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency)
                agencyEditText.setText(handleMask(agencyEditText.text.toString(),true))
                // After setText the cursor is moved to the end, so further typing continues after
                // the masked text.
                agencyEditText.text?.let { text ->
                    agencyEditText.setSelection(text.length)
                }
                // The counter is refreshed only when an expected length exists, matching the
                // visibility chosen in configureForAccountType.
                if(agencyLength!= 0) {
                    handleCounter(
                        requireView().findViewById(ViewIds.bank_form_agency_counter),
                        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).text?.length,
                        agencyLength
                    )
                }
                // The button is re-evaluated after masking so that it judges the final text.
                handleButton(agencyLength,accountLength)
                // Cleared last, so the next edit by the user is processed.
                updating = false
            }
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if(updating){
                    return
                }
                updating = true
                val accountEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account)
                // Follows the same steps as the agency watcher, using the account mask and the
                // account counter.
                accountEditText.setText(handleMask(accountEditText.text.toString(),false))
                accountEditText.text?.let { text ->
                    accountEditText.setSelection(text.length)
                }
                if(accountLength!= 0) {
                    handleCounter(requireView().findViewById(ViewIds.bank_form_account_counter), requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).text?.length, accountLength)
                }
                handleButton(agencyLength,accountLength)
                updating = false
            }
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                if(updating){
                    return
                }
                updating = true
                val accountEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account)
                accountEditText.setText(handleMask(accountEditText.text.toString(),false))
                accountEditText.text?.let { text ->
                    accountEditText.setSelection(text.length)
                }
                if(accountLength!= 0) {
                    handleCounter(requireView().findViewById(ViewIds.bank_form_account_counter), requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).text?.length, accountLength)
                }
                handleButton(agencyLength,accountLength)
                updating = false
            }
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account_digit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                if(updating){
                    return
                }
                updating = true
                val accountDigitEditText = requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account_digit)
                accountDigitEditText.setText(handleMask(accountDigitEditText.text.toString(),true))
                accountDigitEditText.text?.let { text ->
                    accountDigitEditText.setSelection(text.length)
                }
                // The check digit has no counter, so each edit only rewrites the text and
                // re-evaluates the button.
                handleButton(agencyLength,accountLength)
                updating = false
            }
        })
    }

    /**
     * Called by the spinner whenever a type is chosen, including the initial selection the spinner
     * reports after its adapter is set.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedItem = parent?.getItemAtPosition(position) as String?
        accountType = AccountType.fromLabel(selectedItem) ?: AccountType.CURRENT_ACCOUNT
        // Fields are cleared before configureForAccountType so that its counters read 0 for the
        // new type.
        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_agency).setText("")
        requireView().findViewById<AppCompatEditText>(ViewIds.bank_form_account).setText("")
        configureForAccountType(accountType)
        // configureForAccountType does not touch the button, so its state is recomputed here for
        // the cleared fields.
        handleButton(agencyLength,accountLength)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun setContentView(): Int {
        return (LayoutIds.bnpl_fragment_bank_account_form)
    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onSwipeRefresh() {}

    /**
     * Constant action and category strings returned to the base fragment.
     */
    override fun getAction(): String {
        return "loan-account-data"
    }

    override fun getCategory(): String {
        return "loan"
    }

    /**
     * Runs setup in order: screen name, page-view event, spinner, default type configuration,
     * listeners, then the first button state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, savedInstanceStateBoolean: Boolean) {
        // screenName stays empty when the host activity is not a BaseActivity.
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            screenName = baseActivity.getScreenName()
        }

        sendViewPageEvent()

        // The spinner lists AccountType.labels() in enum order, so position 0 is CURRENT_ACCOUNT,
        // which matches the type configured below. With no activity, no adapter is set.
        activity?.let { ctx ->
            ArrayAdapter(
                ctx,
                LayoutIds.bank_dropdown_item,
                AccountType.labels()
            ).also { adapter ->
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                requireView().findViewById<AppCompatSpinner>(ViewIds.banck_form_account_type).adapter = adapter
            }
        }
        requireView().findViewById<AppCompatSpinner>(ViewIds.banck_form_account_type).onItemSelectedListener = this

        // Configured directly so the form is ready before the spinner's first selection callback
        // arrives.
        configureForAccountType(AccountType.CURRENT_ACCOUNT)

        setupClickListeners()
        // With every field empty, this leaves the continue button disabled.
        handleButton(agencyLength,accountLength)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorClickRetryLoading() {}
}
