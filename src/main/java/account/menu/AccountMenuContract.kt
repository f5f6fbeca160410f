package account.menu

/**
 * What the account menu's view asks of its presenter: build the rows, and the row taps.
 */
interface AccountMenuContract {
    fun setupMenu()
    fun onOrdersClicked()
    fun onUserDataClicked()
    fun onBnplClicked()
    fun onHelpClicked()
    fun onLogoutClicked()
    fun onAboutClicked()
    fun onNotificationsClicked()
    fun onPaymentsClicked()
}
