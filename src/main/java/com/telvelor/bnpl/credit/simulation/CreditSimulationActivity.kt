/*
 * Runs the credit simulation screen, where the user picks an amount, a first payment date and an
 * installment plan for a pre-approved credit offer, then moves on to a transfer screen. The
 * activity only renders: it builds a CreditPresenter with itself as the CreditSimulationView, and
 * the presenter calls back into the show/hide/bind methods here. User input from the price field,
 * the date picker dialog and the installment dialog goes back to the presenter, which then gets a
 * confirmSelection call. The execute button keeps whatever installment was captured the last time
 * bindExecuteClick ran, and openCashout packages the final choice into a CashoutRequest.
 */
package com.telvelor.bnpl.credit.simulation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.galletix.CreditDatePickerDialog
import app.galletix.CreditContract
import app.galletix.CreditPresenter
import app.galletix.CreditSimulationDialog
import app.galletix.CreditSimulationView
import app.format.CurrencyTextWatcher
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.R
import app.ui.makeGone
import app.ui.showView

import com.telvelor.bnpl.pending.BNPLContractCommWorker
import com.telvelor.bnpl.transferenceform.activity.TransferenceOptionsActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.UserUtil

import kotlinx.android.synthetic.main.bnpl_credit_simulation_activity.*

import java.math.BigDecimal

class CreditSimulationActivity : BaseActivity(), CreditSimulationView {

