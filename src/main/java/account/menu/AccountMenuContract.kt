package account.menu

/**
 * What the account menu's view asks of its presenter: build the rows, and the row taps.
 */
interface AccountMenuContract {
    fun setupMenu()
    fun onOrdersClicked()
    fun onUserDataClicked()
    fun onBnplClicked()
    fun onCreditCardClicked()
    fun onPriceAlertsClicked()
    fun onCashbackStatementClicked()
    fun onCashbackBalanceClicked()
    fun onCouponsClicked()
}
