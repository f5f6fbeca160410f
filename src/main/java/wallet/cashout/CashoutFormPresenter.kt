package wallet.cashout

import unnamed.CashoutContact

/**
 * The presenter of the cashout contact form.
 */
interface CashoutFormPresenter {
    fun updateContinueState(contact: CashoutContact)
    fun submit(contact: CashoutContact)
    fun loadContact(): CashoutContact
}
