package wallet.cashout

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest

/**
 * The view of the cashout contact form, driven by [CashoutFormPresenter].
 */
interface CashoutFormView {
    fun showName(value: String?)
    fun showEmail(value: String?)
    fun showPhone(value: String?)
    fun showCpfContent()
    fun hideCpfContent()
    fun showCpf(value: String?)
    fun setContinueEnabled(enabled: Boolean)
    fun navigateToValidation(request: CashoutRequest?)
}