    /**
     * Set in onCreate; every callback calls it with ?. so nothing is sent to a presenter before it
     * exists.
     */
    private var presenter: CreditContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bnpl_credit_simulation_activity)
        initActionBar(bnpl_toolbar, R.string.bnpl_credit_simulation)
        sendViewPageEvent()
        // The execute button starts disabled and stays that way until the presenter calls
        // setExecuteEnabled(true); resetInstallmentSelection disables it again.
        setExecuteEnabled(false)
        // The offer is requested at once with the latitude and longitude extras, either of which
        // may be null if the caller passed null to start.
        presenter = CreditPresenter(this).also {
            it.requestCredit(
                intent?.getStringExtra(INTENT_LATITUDE),
                intent?.getStringExtra(INTENT_LONGITUDE)
            )
        }
    }

    // Forwards results to child fragments and closes this screen once a started flow succeeds.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        // Any RESULT_OK closes this screen, but only REQUEST_CODE passes RESULT_OK on to the
        // caller; an OK result for another code finishes with the activity's default result, which
        // Android sets to RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object Launcher {
        const val REQUEST_CODE = 321
        private const val INTENT_LATITUDE = "INTENT_LATITUDE"
        private const val INTENT_LONGITUDE = "INTENT_LONGITUDE"

        /**
         * A null activity makes this a silent no-op. The screen is started for a result with
         * REQUEST_CODE so the caller can recognise it, and it slides in from the right.
         */
        fun start(activity: FragmentActivity?, latitude: String?, longitude: String?) {
            if (activity == null) return
            val intent = Intent(activity, CreditSimulationActivity::class.java)
            intent.putExtra(INTENT_LATITUDE, latitude)
            intent.putExtra(INTENT_LONGITUDE, longitude)
            activity?.startActivityForResult(intent, REQUEST_CODE)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Wires the price field, the expiry picker and the execute button. Execute starts with a null
     * installment until the installment dialog rebinds it. It also stores maxPreApprovedLoanAmount
     * as availableAmount on the first product of the cached bank info and saves that object
     * through AuthPreferences.
     */
    override fun bindCreditOffer(creditOffer: CreditResponseDTO) {
        bindPriceField(creditOffer)
        bindExpiryClick(creditOffer)
        bindExecuteClick(creditOffer, null)
        val bankInfo = UserUtil.bankInfo
        // Only index 0 is updated; a null bankInfo or productsAvailable leaves productOld null and
        // the assignment is skipped.
        val productOld = bankInfo?.productsAvailable?.get(0)
        productOld?.availableAmount = creditOffer.maxPreApprovedLoanAmount
        AuthPreferences(this).setBankInfo(bankInfo)
    }
    /**
     * Both bounds are formatted with the default currency formatter and placed into the
     * bnpl_available_value string.
     */
    override fun showValueRange(min: Double, max: Double) {
        val minValue = FormatUtils.formatCurrencyDefault(min, null)
        val maxValue = FormatUtils.formatCurrencyDefault(max, null)
        credit_simulation_value_range.text = getString(R.string.bnpl_available_value, minValue, maxValue)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ViewHelper.hideKeyboard(this)
    }


    /**
     * month must be numeric text from 1 to 12, since it indexes monthNames() zero-based; for
     * example, month "3" selects index 2. The second line uses the same name with its first letter
     * lowercased.
     */
    override fun showExpiryDate(day: Int, month: String, year: String) {
        credit_simulation_expiry_text.text = "$day de ${FeatureFlags.monthNames()[month.toInt() - 1]} de $year"
        bnpl_credit_simulation_first_installment_day_text.text =
            "1º parcela $day de ${FeatureFlags.monthNames()[month.toInt() - 1].decapitalize()} de $year"
    }

    /**
     * Shows the count and amount, the monthly and yearly rates and both CET values, then reveals
     * the four summary containers.
     */
    override fun showSelectedInstallment(installment: CreditSimulationInstallment) {
        credit_simulation_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_text.text =
            "${installment.numInstallments}x ${FormatUtils.formatCurrencyDefault(installment.installmentAmount, null)}"
        bnpl_credit_simulation_first_installments_text.text =
            "${installment.numInstallments}x de ${FormatUtils.formatCurrencyDefault(installment.installmentAmount, null)}"
        bnpl_credit_simulation_interest_rate_text.text =
            "${installment.taxRate} a.m e ${installment.yearTaxRate} a.a"
        bnpl_credit_simulation_effective_cost_text.text =
            "${installment.monthCet} a.m e ${installment.cet} a.a"
        bnpl_credit_simulation_interest_summary_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_effective_cost_container.visibility = View.VISIBLE
        bnpl_credit_simulation_installment_info_summary_container.visibility = View.VISIBLE
    }

    /**
     * Only reveals the installment area and binds its click; the text keeps the select_installment
     * prompt until a plan is chosen.
     */
    override fun showInstallmentOptions(
        creditOffer: CreditResponseDTO,
        installments: CreditSimulationResponseDTO
    ) {
        credit_simulation_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_effective_cost_container.visibility = View.VISIBLE
        bindInstallmentPickClick(creditOffer, installments)
    }

    /**
     * Returns to the no-plan state. The extras installment container stays visible while the
     * installment, effective-cost and info summary sections are hidden.
     */
    override fun resetInstallmentSelection() {
        setExecuteEnabled(false)
        credit_simulation_installment_text.text = getString(R.string.select_installment)
        credit_simulation_installment_container.visibility = View.GONE
        credit_simulation_installment_extras_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_effective_cost_container.visibility = View.GONE
        bnpl_credit_simulation_installment_info_summary_container.visibility = View.GONE
    }

    /**
     * Clears any error state first so the three sections can reappear. It swaps the price for a
     * running shimmer and greys out the expiry field until hideLoading restores its colour and
     * ripple background.
     */
    override fun showLoading() {
        hideErrorState()
        bnpl_credit_simulation_activity_credit_amount_container.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_credit_installment_expiration_container.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_credit_installment_info_container.visibility = View.VISIBLE
        credit_simulation_price_shimmer_container.visibility = View.VISIBLE
        credit_simulation_price_shimmer_container.startShimmer()
        credit_simulation_price_container.visibility = View.GONE
        credit_simulation_expiry_text.setTextColor(ContextCompat.getColor(this, R.color.neutral_high_light))
        credit_simulation_expiry_text.background = ContextCompat.getDrawable(this, R.drawable.shape_corner_solid_grey)

    }

    /**
     * Reverses only the shimmer and expiry styling; section visibility set by showLoading or
     * showErrorState is left as it is.
     */
    override fun hideLoading() {
        credit_simulation_price_shimmer_container.stopShimmer()
        credit_simulation_price_shimmer_container.visibility = View.GONE
        credit_simulation_price_container.visibility = View.VISIBLE
        credit_simulation_expiry_text.setTextColor(ContextCompat.getColor(this, R.color.neutral_low_medium))
        credit_simulation_expiry_text.background = ContextCompat.getDrawable(this, R.drawable.ripple_rectangle_white)
    }

    /**
     * Used when the offer itself fails: it hides the dividers and all three sections and stops the
     * loading shimmer. Retry repeats requestCredit with the same intent extras, and each call
     * replaces the previous listener.
     */
    override fun showErrorState() {
        bnpl_credit_simulation_activity_divider_1.visibility = View.GONE
        bnpl_credit_simulation_activity_divider_2.visibility = View.GONE
        bnpl_credit_simulation_error_retry.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_error_container.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_credit_installment_info_container.visibility = View.GONE
        bnpl_credit_simulation_activity_credit_amount_container.visibility = View.GONE
        bnpl_credit_simulation_activity_credit_installment_expiration_container.visibility = View.GONE
        hideLoading()
        bnpl_credit_simulation_error_retry.setOnClickListener {
            sendClickButtonEvent(it)
            presenter?.requestCredit(intent?.getStringExtra(INTENT_LATITUDE), intent?.getStringExtra(INTENT_LONGITUDE))
        }
    }

    /**
     * Called from showLoading, which is how the dividers come back after showErrorState hid them.
     */
    fun hideErrorState() {
        bnpl_credit_simulation_activity_divider_1.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_divider_2.visibility = View.VISIBLE
        bnpl_credit_simulation_error_retry.visibility = View.GONE
        bnpl_credit_simulation_activity_error_container.visibility = View.GONE
    }

    /**
     * Used when a simulation fails. Retry restores the sections and resends requestSimulation with
     * the exact arguments captured here, so the same idempotentId is reused.
     */
    override fun showErrorWithRetry(creditOffer: CreditResponseDTO, idempotentId: String, amount: Double, firstPaymentDate: String) {
        bnpl_credit_simulation_error_retry.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_error_container.visibility = View.VISIBLE
        bnpl_credit_simulation_activity_credit_installment_info_container.visibility = View.GONE
        bnpl_credit_simulation_activity_credit_amount_container.visibility = View.GONE
        bnpl_credit_simulation_activity_credit_installment_expiration_container.visibility = View.GONE
        hideLoading()
        bnpl_credit_simulation_error_retry.visibility = View.VISIBLE
        bnpl_credit_simulation_error_retry.setOnClickListener {
            bnpl_credit_simulation_error_retry.makeGone()
            bnpl_credit_simulation_activity_error_container.makeGone()
            bnpl_credit_simulation_activity_credit_installment_info_container.showView()
            bnpl_credit_simulation_activity_credit_amount_container.showView()
            bnpl_credit_simulation_activity_credit_installment_expiration_container.showView()
            sendClickButtonEvent(it)
            presenter?.requestSimulation(creditOffer, idempotentId, amount, firstPaymentDate)
        }
    }

    /**
     * INVISIBLE keeps the installment text's space so the shimmer sits where the text will appear.
     */
    override fun showInstallmentShimmer() {
        credit_simulation_installment_shimmer_container.visibility = View.VISIBLE
        credit_simulation_installment_shimmer_container.startShimmer()
        credit_simulation_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_text.visibility = View.INVISIBLE
        credit_simulation_installment_extras_installment_container.visibility = View.VISIBLE
        credit_simulation_installment_extras_effective_cost_container.visibility = View.GONE
        bnpl_credit_simulation_interest_summary_container.visibility = View.GONE
    }

    /**
     * Collapses the whole installment area, so it only reappears if the presenter then calls
     * showInstallmentOptions or showSelectedInstallment.
     */
    override fun hideInstallmentShimmer() {
        credit_simulation_installment_shimmer_container.visibility = View.GONE
        credit_simulation_installment_text.visibility = View.VISIBLE
        credit_simulation_installment_shimmer_container.stopShimmer()
        credit_simulation_installment_container.visibility = View.GONE
        credit_simulation_installment_extras_installment_container.visibility = View.GONE
        credit_simulation_installment_extras_effective_cost_container.visibility = View.GONE
        bnpl_credit_simulation_interest_summary_container.visibility = View.GONE
    }

    /**
     * Focuses the field and opens the keyboard. Each change the CurrencyTextWatcher reports is
     * sent to setAmount, then confirmSelection with a null installment.
     */
    private fun bindPriceField(creditOffer: CreditResponseDTO) {
        credit_simulation_price_edit_text.requestFocus()
        ViewHelper.showKeyboard(credit_simulation_price_edit_text.context, credit_simulation_price_edit_text)
        credit_simulation_price_edit_text.addTextChangedListener(
            CurrencyTextWatcher(credit_simulation_price_edit_text) {
                presenter?.setAmount(it)
                presenter?.confirmSelection(creditOffer, null)
            }
        )
    }

    /**
     * Hides the keyboard before asking the presenter to open the date picker, so the dialog is not
     * covered.
     */
    private fun bindExpiryClick(creditOffer: CreditResponseDTO) {
        credit_simulation_expiry_container.setOnClickListener {
            sendClickButtonEvent(it)
            ViewHelper.hideKeyboard(this)
            presenter?.showPaymentDatePicker(creditOffer)
        }
    }

    /**
     * Captures this offer and simulation result, so later taps open the picker with the data from
     * the most recent showInstallmentOptions.
     */
    private fun bindInstallmentPickClick(
        creditOffer: CreditResponseDTO,
        installments: CreditSimulationResponseDTO
    ) {
        credit_simulation_installment_pick_container.setOnClickListener {
            sendClickButtonEvent(it)
            ViewHelper.hideKeyboard(this)
            presenter?.showSimulation(creditOffer, installments)
        }
    }

    /**
     * Replaces any earlier listener, so the installment used is the one captured by the latest
     * bind. The contract worker is scheduled before the presenter confirms the selection.
     */
    private fun bindExecuteClick(creditOffer: CreditResponseDTO, installment: CreditSimulationInstallment?) {
        bnpl_credit_simulation_execute.setOnClickListener {
            sendClickButtonEvent(it)
            BNPLContractCommWorker.schedule(this)
            ViewHelper.hideKeyboard(this)
            presenter?.confirmSelection(creditOffer, installment)
        }
    }

    override fun setExecuteEnabled(enabled: Boolean) { bnpl_credit_simulation_execute.isEnabled = enabled }

    override fun getAction() = "loan-conditions"
    override fun getCategory() = "loan"

    override fun getScreenName() = "credit_simulation"

    /**
     * Builds the transfer request from the chosen amount, date, installment and contract id, with
     * account fields taken from UserUtil.
     */
    override fun openCashout(
        value: Double,
        paymentDate: CreditPaymentDates,
        simulationSelected: CreditSimulationInstallment,
        contractId: String
    ) {
        val request = CashoutRequest().apply {
            // Going through toString keeps the Double's shortest decimal form, so 1500.5 becomes
            // BigDecimal("1500.5") and not the long binary expansion that BigDecimal(Double) would
            // give.
            amount = BigDecimal(value.toString())
            accountData = CashoutRequest.AccountData().apply {
                cpf = UserUtil.cpf
                name = UserUtil.getName()
                email = UserUtil.email
            }
            creditPaymentDate = paymentDate
            creditInstallment = simulationSelected
            transactionId = contractId
        }
        // This screen is finished before the transfer screen starts, so going back from there does
        // not return here.
        finish()
        TransferenceOptionsActivity.start(this, request)
    }

    /**
     * The previous day and date indices, if any, preselect the dialog. A pick is passed to
     * selectPaymentDate with the offer's paymentDates and then re-confirmed with no installment.
     */
    override fun showPaymentDatePicker(
        creditOffer: CreditResponseDTO,
        selectedDayIndex: Int?,
        selectedDateIndex: Int?
    ) {
        CreditDatePickerDialog(this, creditOffer, selectedDayIndex, selectedDateIndex) { dayIndex, dateIndex ->
            presenter?.selectPaymentDate(dayIndex, dateIndex, creditOffer.paymentDates)
            presenter?.confirmSelection(creditOffer, null)
        }.showSafely()
    }

    override fun showInstallmentPicker(
        creditOffer: CreditResponseDTO,
        installments: CreditSimulationResponseDTO,
        selectedInstallmentIndex: Int?
    ) {
        // position indexes installments.installments. Execute is rebound to that entry, so the
        // next execute tap confirms this plan and not the earlier null one.
        CreditSimulationDialog(this, installments, selectedInstallmentIndex) { position ->
            presenter?.selectInstallment(position, installments.installments)
            bnpl_credit_simulation_installment_info_summary_container.visibility = View.VISIBLE
            bindExecuteClick(creditOffer, installments.installments[position])
        }.showSafely()
    }
}
