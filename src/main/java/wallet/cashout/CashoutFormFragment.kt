/*
 * Runs the cashout confirmation form: on view creation it asks the presenter to load a contact,
 * which also fills name, email, CPF and phone into the view, then binds listeners that keep that
 * contact in step with the user's input. Each edit re-masks its field and asks the presenter to
 * recompute whether Continue is enabled, and Continue hands the contact to the presenter's submit,
 * which later calls navigateToValidation. The syncing flag stops the text watchers from reacting
 * to their own setText calls, and suppressInput mutes them the same way.
 */
package wallet.cashout

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.ViewHelper
import app.format.fromHtml
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.validation.CashoutPhoneValidationActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import kotlinx.android.synthetic.main.cashback_redeem_form.*
import unnamed.CashoutContact
import wallet.R

/**
 * The cashout form on which the user confirms their contact data, phone and CPF.
 */
class CashoutFormFragment : BaseLoadingFragment(), CashoutFormView {

    //region Vars

    private var syncing = false
    /**
     * When true, both text watchers return at once, the same as while syncing.
     */
    private var suppressInput = false
    /**
     * Assigned in onViewCreated before any listener is bound; the watchers, focus and checkbox
     * listeners all read and mutate this one shared instance.
     */
    private lateinit var cashoutContact: CashoutContact
    override fun setContentView(): Int = R.layout.cashback_redeem_form
    override fun enableSwipeRefresh(): Boolean = false
    override fun setLoadingContentView(): Int? = null
    private val screenName = "wallet-form"
    /**
     * Built during construction with this fragment as its view, so presenter callbacks land
     * straight on the fragment's UI methods.
     */
    private var presenter: CashoutFormPresenter = CashoutFormPresenterImpl(this)
    /**
     * Each # is a digit slot; both masks have 11 slots.
     */
    private val phoneMask = "(##) #####-####"
    private val cpfMask = "###.###.###-##"

    //endregion

