/*
 * Lists the calls CreditPresenter makes on the credit simulation screen: binding the offer,
 * showing the value range, expiry date and installments, toggling loading, shimmer and error
 * states, and opening cashout with a contract id.
 */
package app.galletix

import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO

/**
 * The credit simulation screen as CreditPresenter drives it.
 */
interface CreditSimulationView {
    fun bindCreditOffer(creditOffer: CreditResponseDTO)
    fun showValueRange(min: Double, max: Double)
    fun showExpiryDate(day: Int, month: String, year: String)
    fun showSelectedInstallment(installment: CreditSimulationInstallment)
    fun showInstallmentOptions(creditOffer: CreditResponseDTO, installments: CreditSimulationResponseDTO)
    fun resetInstallmentSelection()
    fun showLoading()
    fun hideLoading()
    fun showErrorState()
    /**
     * Takes the same arguments as CreditContract.requestSimulation, so a retry can repeat that
     * request with its idempotentId.
     */
    fun showErrorWithRetry(creditOffer: CreditResponseDTO, idempotentId: String, amount: Double, firstPaymentDate: String)
    fun showInstallmentShimmer()
    fun hideInstallmentShimmer()
    fun setExecuteEnabled(enabled: Boolean)
    fun openCashout(
        value: Double,
        paymentDate: CreditPaymentDates,
        simulationSelected: CreditSimulationInstallment,
        contractId: String
    )
    /**
     * Both indices may be null, as in CreditDatePickerDialog's constructor, where null checks no
     * day and hides the selected label.
     */
    fun showPaymentDatePicker(creditOffer: CreditResponseDTO, selectedDayIndex: Int?, selectedDateIndex: Int?)
    fun showInstallmentPicker(
        creditOffer: CreditResponseDTO,
        installments: CreditSimulationResponseDTO,
        selectedInstallmentIndex: Int?
    )
}
