/*
 * Drives the credit-offer flow for a CreditSimulationView: it fetches a pre-approved offer,
 * requests installment simulations and remembers the user's picks between calls. The picks are
 * held as indices (payment-date group, day within that group, installment) plus an amount, and
 * later calls read them back. confirmSelection needs selectPaymentDate and setAmount to have run
 * first. Each network result comes back through a ResponseCallback, whose onLoading, onSuccess and
 * onFailure are each mapped onto view calls. A stored CPF and e-mail in UserUtil gate both network
 * requests.
 */
package app.galletix

import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditSimulationRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FormatUtils

class CreditPresenter(
    val view: CreditSimulationView
) : CreditContract {
    /**
     * Position in the installment list last passed to selectInstallment. It is handed back to the
     * view so the picker reopens with the same row checked, and confirmSelection clears it when
     * the selection is rejected.
     */
    private var installmentIndex: Int? = null
    /**
     * Index into creditOffer.paymentDates; together with dayIndex it locates the chosen day.
     */
    private var datesIndex: Int? = null
    /**
     * Index into the days list of that payment-date group; confirmSelection sets it to 0 after
     * shrinking that list to the single chosen day.
     */
    private var dayIndex: Int? = null
    /**
     * Last non-null amount given to setAmount; a null amount keeps the previous value.
     */
    private var selectedAmount: Double? = null

    /**
     * The picker gets the remembered installmentIndex, which is null when nothing has been picked
     * yet.
     */
    override fun showSimulation(
        creditOffer: CreditResponseDTO,
        installments: CreditSimulationResponseDTO
    ) {
        view.showInstallmentPicker(creditOffer, installments, installmentIndex)
    }

    override fun showPaymentDatePicker(creditOffer: CreditResponseDTO) {
        // Both remembered indices are passed so the date picker can restore the previous pick.
        view.showPaymentDatePicker(creditOffer, dayIndex, datesIndex)
    }

    override fun selectPaymentDate(
        day: Int,
        dateIndex: Int,
        paymentDates: List<CreditPaymentDates>
    ) {
        dayIndex = day
        datesIndex = dateIndex
        // Example: dateIndex 1 and day 3 select paymentDates[1].days[3]. An index out of range
        // throws, and so does a null month or year on the next lines.
        val selectedPaymentDates = paymentDates[dateIndex]
        val selectedDay = selectedPaymentDates.days[day]
        val selectedMonth = selectedPaymentDates.month!!
        val selectedYear = selectedPaymentDates.year!!
        view.showExpiryDate(selectedDay, selectedMonth, selectedYear)
    }

    override fun requestCredit(latitude: String?, longitude: String?) {
        // Without a stored CPF and e-mail, this returns with no view callback.
        if (UserUtil.cpf == null || UserUtil.email == null) {
            return
        }
        val userId = UserUtil.getUserId().toString()
        // A null latitude or longitude throws here.
        val requestCredit = CreditRequestDTO(latitude!!, longitude!!)
        // onLoading shows the loading state; success hides it, binds the offer and shows the
        // amount range.
        BnplAPI.requestCredit(requestCredit, object : ResponseCallback<CreditResponseDTO?> {
            override fun onFailure(exception: HttpException) {
                view.showErrorState()
            }

            override fun onLoading() {
                view.showLoading()
            }

            override fun onSuccess(dto: CreditResponseDTO?) {
                // The offer is rejected unless both bounds are present, the maximum is positive
                // and the minimum is non-negative; for example, a max of 0 or a min of -1 leads to
                // the error state.
                if (dto == null
                    || dto.maxPreApprovedLoanAmount == null
                    || dto.minPreApprovedLoanAmount == null
                    || dto.maxPreApprovedLoanAmount!! <= 0
                    || dto.minPreApprovedLoanAmount!! < 0
                ) {
                    view.showErrorState()
                    return
                }

                val max = dto.maxPreApprovedLoanAmount!!
                val min = dto.minPreApprovedLoanAmount!!

                view.hideLoading()
                view.bindCreditOffer(dto)
                // confirmSelection later checks the chosen amount against these same two fields of
                // the offer.
                view.showValueRange(min, max)
            }
        })
    }

    override fun requestSimulation(
        creditOffer: CreditResponseDTO,
        idempotentId: String,
        loanAmount: Double,
        firstPaymentDate: String
    ) {
        // This is the same gate as in requestCredit: it returns silently with no view callback, so
        // no shimmer appears.
        if (UserUtil.cpf == null || UserUtil.email == null) {
            return
        }
        val userId = UserUtil.getUserId().toString()

        val request = CreditSimulationRequestDTO(
            idempotentId,
            loanAmount,
            firstPaymentDate
        )
        BnplAPI.simulateCredit(request, object :
            ResponseCallback<CreditSimulationResponseDTO?> {

            // A null body only hides the shimmer and shows nothing else.
            override fun onSuccess(dto: CreditSimulationResponseDTO?) {
                view.hideInstallmentShimmer()
                dto?.let {
                    view.showInstallmentOptions(creditOffer, it)
                }
            }

            override fun onFailure(exception: HttpException) {
                view.hideInstallmentShimmer()
                // The retry receives every original argument, the idempotentId included, so the
                // view can repeat the identical request.
                view.showErrorWithRetry(creditOffer, idempotentId, loanAmount, firstPaymentDate)
            }

            override fun onLoading() {
                view.showInstallmentShimmer()
            }
        })
    }

    override fun selectInstallment(
        index: Int,
        installments: List<CreditSimulationInstallment>
    ) {
        // The execute action is enabled only when date, day and amount are all set; an installment
        // pick on its own does not enable it.
        if (datesIndex != null && dayIndex != null && selectedAmount != null)
            view.setExecuteEnabled(true)

        this.installmentIndex = index
        val selectedInstallment = installments[index]
        view.showSelectedInstallment(selectedInstallment)
    }

    override fun setAmount(amount: Double?) {
        amount?.let {
            selectedAmount = amount
        }
    }

    override fun confirmSelection(
        creditOffer: CreditResponseDTO,
        installment: CreditSimulationInstallment?
    ) {

        // If any of the three is missing, control falls through to the reset at the end.
        if (datesIndex != null && dayIndex != null && selectedAmount != null) {
            val paymentDates = creditOffer.paymentDates[datesIndex!!]
            val dayIdx = dayIndex!!
            val amount = selectedAmount!!


            // Validate amount is within bounds
            if (amount >= creditOffer.minPreApprovedLoanAmount!! && amount <= creditOffer.maxPreApprovedLoanAmount!!
                && installmentIndex != null && installment != null
                && installment.numInstallments != null
            ) {
                // With an in-range amount and a complete installment, the chosen group's days list
                // is replaced by a one-item list holding the picked day, so dayIndex becomes 0 to
                // keep pointing at it. This changes the list inside creditOffer itself.
                paymentDates.days = mutableListOf(paymentDates.days[dayIdx])
                dayIndex = 0
                val idempotentId = creditOffer.idempotentId!!
                view.openCashout(amount, paymentDates, installment, idempotentId)
                return
            } else if (amount >= creditOffer.minPreApprovedLoanAmount!! && amount <= creditOffer.maxPreApprovedLoanAmount!!) {

                // The amount is in range but no complete installment is set, so a simulation is
                // requested for the first payment date instead. Example: day 5 becomes "05",
                // giving "<year>-<two-digit month>-05T00:00:00".
                val day = paymentDates.days[dayIdx]
                val datePart = if (day < 10) "0${day}" else "$day"
                val firstPaymentDate = "${paymentDates.year}-${FormatUtils.padTwoDigits(paymentDates.month!!)}-${datePart}T00:00:00"
                // If the offer has no idempotentId, no simulation is requested, but the method
                // still returns without resetting.
                creditOffer.idempotentId?.let {
                    requestSimulation(
                        creditOffer,
                        it,
                        amount,
                        firstPaymentDate
                    )
                }
                return
            }
        }
        // Clear selection if validation failed
        installmentIndex = null
        // This is reached when date, day or amount is missing, or when the amount lies outside the
        // offer's min–max range. The view clears its pick to match the null index.
        view.resetInstallmentSelection()
    }
}
