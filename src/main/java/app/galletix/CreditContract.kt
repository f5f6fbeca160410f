/*
 * Lists the actions the credit simulation screen sends to its presenter: requesting the offer,
 * picking a payment date, amount and installment, running a simulation, and confirming the choice.
 */
package app.galletix

import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO

/**
 * What the credit simulation screen asks of its presenter.
 */
interface CreditContract {
    fun showSimulation(creditOffer: CreditResponseDTO, installments: CreditSimulationResponseDTO)
    fun showPaymentDatePicker(creditOffer: CreditResponseDTO)
    fun selectPaymentDate(day: Int, dateIndex: Int, paymentDates: List<CreditPaymentDates>)
    /**
     * Both coordinates are nullable, so a request can go out without a location.
     */
    fun requestCredit(latitude: String?, longitude: String?)
    fun requestSimulation(creditOffer: CreditResponseDTO, idempotentId: String, loanAmount: Double, firstPaymentDate: String)
    fun selectInstallment(index: Int, installments: List<CreditSimulationInstallment>)
    fun setAmount(amount: Double?)
    /**
     * installment is nullable, so confirming can happen before one is picked.
     */
    fun confirmSelection(creditOffer: CreditResponseDTO, installment: CreditSimulationInstallment?)
}
