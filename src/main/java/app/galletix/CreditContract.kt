package app.galletix

import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.GalleTixSimulationResponseDTO

/**
 * What the credit simulation screen asks of its presenter.
 */
interface CreditContract {
    fun showSimulation(creditOffer: GalleTixResponseDTO, installments: GalleTixSimulationResponseDTO)
    fun showCreditOffer(creditOffer: GalleTixResponseDTO)
    fun selectPaymentDate(day: Int, dateIndex: Int, paymentDates: List<GalleTixPaymentDates>)
    fun requestCredit(idempotentId: String?, cardKey: String?)
    fun requestSimulation(creditOffer: GalleTixResponseDTO, idempotentId: String, loanAmount: Double, firstPaymentDate: String)
    fun selectInstallment(index: Int, paymentDates: List<GalleTixSimulationInstallment>)
    fun setAmount(amount: Double?)
    fun confirmSelection(creditOffer: GalleTixResponseDTO, installment: GalleTixSimulationInstallment?)
}
