/*
 * Drives the cashout view from two callbacks: onStatusReceived stores the status and sets pending
 * or canceled error text, or hides the receipt when completed, and onDetailReceived uses that
 * stored status to decide whether to show the receipt. Order matters, because details that arrive
 * before any status find it null and only hide the error.
 */
package app.cashout4

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus

class CashoutInfoPresenterImpl(private val view: CashoutView) : AccountActivityListener {
    /**
     * Null until the first onStatusReceived, and overwritten by each later one.
     */
    private var status: AccountActivityStatus? = null

    override fun onDetailReceived(detail: AccountActivityDetailDTO?) {
        // Any status other than PENDING or COMPLETED, including none yet, ends here without a
        // receipt.
        if (status != AccountActivityStatus.PENDING && status != AccountActivityStatus.COMPLETED) {
            view.hideError()
            return
        }

        // Blank statement details hide the error. Null details still reach showReceipt.
        if (detail?.accountEvent?.accountStatementDetails?.isBlank() == true) {
            view.hideError()
            return
        }

        view.showReceipt()
    }

    override fun onStatusReceived(status: AccountActivityStatus) {
        this.status = status

        when (status) {
            AccountActivityStatus.PENDING -> {
                view.showError()
                view.setCashoutPendingText()
            }
            AccountActivityStatus.CANCELED -> {
                view.showError()
                view.setCashoutCanceledText()
            }
            AccountActivityStatus.COMPLETED -> view.hideReceipt()
            else -> {}
        }
    }
}
