package app.galletix

import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixSimulationResponseDTO

/**
 * The credit simulation screen as CreditPresenter drives it.
 */
interface CreditSimulationView {
    fun bindCreditOffer(creditOffer: GalleTixResponseDTO)
    fun showValueRange(min: Double, max: Double)
    fun showExpiryDate(day: Int, month: String, year: String)
    fun showSelectedInstallment(installment: GalleTixSimulationInstallment)
    fun showInstallmentOptions(creditOffer: GalleTixResponseDTO, installments: GalleTixSimulationResponseDTO)
    fun resetInstallmentSelection()
    fun showLoading()
    fun hideLoading()
    fun showErrorState()
    fun showErrorWithRetry(creditOffer: GalleTixResponseDTO, idempotentId: String, amount: Double, firstPaymentDate: String)
    fun showInstallmentShimmer()
    fun hideInstallmentShimmer()
    fun setExecuteEnabled(enabled: Boolean)
    fun openCashout(
        value: Double,
        paymentDate: GalleTixPaymentDates,
        simulationSelected: GalleTixSimulationInstallment,
        contractId: String
    )
    fun showInstallmentCountPicker(creditOffer: GalleTixResponseDTO, bestPaymentDateIndex: Int?, bestInstallmentIndex: Int?)
    fun showInstallmentPicker(
        creditOffer: GalleTixResponseDTO,
        installments: GalleTixSimulationResponseDTO,
        bestInstallmentIndex: Int?
    )
}