    //region Life Cycle

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Toggles the soft keyboard when either input still needs to be filled, so a fully
        // prefilled form opens without it.
        if (redeem_form_phone.text.isNullOrBlank() ||
            redeem_form_cpf.text.isNullOrBlank()) {
            activity?.let {
                ViewHelper.instance.toggleKeyboard(context = it)
            }
        }
    }

    //endregion

    //region CashoutFormView Implementation

    override fun onSwipeRefresh() = Unit

    override fun onErrorClickRetryLoading() = Unit

    override fun showEmail(value: String?) {
        redeem_email_text.text = value
    }

    override fun setContinueEnabled(enabled: Boolean) {
        redeem_form_continue.isEnabled = enabled
    }

    override fun showPhone(value: String?) {
        // The raw value is masked before display; when called from the phone watcher this setText
        // re-enters the watcher, which then returns early because syncing is true.
        redeem_form_phone.setText(ViewHelper.instance.applyMask(phoneMask, value))
        redeem_form_phone.setSelection(redeem_form_phone.text?.length ?: 0)
    }

    override fun showName(value: String?) {
        redeem_name_text.text = value
    }

    override fun showCpfContent() {
        redeem_form_cpf_content.makeGone()
    }

    override fun hideCpfContent() {
        redeem_cpf_content.makeGone()
    }

    override fun showCpf(value: String?) {
        redeem_cpf_content.showView()
        // The CPF is first shaped by the mask and then passed through maskDocument for display in
        // a read-only text view, not the editable CPF field.
        redeem_cpf_text.text = FormatUtils.instance.maskDocument(ViewHelper.instance.applyMask(cpfMask, value))
    }

    override fun navigateToValidation(request: CashoutRequest?) {
        context?.let {
            // The remote flag picks the next screen: when true the user goes straight to the keys
            // screen, otherwise to SMS phone validation; the same request is passed either way.
            val isByPassSMSValidation = RemoteConfig.getInstance().getBoolean(
                "BYPASS_CASHOUT_SMS_VALIDATION")
            if (isByPassSMSValidation) {
                CashoutKeysActivity.start(activity, request)
            } else {
                CashoutPhoneValidationActivity.start(activity, request)
            }
        }
    }

    //endregion

    //region Functions

    fun bindInputListeners() {
        redeem_form_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (suppressInput || syncing) {
                    return
                }
                // Set before the field is rewritten so the nested afterTextChanged caused by
                // showPhone exits without looping.
                syncing = true
                redeem_form_phone.setSelection(redeem_form_phone.text?.length ?: 0)
                // The contact keeps only the digits, so the mask characters never reach the
                // presenter or the request.
                cashoutContact.phone = FormatUtils.instance.digitsOnly(input = editable.toString())
                showPhone(cashoutContact.phone)
                presenter.updateContinueState(contact = cashoutContact)
                syncing = false
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

        })
        redeem_form_cpf.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (suppressInput || syncing) {
                    return
                }
                syncing = true
                // Strips the mask, stores the digits, then writes them back masked; the caret goes
                // to the end because setText otherwise resets it.
                cashoutContact.cpf = FormatUtils.instance.digitsOnly(editable.toString())
                redeem_form_cpf.setText(ViewHelper.instance.applyMask(cpfMask, cashoutContact.cpf))
                redeem_form_cpf.setSelection(redeem_form_cpf.text?.length ?: 0)
                // The error only appears once all 11 slots are filled; with 10 digits the check
                // yields false and any earlier error text is cleared, even if the partial number
                // can't be valid.
                val shouldShowError = cashoutContact.cpf?.length == 11 && !cashoutContact.hasValidCpf()
                showCpfError(shouldShowError)
                if (cashoutContact.hasValidCpf()) {
                    // A valid CPF moves the user down to the terms checkbox, the next step of the
                    // form.
                    redeem_form_scroll.smoothScrollTo(0, redeem_form_terms_check_accepted.top)
                }
                presenter.updateContinueState(cashoutContact)
                syncing = false
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit
        })
        // Enter is consumed only on key-up, where it scrolls to the terms checkbox; every other
        // key event returns false so the field handles it normally.
        redeem_form_cpf.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.action == KeyEvent.ACTION_UP) {
                redeem_form_scroll.smoothScrollTo(0, redeem_form_terms_check_accepted.top)
                true
            } else {
                false
            }
        }
        // Losing focus re-runs the Continue check so the button reflects the latest contact even
        // without a further edit.
        redeem_form_phone.setOnFocusChangeListener { _ , isFocused ->
            if (!isFocused) {
                presenter.updateContinueState(contact = cashoutContact)
            }
        }
        redeem_form_cpf.setOnFocusChangeListener { _ , isFocused ->
            if (!isFocused) {
                presenter.updateContinueState(contact = cashoutContact)
            }
        }
        // Opens the terms link taken from the stored cashback FAQ configuration in a webview.
        redeem_form_terms_accepted.setOnClickListener {
            context?.let {
                CashbackConfigStorage.getCashbackFaqUrls()?.terms.let { url ->
                    IntentNavigator.openDeeplinkWebview(context = it, url = url)
                }
            }
        }
        // Analytics fire only when the box is checked, but the contact's terms flag is updated on
        // both check and uncheck before the Continue state is recomputed.
        redeem_form_terms_check_accepted.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AnalyticsHelper.instance.trackEvent(context,
                    context?.getString(R.string.ga_category_wallet_form),
                    context?.getString(R.string.ga_event_action_click_term))

            }
            cashoutContact.termsAccepted = isChecked
            presenter.updateContinueState(cashoutContact)
        }
    }

    /**
     * Writes the CPF error message when asked to show it and clears the text otherwise, so the
     * error view stays in place.
     */
    fun showCpfError(isVisible: Boolean) {
        if (isVisible) {
            redeem_form_cpf_error.text = getString(R.string.redeem_error_cpf)
        } else if (!isVisible) {
            redeem_form_cpf_error.text = ""
        }
    }

    /**
     * Loading can finish after the fragment has left its activity, so the base behaviour is
     * skipped whenever the fragment isn't added.
     */
    override fun hideLoading() {
        if (!isAdded) {
            return
        }
        super.hideLoading()
    }

    //endregion

    //region ViewLifeCycle Implementation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, shouldLoad: Boolean) {
        redeem_form_phone.requestFocus()
        // loadContact calls showPhone, which runs setText before the watchers are bound, so the
        // initial fill can't reach the watcher while cashoutContact is still unassigned.
        cashoutContact = presenter.loadContact()
        redeem_form_continue.setOnClickListener {
            cashoutContact.phone
            AnalyticsHelper.instance.trackEvent(context,
                context?.getString(R.string.ga_category_wallet_form),
                context?.getString(R.string.ga_event_action_click_form_confirm))
            // Submission is asynchronous: navigation happens only when the presenter's balance
            // call succeeds.
            presenter.submit(contact = cashoutContact)
        }
        bindInputListeners()
        // loadContact never recomputes the button, so Continue starts disabled even for a complete
        // prefilled contact until a listener calls updateContinueState.
        setContinueEnabled(false)
        redeem_form_terms_accepted.text = activity?.getString(R.string.redeem_form_terms).fromHtml()
    }

    //endregion
}
